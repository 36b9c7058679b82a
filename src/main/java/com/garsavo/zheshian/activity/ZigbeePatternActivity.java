/*
 * Lists ZigBee device types from stockType/selectList and hands the chosen one on. initData
 * depends on the adapter that initView builds: it attaches the row click listener, and the network
 * callback fills the shared list and notifies the adapter. A tap starts the tips screen with
 * request 1009. onActivityResult then forwards result 17 to this screen's own caller and closes
 * it, so a finished flow unwinds through both screens.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ZigBee模式: the ZigBee device types (stockType/selectList, type 2); a tapped type goes to
 * DeviceZigbeeTipsActivity, whose result 17 closes this screen with 17.
 */
public class ZigbeePatternActivity extends BaseActivity {

    /**
     * Shared with the adapter by reference; the success callback appends to this same object, so
     * the adapter sees new rows after a notify without being rebuilt.
     */
    private final List<DeviceTypeBean> list = new ArrayList<>();
    private ClassificationDeviceListAdapater adapater;

    @Override
    protected int setContentViewId() {
        // Reuses the SIM pattern layout; only its recycler_view is looked up here.
        return R.layout.activity_sim_pattern;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapater = new ClassificationDeviceListAdapater(nowActivity, list, "stock_zigbee");
        recyclerView.setAdapter(adapater);
    }

    @Override
    public void initData() {
        tvTitle.setText("ZigBee模式");
        // The position indexes straight into list, which stays in step with the adapter because
        // both hold the same list object.
        adapater.setOnItemClickListener(position -> startActivityForResult(new Intent(nowActivity, DeviceZigbeeTipsActivity.class)
                .putExtra("deviceTypeBean", list.get(position)), 1009));
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stockType/selectList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int code) {
                // Rows are appended, not replaced, and initData sends the request once, so the
                // list starts empty. The TypeToken keeps the generic element type, so Gson builds
                // DeviceTypeBean objects.
                list.addAll(new Gson().<List<DeviceTypeBean>>fromJson(data, new TypeToken<List<DeviceTypeBean>>() {
                }.getType()));
                adapater.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String data, int total, String msg, int code) {
            }
        }));
    }

    @Override
    public void setOnListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1009 and 17 closes this screen; any other result, such as backing out of
        // the tips screen, leaves it open.
        if (requestCode == 1009 && resultCode == 17) {
            setResult(17);
            finish();
        }
    }
}
