package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 视频异常预警（预警中心进入）。
 */
public class VideoWarnActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "视频异常预警";
    }

    @Override
    protected String url() {
        return HttpUrl.WARN_TYPE_LIST;
    }
}
