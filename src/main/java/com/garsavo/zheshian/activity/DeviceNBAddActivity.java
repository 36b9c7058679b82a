/*
 * Lists NB (type 5) device models from the server and opens the next step for the tapped model.
 * When both keyValue and type are 5 that step is the multi-switch screen, otherwise the code-entry
 * screen. The tapped model is kept in deviceTypeBean, which onActivityResult reads to pick a
 * success screen for a scanned code. A child returning 17 under request code 10010 makes this
 * screen return 17 too and close.
 */
package com.garsavo.zheshian.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceNBAddActivity extends BaseActivity{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter and filled by getNBDeviceData.
     */
    private List<DeviceTypeBean> list;
    private ClassificationDeviceListAdapater adapater;
    /**
     * onActivityResult matches the literal 1001 rather than this constant.
     */
    private static final int REQUEST_SCAN = 1001;
    /**
     * Set on each tap before any child screen opens, so the result routing uses the same model.
     */
    private DeviceTypeBean deviceTypeBean;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_device_nbadd;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText("NB模式");
        list = new ArrayList<>();
        adapater = new ClassificationDeviceListAdapater(nowActivity, list, "stock_nb");
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new ClassificationDeviceListAdapater.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: keyValue 5 with type 5 opens the multi-switch screen, while keyValue 13
                // with type 5 opens code entry.
                deviceTypeBean = list.get(position);
                if (("5").equals(deviceTypeBean.getKeyValue()) && ("5").equals(deviceTypeBean.getType())) {
                    startActivityForResult(new Intent(nowActivity, NBMoreSwitchAddActivity.class).putExtra("deviceTypeBean", deviceTypeBean), 10010);
                }else {
                    startActivityForResult(new Intent(nowActivity, NBDeviceInputCodeActivity.class).putExtra("deviceTypeBean", deviceTypeBean), 10010);
                }
            }
        });
        getNBDeviceData();
    }

    @Override
    public void setOnListener() {

    }

    /**
     * Requests only type 5 models; the reply is parsed as a bare JSON array and appended, and a
     * failed request leaves the list empty and shows nothing.
     */
    private void getNBDeviceData() {
        Map<String, String> cesMap = new HashMap<>();
        cesMap.put("type", "5");
        //1：wifi  2：zigbee  3：sim  4：zigbee网关  5：nb物联卡 6:温湿度
        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stockType/selectList", cesMap, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String returnData, int id, String message, int totalPage) {
                Gson gson = new Gson();
                List<DeviceTypeBean> nbDeviceList = gson.fromJson(returnData, new TypeToken<List<DeviceTypeBean>>() {
                }.getType());
                list.addAll(nbDeviceList);
                adapater.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String returnData, int id, String message, int totalPage) {

            }
        }));
    }

    /**
     * Asks for the camera permission with request code 1 when it is missing; when already granted
     * it opens the scanner.
     */
    private void getRuntimeRight() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            jumpScanPage();
        }
    }

    private void jumpScanPage() {
        Intent scaniIent = new Intent(this, CaptureActivity.class);
        startActivityForResult(scaniIent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner's barCode extra becomes devId for the success screen: keyValue 13 opens the
        // single-device screen, 7 or 14 the gateway screen, 19 the high-power screen, and other
        // values drop the scan.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String barCode = data.getStringExtra("barCode");
            if ("13".equals(deviceTypeBean.getKeyValue())) {
                startActivityForResult(new Intent(nowActivity, NBDeviceAddSuccessActivity.class).putExtra("devId", barCode).putExtra("deviceTypeBean", deviceTypeBean), 10010);
            } else if ("7".equals(deviceTypeBean.getKeyValue()) || "14".equals(deviceTypeBean.getKeyValue())) {
                startActivityForResult(new Intent(nowActivity, NBDeviceGateAddSuccessActivity.class).putExtra("devId", barCode).putExtra("deviceTypeBean", deviceTypeBean), 10010);
            } else if ("19".equals(deviceTypeBean.getKeyValue()) ) {
                startActivityForResult(new Intent(nowActivity, CqHighPowerDeviceAddSuccessActivity.class).putExtra("devId", barCode).putExtra("deviceTypeBean", deviceTypeBean), 10010);
            }
        } else if (requestCode == 10010 && resultCode == 17) {
            setResult(17);
            finish();
        }
    }
}
