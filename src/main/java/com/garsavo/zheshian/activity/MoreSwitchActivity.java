/*
 * Shows one row per switch of a device taken from the Tuya SDK's local data by the intent's id.
 * initData sorts the device's datapoint schemas by numeric id and splits them: bool points go into
 * list, all others into delayList. delayList is then padded to at least list's length before the
 * adapter is built and item names load into myList. A toggled switch publishes its datapoint
 * value, and a refused publish shows the error and flips the row back. A RESULT_OK for request 1
 * reloads the names, and onDestroy cancels the adapter's timers.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.MoreSwitchAdapter;
import com.garsavo.zheshian.bean.MoreDeviceListBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多路开关: one row per switch of the device (its bool datapoints, each paired with its countdown
 * datapoint in id order), named from stockItem/selectList; a switch's toggle is sent to the device,
 * a row's tap opens the detail of its item type (result 1 reloads the names).
 */
public class MoreSwitchActivity extends BaseActivity {

    protected String devId;
    protected DeviceBean mDevBean;
    /**
     * bool datapoints in ascending id order, one per switch row.
     */
    protected final List<SchemaBean> list = new ArrayList<>();
    /**
     * All non-bool datapoints in the same order, padded with empty SchemaBeans so every switch
     * index has an entry.
     */
    protected final List<SchemaBean> delayList = new ArrayList<>();
    /**
     * Item names from the server, cleared and refilled on each load.
     */
    protected final List<MoreDeviceListBean> myList = new ArrayList<>();
    protected RecyclerView recyclerView;
    private MoreSwitchAdapter adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sim_pattern;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        devId = getIntent().getStringExtra("id");
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Null when the device is not in the SDK's local data; the screen then stays empty and no
        // adapter or name load is set up, which is why onActivityResult and onDestroy check for
        // it.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (mDevBean == null) {
            ToastUtil.showToast(nowActivity, "设备不在线");
            return;
        }
        List<SchemaBean> schemas = new ArrayList<>(mDevBean.getSchemaMap().values());
        // Ids compare as integers, so "10" sorts after "2", the reverse of string order; a
        // non-numeric id would throw NumberFormatException.
        Collections.sort(schemas, (a, b) -> Integer.valueOf(a.getId()).compareTo(Integer.valueOf(b.getId())));
        for (SchemaBean bean : schemas) {
            ("bool".equals(bean.getSchemaType()) ? list : delayList).add(bean);
        }
        // Example: 3 bool and 1 other datapoint give list size 3 and delayList size 1, padded to
        // 3; a longer delayList is left as is.
        while (delayList.size() < list.size()) {
            delayList.add(new SchemaBean());
        }
        setAdapter();
        getItemList();
    }

    @Override
    public void setOnListener() {
    }

    protected void setAdapter() {
        adapter = new MoreSwitchAdapter(nowActivity, list, delayList, mDevBean, myList, "");
        adapter.setCheckChangeListener((button, isChecked) -> {
            // The toggled button carries its datapoint id under the schemaId tag key.
            String dpId = (String) button.getTag(R.id.schemaId);
            // The undo sets the row back to the opposite of the requested state if the device
            // refuses.
            publish(dpId, isChecked, () -> adapter.updateViewData(dpId, !isChecked));
        });
        recyclerView.setAdapter(adapter);
    }

    /** Sends one datapoint value to the device; on refusal says why and runs undo. */
    protected void publish(String dpId, Object value, Runnable undo) {
        // Sends one key-value pair such as {"1":true}; success needs no UI change because the
        // toggle already shows the new state.
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(new Gson().toJson(Collections.singletonMap(dpId, value)), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(nowActivity, error);
                undo.run();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    protected void getItemList() {
        Map<String, String> map = new HashMap<>();
        map.put("stockId", devId);
        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stockItem/selectList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int code) {
                myList.clear();
                myList.addAll(new Gson().<List<MoreDeviceListBean>>fromJson(data, new TypeToken<List<MoreDeviceListBean>>() {
                }.getType()));
                // This is the adapter set in setAdapter, so names shown by it come from myList.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(String data, int total, String msg, int code) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && mDevBean != null) {
            getItemList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // adapter is still null when the device was missing, because setAdapter never ran.
            adapter.cancelAllTimers();
        }
    }
}
