/*
 * Shows the chosen device's name as the page title and a line with its id and channel; it draws no
 * video itself.
 */
package com.garsavo.zheshian.video.xm;

import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;

/**
 * 雄迈摄像头：设备 devId（密码 devPwd）的 chnId 通道，标题为 deviceName；画面由雄迈 SDK 提供。
 */
public class XMDeviceCameraActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_xm_device_camera;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // tvTitle comes from BaseActivity. A missing chnId extra shows as channel 0, and a missing
        // devId shows as the text null.
        tvTitle.setText(getIntent().getStringExtra("deviceName"));
        ((TextView) findViewById(R.id.tv_device)).setText("设备：" + getIntent().getStringExtra("devId")
                + "  通道：" + getIntent().getIntExtra("chnId", 0));
    }

    @Override
    public void setOnListener() {
    }
}
