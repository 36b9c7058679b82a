/*
 * One step in the add-device chain. The id is typed in or filled from the scan screen (request
 * 1001) and checked to be non-blank. It is then sent with the device type and its name to the
 * success screen (request 1003), and a result of 17 from there is passed back up so the opener can
 * close as well.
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
 * 添加无线设备: the id of the device (typed or scanned from its label) goes to
 * DeviceAddSuccessActivity; its result 17 closes this screen with 17.
 */
public class DeviceWifiAddActivity extends BaseActivity {

    /**
     * Required extra: initData reads its name at once, so the caller must always pass it.
     */
    private DeviceTypeBean deviceTypeBean;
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
        tvTitle.setText("添加" + deviceTypeBean.getKeyName());
        ((TextView) findViewById(R.id.tv_sub_title)).setText("添加" + deviceTypeBean.getKeyName());
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.iv_scan).setOnClickListener(v -> startActivityForResult(new Intent(nowActivity, CaptureActivity.class), 1001));
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // The text is trimmed first, so an id made only of spaces counts as empty and is
            // refused.
            String devId = etDeviceName.getText().toString().trim();
            if (Util.isEmpty(devId)) {
                ToastUtil.showMessage("设备id不可为空");
                return;
            }
            // The type's key name is sent as the device's default name.
            startActivityForResult(new Intent(nowActivity, DeviceAddSuccessActivity.class)
                    .putExtra("deviceTypeBean", deviceTypeBean)
                    .putExtra("deviceId", devId)
                    .putExtra("deviceName", deviceTypeBean.getKeyName()), 1003);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan leaves the typed text as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            etDeviceName.setText(data.getStringExtra("barCode"));
        } else if (requestCode == 1003 && resultCode == 17) {
            // Any other result from the success screen keeps this screen open.
            setResult(17);
            finish();
        }
    }
}
