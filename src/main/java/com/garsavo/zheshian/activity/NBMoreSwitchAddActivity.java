/*
 * Adds a multi-switch device by its id. The id is typed in or filled from the scanner screen
 * (request 1001, extra barCode), checked for emptiness, then posted for lookup. On success the raw
 * reply goes on to the next screen together with the device type bean and the id, under request
 * 10010. deviceTypeBean comes from the launching intent and must be present, since initData reads
 * its key name at once.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加NB多路开关: the device id (typed or scanned) is looked up (stock/queryLhDevice) and its switches
 * (jsonStr) go with it to NBMoreSwitchAddSuccessActivity; its result 17 closes this screen with 17.
 */
public class NBMoreSwitchAddActivity extends BaseActivity {

    /**
     * Set from the intent in initData and passed on unchanged to the next screen.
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
        // If the extra is missing this is null and the next line throws, so callers must always
        // pass deviceTypeBean.
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        tvTitle.setText("添加" + deviceTypeBean.getKeyName());
        ((TextView) findViewById(R.id.tv_sub_title)).setText("添加" + deviceTypeBean.getKeyName());
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.iv_scan).setOnClickListener(v -> startActivityForResult(new Intent(nowActivity, CaptureActivity.class), 1001));
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // Trimmed, so an id made only of spaces counts as empty and is rejected before any
            // request is made.
            String devId = etDeviceName.getText().toString().trim();
            if (Util.isEmpty(devId)) {
                ToastUtil.showMessage("设备id不可为空");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("id", devId);
            // Only the id is sent; the reply body is not parsed here but handed on whole as
            // jsonStr.
            NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stock/queryLhDevice", map, new MyStringCallback(nowActivity, new DealCallBacks() {
                @Override
                public void onSuccess(String data, int total, String msg, int code) {
                    startActivityForResult(new Intent(nowActivity, NBMoreSwitchAddSuccessActivity.class)
                            .putExtra("deviceTypeBean", deviceTypeBean)
                            .putExtra("devId", devId)
                            .putExtra("jsonStr", data), 10010);
                }

                @Override
                public void onFailure(String data, int total, String msg, int code) {
                    // On failure the user stays on this screen with the typed id kept, and only
                    // the server's message is shown.
                    ToastUtil.showToast(nowActivity, msg);
                }
            }));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner's barCode is used only with RESULT_OK; a cancelled scan leaves the field as
        // it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            etDeviceName.setText(data.getStringExtra("barCode"));
        } else if (requestCode == 10010 && resultCode == 17) {
            // Result 17 from the next screen is passed up as this screen's own result, so the
            // screen that opened this one sees it too.
            setResult(17);
            finish();
        }
    }
}
