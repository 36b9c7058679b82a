/*
 * Lists wireless device types fetched from the server and opens the add screen for the type the
 * user picks. The adapter and the network callback share one list: the callback appends to it and
 * then refreshes the adapter. A tap chooses the add activity by the item's key value, and result
 * 17 from that activity is passed back to this screen's caller, which then closes.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiPatternActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<DeviceTypeBean> list;
    private ClassificationDeviceListAdapater adapater;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_wifi_pattern;
    }

    @Override
    public void initView() {
        // The binding must happen before recyclerView is used, or the field is still null.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText("无线模式");
        list = new ArrayList<>();
        // The adapter holds this same list instance, so adding to it and calling
        // notifyDataSetChanged updates the display.
        adapater = new ClassificationDeviceListAdapater(nowActivity, list, "stock_wifi");
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new ClassificationDeviceListAdapater.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Key values "15" through "18" open DeviceCqNlSensorAddActivity and every other
                // value opens DeviceWifiAddActivity. Both use request code 1003 and pass the bean
                // as a Serializable extra.
                if ("15".equals(list.get(position).getKeyValue()) ||
                        "16".equals(list.get(position).getKeyValue()) ||
                        "17".equals(list.get(position).getKeyValue()) ||
                        "18".equals(list.get(position).getKeyValue())
                        ) {
                    startActivityForResult(new Intent(nowActivity, DeviceCqNlSensorAddActivity.class)
                            .putExtra("deviceTypeBean", (Serializable) list.get(position))
                        , 1003);
                } else {
                    startActivityForResult(
                            new Intent(nowActivity, DeviceWifiAddActivity.class)
                            .putExtra("deviceTypeBean", (Serializable) list.get(position))
                        , 1003);
                }
            }
        });
        getWifiDeviceData();
    }

    /**
     * 获取无线设备数据
     */
    private void getWifiDeviceData() {
        Map<String, String> map = new HashMap<>();
        // Sends type "1" as the filter for this stock type list.
        map.put("type", "1");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/stockType/selectList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String message, int status) {
                List listWifiDevice = new Gson().fromJson(result, new TypeToken<List<DeviceTypeBean>>() {
                }.getType());
                // The new items are appended rather than replacing the list, so loading a second
                // time would show the entries twice.
                list.addAll(listWifiDevice);
                adapater.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String result, int total, String message, int status) {

            }
        }));
    }

    @Override
    public void setOnListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 17 on request 1003 is forwarded to the caller, and this screen then closes;
        // any other result leaves it open.
        if (requestCode == 1003 && resultCode == 17) {
            setResult(17);
            finish();
        }
    }
}
