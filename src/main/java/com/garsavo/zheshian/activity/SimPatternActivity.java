/*
 * Lists device types and adds a device of the chosen type by scanning its code. initData fills the
 * list from the stockType selectList endpoint with type 3. Tapping a row saves that row's key
 * value and bean, then checks the camera permission. If the permission is already granted, the
 * scanner opens. A successful scan opens DeviceAddSuccessActivity with the saved bean, the scanned
 * code as the device id and the type's key name, then closes this screen. updata instead posts a
 * new stock record of the chosen type to insertStock and closes with result code 17.
 */
package com.garsavo.zheshian.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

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
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物联网卡-模式
 */

public class SimPatternActivity extends BaseActivity {
    /**
     * Request code that links the scanner's result back to onActivityResult.
     */
    private static final int REQUEST_SCAN = 1001;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ClassificationDeviceListAdapater adapater;
    private List<DeviceTypeBean> list;
    /**
     * Key value of the last tapped type, sent as stockType by updata.
     */
    private String deviceTypeId = "";
    /**
     * Bean of the last tapped type, read when the scan result arrives.
     */
    private DeviceTypeBean deviceTypeBean;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText("物联网卡模式");
        list = new ArrayList<>();
        // The adapter keeps the same list instance, so rows added later appear after
        // notifyDataSetChanged.
        adapater = new ClassificationDeviceListAdapater(nowActivity, list, "stock_sim");
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new ClassificationDeviceListAdapater.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Both values are saved before the scan starts, because the scan result arrives
                // later in a separate callback.
                deviceTypeId = list.get(pos).getKeyValue();
                deviceTypeBean = list.get(pos);
                getRuntimeRight();
            }
        });

        getSimDeviceData();
    }

    // 获取物联网卡模式列表
    private void getSimDeviceData() {
        Map<String, String> map = new HashMap<>();
        // Asks the server only for types of category 3.
        map.put("type", "3");
        String url = "https://service.example/app/stockType/selectList";
        NetWorkUtil.loadDataPost(nowActivity, url, map, new MyStringCallback(nowActivity
                , new DealCallBacks() {
            @Override
            public void onSuccess(String response, int coded, String codeStr, int business_code) {
                // The parsed rows are appended to the adapter's list, so calling this again would
                // add duplicates.
                List list2 = new Gson().fromJson(response,
                        new TypeToken<List<DeviceTypeBean>>() {
                        }.getType());
                list.addAll(list2);
                adapater.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String response, int total, String codeStr, int business_code) {

            }
        }));
    }

    private void getRuntimeRight() {
        // If the camera permission is missing, it is requested with request code 1 and nothing is
        // scanned in this call. If it is already granted, the scanner opens at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions
                    (this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            //扫描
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
        // Results for other request codes, or a cancelled scan, are ignored.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            // The scanner returns the code under the barCode extra, and it is forwarded as the
            // device id.
            String barCode = data.getStringExtra("barCode");

            Intent intent = new Intent(nowActivity, DeviceAddSuccessActivity.class);
            intent.putExtra("deviceTypeBean", deviceTypeBean);

            intent.putExtra("deviceId", barCode);
            intent.putExtra("deviceName", deviceTypeBean.getKeyName());

            startActivity(intent);

            // Closing this screen means that going back from the success screen skips the type
            // list.
            finish();
        }
    }

    /**
     * Creates a stock record with preStr as its id, a fixed name, the chosen type and a
     * stockNature of 2. The organization id comes from shared preferences, or -1 when none is
     * stored. On success it sets result code 17, shows a toast and finishes. On failure the
     * server's message is shown.
     */
    private void updata(final String preStr) {
        Map map = new HashMap();
        map.put("id", preStr);
        map.put("stockName", "物联设备");
        map.put("stockType", deviceTypeId);
        map.put("stockNature", "2");
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://service.example/app/stock/insertStock", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int coded, String codeStr, int business_code) {
                        setResult(17);
                        Toast.makeText(nowActivity, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(String response, int total, String codeStr, int business_code) {
                        ToastUtil.showToast(nowActivity, codeStr);
                    }
                }));
    }

    @Override
    public void setOnListener() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sim_pattern;
    }
}
