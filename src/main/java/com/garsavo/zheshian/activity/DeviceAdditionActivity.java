/*
 * Shows a two-column grid of device types fetched from the server and sends each tapped type to
 * the setup screen for its transport. The user's ZigBee gateways decide whether a ZigBee device
 * can be bound right away. initData builds a hand-made gateway entry, then fires the type-list and
 * gateway-list requests; they fill the lists that the adapter and the gateway picker read later.
 * Child screens are started for a result, and onActivityResult turns their finish code 17 into
 * RESULT_OK for this screen's own caller. A SIM device has no child screen: its scanned code goes
 * straight to the stock insert request.
 */
package com.garsavo.zheshian.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.DeviceOftenTypeAdapter;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.bean.ObjectAssociationBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.AlertDialog;
import com.garsavo.zheshian.widgets.DialogChoseZigbee;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAdditionActivity extends BaseActivity {

    /**
     * Starts as a hand-built ZigBee gateway entry (type 4) and is what the gateway setup screens
     * receive.
     */
    DeviceTypeBean deviceTypeBean;
    /**
     * The last tapped type 5 tile, which routes the 10001 scan result.
     */
    private DeviceTypeBean nbDeviceTypeBean;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; replies are appended to it, never replace it, and
     * notifyDataSetChanged redraws the grid afterwards.
     */
    private List<DeviceTypeBean> list;
    private DeviceOftenTypeAdapter adapter;
    /**
     * onActivityResult compares against the literal 1001 rather than this constant, so the two
     * must change together.
     */
    private static final int REQUEST_SCAN = 1001;
    /**
     * keyValue of the last tapped SIM (type 3) tile; updata sends it as stockType once the scan
     * returns, and it stays empty until such a tile is tapped.
     */
    private String simDevTypeId = "";
    /**
     * Stored home id, or -1 when nothing was saved under homeID.
     */
    private long homeId;
    /**
     * Gateways of the user's organization, filled by getGwListData; whether it is empty decides
     * between the no-gateway alert and the gateway picker for type 2 tiles.
     */
    private List<ObjectAssociationBean> gwList;
    private DialogChoseZigbee dialog = null;
    /**
     * Passed into each new gateway picker and overwritten by the id chosen there.
     */
    private String selectedId = "";//选中的id
    /**
     * Page number sent with the gateway request, which asks for ten rows per page; a failed
     * request sets it back to 1.
     */
    private int page = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_device_addition;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Two tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void initData() {
        tvTitle.setText("添加设备");
        homeId = SharedPrefUtils.getLong(nowActivity, "homeID", -1);
        list = new ArrayList<>();
        adapter = new DeviceOftenTypeAdapter(nowActivity, list);
        recyclerView.setAdapter(adapter);
        gwList = new ArrayList<>();
        // The gateway entry is built locally, so type 4 tiles and the no-gateway alert open the
        // tips screen with these fixed values whatever the tapped bean holds.
        deviceTypeBean = new DeviceTypeBean();
        deviceTypeBean.setType("4");
        deviceTypeBean.setKeyName("ZigBee网关");
        deviceTypeBean.setKeyValue("12");
        deviceTypeBean.setIsWg("2");
        deviceTypeBean.setIsUsed("1");
        // If a ZigBee tile is tapped before the gateway reply has filled gwList, the no-gateway
        // alert appears instead of the picker.
        getDeviceTypeList();
        getGwListData();
    }

    @Override
    public void setOnListener() {

    }

    /**
     * Requests device types with isUsed 2 and hands the reply to processSellerList; a failed
     * request leaves the grid empty and shows nothing.
     */
    private void getDeviceTypeList() {
        Map<String, String> cesMap = new HashMap<>();
        cesMap.put("isUsed", "2");
        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stockType/selectList", cesMap, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String returnData, int id, String message, int totalPage) {
                processSellerList(returnData);

            }

            @Override
            public void onFailure(String returnData, int id, String message, int totalPage) {

            }
        }));
    }

    /**
     * Parses the reply as a bare JSON array of DeviceTypeBean; a null or empty result leaves the
     * list and the grid untouched.
     */
    private void processSellerList(String response) {
        Gson gson = new Gson();
        List<DeviceTypeBean> temp = gson.fromJson(response, new TypeToken<List<DeviceTypeBean>>() {
        }.getType());
        if (temp != null && temp.size() > 0) {
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for the organization's type 4 stock and appends the rows of the reply to gwList; the
     * organization id is read from preferences as jydId and is sent as -1 when that key is
     * missing.
     */
    private void getGwListData() {
        Map<String, String> map = new HashMap<>();
        int jjid = SharedPrefUtils.getInt(nowActivity, "jydId", -1);
        map.put("organizationId", jjid + "");
        map.put("page", page + "");
        map.put("pageSize", "10");
        map.put("stockNatureType", "4");

        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stock/getListByUser", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String returnData, int id, String message, int totalPage) {
                try {
                    JSONObject jsonObject = new JSONObject(returnData);
                    // The reply is an object whose rows field holds the gateway array; without
                    // rows, getString throws and the load-failed toast is shown.
                    String rows = jsonObject.getString("rows");
                    Gson gson = new Gson();
                    List<ObjectAssociationBean> list = gson.fromJson(rows, new TypeToken<List<ObjectAssociationBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        //有数据
                        gwList.addAll(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String returnData, int id, String message, int totalPage) {
                // gwList keeps whatever it already held; only the page is reset and the server
                // message shown.
                page = 1;
                Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Routes a tapped type by its type code; every branch but SIM starts a screen with a request
     * code that onActivityResult watches for 17, and a code outside 1 to 6 does nothing.
     */
    public void goToAddDevice(DeviceTypeBean bean) {
        //1：wifi  2：zigbee  3：sim  4：zigbee网关  5：nb物联卡 6:温湿度
        if ("1".equals(bean.getType())) { //wifi
            startActivityForResult(new Intent(nowActivity, DeviceWifiAddActivity.class).putExtra("deviceTypeBean", bean), 1003);
        } else if ("2".equals(bean.getType())) {//zigbee
            if (gwList == null || gwList.size() == 0) {//无网关
                noZigbee();
            } else {
                choseZigbee(bean);
            }
        } else if ("3".equals(bean.getType())) {//sim
            // Saved before scanning because updata needs it after the scanner returns.
            simDevTypeId = bean.getKeyValue();
            jumpScanPage();
        } else if ("4".equals(bean.getType())) {//网关
            // The tapped bean is not passed on; the fixed gateway entry built in initData is.
            startActivityForResult(new Intent(nowActivity, DeviceZigbeeTipsActivity.class).putExtra("deviceTypeBean", deviceTypeBean), 1009);
        } else if ("5".equals(bean.getType())) {
            // Kept in a field because onActivityResult reads it after the child screen comes back.
            nbDeviceTypeBean = bean;
            startActivityForResult(new Intent(nowActivity, NBDeviceInputCodeActivity.class).putExtra("deviceTypeBean", nbDeviceTypeBean), 10010);
        } else if ("6".equals(bean.getType())) {
            // Shares request code 1003 with WiFi, so both end this screen the same way on 17.
            startActivityForResult(new Intent(nowActivity, DeviceCqNlSensorAddActivity.class).putExtra("deviceTypeBean", bean), 1003);
        }
    }

    /**
     * zigbee链接网关的选择页
     */
    private void choseZigbee(DeviceTypeBean bean) {
        // Choosing a gateway stores its id and opens the bind screen with isGw false, that id as
        // zigbeeId and the tapped type.
        dialog = new DialogChoseZigbee(nowActivity, new DialogChoseZigbee.toDo() {
            @Override
            public void choseID(String id, String name) {
                //这里确认id，去添加Zigbee
                selectedId = id;
                startActivityForResult(new Intent(nowActivity, DeviceZigbeeBindActivity.class)
                        .putExtra("isGw", false)
                        .putExtra("zigbeeId", selectedId)
                        .putExtra("deviceTypeBean", bean), 1008);
            }
        }, selectedId);
        dialog.init();
        // The list is handed over after init; it is non-empty here because goToAddDevice checks
        // before calling.
        dialog.setListData(gwList);
        dialog.show();
    }

    /**
     * 无可用Zigbee
     */
    private void noZigbee() {
        AlertDialog dialogAlert = new AlertDialog(nowActivity).builder();
        // Cancel has no listener and only closes the alert.
        dialogAlert.setNegativeButton(getResources().getString(R.string.cancel), null);
        dialogAlert.setCancelable(false).setTitle("无可用ZigBee网关").setMsg("添加ZigBee设备需要去配置网关").setPositiveButton("去配置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the field, so the tips screen gets the gateway entry.
                startActivityForResult(new Intent(nowActivity, DeviceZigbeeTipsActivity.class).putExtra("deviceTypeBean", deviceTypeBean), 1009);
            }
        }).show();
    }

    /**
     * Asks for the camera permission with request code 1 when it is missing; when already granted
     * it goes straight to the NB scan.
     */
    private void getRuntimeRight() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            jumpScanPage2NB();
        }
    }

    /**
     * Request code 10001 makes onActivityResult send the code to an NB success screen instead of
     * the SIM insert.
     */
    private void jumpScanPage2NB() {
        Intent scaniIent = new Intent(this, CaptureActivity.class);
        startActivityForResult(scaniIent, 10001);
    }

    private void jumpScanPage() {
        Intent scaniIent = new Intent(this, CaptureActivity.class);
        startActivityForResult(scaniIent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SIM scan: the barCode extra becomes the id of the new stock item.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            //sim模式
            String barCode = data.getStringExtra("barCode");
            updata(barCode);
        }
        // Child screens report a finished addition with result code 17; this screen then reports
        // RESULT_OK to its own caller and closes, and any other result leaves it open.
        if ((requestCode == 1002 || requestCode == 1003 || requestCode == 1004 || requestCode == 1005 || requestCode == 1008 || requestCode == 1009 || requestCode == 10010) && resultCode == 17) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            String barCode = data.getStringExtra("barCode");
            // Falls back to the gateway entry when no type 5 tile was tapped; its keyValue 12
            // matches neither branch below, so nothing opens.
            DeviceTypeBean nbBean = nbDeviceTypeBean != null ? nbDeviceTypeBean : deviceTypeBean;
            // Example: keyValue 13 opens the single-device success screen, 7 or 14 open the
            // gateway success screen, and any other value drops the scan.
            if ("13".equals(nbBean.getKeyValue())) {
                startActivityForResult(new Intent(nowActivity, NBDeviceAddSuccessActivity.class).putExtra("devId", barCode).putExtra("deviceTypeBean", nbBean), 10010);
            } else if ("7".equals(nbBean.getKeyValue()) || "14".equals(nbBean.getKeyValue())) {
                startActivityForResult(new Intent(nowActivity, NBDeviceGateAddSuccessActivity.class).putExtra("devId", barCode).putExtra("deviceTypeBean", nbBean), 10010);
            }
        }
    }

    /**
     * Registers the scanned code as a new stock item with the remembered SIM type and the
     * organization id; success returns result code 1 (not RESULT_OK, which is -1) and closes,
     * while failure shows the server message and stays open.
     */
    private void updata(final String scanRes) {
        Map<String, String> cesMap = new HashMap<>();
        cesMap.put("id", scanRes);
        cesMap.put("stockName", "物联设备");
        cesMap.put("stockType", simDevTypeId);
        cesMap.put("stockNature", "2");
        int jjid = SharedPrefUtils.getInt(nowActivity, "jydId", -1);
        cesMap.put("organizationId", jjid + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stock/insertStock", cesMap, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String returnData, int id, String message, int totalPage) {
                setResult(1);
                Toast.makeText(nowActivity, "添加成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(String returnData, int id, String message, int totalPage) {
                ToastUtil.showToast(nowActivity, message);
            }
        }));
    }

    /**
     * Fixed mode buttons; their request codes 1002, 1003, 1004 and 10010 are all in the set that
     * closes this screen when the child returns 17.
     */
    @OnClick({R.id.zigbee, R.id.wifi, R.id.sim, R.id.nb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zigbee:
                startActivityForResult(new Intent(nowActivity, ZigbeePatternActivity.class), 1002);
                break;
            case R.id.wifi:
                startActivityForResult(new Intent(nowActivity, WifiPatternActivity.class), 1003);
                break;
            case R.id.sim:
                startActivityForResult(new Intent(nowActivity, SimPatternActivity.class), 1004);
                break;
            case R.id.nb:
                startActivityForResult(new Intent(nowActivity, DeviceNBAddActivity.class), 10010);
                break;
        }
    }
}
