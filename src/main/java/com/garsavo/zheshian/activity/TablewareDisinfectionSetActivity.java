/*
 * Lets a user set up the smart ledger for tableware disinfection: a responsible person, a
 * disinfection method and number for each of four fixed object rows, and a camera for each device
 * row. initData binds listData and cameraList to their adapters and starts two independent
 * requests. getData loads the saved setting, builds the rows and merges saved values into them by
 * type. Only then does it call getDictionary, which caches the method choices in dialogData and
 * pre-fills rows that still have no method. The row adapters call selectMethod and cameraSelected
 * to open wheel pickers, and the save button filters the rows into saveList before updateData
 * posts everything.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.CameraSetAdapter;
import com.garsavo.zheshian.adapter.TablewareDisinfectionMethodIdAdapter;
import com.garsavo.zheshian.bean.AccountSetInfoBean;
import com.garsavo.zheshian.bean.AirDisinfection;
import com.garsavo.zheshian.bean.CameraAccountSetBean;
import com.garsavo.zheshian.bean.CameraListBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 餐具饮具消毒  智能台账   设置
 */
public class TablewareDisinfectionSetActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_camera)
    RecyclerView ryCamera;
    @BindView(R.id.tv_charge)
    TextView tvCharge;

    /**
     * Shown by getData and updateData while their requests run and cancelled in their callbacks;
     * getDictionary and getCameraData do not use it.
     */
    private LoadingDialog loadingDialog;


    private String orgId;
    private String userId;
    private TablewareDisinfectionMethodIdAdapter adapter;
    private List<AirDisinfection> listData;
    /**
     * Fixed ledger type sent both when loading and when saving, so both requests address the same
     * setting.
     */
    private String ledgerType = "1";
    /**
     * Id of the responsible person; set from the loaded setting or from the person picker result,
     * and required before saving.
     */
    private String chargeId;
    /**
     * Saved method configuration as a JSON string; getData merges it into listData by type.
     */
    private String jsonStr;
    private MyChoseView typeChoseView;
    /**
     * Device rows edited through CameraSetAdapter; filled from the loaded setting and sent whole,
     * without filtering, on save.
     */
    private List<CameraAccountSetBean> cameraList;

    /**
     * 所有摄像機列表
     */
    private List<CameraListBean> cameraListBeans = new ArrayList<>();
    private CameraSetAdapter cameraSetAdapter;
    private MyChoseView cameraChoseView;
    private String cameraId;


    /**
     * Dictionary lists keyed by request type; only "xdff" is requested, and setMethod uses its
     * presence to tell whether the method choices have arrived.
     */
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();
    /**
     * Rebuilt on every save press so only rows with both a number and a method are submitted.
     */
    private List<AirDisinfection> saveList = new ArrayList<>();

    @Override
    public void initView() {
        // Binding must come before the setLayoutManager calls, because the view fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ryCamera.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText("智能台账设置");
        loadingDialog = ShowDialog(R.string.please_wait);
        // With no stored values these become "-1" and "0", and they are still sent as they are in
        // every request.
        orgId = String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        userId = String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", 0));
        listData = new ArrayList<>();
        adapter = new TablewareDisinfectionMethodIdAdapter(nowActivity, listData);
        recyclerView.setAdapter(adapter);
        cameraList = new ArrayList<>();
        cameraSetAdapter = new CameraSetAdapter(nowActivity, cameraList);
        ryCamera.setAdapter(cameraSetAdapter);
        // The two requests run independently; if cameraSelected is used before getCameraData
        // returns, its picker has no entries.
        getData();
        getCameraData();
    }

    @Override
    public void setOnListener() {

    }


    @OnClick({R.id.tv_charge, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 选择人员
            case R.id.tv_charge:
                // Request code 1001 is matched in onActivityResult to read the chosen person.
                startActivityForResult(new Intent(nowActivity, PersonSelectActivity.class), 1001);
                break;
            // 保存
            case R.id.tv_sure:
                // Saving stops here when no responsible person has been loaded or picked.
                if (Util.isEmpty(chargeId)) {
                    ToastUtil.showToast(nowActivity, "请选择工作责任人");
                    return;
                }

                saveList.clear();
                // Keeps only rows that have both a number and a method id; for example, if only
                // the first row has number "20" and a method, saveList holds that one row and the
                // other three are not sent.
                for (AirDisinfection data : listData) {
                    if (!Util.isEmpty(data.getNumber()) && !Util.isEmpty(data.getMethodId())) {
                        saveList.add(data);
                    }
                }
                // There is nothing to save when every row lacks a number or a method.
                if (saveList.size() == 0) {
                    ToastUtil.showToast(nowActivity, "至少填写一种消毒对象!");
                    return;
                }
                updateData();
                break;
        }
    }


    /**
     * Posts the full setting as form fields, with the camera and method lists serialized to JSON
     * strings by Gson. On success the screen closes; on failure the dialog is dismissed and the
     * server message shown, and the edits stay on screen.
     */
    private void updateData() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", orgId);
        map.put("ledgerType", ledgerType);
        map.put("updateUser", userId);
        map.put("workPersonId", chargeId);
        // cameraList is sent as it stands, including rows where no camera was chosen.
        map.put("disinfectionWkDevicesJson", new Gson().toJson(cameraList));
        map.put("disinfectionConfigJson", new Gson().toJson(saveList));
        NetWorkUtil.loadDataPost(nowActivity, "https://app.example/api/app/ledgerSceneSet/saveSet", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int id, String msg, int errorCode) {
                loadingDialog.cancel();
                ToastUtil.showToast(nowActivity, "保存成功");
                finish();
            }

            @Override
            public void onFailure(String response, int id, String msg, int errorCode) {
                loadingDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    /**
     * Called from the camera row adapter. The choices come from cameraListBeans, which stays empty
     * if the camera request has not returned or has failed. A failure is reported with a toast.
     */
    public void cameraSelected(final CameraAccountSetBean bean) {
        // the listener captures the row being edited, so the picker is rebuilt for each row
        cameraChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter(nowActivity, cameraListBeans) {
            @Override
            protected CharSequence getItemText(int index) {
                // Reads from the same list that is bound to the wheel, so the indexes line up.
                CameraListBean item = cameraListBeans.get(index);
                if (item != null) {
                    return item.getTitle();
                }
                return null;
            }
        }, new OnChangeListener() {
            @Override
            public void onChange(Object newValue) {

                // The chosen camera's branch id becomes the row's monitorId, which is the value
                // sent on save inside the device JSON.
                bean.setMonitorId(((CameraListBean) newValue).getMonitorBranchId());
                bean.setMonitorName(((CameraListBean) newValue).getTitle());
                cameraSetAdapter.notifyDataSetChanged();
            }
        });
        cameraChoseView.bindData(cameraListBeans);
        Utils.hideKeyBoard(this);
        cameraChoseView.show(tvTitle);
    }


    /**
     * Entry point for the method row adapter; the position indexes listData, the list the adapter
     * was built on.
     */
    public void selectMethod(AirDisinfection bean, int position) {
        setMethod(bean, position);
    }

    /**
     * Opens the method picker only after getDictionary has stored the "xdff" list. Before that, or
     * if that request failed, it shows the no-data toast instead.
     */
    private void setMethod(final AirDisinfection bean, final int position) {
        if (dialogData.get("xdff") != null) {
            typeChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter(nowActivity, dialogData.get("xdff")) {
                @Override
                protected CharSequence getItemText(int index) {
                    DictionaryBean item = dialogData.get("xdff").get(index);
                    if (item != null) {
                        return item.getKeyValue();
                    }
                    return null;
                }
            }, new OnChangeListener() {
                @Override
                public void onChange(Object newValue) {
                    // Writes the choice into the row at position in listData, the list filtered on
                    // save, and then redraws the list.
                    listData.get(position).setMethodName(((DictionaryBean) newValue).getKeyValue());
                    listData.get(position).setMethodId(((DictionaryBean) newValue).getId());
                    adapter.notifyDataSetChanged();
                }
            });
            typeChoseView.bindData(dialogData.get("xdff"));
            Utils.hideKeyBoard(nowActivity);
            typeChoseView.show(tvTitle);
        } else {
            ToastUtil.showToast(nowActivity, getString(R.string.not_data));
        }
    }

    /**
     * 获取消毒方式信息
     */
    private void getDictionary(final String type) {
        // Loads the dictionary entries of one type, caches them in dialogData under that type, and
        // fills default methods into rows whose method id is still empty.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity, "https://app.example/api/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int id, String msg, int errorCode) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The entries come from the "items" field of the response.
                    String rows = jsonObject.getString("items");
                    Gson gson = new Gson();
                    List<DictionaryBean> list_data = gson.fromJson(rows, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    dialogData.put(type, list_data);
                    // Defaults are applied only when there are at least two entries; with one or
                    // none the rows keep their empty methods, though the list is still cached for
                    // the picker.
                    if (list_data.size() > 1) {
                        for (AirDisinfection bean : listData) {
                            if ("156".equals(bean.getType())) {
                                if (Util.isEmpty(bean.getMethodId())) {
                                    // Rows that already have a method id are skipped, so a loaded
                                    // choice is not replaced by a default.
                                    setData("156", bean, list_data);
                                }
                            } else if ("157".equals(bean.getType())) {
                                if (Util.isEmpty(bean.getMethodId())) {
                                    setData("157", bean, list_data);
                                }
                            } else if ("158".equals(bean.getType())) {
                                if (Util.isEmpty(bean.getMethodId())) {
                                    setData("158", bean, list_data);
                                }
                            } else if ("5066".equals(bean.getType())) {
                                if (Util.isEmpty(bean.getMethodId())) {
                                    setData("5066", bean, list_data);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int id, String msg, int errorCode) {
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Picks a default method for one row by matching each entry's text against the row type:
     * "红外线消毒" for type "156", "消毒柜消毒" for "157" and "5066", and "紫外线灯消毒" for "158". Every entry is
     * scanned, so if two entries match, the later one's name and id are kept. For example, for
     * type "157" with entries 红外线消毒 (id 1) and 消毒柜消毒 (id 2), the row ends with method id 2.
     */
    private void setData(String jsonType, AirDisinfection bean, List<DictionaryBean> list_data) {

        for (DictionaryBean data : list_data) {
            if ("红外线消毒".equals(data.getKeyValue())) {
                if ("156".equals(jsonType)) {
                    bean.setMethodName(data.getKeyValue());
                    bean.setMethodId(data.getId());
                }
            } else if ("消毒柜消毒".equals(data.getKeyValue())) {
                if ("157".equals(jsonType) || "5066".equals(jsonType)) {
                    bean.setMethodName(data.getKeyValue());
                    bean.setMethodId(data.getId());
                }
            } else if ("紫外线灯消毒".equals(data.getKeyValue())) {
                if ("158".equals(jsonType)) {
                    bean.setMethodName(data.getKeyValue());
                    bean.setMethodId(data.getId());
                }
            } else if ("酒精消毒".equals(data.getKeyValue())) {
                if ("159".equals(jsonType) || "160".equals(jsonType)) {
                    bean.setMethodName(data.getKeyValue());
                    bean.setMethodId(data.getId());
                }
            }
        }
    }


    /**
     * Fetches the organization's cameras into cameraListBeans, the choices offered by
     * cameraSelected; entries are appended, so the list only fills when this request succeeds.
     */
    private void getCameraData() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", orgId);
        NetWorkUtil.loadDataPost(nowActivity, "https://app.example/api/app/monitor/selectMonitorByOrganizationId", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int id, String msg, int errorCode) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike the other requests, the camera list sits under the "row" field.
                    String rows = jsonObject.getString("row");
                    Gson gson = new Gson();
                    List<CameraListBean> list_data = gson.fromJson(rows, new TypeToken<List<CameraListBean>>() {
                    }.getType());
                    cameraListBeans.addAll(list_data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int id, String msg, int errorCode) {
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 请求台账设置信息
     */
    private void getData() {
        // The dialog stays up until this request's callback; the dictionary request it starts
        // afterwards runs without a dialog.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", orgId);
        map.put("ledgerType", ledgerType);

        NetWorkUtil.loadDataPost(nowActivity, "https://app.example/api/app/ledgerSceneSet/getSetInfo", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int id, String msg, int errorCode) {
                loadingDialog.cancel();
                // The whole response body maps to AccountSetInfoBean, with no wrapper field to
                // unwrap.
                AccountSetInfoBean bean = new Gson().fromJson(response, new TypeToken<AccountSetInfoBean>() {
                }.getType());
                tvCharge.setText(bean.getWorkPersonName());
                chargeId = bean.getWorkPersonId();

                jsonStr = bean.getDisinfectionConfigJson();
                if (bean.getDisinfectionWkDevices() != null && bean.getDisinfectionWkDevices().size() > 0) {
                    // Saved devices are appended, and the adapter is refreshed even when none were
                    // loaded.
                    cameraList.addAll(bean.getDisinfectionWkDevices());
                }
                cameraSetAdapter.notifyDataSetChanged();

                // Four fixed rows are created on each successful load, with empty method, name and
                // number; the saved JSON only fills these rows.
                listData.add(new AirDisinfection("156", "餐具饮具", "件", "", "", "", userId, orgId));
                listData.add(new AirDisinfection("157", "餐饮容器", "件", "", "", "", userId, orgId));
                listData.add(new AirDisinfection("158", "刀具砧板", "套", "", "", "", userId, orgId));
                listData.add(new AirDisinfection("5066", "其他消毒", "件", "", "", "", userId, orgId));
                if (!Util.isEmpty(jsonStr)) {
                    List<AirDisinfection> list = new Gson().fromJson(jsonStr, new TypeToken<List<AirDisinfection>>() {
                    }.getType());

                    for (AirDisinfection data : list) {
                        for (int i = 0; i < listData.size(); i++) {
                            // Matching is by type, so a saved entry whose type is not one of the
                            // four rows is dropped, and a later saved entry of the same type
                            // overwrites an earlier one.
                            if (data.getType().equals(listData.get(i).getType())) {
                                listData.get(i).setMethodId(data.getMethodId());
                                listData.get(i).setMethodName(data.getMethodName());
                                listData.get(i).setNumber(data.getNumber());
                            }
                        }
                    }
                }
                for (AirDisinfection data : listData) {
                    Log.e("sdfsdfsf", data.getNumber() + data.getMethodId() + data.getMethodName());
                }
                // Requested only after the rows exist, because its callback pre-fills their
                // methods; called earlier, it would find listData empty.
                getDictionary("xdff");
            }

            @Override
            public void onFailure(String response, int id, String msg, int errorCode) {
                loadingDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);

            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the person picker started with 1001 updates the responsible
        // person.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // The picker returns the display name under "name" and the id under "id"; chargeId is
            // the value that save checks and sends.
            tvCharge.setText(data.getStringExtra("name"));
            chargeId = data.getStringExtra("id");
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_tableware_disinfection_set;
    }
}
