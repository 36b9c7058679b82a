/*
 * Tips step before ZigBee binding: next opens the bind screen with no gateway id and waits for its
 * result.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceTypeBean;

/**
 * 配置ZigBee网关的提示: next goes to DeviceZigbeeBindActivity (a gateway when the type is 4); its
 * result 17 closes this screen with 17.
 */
public class DeviceZigbeeTipsActivity extends BaseActivity {

    private DeviceTypeBean deviceTypeBean;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_device_zigbee_tips;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        // The type's key name is used as the title, so the extra must be present.
        tvTitle.setText(deviceTypeBean.getKeyName());
    }

    @Override
    public void setOnListener() {
        // isGw is true only when getType is exactly "4"; zigbeeId is always empty from here.
        findViewById(R.id.btn_next).setOnClickListener(v -> startActivityForResult(new Intent(nowActivity, DeviceZigbeeBindActivity.class)
                .putExtra("isGw", "4".equals(deviceTypeBean.getType()))
                .putExtra("zigbeeId", "")
                .putExtra("deviceTypeBean", deviceTypeBean), 1008));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a plain back, leaves this tips screen open.
        if (requestCode == 1008 && resultCode == 17) {
            setResult(17);
            finish();
        }
    }
}
