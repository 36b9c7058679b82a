/*
 * Reuses RecordListActivity as it is, changing only the screen title supplied by title().
 */
package com.garsavo.zheshian.video.xm;

import com.garsavo.zheshian.activity.RecordListActivity;

/**
 * 雄迈摄像头列表
 */
public class XMDeviceListActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "视频监控";
    }
}
