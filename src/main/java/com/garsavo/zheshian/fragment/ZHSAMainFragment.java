/*
 * Home screen fragment for the business side of the app: it shows a banner carousel, four grids of
 * feature entries and a row of fixed shortcuts, and opens native screens or embedded web pages
 * from them. When its view is created it starts several independent server requests, binds its
 * views, wires the banner, and builds each grid from a list of AppColumn items whose icon resource
 * ids double as click keys. Most web entries build their page address from user and organization
 * values in SharedPrefUtils. Entries in the third and fourth grids first pass an activation-status
 * check in dialogZt. Pull-to-refresh reruns the whole data load, and registrations made in
 * onCreateView are released in onDestroyView and onDestroy.
 */
package com.garsavo.zheshian.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.AdditiveListActivity;
import com.garsavo.zheshian.activity.CompanyEvaluateActivity;
import com.garsavo.zheshian.activity.ComprehensiveLedgerActivity;
import com.garsavo.zheshian.activity.DisinfectionLedgerActivity;
import com.garsavo.zheshian.activity.EduTrainWebViewActivity;
import com.garsavo.zheshian.activity.FoodAndRawPRActivity;
import com.garsavo.zheshian.activity.InspectPublicityActivity;
import com.garsavo.zheshian.activity.MainActivity;
import com.garsavo.zheshian.activity.NewWarnSummarActivity;
import com.garsavo.zheshian.activity.NewWebViewActivity;
import com.garsavo.zheshian.activity.ObjectAssociationListActivity;
import com.garsavo.zheshian.activity.PesticideDetectionActivity;
import com.garsavo.zheshian.activity.SampleListActivity;
import com.garsavo.zheshian.activity.SelfheckActivity;
import com.garsavo.zheshian.activity.ShianTeamActivity;
import com.garsavo.zheshian.activity.StaffCheckActivity;
import com.garsavo.zheshian.activity.SupervisionExaminationActivity;
import com.garsavo.zheshian.activity.WasteListActivity;
import com.garsavo.zheshian.activity.WebSPViewActivity;
import com.garsavo.zheshian.activity.ZSLTraceSourceActivity;
import com.garsavo.zheshian.adapter.HomeAdpterNoeAdapter;
import com.garsavo.zheshian.adapter.HomeNoe2Adapter;
import com.garsavo.zheshian.bean.AppColumn;
import com.garsavo.zheshian.bean.MyEvent;
import com.garsavo.zheshian.bean.NewBannerBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.GetLocationUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.MyGridView;
import com.garsavo.zheshian.widgets.ShianTeamGoAlertDialog;
import com.garsavo.zheshian.widgets.ZlZgDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the banner's page adapter through loadBanner and as the pull-to-refresh listener through
 * refresh and loadMore, so both widgets call back into this instance.
 */
public class ZHSAMainFragment extends MyBaseFragment implements XBanner.XBannerAdapter, BaseRefreshListener {

    /**
     * Root view inflated in onCreateView; ButterKnife binds the annotated fields below against it,
     * and it is the view handed back to the framework.
     */
    private View fragmentView;

    /**
     * Holds the ButterKnife binding created in onCreateView; it is released in onDestroyView,
     * after which the bound view fields must not be used.
     */
    Unbinder unbinder;
    /**
     * Pull-to-refresh container; refresh() is triggered from it, and finishRefresh is called from
     * the banner callbacks and from the "rushovwe" broadcast.
     */
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.xBanner)
    XBanner xBanner;
    /**
     * Four grids, each paired below with a backing list and adapter: meal with neal1, meal2 with
     * neal2, meal3 with neal3, meal4 with neal4.
     */
    @BindView(R.id.meal)
    MyGridView meal1;
    @BindView(R.id.meal2)
    MyGridView meal2;
    @BindView(R.id.meal3)
    MyGridView meal3;
    @BindView(R.id.meal4)
    MyGridView meal4;
    /**
     * Banner data shared by parseBannerList, loadBanner and the banner click listener, all of
     * which index it by page position; after any successful parse it holds at least one entry
     * because an empty result is replaced by a placeholder.
     */
    private List<NewBannerBean> imgUrls = new ArrayList<NewBannerBean>();
    /**
     * Coordinates copied from the hosting MainActivity in initData and passed on to
     * ObjectAssociationListActivity; they reflect the last initData run, not the current position.
     */
    private double lng;
    private double lat;
    /**
     * Both flags are reset to false when an EventBus message with code 67 arrives, just before
     * getWarnSummar runs.
     */
    private boolean hasWarning = false;
    private boolean hasWarnManage = false;
    /**
     * Refreshed from the "isCity" preference on each initData run, empty when nothing is stored.
     */
    private String isCity = "";

    /**
     * Each grid's list and adapter are created together in initMeal..initMeal4; setData..setData4
     * clear and refill that same list object and then call notifyDataSetChanged on the adapter
     * built with it.
     */
    private HomeAdpterNoeAdapter neal1Adapter;
    private List<AppColumn> neal1List;
    private HomeNoe2Adapter neal2Adapter;
    private List<AppColumn> neal2List;
    private HomeNoe2Adapter neal3Adapter;
    private List<AppColumn> neal3List;
    private HomeNoe2Adapter neal4Adapter;
    private List<AppColumn> neal4List;

    /**
     * Factory that attaches the given bundle as fragment arguments, which the framework keeps when
     * it recreates the fragment.
     */
    public static ZHSAMainFragment newInstance(Bundle bundle) {
        ZHSAMainFragment hOT1 = new ZHSAMainFragment();
        hOT1.setArguments(bundle);
        return hOT1;
    }

    /**
     * Order matters here: views must be bound before the refresh layout, banner and grids are
     * touched, and the banner must be wired before initData requests its images.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard exists because the view can be created again for the same fragment instance
        // while unregistering happens only in onDestroy, and EventBus rejects registering a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs before inflation because it only needs the activity and preferences; its dialog
        // appears whenever the response arrives.
        ifHasNewTask();
        fragmentView = inflater.inflate(R.layout.fragment_z_h_a_main, null);
        // Fills the @BindView fields from fragmentView; the next lines rely on pullToRefreshLayout
        // being non-null.
        unbinder = ButterKnife.bind(this, fragmentView);
        // Load-more is switched off, which is why loadMore below has nothing to do.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setRefreshListener(this);
        // Sets the banner adapter and click handler before initData's request can call
        // xBanner.setData.
        initXBanner(fragmentView);
        // The receiver registered here is unregistered in onDestroyView, keeping registration tied
        // to the view's lifetime.
        registerBoradcastReceiver();
        initData();
        // Fires an independent request; its dialog can show in addition to the exam and notice
        // dialogs started in this method.
        isShowShianTeamDialog();
        return fragmentView;
    }

    /**
     * Asks the server how many safety-team members the organization has; the response body is read
     * as an integer count. A count of 0 or below shows the prompt dialog, for example "0" shows it
     * and "2" does not; an empty body or a failed request shows nothing.
     */
    private void isShowShianTeamDialog() {
        Map<String,String> params = new HashMap<>();
        params.put("loginName", SharedPrefUtils.getString(getActivity(), "loginName", ""));
        // When no organization id is stored the default -1 is sent as the string "-1".
        params.put("organizationId",  String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        NetWorkUtil.loadDataPost(getActivity(), "https://www.portal.example/zsacom/app/safetyGroup/safetyCount", params,
                new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        // Logs the raw body at error level under the tag "isShow" before it is
                        // parsed.
                        Log.e("isShow",response);
                        if (!Util.isEmpty(response)){
                            // The body must be a plain integer string for Integer.valueOf to parse
                            // it.
                            if (Integer.valueOf(response)<=0){
                                showShianTeamDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {

                    }
                })
        );
    }

    /**
     * Builds the safety-team prompt with the project's ShianTeamGoAlertDialog: the negative button
     * is given null, cancelable is set to false, and the positive button opens ShianTeamActivity.
     */
    private void showShianTeamDialog() {
        ShianTeamGoAlertDialog builder = new ShianTeamGoAlertDialog(getActivity()).builder();
        builder.setNegativeButton(null);
        builder
                .setCancelable(false)
                .setTitle("食安管理人员")
                .setMsg("为企业添加食安管理人员，更明确落实食品安全责任！")
                .setPositiveButton("去添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), ShianTeamActivity.class));
                    }
                }).show();
    }

    /**
     * Reloads everything shown on the page and is also called from refresh(). Each grid's initMeal
     * call must precede its setData call, because setData clears and fills the list that initMeal
     * creates; swapping them would use a null list. Every run therefore builds new lists and
     * adapters and attaches them to the grids again.
     */
    public void initData(){
        isCity = SharedPrefUtils.getString(getActivity(), "isCity", "");
        // The host activity must be a MainActivity, since the cast is unconditional.
        lng = ((MainActivity)getActivity()).getLng();
        lat = ((MainActivity)getActivity()).getLat();
        // Starts the banner request whose callbacks also stop the refresh spinner.
        getBannerImage();
        getWarnSummar();
        initMeal();
        initMeal2();
        initMeal3();
        initMeal4();
        setData();
        setData2();
        setData3();
        setData4();
        // Both requests run on every initData call, so a pull-to-refresh can show the notice
        // dialog again and rewrites the stored "code" value.
        getZg();
        getAllCode();
    }

    // The permission list the business tab's entries check (CommonUtils.checkAuthority "code"); the
    // older home tab (FragmentMain.getAllCode) fetched it and this one had lost the call.
    private void getAllCode() {
        // Posts the stored user id and organization id, each falling back to -1 when absent.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPrefUtils.getInt(getActivity(), "id", -1) + "");
        map.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.portal.example/zsacom/app/permission/getSysPermissionsNew", map,
                new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        // The raw response body is stored as-is under "code", replacing any
                        // earlier value; on failure the old value stays.
                        SharedPrefUtils.setString(getActivity(), "code", response);
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                    }
                }));
    }

    /**
     * Fills the fourth grid with five entries in display order. The icon ids added here are the
     * keys dialogZt switches on, so an icon changed here must also change in both switches there.
     */
    private void setData4() {
        neal4List.clear();
        AppColumn zslsy = new AppColumn("浙食链溯源", R.mipmap.icon_zslsy_24);
        AppColumn rycj = new AppColumn("人员晨检", R.mipmap.icon_rycj_24);
        AppColumn fqwcz = new AppColumn("废弃物处置", R.mipmap.icon_fqwcz_24);
        AppColumn sply = new AppColumn("食品留样", R.mipmap.icon_sply_24);
        AppColumn tjjsy = new AppColumn("添加剂使用", R.mipmap.icon_tjjsy_24);
        AppColumn ncjc = new AppColumn("农残检测", R.mipmap.icon_ncjc_24);
        neal4List.add(rycj);
        neal4List.add(fqwcz);
        neal4List.add(sply);
        neal4List.add(tjjsy);
        neal4List.add(ncjc);
        neal4Adapter.notifyDataSetChanged();
    }

    /**
     * Fills the third grid with three entries; their icon ids are matched in dialogZt, the last
     * one leading to the location lookup.
     */
    private void setData3() {
        neal3List.clear();
        AppColumn spsz = new AppColumn("索票索证", R.mipmap.icon_spsz_24);
        AppColumn cyjxd = new AppColumn("餐用具消毒", R.mipmap.icon_cyjxd_24);
        AppColumn fqsy = new AppColumn("外卖封签使用", R.mipmap.icon_fqsy_24);
        neal3List.add(spsz);
        neal3List.add(cyjxd);
        neal3List.add(fqsy);
        neal3Adapter.notifyDataSetChanged();
    }

    /**
     * Fills the second grid with six entries; every icon id here has a matching case in
     * initMeal2's click switch.
     */
    private void setData2() {
        neal2List.clear();
        AppColumn sacns = new AppColumn("食安承诺书", R.mipmap.icon_sacns_24);
        AppColumn lhfj = new AppColumn("量化分级", R.mipmap.icon_lhfj_24);
        AppColumn jkzm = new AppColumn("健康证明", R.mipmap.icon_jkzm_24);
        AppColumn xscn = new AppColumn("限塑承诺", R.mipmap.icon_xscn_24);
        AppColumn xfctc = new AppColumn("小份菜推出", R.mipmap.icon_xfctc_24);
        AppColumn fqsycn = new AppColumn("外卖封签承诺", R.mipmap.icon_fqsycn_24);
        neal2List.add(sacns);
        neal2List.add(lhfj);
        neal2List.add(jkzm);
        neal2List.add(xscn);
        neal2List.add(xfctc);
        neal2List.add(fqsycn);
        neal2Adapter.notifyDataSetChanged();
    }

    /**
     * Fills the first grid with four entries; their icon ids are matched in initMeal's click
     * switch, and this grid alone uses HomeAdpterNoeAdapter.
     */
    private void setData() {
        neal1List.clear();
        AppColumn ygcf = new AppColumn("阳光厨房", R.mipmap.icon_ygcf_24);
        AppColumn spyc = new AppColumn("视频异常", R.mipmap.ic_spyc);
        AppColumn aicz = new AppColumn("AI抓拍处置", R.mipmap.icon_aicz);
        AppColumn warning = new AppColumn("预警中心", R.mipmap.icon_warning_34);
        neal1List.add(ygcf);
        neal1List.add(spyc);
        neal1List.add(aicz);
        neal1List.add(warning);
        neal1Adapter.notifyDataSetChanged();
    }

    /**
     * Every click in this grid goes through dialogZt with the clicked icon id, so the activation
     * check runs before any screen opens.
     */
    private void initMeal4() {
        neal4List = new ArrayList<>();
        neal4Adapter = new HomeNoe2Adapter(getActivity(), neal4List, new HomeNoe2Adapter.SetOnMyItemClick() {
            @Override
            public void onClickItem(int imageId) {
                dialogZt(imageId);
            }
        });
        meal4.setAdapter(neal4Adapter);
    }

    /**
     * Same wiring as the fourth grid: clicks are routed through dialogZt.
     */
    private void initMeal3() {
        neal3List = new ArrayList<>();
        neal3Adapter = new HomeNoe2Adapter(getActivity(), neal3List, new HomeNoe2Adapter.SetOnMyItemClick() {
            @Override
            public void onClickItem(int imageId) {
                dialogZt(imageId);
            }
        });
        meal3.setAdapter(neal3Adapter);
    }

    /**
     * Shown when a location lookup returns null; the positive button opens the system location
     * settings and the cancel button just closes the dialog.
     */
    private void openGPS() {
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("提示")
                .setMessage("为了更好的使用该模块功能，请打开位置权限。")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivity(intent);
                        // Closes the prompt after the settings screen has been launched, so it is
                        // gone when the user returns.
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Every entry in this grid opens NewWebViewActivity with the title shown, isHidXc set to true
     * and an address of the same shape: a page route, fixed resource and isZsaApp flags, then
     * userId, organizationId (the stored jydId), userOrganizationId, organizationName (from
     * "name") and node. Values are concatenated as stored, so a missing user id becomes userId=-1.
     */
    private void initMeal2() {
        neal2List = new ArrayList<>();
        neal2Adapter = new HomeNoe2Adapter(getActivity(), neal2List, new HomeNoe2Adapter.SetOnMyItemClick() {
            @Override
            public void onClickItem(int imageId) {
                // Dispatch is keyed on the icon resource id given to the AppColumn in setData2; an
                // id without a case does nothing.
                switch (imageId) {
                    case R.mipmap.icon_sacns_24:
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                .putExtra("isHidTitle",false)
                                .putExtra("isHidXc",true)
                                .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/shianPromise/shianPromise?resource=zheshian&isZsaApp=1"
                                    + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                    + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                    + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                    + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        break;
                    case R.mipmap.icon_lhfj_24:
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                .putExtra("isHidTitle",false)
                                .putExtra("isHidXc",true)
                                .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/QuantitativeGrading/QuantitativeGrading?resource=zheshian&isZsaApp=1"
                                    + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                    + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                    + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                    + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        break;
                    case R.mipmap.icon_jkzm_24:
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                .putExtra("isHidTitle",false)
                                .putExtra("isHidXc",true)
                                .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/HealthCertificate/HealthCertificate?resource=zheshian&isZsaApp=1"
                                    + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                    + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                    + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                    + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        break;
                    case R.mipmap.icon_xscn_24:
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                .putExtra("isHidTitle",false)
                                .putExtra("isHidXc",true)
                                .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/PlasticLimit/PlasticLimit?resource=zheshian&isZsaApp=1"
                                    + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                    + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                    + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                    + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        break;
                    case R.mipmap.icon_xfctc_24:
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                .putExtra("isHidTitle",false)
                                .putExtra("isHidXc",true)
                                .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/ReasonableQuantification/ReasonableQuantification?resource=zheshian&isZsaApp=1"
                                    + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                    + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                    + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                    + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        break;
                    case R.mipmap.icon_fqsycn_24:
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                .putExtra("isHidTitle",false)
                                .putExtra("isHidXc",true)
                                .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/PlasLimtCommitment/PlasLimtCommitment?resource=zheshian&isZsaApp=1"
                                    + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                    + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                    + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                    + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        break;
                }
            }
        });
        meal2.setAdapter(neal2Adapter);
    }


    /**
     * Click handling for the first grid: two entries open web pages, the warning entry opens a
     * native screen for a result, and the kitchen entry depends on a stored monitor status.
     */
    private void initMeal() {
        neal1List = new ArrayList<>();
        neal1Adapter = new HomeAdpterNoeAdapter(getActivity(), neal1List, new HomeAdpterNoeAdapter.SetOnMyItemClick() {
            @Override
            public void onClickItem(int imageId) {
                switch (imageId) {
                    case R.mipmap.ic_spyc:
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                .putExtra("isHidTitle",false)
                                .putExtra("isHidXc",true)
                                .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/VideoError/VideoError?resource=zheshian&isZsaApp=1"
                                    + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                    + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                    + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                    + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        break;
                    // Unlike the other web entries, this address also carries userName from the
                    // "username" preference before node.
                    case R.mipmap.icon_aicz:
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                .putExtra("isHidTitle",false)
                                .putExtra("isHidXc",true)
                                .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/VideoAnalysisWarn/VideoAnalysisWarn?resource=zheshian&isZsaApp=1"
                                    + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                    + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                    + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                    + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                    + "&userName=" + SharedPrefUtils.getString(getActivity(), "username", "")
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        break;
                    case R.mipmap.icon_warning_34:
                        Intent intent = new Intent(getActivity(), NewWarnSummarActivity.class);
                        // Request code 67 is matched in onActivityResult, which reloads the
                        // warning summary when that screen returns.
                        startActivityForResult(intent, 67);
                        break;
                    case R.mipmap.icon_ygcf_24:
                        // Only a stored value of exactly 1 opens the monitor page; the default 0
                        // for an unset value shows a short toast instead.
                        if (SharedPrefUtils.getInt(getActivity(), "monitorStatus", 0) == 1){
                            // This page hides the web title and is given its service base address
                            // and node in the query string rather than user fields.
                            startActivity(new Intent(getActivity(), WebSPViewActivity.class)
                                    .putExtra("isHidTitle",true)
                                    .putExtra("url", "https://www.portal.example/statusweb/h5/comWebappnew/index.html?isZsaApp=1&"
                                            + "organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                            + "&BASEURL=https://www.portal.example/zsaop/"
                                            + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                        }else {
                            Toast.makeText(getActivity(), "无监控", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
            }
        });
        meal1.setAdapter(neal1Adapter);
    }

    /**
     * ButterKnife routes clicks on the eight listed view ids here; the switch keys on the id of
     * the clicked view.
     */
    @OnClick({R.id.tv_zczp, R.id.tv_gzpj, R.id.tv_dcgs, R.id.tv_tbzd, R.id.tv_tbzd2,R.id.tv_wlgz, R.id.tv_sapx, R.id.tv_jdck
    })
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_jdck:
                // Same path as the reminder dialog's join button: the server must confirm before
                // the exam screen opens.
                jumpToTask();
                break;
            case R.id.tv_sapx:
                // The training page gets userOrganizationId from the "userOrId" preference, while
                // the grid pages read "organizationId"; regionId is filled with the same stored
                // jydId as organizationId.
                int userId = SharedPrefUtils.getInt(getActivity(), "id", -1);
                int jydId = SharedPrefUtils.getInt(getActivity(), "jydId", -1);
                String orId = SharedPrefUtils.getString(getActivity(),"userOrId","");
            startActivity(new Intent(getActivity(), EduTrainWebViewActivity.class)
                    .putExtra("url", "https://www.portal.example/statusweb/comwebEduTraining/#/EducTraining"
                            + "?isZsaApp=1&sysUserId=" + userId
                            + "&userOrganizationId=" + orId
                            + "&organizationId=" + jydId
                            + "&_ishtml5=1"
                            + "&regionId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                            + "&BASEURL=https://www.portal.example/zsacom/&URL=https://www.portal.example/htmlApi/app/"
                            + "&node=" + SharedPrefUtils.getString(getActivity(), "node", ""))
                            .putExtra("isHidTitle",true));
                break;
            case R.id.tv_zczp:
            startActivity(new Intent(getActivity(), SelfheckActivity.class));
                break;
            case R.id.tv_gzpj:
            startActivity(new Intent(getActivity(), CompanyEvaluateActivity.class));
                break;
            case R.id.tv_dcgs:
            startActivity(new Intent(getActivity(), InspectPublicityActivity.class));
                break;
            // tv_tbzd and tv_tbzd2 open the same guide page and differ only in id=1 versus id=2;
            // neither passes user values.
            case R.id.tv_tbzd:
                startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                        .putExtra("isHidTitle",false)
                        .putExtra("isHidXc",true)
                        .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/VideoGuide/VideoGuide?id=1"));
                break;
            case R.id.tv_wlgz:
                // The coordinates are passed as double extras and hold whatever initData last
                // copied from MainActivity.
                Intent intent = new Intent(getActivity(), ObjectAssociationListActivity.class);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                startActivity(intent);
                break;
            case R.id.tv_tbzd2:
                startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                        .putExtra("isHidTitle",false)
                        .putExtra("isHidXc",true)
                        .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/VideoGuide/VideoGuide?id=2"));
                break;
        }
    }

    /**
     * Runs the activation check before a grid entry opens. It posts the organization id; a
     * successful body of "0" shows a dialog that leads to the health-certificate page, any other
     * successful body opens the screen for imageId, and a failed request also opens it, so only an
     * explicit "0" blocks the entry.
     */
    private void dialogZt(int imageId) {
        Map<String, String> params = new HashMap<>();
        // The stored "wfwUrl" base and the fixed path are joined with no separator, so a stored
        // base needs a trailing slash like the default one.
        String url = SharedPrefUtils.getString(getActivity(), "wfwUrl", "https://api.portal.example/pro-api/")+ "zsabasedata/sysOrganizationActivation/selectActivationStatusByOrgId";
        params.put("organizationId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        NetWorkUtil.loadPostWfw(getActivity(), url, params,
                new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        if (response.equals("0")){
                            // Fully qualified because androidx's AlertDialog is imported under the
                            // same simple name; this is the project's own dialog widget.
                            new com.garsavo.zheshian.widgets.AlertDialog(getActivity()).builder()
                                    .setCancelable(false)
                                    .setTitle("提示")
                                    .setMsg("请先完成企业信息完善和人员健康证上传")
                                    .setPositiveButton("立即前往", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                                    .putExtra("isHidTitle",false)
                                                    .putExtra("isHidXc",true)
                                                    .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/HealthCertificate/HealthCertificate?resource=zheshian&isZsaApp=1"
                                                            + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                                            + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                                            + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                                            + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                                            + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")));
                                        }
                                    }).show();
                        }else{
                            // This mapping is repeated in onFailure below; a new entry or target
                            // must be added to both switches to behave the same whether or not the
                            // check succeeds.
                            switch (imageId) {
                                case R.mipmap.icon_zslsy_24:
                                    startActivity(new Intent(getActivity(), ZSLTraceSourceActivity.class));
                                    break;
                                case R.mipmap.icon_zhtz_24:
                                    startActivity(new Intent(getActivity(), ComprehensiveLedgerActivity.class));
                                    break;
                                case R.mipmap.icon_rycj_24:
                                    startActivity(new Intent(getActivity(), StaffCheckActivity.class));
                                    break;
                                case R.mipmap.icon_fqwcz_24:
                                    startActivity(new Intent(getActivity(), WasteListActivity.class));
                                    break;
                                case R.mipmap.icon_spsz_24:
                                    startActivity(new Intent(getActivity(), FoodAndRawPRActivity.class));
                                    break;
                                case R.mipmap.icon_sply_24:
                                    startActivity(new Intent(getActivity(), SampleListActivity.class));
                                    break;
                                case R.mipmap.icon_tjjsy_24:
                                    startActivity(new Intent(getActivity(), AdditiveListActivity.class));
                                    break;
                                case R.mipmap.icon_ncjc_24:
                                    startActivity(new Intent(getActivity(), PesticideDetectionActivity.class));
                                    break;
                                case R.mipmap.icon_cyjxd_24:
                                    startActivity(new Intent(getActivity(), DisinfectionLedgerActivity.class));
                                    break;
                                case R.mipmap.icon_fqsy_24:
                                    // GetLocationUtil resolves the position and calls getAddress;
                                    // a null location leads to the location-settings prompt,
                                    // otherwise the seal page opens with the address string
                                    // appended as detailAddress.
                                    new GetLocationUtil(getActivity(), new GetLocationUtil.AddressImpl() {
                                        @Override
                                        public void getAddress(BDLocation location) {
                                            if (location != null){
                                                startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                                        .putExtra("isHidTitle",false)
                                                        .putExtra("isHidXc",true)
                                                        .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/SealFill/SealFill?resource=zheshian&isZsaApp=1"
                                                                + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                                                + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                                                + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                                                + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                                                + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")
                                                                + "&userName=" + SharedPrefUtils.getString(getActivity(), "username", "")
                                                                + "&detailAddress=" + location.getAddrStr()));
                                            }else{
                                                openGPS();
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        // Same mapping as the success path, used when the check request fails so
                        // the entry still opens.
                        switch (imageId) {
                            case R.mipmap.icon_zslsy_24:
                                startActivity(new Intent(getActivity(), ZSLTraceSourceActivity.class));
                                break;
                            case R.mipmap.icon_zhtz_24:
                                startActivity(new Intent(getActivity(), ComprehensiveLedgerActivity.class));
                                break;
                            case R.mipmap.icon_rycj_24:
                                startActivity(new Intent(getActivity(), StaffCheckActivity.class));
                                break;
                            case R.mipmap.icon_fqwcz_24:
                                startActivity(new Intent(getActivity(), WasteListActivity.class));
                                break;
                            case R.mipmap.icon_spsz_24:
                                startActivity(new Intent(getActivity(), FoodAndRawPRActivity.class));
                                break;
                            case R.mipmap.icon_sply_24:
                                startActivity(new Intent(getActivity(), SampleListActivity.class));
                                break;
                            case R.mipmap.icon_tjjsy_24:
                                startActivity(new Intent(getActivity(), AdditiveListActivity.class));
                                break;
                            case R.mipmap.icon_ncjc_24:
                                startActivity(new Intent(getActivity(), PesticideDetectionActivity.class));
                                break;
                            case R.mipmap.icon_cyjxd_24:
                                startActivity(new Intent(getActivity(), DisinfectionLedgerActivity.class));
                                break;
                            case R.mipmap.icon_fqsy_24:
                                new GetLocationUtil(getActivity(), new GetLocationUtil.AddressImpl() {
                                    @Override
                                    public void getAddress(BDLocation location) {
                                        if (location != null){
                                            startActivity(new Intent(getActivity(), NewWebViewActivity.class)
                                                    .putExtra("isHidTitle",false)
                                                    .putExtra("isHidXc",true)
                                                    .putExtra("url", "https://www.portal.example/statusweb/zhonshianH5/#/pages/SealFill/SealFill?resource=zheshian&isZsaApp=1"
                                                            + "&userId=" + SharedPrefUtils.getInt(getActivity(), "id", -1)
                                                            + "&organizationId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                                            + "&userOrganizationId=" + SharedPrefUtils.getString(getActivity(), "organizationId", "")
                                                            + "&organizationName=" + SharedPrefUtils.getString(getActivity(), "name", "")
                                                            + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "")
                                                            + "&userName=" + SharedPrefUtils.getString(getActivity(), "username", "")
                                                            + "&detailAddress=" + location.getAddrStr()));
                                        }else{
                                            openGPS();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                })
        );
    }

    /**
     * 查询是否需要弹出提示框
     */
    private void getZg(){
        // Posts the organization id and user id; the body is read as an integer, and a value above
        // 0 shows ZlZgDialog, while an empty body, 0, a negative value or a failure shows nothing.
        Map<String,String> params = new HashMap<>();
        // 机构id
        params.put("id",String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        // 人员id
        params.put("userId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "id", -1)));
        NetWorkUtil.loadPostWfw(getActivity(), "https://api.portal.example/pro-api/zsaai/aiwarn/noticeTips", params,
                new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        if (!TextUtils.isEmpty(response)){
                            if (Integer.valueOf(response)>0)
                            new ZlZgDialog(getActivity()).builder().show();
                        }
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {

                    }
                })
        );
    }

    //获取轮播图片
    private void getBannerImage() {
        // Raw map of request fields: allotType "2", regionId set to the stored organization id (or
        // "-1"), and _ishtml5 "1".
        Map params = new HashMap();
        params.put("allotType", "2");
        params.put("regionId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
        params.put("_ishtml5", "1");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.portal.example/zsagov/app/article/selectBanners", params,
                new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        // Both callbacks call finishRefresh so the pull spinner stops whether the
                        // request succeeds or fails.
                        pullToRefreshLayout.finishRefresh();
                        parseBannerList(response);
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        pullToRefreshLayout.finishRefresh();
                        // On failure the banner keeps its previous pages, since imgUrls is left
                        // untouched.
                        Toast.makeText(getActivity(), "网络连接错误！", Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Replaces the banner contents with the parsed list. For example a response holding two
     * banners yields two pages, while an empty array yields one placeholder bean whose image path
     * is empty and whose id is unset, so loadBanner falls back to the default image and a click on
     * it is ignored.
     */
    private void parseBannerList(String response) {
        Gson gson = new Gson();
        List<NewBannerBean> list = gson.fromJson(response, new TypeToken<List<NewBannerBean>>() {
        }.getType());
        // Clearing and refilling the shared list, rather than replacing it, keeps loadBanner and
        // the click listener reading the same object.
        imgUrls.clear();
        imgUrls.addAll(list);
        if (imgUrls.size() <= 0) {
            NewBannerBean bean = new NewBannerBean();
            bean.setImgs("");
            imgUrls.add(bean);
        }
        xBanner.setData(imgUrls, null);
    }

    /**
     * Reassigns xBanner from the given view, sets this fragment as its page adapter, shows the
     * indicator dots, sets autoplay to 5000 ms per page and installs a click handler that reads
     * imgUrls by page position.
     */
    private void initXBanner(View view) {
        xBanner = (XBanner) view.findViewById(R.id.xBanner);
        xBanner.setmAdapter(this);
        xBanner.setPointsIsVisible(true);
        xBanner.setmAutoPalyTime(5000);
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                Intent intent;
                String url = "";
                String articletype = imgUrls.get(position).getArticletype();
                String title = imgUrls.get(position).getTitle();
                // Entries without an id, such as the placeholder added by parseBannerList, are
                // ignored before any address is built.
                if (TextUtils.isEmpty(imgUrls.get(position).getId())) {
                    return;
                }
                if (!Util.isEmpty(articletype)) {
                    // Each article type selects a different page route with the same query:
                    // alloType=3, the app and banner flags, the article id, BASEURL and node. Any
                    // other type, or an empty one, leaves url empty and nothing opens.
                    switch (articletype) {
                        case "1":
                            url = "https://www.portal.example/statusweb/h5/hyzx/#/imgText?alloType=3&isZsaApp=1&isBanner=true&id=" + imgUrls.get(position).getId()
                                    + "&BASEURL=https://www.portal.example/htmlApi/app/"
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "");
                            break;
                        case "2":
                            url = "https://www.portal.example/statusweb/h5/hyzx/#/linkage?alloType=3&isZsaApp=1&isBanner=true&id=" + imgUrls.get(position).getId()
                                    + "&BASEURL=https://www.portal.example/htmlApi/app/"
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "");
                            break;
                        case "3":
                            url = "https://www.portal.example/statusweb/h5/hyzx/#/advert?alloType=3&isZsaApp=1&isBanner=true&id=" + imgUrls.get(position).getId()
                                    + "&BASEURL=https://www.portal.example/htmlApi/app/"
                                    + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "");
                            break;

                    }
                }

                // Only a built address opens the web page, with sharing enabled and the banner
                // title passed as the page title.
                if (!Util.isEmpty(url)) {
                    intent = new Intent(getActivity(), NewWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("share", true);
                    intent.putExtra("title_text", title);
                    startActivity(intent);
                }
            }
        });
    }

    // 注册刷新广播
    private void registerBoradcastReceiver() {
        // The filter admits only the "rushovwe" action, the same string the receiver checks.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rushovwe");
        // Registered on the hosting activity, so onDestroyView unregisters it through
        // getActivity() as well.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only between onResume and onStop, so the carousel does not advance while
        // the fragment is not visible.
        xBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        xBanner.stopAutoPlay();
    }

    /**
     * Called by the banner for each page. The page view is used as an ImageView and
     * center-cropped; the image address is HttpUrl.RESOURCE_PREFIX followed by the entry's image
     * path, with banner_def shown while loading and on error.
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                //设置占位图
                .placeholder(R.mipmap.banner_def)
                //设置错误图
                .error(R.mipmap.banner_def)
                .priority(Priority.HIGH);
        Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + imgUrls.get(position).getImgs()).apply(options).into(imageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; callbacks still arriving later must not touch the bound
        // fields.
        unbinder.unbind();
        // Pairs with the registration in onCreateView so a recreated view registers the receiver
        // only once at a time.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Stops the refresh spinner when the "rushovwe" broadcast arrives; other actions cannot reach
     * it because the filter admits only this one.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("rushovwe")) {
                pullToRefreshLayout.finishRefresh();
            }
        }
    };

    /**
     * Called by PullToRefreshLayout on a pull. initData already requests the banners, and
     * getBannerImage then requests them again, so two banner requests go out and each calls
     * finishRefresh.
     */
    @Override
    public void refresh() {
        initData();
        getBannerImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView; it runs once per fragment instance
        // rather than per view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers MyEvent here on the main thread by this method's naming convention; only
     * code 67 is acted on, the same code used for the warning screen's result.
     */
    public void onEventMainThread(MyEvent msg) {
        if (msg.getMsgcode() == 67){
            hasWarning = false;
            hasWarnManage = false;
            getWarnSummar();
        }
    }

    private void getWarnSummar() {
    }

    /**
     * Never triggered, because load-more is disabled on the refresh layout in onCreateView.
     */
    @Override
    public void loadMore() {

    }

    //查询是否需要跳转考试
    private void ifHasNewTask() {
        // Asks whether an exam is pending; a body of exactly "1" shows the reminder dialog,
        // anything else or a failure shows nothing. The user id falls back to 0 here, not -1 as in
        // most other requests.
        Map map = new HashMap();
        map.put("orgId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
        map.put("sysUserId", "" + SharedPrefUtils.getInt(getActivity(), "id", 0));
        NetWorkUtil.loadDataPost(getActivity(), "https://www.portal.example/zsacom/app/exam/getExamMessage", map,
                new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        if ("1".equals(response)) {
                            showRemindDialog();
                        }
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                    }
                }));
    }

    /**
     * Shows the exam reminder from dialog_msg_remind with the Dialog_Alert style. It closes on an
     * outside tap or the cancel icon, and the join button closes it and calls jumpToTask.
     */
    private void showRemindDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_msg_remind, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        // The window size is set after show(), since the window's layout is applied when the
        // dialog is shown; the width is 300 dp through CommonUtils.dpToPx and the height wraps the
        // content.
        Window window = alertDialog.getWindow();
        window.setLayout(CommonUtils.dpToPx(300), ConstraintLayout.LayoutParams.WRAP_CONTENT);

        dialogView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local alertDialog is captured by these listeners, which Java allows because
                // it is never reassigned.
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_joinTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                jumpToTask();
            }
        });
    }

    /**
     * Notifies the server that the exam is being entered; only a body of "1" opens
     * SupervisionExaminationActivity, so another body or a failure leaves the user on this screen.
     */
    private void jumpToTask() {
        Map map = new HashMap();
        map.put("orgId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
        map.put("sysUserId", "" + SharedPrefUtils.getInt(getActivity(), "id", 0));
        NetWorkUtil.loadDataPost(getActivity(), "https://www.portal.example/zsacom/app/exam/updateExamData", map,
                new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        if ("1".equals(response)) {
                            startActivity(new Intent(getActivity(), SupervisionExaminationActivity.class));
                        }
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                    }
                }));
    }

    /**
     * Request codes 1 and 67 both reload the warning summary whatever the result code; other codes
     * fall to the empty default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                getWarnSummar();
                break;
            case 67:
                getWarnSummar();
                break;
            default:
        }
    }
}
