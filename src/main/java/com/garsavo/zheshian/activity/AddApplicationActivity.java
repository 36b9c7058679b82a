/*
 * Runs the app-management screen where the user chooses which feature columns appear among their
 * applications. initData rebuilds its state from two JSON lists cached in shared preferences: all
 * known columns and the user's chosen ones, both filtered to codes that have an icon in imageMap.
 * It fills one grid of chosen columns and three grids of available columns, split by column type.
 * A tap calls addApplication or deleteApplication, which post to the server. On success they
 * update the shared key list and maps, refresh all four adapters and call getChangeAppColumnList,
 * which recaches both lists and closes the progress dialog.
 */
package com.garsavo.zheshian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.AddApplicationAdapter;
import com.garsavo.zheshian.bean.AppColumn;
import com.garsavo.zheshian.bean.LoginUserBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.MacUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AddApplicationActivity extends BaseActivity {
    /**
     * Every cached column that has an icon, keyed by column code; the three available grids and
     * existingList take their AppColumn objects from here.
     */
    private Map<String, AppColumn> allMap;
    /**
     * Codes of chosen columns that are also in allMap, in insertion order. The same list instance
     * goes to all four adapters, so each adapter sees a change to it after notifyDataSetChanged.
     */
    private List<String> chosdeKey;
    /**
     * Chosen columns keyed by code, holding the object whose getId is sent on delete; it may
     * contain codes that are missing from allMap, and those never enter chosdeKey.
     */
    private Map<String, AppColumn> chosedMap;
    private AddApplicationAdapter existingAdapter;
    @BindView(R.id.existing_application)
    MyGridView existingApplication;
    /**
     * A TreeMap, so iterating it yields entries sorted by column code; its values are the allMap
     * objects.
     */
    private Map<String, AppColumn> existingList;
    @BindView(R.id.ll_my_application)
    LinearLayout llMyApplication;
    private LoadingDialog progressDialog;
    private AddApplicationAdapter thirdAdapter;
    @BindView(R.id.third_application)
    MyGridView thirdApplication;
    private Map<String, AppColumn> thirdList;
    private AddApplicationAdapter tzAdapter;
    @BindView(R.id.tz_application)
    MyGridView tzApplication;
    private Map<String, AppColumn> tzList;
    private AddApplicationAdapter wlAdapter;
    @BindView(R.id.wl_application)
    MyGridView wlApplication;
    private Map<String, AppColumn> wlList;
    /**
     * Maps a column code to its icon resource and also acts as a filter: columns whose code is
     * absent are left out of every list and grid.
     */
    private Map<String, Integer> imageMap = new HashMap<>();

    @Override
    public void setOnListener() {
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_application;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        this.tvTitle.setText("应用管理");
        // Created once and reused; every network call below shows or cancels this same dialog
        // instance.
        this.progressDialog = ShowDialog(R.string.please_wait);
        this.allMap = new HashMap<>();
        this.chosedMap = new HashMap<>();
        this.imageMap.put("appcom:organizationReport", R.mipmap.ic_shian_report);
        this.imageMap.put("appcom:patrolSpot", R.mipmap.ic_zhinengxuncha);
        this.imageMap.put("appcom:yeardinner", R.mipmap.ic_qiyeshangbao);
        this.imageMap.put("appcom:cleanDisinfect", R.mipmap.clean_conteng);
        this.imageMap.put("appcom:dailyRecord", R.mipmap.daily_record);
        this.imageMap.put("appcom:bake", R.mipmap.ibake_bill);
        this.imageMap.put("appcom:video", R.mipmap.shipin_new);
        this.imageMap.put("appcom:humiture", R.mipmap.wenshi_new);
        this.imageMap.put("appcom:warning", R.mipmap.yujing_new);
        this.imageMap.put("appcom:ydjd", R.mipmap.ic_yd_jd);
        this.imageMap.put("appcom:dftionStatist", R.mipmap.xiaodu_new);
        this.imageMap.put("appcom:sample", R.mipmap.liuyang_new);
        this.imageMap.put("appcom:purchase", R.mipmap.caigou_new);
        this.imageMap.put("appcom:InspectionSta", R.mipmap.chenjian_new);
        this.imageMap.put("appcom:wasteBill", R.mipmap.feiqiwu_new);
        this.imageMap.put("appcom:additive", R.mipmap.tianjiaji_new);
        this.imageMap.put("appcom:syntheticalSt", R.mipmap.zonghe_new);
        this.imageMap.put("appcom:pesticidesBil", R.mipmap.nongyao_new);
        this.imageMap.put("appcom:statEnterpris", R.mipmap.zijian_new);
        this.imageMap.put("appcom:surveillan", R.mipmap.dacha_new);
        this.imageMap.put("appcom:warn", R.mipmap.shijing_new);
        this.imageMap.put("appcom:pj", R.mipmap.pingjia_new);
        this.imageMap.put("appcom:socket", R.mipmap.zhineng_new);
        this.imageMap.put("appcom:surveillanbak", R.mipmap.fankui_new);
        this.imageMap.put("appcom:cartoon", R.mipmap.ic_dongmanpeixun);
        this.imageMap.put("appcom:supplyBil", R.mipmap.ic_peisong);
        this.imageMap.put("appcom:clean", R.mipmap.addqingjie);
        this.imageMap.put("appcom:leftovers", R.mipmap.shengcaishengfan);
        this.imageMap.put("appcom:employee", R.mipmap.ic_jiaoyu_small);
        this.imageMap.put("appcom:test", R.mipmap.duchakeohe_add);
        this.imageMap.put("appcom:aiVideo", R.mipmap.ai_video);
        this.imageMap.put("appcom:intelligence", R.mipmap.icon_tableware_disinfection_add);
        this.imageMap.put("appcom:airDisinfectionLedger", R.mipmap.icon_air_add);
        this.imageMap.put("appcom:onlineordering", R.mipmap.ic_wl_dc_little);
        // Gson returns null for the empty default string, so a missing preference leaves allMap
        // empty instead of failing.
        String string = SharedPrefUtils.getString(this.nowActivity, "appColumnAll", "");
        List<AppColumn> list = new Gson().fromJson(string, new TypeToken<List<AppColumn>>() {
        }.getType());
        if (list != null) {
            for (AppColumn appColumn : list) {
                if (this.imageMap.containsKey(appColumn.getColumnCode())) {
                    // containsKey above guarantees that get returns non-null, so unboxing with
                    // intValue cannot throw here.
                    appColumn.setImageReso(this.imageMap.get(appColumn.getColumnCode()).intValue());
                    this.allMap.put(appColumn.getColumnCode(), appColumn);
                }
            }
        }
        this.chosdeKey = new ArrayList<>();
        this.existingList = new TreeMap<>();
        String string2 = SharedPrefUtils.getString(this.nowActivity, "appColumnList", "");
        List<AppColumn> list2 = new Gson().fromJson(string2, new TypeToken<List<AppColumn>>() {
        }.getType());
        if (list2 != null) {
            // For a cached chosen column such as appcom:video, it goes into chosedMap if it has an
            // icon, and into chosdeKey and existingList only if allMap also holds it. A code
            // listed twice adds two keys to chosdeKey but one map entry.
            for (int i = 0; i < list2.size(); i++) {
                if (list2.get(i) != null && this.imageMap.containsKey(list2.get(i).getColumnCode())) {
                    this.chosedMap.put(list2.get(i).getColumnCode(), list2.get(i));
                    if (this.allMap.containsKey(list2.get(i).getColumnCode())) {
                        this.chosdeKey.add(list2.get(i).getColumnCode());
                        this.existingList.put(list2.get(i).getColumnCode(), this.allMap.get(list2.get(i).getColumnCode()));
                    }
                }
            }
        }
        if (this.chosdeKey.size() > 0) {
            this.llMyApplication.setVisibility(View.VISIBLE);
        } else {
            this.llMyApplication.setVisibility(View.GONE);
        }
        // The chosen grid receives chosdeKey both as its key list and as its chosen list, with
        // mode 0, while the available grids pass -1. Taps here look up chosedMap, so the delete
        // uses the chosen entry's id.
        this.existingAdapter = new AddApplicationAdapter(this.nowActivity, this.chosdeKey, this.chosdeKey, this.existingList, 0, new AddApplicationAdapter.OnClickItem() {
            @Override
            public void onClickItemPosition(String key) {
                AddApplicationActivity.this.deleteApplication(AddApplicationActivity.this.chosedMap.get(key));
            }
        });
        this.existingApplication.setAdapter(this.existingAdapter);
        this.tzList = new HashMap<>();
        final List<String> tzKeyList = new ArrayList<>();
        this.thirdList = new HashMap<>();
        final List<String> thirdKeyList = new ArrayList<>();
        this.wlList = new HashMap<>();
        final List<String> wlKeyList = new ArrayList<>();
        // allMap is a HashMap, so keys reach each grid's key list in hash order, not in the cached
        // order.
        for (String key : this.allMap.keySet()) {
            String columnType = this.allMap.get(key).getColumnType();
            // Maps columnType to a grid: the hash check picks a candidate and equals confirms it.
            // "1" hashes to 49 and gives 0 (tzList), "2" hashes to 50 and gives 1 (thirdList), "4"
            // hashes to 52 and gives 2 (wlList). Any other type keeps 65535, and that column
            // appears in no grid.
            char typeIndex = 65535;
            int hashCode = columnType.hashCode();
            if (hashCode != 49) {
                if (hashCode != 50) {
                    if (hashCode == 52 && columnType.equals("4")) {
                        typeIndex = 2;
                    }
                } else if (columnType.equals("2")) {
                    typeIndex = 1;
                }
            } else if (columnType.equals("1")) {
                typeIndex = 0;
            }
            if (typeIndex == 0) {
                this.tzList.put(key, this.allMap.get(key));
                tzKeyList.add(key);
            } else if (typeIndex == 1) {
                this.thirdList.put(key, this.allMap.get(key));
                thirdKeyList.add(key);
            } else if (typeIndex == 2) {
                this.wlList.put(key, this.allMap.get(key));
                wlKeyList.add(key);
            }
        }
        // The available grids share chosdeKey, and a tap passes the allMap entry, whose id is the
        // column id posted by addApplication.
        this.tzAdapter = new AddApplicationAdapter(this.nowActivity, tzKeyList, this.chosdeKey, this.tzList, -1, new AddApplicationAdapter.OnClickItem() {
            @Override
            public void onClickItemPosition(String key) {
                AddApplicationActivity.this.addApplication(AddApplicationActivity.this.allMap.get(key));
            }
        });
        this.tzApplication.setAdapter(this.tzAdapter);
        this.thirdAdapter = new AddApplicationAdapter(this.nowActivity, thirdKeyList, this.chosdeKey, this.thirdList, -1, new AddApplicationAdapter.OnClickItem() {
            @Override
            public void onClickItemPosition(String key) {
                AddApplicationActivity.this.addApplication(AddApplicationActivity.this.allMap.get(key));
            }
        });
        this.thirdApplication.setAdapter(this.thirdAdapter);
        this.wlAdapter = new AddApplicationAdapter(this.nowActivity, wlKeyList, this.chosdeKey, this.wlList, -1, new AddApplicationAdapter.OnClickItem() {
            @Override
            public void onClickItemPosition(String key) {
                AddApplicationActivity.this.addApplication(AddApplicationActivity.this.allMap.get(key));
            }
        });
        this.wlApplication.setAdapter(this.wlAdapter);
    }

    /**
     * Posts the column id with the cached organization id (default -1) and user id (default 0). A
     * non-empty response is parsed and stored in chosedMap, with the tapped column used instead if
     * parsing gives null. The dialog stays open for getChangeAppColumnList to close, and an empty
     * response closes it and shows an add-failed toast.
     */
    private void addApplication(final AppColumn appColumn) {
        this.progressDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("organizationId", "" + SharedPrefUtils.getInt(this.nowActivity, "jydId", -1));
        hashMap.put("userId", "" + SharedPrefUtils.getInt(this.nowActivity, "id", 0));
        hashMap.put("appColumnId", appColumn.getId());
        NetWorkUtil.loadDataPost(this.nowActivity, "https://www.service.example/api/app/system/addAppColumn", hashMap, new MyStringCallback(this.nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                if (!TextUtils.isEmpty(response)) {
                    AppColumn responseColumn = new Gson().fromJson(response, AppColumn.class);
                    if (responseColumn != null) {
                        AddApplicationActivity.this.chosedMap.put(responseColumn.getColumnCode(), responseColumn);
                    } else {
                        AddApplicationActivity.this.chosedMap.put(appColumn.getColumnCode(), appColumn);
                    }
                    // The key is the tapped column's code, not the response's, so chosdeKey and
                    // existingList stay keyed the same way as allMap.
                    AddApplicationActivity.this.chosdeKey.add(appColumn.getColumnCode());
                    if (AddApplicationActivity.this.chosdeKey.size() > 0) {
                        AddApplicationActivity.this.llMyApplication.setVisibility(View.VISIBLE);
                    } else {
                        AddApplicationActivity.this.llMyApplication.setVisibility(View.GONE);
                    }
                    // Starts the refresh whose callback cancels the progress dialog; without this
                    // call the dialog would stay up after a successful add.
                    AddApplicationActivity.this.getChangeAppColumnList();
                    // existingList takes the allMap object rather than the response object, so the
                    // chosen grid shows the entry that carries the icon set in initData.
                    AddApplicationActivity.this.existingList.put(appColumn.getColumnCode(), AddApplicationActivity.this.allMap.get(appColumn.getColumnCode()));
                    AddApplicationActivity.this.existingAdapter.notifyDataSetChanged();
                    AddApplicationActivity.this.tzAdapter.notifyDataSetChanged();
                    AddApplicationActivity.this.thirdAdapter.notifyDataSetChanged();
                    AddApplicationActivity.this.wlAdapter.notifyDataSetChanged();
                    return;
                }
                AddApplicationActivity.this.progressDialog.cancel();
                ToastUtil.showToast(AddApplicationActivity.this.nowActivity, "添加应用失败");
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                AddApplicationActivity.this.progressDialog.cancel();
                ToastUtil.showToast(AddApplicationActivity.this.nowActivity, msg);
            }
        }));
    }

    /**
     * Posts the same parameters as addApplication to the delete endpoint, using the id from the
     * chosedMap entry passed by the chosen grid. The response body is ignored: success removes the
     * code from chosdeKey (first occurrence only), chosedMap and existingList. It hides the
     * section when nothing is left, and relies on getChangeAppColumnList to close the dialog.
     */
    private void deleteApplication(final AppColumn appColumn) {
        this.progressDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("organizationId", "" + SharedPrefUtils.getInt(this.nowActivity, "jydId", -1));
        hashMap.put("userId", "" + SharedPrefUtils.getInt(this.nowActivity, "id", 0));
        hashMap.put("appColumnId", appColumn.getId());
        NetWorkUtil.loadDataPost(this.nowActivity, "https://www.service.example/api/app/system/deleteColumn", hashMap, new MyStringCallback(this.nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                AddApplicationActivity.this.chosdeKey.remove(appColumn.getColumnCode());
                AddApplicationActivity.this.chosedMap.remove(appColumn.getColumnCode());
                if (AddApplicationActivity.this.chosdeKey.size() > 0) {
                    AddApplicationActivity.this.llMyApplication.setVisibility(View.VISIBLE);
                } else {
                    AddApplicationActivity.this.llMyApplication.setVisibility(View.GONE);
                }
                AddApplicationActivity.this.getChangeAppColumnList();
                AddApplicationActivity.this.existingList.remove(appColumn.getColumnCode());
                AddApplicationActivity.this.existingAdapter.notifyDataSetChanged();
                AddApplicationActivity.this.tzAdapter.notifyDataSetChanged();
                AddApplicationActivity.this.thirdAdapter.notifyDataSetChanged();
                AddApplicationActivity.this.wlAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                AddApplicationActivity.this.progressDialog.cancel();
                ToastUtil.showToast(AddApplicationActivity.this.nowActivity, msg);
            }
        }));
    }

    /**
     * Logs in again with the account and password cached under columnAccount and columnPsw,
     * sending platform 2, the device IP (an empty string when unknown) and the MAC. On success it
     * replaces the cached chosen list only when the response has a non-empty one and always stores
     * the user's token; the dialog is cancelled either way.
     */
    private void getAppColumnList() {
        String mobileMAC = MacUtils.getMobileMAC(this);
        String localIpAddress = MacUtils.getLocalIpAddress();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("loginName", SharedPrefUtils.getString(this, "columnAccount", ""));
        hashMap.put("password", SharedPrefUtils.getString(this, "columnPsw", ""));
        hashMap.put("platform", "2");
        hashMap.put("ip", Util.isEmpty(localIpAddress) ? "" : localIpAddress);
        hashMap.put("mac", mobileMAC);
        NetWorkUtil.loadDataPost(this.nowActivity, "https://www.service.example/api/app/system/logins", hashMap, new MyStringCallback(this.nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                AddApplicationActivity.this.progressDialog.cancel();
                LoginUserBean loginUserBean = new Gson().fromJson(response, LoginUserBean.class);
                if (loginUserBean != null) {
                    if (loginUserBean.getAppColumnList() != null && loginUserBean.getAppColumnList().size() > 0) {
                        SharedPrefUtils.setString(AddApplicationActivity.this.nowActivity, "appColumnList", new Gson().toJson(loginUserBean.getAppColumnList()));
                    }
                    SharedPrefUtils.setString(AddApplicationActivity.this.nowActivity, "token", loginUserBean.getUser().getToken());
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                AddApplicationActivity.this.progressDialog.cancel();
            }
        }));
    }

    /**
     * Fetches the organization's current columns and overwrites both caches that initData reads,
     * so the next opening of this screen reflects server state; it leaves the in-memory maps and
     * grids unchanged. The user id default here is -1, while add and delete use 0.
     */
    private void getChangeAppColumnList() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("organizationId", "" + SharedPrefUtils.getInt(this.nowActivity, "jydId", -1));
        hashMap.put("userId", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        NetWorkUtil.loadDataPost(this.nowActivity, "https://www.service.example/api/app/sysColumn/select", hashMap, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                // Cancelling before parsing closes the dialog even if the response turns out to be
                // null or malformed.
                AddApplicationActivity.this.progressDialog.cancel();
                LoginUserBean loginUserBean = new Gson().fromJson(response, LoginUserBean.class);
                if (loginUserBean == null) {
                    return;
                }
                if (loginUserBean.getAppColumnList() != null) {
                    SharedPrefUtils.setString(AddApplicationActivity.this.nowActivity, "appColumnList", new Gson().toJson(loginUserBean.getAppColumnList()));
                }
                // appColumnAll is written even when the response lacks it; Gson writes null as the
                // text null, which initData parses back to null, so the screen would then show no
                // columns.
                SharedPrefUtils.setString(AddApplicationActivity.this.nowActivity, "appColumnAll", new Gson().toJson(loginUserBean.getAppColumnAll()));
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                AddApplicationActivity.this.progressDialog.cancel();
            }
        }));
    }
}
