/*
 * Takes a typed device id for a sensor type and opens the success screen that matches the type's
 * keyValue, passing along the type and the trimmed id. When that screen returns RESULT_OK, this
 * screen answers its caller with 17 and closes. DeviceAdditionActivity treats that answer under
 * request code 1003 as a finished addition.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;

public class DeviceCqNlSensorAddActivity extends BaseActivity {

    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    private DeviceTypeBean deviceTypeBean;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_device_cq_nl_sensor_add;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("添加温湿度传感器");
        // The type arrives from the caller as a Serializable extra; onViewClicked reads its
        // keyValue to pick the next screen.
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
    }

    @Override
    public void setOnListener() {

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Blank or whitespace-only input shows a toast and opens nothing.
                if (Util.isEmpty(etDeviceName.getText().toString().trim())) {
                    ToastUtil.showMessage("设备id不可为空");
                }else {
                    // keyValue 18 goes to the high-power success screen; any other value, for
                    // example 17, goes to the general one.
                    if ("18".equals(deviceTypeBean.getKeyValue())) {
                        //cq高功率
                        startActivityForResult(new Intent(nowActivity, CqHighPowerDeviceAddSuccessActivity.class)
                                .putExtra("deviceTypeBean", deviceTypeBean)
                                .putExtra("devId", etDeviceName.getText().toString().trim()), 1003);
                    }else {
                        startActivityForResult(new Intent(nowActivity, CqNlDeviceAddSuccessActivity.class)
                                .putExtra("deviceTypeBean", deviceTypeBean)
                                .putExtra("devId", etDeviceName.getText().toString().trim()), 1003);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; it is turned into 17, the code the parent screen waits for.
        if (requestCode == 1003 && resultCode == -1) {
            setResult(17);
            finish();
        }
    }
}
