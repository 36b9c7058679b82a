/*
 * Same typed-or-scanned id flow as the Wi-Fi add screen, but for ZigBee. A scan (request 1001)
 * fills the field, and a non-blank trimmed id goes to the success screen (request 1008) together
 * with the gateway id it belongs under. A result of 17 is passed up and closes this screen.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

/**
 * 绑定ZigBee设备: a gateway (isGw) or a device under the chosen gateway (zigbeeId). The id of the
 * device (typed or scanned) goes to DeviceAddSuccessActivity with the gateway as its zigbeeId; its
 * result 17 closes this screen with 17.
 */
public class DeviceZigbeeBindActivity extends BaseActivity {

    private DeviceTypeBean deviceTypeBean;
    /**
     * Gateway this device joins. DeviceZigbeeTipsActivity passes "", and the value is forwarded
     * unchanged.
     */
    private String zigbeeId;
    private EditText etDeviceName;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_nb_input_code;
    }

    @Override
    public void initView() {
        etDeviceName = findViewById(R.id.et_device_name);
    }

    @Override
    public void initData() {
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        zigbeeId = getIntent().getStringExtra("zigbeeId");
        // isGw only changes the title; the subtitle always names the device type.
        boolean isGw = getIntent().getBooleanExtra("isGw", false);
        tvTitle.setText(isGw ? "添加网关" : "添加" + deviceTypeBean.getKeyName());
        ((TextView) findViewById(R.id.tv_sub_title)).setText("添加" + deviceTypeBean.getKeyName());
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.iv_scan).setOnClickListener(v -> startActivityForResult(new Intent(nowActivity, CaptureActivity.class), 1001));
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            String devId = etDeviceName.getText().toString().trim();
            // Blank ids are refused here, before any screen is opened.
            if (Util.isEmpty(devId)) {
                ToastUtil.showMessage("设备id不可为空");
                return;
            }
            // Request code 1008 must match the check in onActivityResult.
            startActivityForResult(new Intent(nowActivity, DeviceAddSuccessActivity.class)
                    .putExtra("deviceTypeBean", deviceTypeBean)
                    .putExtra("deviceId", devId)
                    .putExtra("deviceName", deviceTypeBean.getKeyName())
                    .putExtra("zigbeeId", zigbeeId), 1008);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Only a successful scan overwrites the field.
            etDeviceName.setText(data.getStringExtra("barCode"));
        } else if (requestCode == 1008 && resultCode == 17) {
            // 17 is handed on, so an opener that relays 17, such as DeviceZigbeeTipsActivity,
            // closes too.
            setResult(17);
            finish();
        }
    }
}
