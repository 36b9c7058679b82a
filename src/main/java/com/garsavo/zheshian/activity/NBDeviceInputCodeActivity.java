/*
 * Screen where the user types or scans a device id, then opens the add form that matches the
 * device type passed in the intent. The scan icon checks the camera permission before launching
 * the capture screen, and the barCode it returns fills the id field. Next routes by the type's key
 * value, passing the trimmed id and the type on with request code 10010. When that form returns
 * result code 17, this screen also returns 17 and finishes, so a successful add closes both
 * screens.
 */
package com.garsavo.zheshian.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

public class NBDeviceInputCodeActivity extends BaseActivity {

    /**
     * Request code for the capture screen; the add forms use 10010 instead.
     */
    private final static int REQUEST_SCAN = 1001;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    private DeviceTypeBean deviceTypeBean;

    /**
     * Next requires a non-blank id. Key "13" goes to NBDeviceAddSuccessActivity, "19" goes to
     * CqHighPowerDeviceAddSuccessActivity, and "7", "14" and every other key go to
     * NBDeviceGateAddSuccessActivity; the last two branches differ only in the order of the
     * extras.
     */
    @OnClick({R.id.iv_scan,R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                getRuntimeRight();
                break;
            case R.id.btn_next:
                if (Util.isEmpty(etDeviceName.getText().toString().trim())){
                    ToastUtil.showMessage("设备id不可为空");
                }else{
                    if ("13".equals(deviceTypeBean.getKeyValue())){
                        startActivityForResult(new Intent(nowActivity, NBDeviceAddSuccessActivity.class).putExtra("devId",etDeviceName.getText().toString().trim()).putExtra("deviceTypeBean",deviceTypeBean),10010);
                    }else if ("7".equals(deviceTypeBean.getKeyValue()) || "14".equals(deviceTypeBean.getKeyValue())){
                        startActivityForResult(new Intent(nowActivity, NBDeviceGateAddSuccessActivity.class).putExtra("devId",etDeviceName.getText().toString().trim()).putExtra("deviceTypeBean",deviceTypeBean),10010);
                    }else if ("19".equals(deviceTypeBean.getKeyValue())){
                        startActivityForResult(new Intent(nowActivity, CqHighPowerDeviceAddSuccessActivity.class).putExtra("devId",etDeviceName.getText().toString().trim()).putExtra("deviceTypeBean",deviceTypeBean),10010);
                    }else{
                        startActivityForResult(new Intent(nowActivity, NBDeviceGateAddSuccessActivity.class).putExtra("deviceTypeBean",deviceTypeBean).putExtra("devId",etDeviceName.getText().toString().trim()),10010);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Requires the deviceTypeBean extra; its name fills both the title and the subtitle.
        deviceTypeBean= (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        tvTitle.setText("添加"+deviceTypeBean.getKeyName());
        tvSubTitle.setText("添加"+deviceTypeBean.getKeyName());
    }

    /**
     * 扫一扫
     */
    private void getRuntimeRight() {
        // Without camera permission this tap only requests it with code 1 and does not open the
        // scanner.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            jumpScanPage();
        }
    }

    private void jumpScanPage() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN){
            if (resultCode == Activity.RESULT_OK){
                // The scanned text replaces whatever is in the id field.
                String barcode=data.getStringExtra("barCode");
                etDeviceName.setText(barcode);
            }
        }else if (requestCode==10010){
            // 17 is the code the add forms set on success; any other code, such as a back press,
            // keeps this screen open.
            if (resultCode==17){
                setResult(17);
                finish();
            }
        }
    }

    @Override
    public void setOnListener() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_nb_input_code;
    }
}
