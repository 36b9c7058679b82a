/*
 * Builds the home screen: a banner carousel, three shortcut grids made from a column list cached
 * in shared preferences, and click handling that checks permissions before opening each feature
 * screen. On view creation the fragment starts the exam-task and permission requests, binds the
 * views, and sets up the banner and the refresh receiver. initData then fills the icon map,
 * requests the warning states and banners, and calls showApplication. showApplication sorts the
 * cached columns into neal1List, neal2List and neal3List by column type. The warning requests set
 * hasWarning and hasWarnManage and mark badges on those lists, and showApplication reapplies the
 * flags on each rebuild. Pull-to-refresh, returning activities and an EventBus event re-run parts
 * of this chain.
 */
package com.garsavo.zheshian.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.garsavo.zheshian.activity.AddApplicationActivity;
import com.garsavo.zheshian.activity.AdditiveListActivity;
import com.garsavo.zheshian.activity.AirDisinfectionActivity;
import com.garsavo.zheshian.activity.AnimationTrainingActivity;
import com.garsavo.zheshian.activity.CompanyEvaluateActivity;
import com.garsavo.zheshian.activity.ComprehensiveLedgerActivity;
import com.garsavo.zheshian.activity.DailyCleanlinessActivity;
import com.garsavo.zheshian.activity.DisinfectionLedgerActivity;
import com.garsavo.zheshian.activity.EduTrainWebViewActivity;
import com.garsavo.zheshian.activity.FoodAndRawPRActivity;
import com.garsavo.zheshian.activity.InspectPublicityActivity;
import com.garsavo.zheshian.activity.LeftoverLettuceListActivity;
import com.garsavo.zheshian.activity.MainActivity;
import com.garsavo.zheshian.activity.MyWarningActivity;
import com.garsavo.zheshian.activity.NewDistributeActivity;
import com.garsavo.zheshian.activity.NewTemperatureControlActivity;
import com.garsavo.zheshian.activity.NewWarnSummarActivity;
import com.garsavo.zheshian.activity.NewWebViewActivity;
import com.garsavo.zheshian.activity.ObjectAssociationListActivity;
import com.garsavo.zheshian.activity.OrderTabActivity;
import com.garsavo.zheshian.activity.PesticideDetectionActivity;
import com.garsavo.zheshian.activity.ReunionDinnerListActivity;
import com.garsavo.zheshian.activity.SampleListActivity;
import com.garsavo.zheshian.activity.SelfCheckActivity;
import com.garsavo.zheshian.activity.ShiAnReportListActivity;
import com.garsavo.zheshian.activity.ShianTeamActivity;
import com.garsavo.zheshian.activity.StaffCheckActivity;
import com.garsavo.zheshian.activity.SupervisionExaminationActivity;
import com.garsavo.zheshian.activity.TablewareDisinfectionAccountActivity;
import com.garsavo.zheshian.activity.WasteListActivity;
import com.garsavo.zheshian.activity.WebSPViewActivity;
import com.garsavo.zheshian.activity.school.BakeBookListActivity;
import com.garsavo.zheshian.activity.school.DailyRecordActivity;
import com.garsavo.zheshian.activity.school.School_DailyCleanlinessActivity;
import com.garsavo.zheshian.activity.school.School_PesticideDetectionActivity;
import com.garsavo.zheshian.activity.school.ShaoXing_DisinfectionLedgerActivity;
import com.garsavo.zheshian.activity.school.ShaoXing_LeftoverLettuceListActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_AdditiveListActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_ComprehensiveLedgerActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_FoodAndRawPRActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_NewDistributeActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_SampleListActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_StaffCheckActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_WasteListActivity;
import com.garsavo.zheshian.activity.school.SiteInspectionActivity;
import com.garsavo.zheshian.adapter.HomeAdpterNoeAdapter;
import com.garsavo.zheshian.adapter.HomeAdpterThirdAdapter;
import com.garsavo.zheshian.adapter.ViewPagerGridAdapter;
import com.garsavo.zheshian.bean.AppColumn;
import com.garsavo.zheshian.bean.MyEvent;
import com.garsavo.zheshian.bean.NewBannerBean;
import com.garsavo.zheshian.bean.NewWarnBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBackError;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.GetLocationUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.video.xm.XMDeviceListActivity;
import com.garsavo.zheshian.widgets.MyGridView;
import com.garsavo.zheshian.widgets.MyViewPager;
import com.garsavo.zheshian.widgets.ShianTeamGoAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.Call;

/**
 * Home fragment that acts as the banner's image loader (loadBanner) and as the pull-to-refresh
 * listener (refresh/loadMore).
 */
public class FragmentMain extends MyBaseFragment implements XBanner.XBannerAdapter, BaseRefreshListener {
    @BindView(R.id.meal)
    MyGridView meal1;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.meal2)
    MyGridView meal2;
    @BindView(R.id.meal3)
    MyGridView meal3;
    /**
     * ButterKnife binding handle returned by bind in onCreateView; onDestroyView releases it,
     * after which the bound view fields no longer refer to live views.
     */
    Unbinder unbinder;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    MyViewPager mViewPager;
    @BindView(R.id.xBanner)
    XBanner xBanner;
    private View fragmentView;
    private HomeAdpterNoeAdapter neal1Adapter;
    /**
     * Columns of type "4" plus a trailing "more" tile, shown in meal1 through neal1Adapter;
     * getWarnSummar marks its badge.
     */
    private List<AppColumn> neal1List;
    /**
     * Columns of type "1"; they are not shown in meal2 directly but are sliced into pages of
     * mPageSize tiles inside mViewPager.
     */
    private List<AppColumn> neal2List;
    /**
     * Columns of type "2", shown in meal3 through meal3Adapter; getWarnManage marks its badge and
     * count.
     */
    private List<AppColumn> neal3List;
    private HomeAdpterThirdAdapter meal3Adapter;
    /**
     * Banner items; the same list is handed to XBanner, read by loadBanner and indexed by position
     * in the click listener, so positions in all three match.
     */
    private List<NewBannerBean> imgUrls = new ArrayList<>();
    private List<View> viewPagerList;
    /**
     * Upper bound of tiles on one pager page; it drives both the page count in showApplication and
     * the slicing done by MyGridViewAdapter.
     */
    private int mPageSize = 8;//每页显示的最大的数量
    /**
     * Maps a column code to its icon resource id; the icon id is also the value every click switch
     * in this class keys on, so a code's icon decides which screen it opens.
     */
    private Map<String, Integer> imageMap = new HashMap();
    /**
     * Column objects by code, kept across rebuilds; the key "16" holds the synthetic "more" tile,
     * which is re-created on every call to showApplication.
     */
    private Map<String, AppColumn> mapResose = new HashMap();
    /**
     * Number of pages in mViewPager, ceil(neal2List.size() / mPageSize); the indicator's navigator
     * adapter reads it as its title count.
     */
    private int totalPage; //总的页数
    /**
     * Longitude and latitude copied from the host MainActivity in initData; they are passed as
     * extras when the smart-object list is opened.
     */
    private double lng;
    private double lat;
    /**
     * True when the last warning-centre response had any item with a positive count;
     * showApplication copies it onto the "appcom:warning" column.
     */
    private boolean hasWarning = false;
    /**
     * True when the last quick-warning state response was anything other than "0"; showApplication
     * copies it onto the "appcom:warn" column.
     */
    private boolean hasWarnManage = false;
    /**
     * Cached "isCity" preference; the value "1" makes the ledger tiles open the Shaoxing_/School_
     * prefixed screens instead of the default ones.
     */
    private String isCity = "";

    /**
     * Standard factory that attaches the given arguments before the fragment is added.
     */
    public static FragmentMain newInstance(Bundle bundle) {
        FragmentMain fragmentMain = new FragmentMain();
        fragmentMain.setArguments(bundle);
        return fragmentMain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once for one fragment instance, while onDestroy
        // unregisters only once, so registration is guarded to avoid a duplicate-registration
        // error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ifHasNewTask();
        getAllCode();
        fragmentView = inflater.inflate(R.layout.fragment_main, null);
        // Binding must follow inflation and come before pullToRefreshLayout or any other annotated
        // field is touched.
        unbinder = ButterKnife.bind(this, fragmentView);
        // Only pull-down refresh is used; loadMore is left empty because loading more is turned
        // off here.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setRefreshListener(this);
        initXBanner(fragmentView);
        registerBoradcastReceiver();
        initData();
        isShowShianTeamDialog();
        return fragmentView;
    }

    //每次进入都请求是否显示食安团队弹窗
    private void isShowShianTeamDialog(){
        Map<String,String> map = new HashMap<>();
        map.put("loginName", SharedPrefUtils.getString(getActivity(), "loginName", ""));
        map.put("organizationId",String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        NetWorkUtil.loadDataPost(getActivity(), "https://www.app-host.example/zsacom/app/safetyGroup/safetyCount", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                Log.e("isShow",items);
                if(!Util.isEmpty(items)&&Integer.valueOf(items)<=0){
                    showShianTeamDialog();
                }

            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {

            }
        }));
    }
    private void showShianTeamDialog(){
        // Only the positive button is configured, and the dialog cannot be cancelled, so the user
        // leaves it through that button.
        ShianTeamGoAlertDialog dialog = new ShianTeamGoAlertDialog(getActivity()).builder();
        dialog.setNegativeButton(null);
        dialog.setCancelable(false)
                .setTitle("食安管理人员").setMsg("为企业添加食安管理人员，更明确落实食品安全责任！")
                .setPositiveButton("去添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),ShianTeamActivity.class));
                    }
                }).show();
    }

    /**
     * Runs on view creation and again on every pull-to-refresh; each run recreates both adapters
     * and column lists. The cast requires the host activity to be MainActivity, otherwise a
     * ClassCastException is thrown.
     */
    public void initData() {
        isCity = SharedPrefUtils.getString(getActivity(),"isCity","");
        lng = ((MainActivity) getActivity()).getLng();
        lat = ((MainActivity) getActivity()).getLat();
        // Any column code not listed here is dropped by showApplication, so a new feature must get
        // an entry here and a case in the matching click switch. Two codes share the
        // animation-training icon and therefore open the same screen.
        imageMap.put("appcom:organizationReport", R.mipmap.ic_shian_report);
        imageMap.put("appcom:video", R.mipmap.shipin_new);
        imageMap.put("appcom:humiture", R.mipmap.wenshi_new);
        imageMap.put("appcom:warning", R.mipmap.yujing_new);
        imageMap.put("appcom:ydjd", R.mipmap.ic_yd_jd);
        imageMap.put("appcom:aiVideo", R.mipmap.ai_video);
        imageMap.put("appcom:dailyRecord", R.mipmap.ic_daily_record);
        imageMap.put("appcom:bake", R.mipmap.ic_bake_bill);
        imageMap.put("appcom:dftionStatist", R.mipmap.xiaodu);
        imageMap.put("appcom:sample", R.mipmap.liyang);
        imageMap.put("appcom:purchase", R.mipmap.caigou);
        imageMap.put("appcom:InspectionSta", R.mipmap.chenjian);
        imageMap.put("appcom:wasteBill", R.mipmap.feiqiwu);
        imageMap.put("appcom:additive", R.mipmap.tianjiaji);
        imageMap.put("appcom:syntheticalSt", R.mipmap.zonghe);
        imageMap.put("appcom:pesticidesBil", R.mipmap.nongyao);
        imageMap.put("appcom:supplyBil", R.mipmap.ic_peisongguanli);
        imageMap.put("appcom:intelligence", R.mipmap.icon_tableware_disinfection);
        imageMap.put("appcom:statEnterpris", R.mipmap.zijian);
        imageMap.put("appcom:surveillan", R.mipmap.gongshi);
        imageMap.put("appcom:warn", R.mipmap.shijing);
        imageMap.put("appcom:pj", R.mipmap.pingjia);
        imageMap.put("appcom:socket", R.mipmap.zhineng_new);
        imageMap.put("appcom:surveillanbak", R.mipmap.dongmanpeixun);
        imageMap.put("appcom:cartoon", R.mipmap.dongmanpeixun);
        imageMap.put("appcom:clean", R.mipmap.qingjie);
        imageMap.put("appcom:leftovers", R.mipmap.shengcai);
        imageMap.put("appcom:employee", R.mipmap.jiaoyu);
        imageMap.put("appcom:yeardinner", R.mipmap.year_dinner);
        imageMap.put("appcom:cleanDisinfect", R.mipmap.ic_clean_conteng);
        imageMap.put("appcom:patrolSpot", R.mipmap.zhinengxuncha);
        imageMap.put("appcom:test", R.mipmap.duchakaohe_home);
        imageMap.put("appcom:airDisinfectionLedger", R.mipmap.icon_air);
        imageMap.put("appcom:onlineordering",R.mipmap.ic_wl_dc);
        // These requests answer asynchronously; their callbacks only update items already present
        // in neal1List and neal3List, while showApplication below applies the stored flags to
        // items that appear later.
        getWarnSummar();
        getWarnManage();
        getBannerImage();
        neal1List = new ArrayList<>();
        // The adapter reports the clicked tile's icon id, and the switch dispatches on it; unknown
        // ids fall through and do nothing.
        neal1Adapter = new HomeAdpterNoeAdapter(getActivity(), neal1List, new HomeAdpterNoeAdapter.SetOnMyItemClick() {
            @Override
            public void onClickItem(int imageReso) {
                switch (imageReso) {
                    case R.mipmap.shipin_new: //视频监控
                        // The video page opens only when the cached monitor status is 1 and the
                        // permission string cached under "code" contains the video code; the page
                        // URL carries the organization id and the cached node.
                        if(SharedPrefUtils.getInt(getActivity(),"monitorStatus",0)==1){
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_video)){
                                startActivity(new Intent(getActivity(), WebSPViewActivity.class).putExtra("isHidTitle",true).putExtra("url", "https://www.app-host.example/statusweb/h5/comWebappnew/index.html?isZsaApp=1&organizationId="+SharedPrefUtils.getInt(getActivity(),"jydId",-1)+
                                        "&BASEURL=https://www.app-host.example/zsaop/&node="+ SharedPrefUtils.getString(getActivity(),"node","")));
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限");
                            }
                        }else{
                            Toast.makeText(getActivity(), "无监控", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.mipmap.ic_shian_report: //食安上报
                        Intent intent1 = new Intent(getActivity(), ShiAnReportListActivity.class);
                        startActivity(intent1);
                        break;
                    case R.mipmap.wenshi_new: //温湿控
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_humiture)){
                            Intent intent = new Intent(getActivity(), NewTemperatureControlActivity.class);
                            startActivity(intent);
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.yujing_new://预警总览
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_wanring)){
                            Intent intent3 = new Intent(getActivity(), NewWarnSummarActivity.class);//预警总览
                            // Request code 67 makes onActivityResult re-query the warning centre,
                            // so the badge reflects any warnings handled on that screen.
                            startActivityForResult(intent3, 67);
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.more_new: //更多
                        Intent intent2 = new Intent(getActivity(), AddApplicationActivity.class);
                        // Request code 1 makes onActivityResult rebuild every grid from the column
                        // list, which the add-application screen may have changed.
                        startActivityForResult(intent2, 1);
                        break;
                    case R.mipmap.zhineng_new://智能对象
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_socket)){
                            Intent intent = new Intent(getActivity(), ObjectAssociationListActivity.class);
                            // The coordinates are the values captured in initData, not a fresh
                            // location fix.
                            intent.putExtra("lng", lng);
                            intent.putExtra("lat", lat);
                            startActivity(intent);
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }

                        break;
                    case R.mipmap.ic_yd_jd:
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_ydjd)){
                            Intent intent4 = new Intent(getActivity(), OrderTabActivity.class);
                            // Reuses request code 67, so returning from the order screen also
                            // re-queries the warning centre.
                            startActivityForResult(intent4,67);
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.ai_video:
                        //AI视频列表
                        Intent intent4 = new Intent(getActivity(),XMDeviceListActivity.class);
                        startActivity(intent4);
                        break;
                }
            }
        });
        meal1.setAdapter(neal1Adapter);
        neal2List = new ArrayList<>();
        neal3List = new ArrayList<>();
        meal3Adapter = new HomeAdpterThirdAdapter(getActivity(), neal3List, new HomeAdpterThirdAdapter.SetOnMyItemClick() {
            @Override
            public void onClickItem(int imageReso) {
                // Dispatch for the type "2" grid, keyed by icon id like the first grid; each
                // branch checks its own permission code before opening the screen.
                switch (imageReso) {
                    case R.mipmap.zhinengxuncha:  //智能巡查
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcomPatrolSpot)){
                            startActivity(new Intent(getActivity(), SiteInspectionActivity.class));
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }

                        break;
                    case R.mipmap.qingjie: //日常清洁
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_clean)){
                            startActivity(new Intent(getActivity(), DailyCleanlinessActivity.class));
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.pingjia://企业评价
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_pj)){
                            startActivity(new Intent(getActivity(), CompanyEvaluateActivity.class));
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.zijian://企业自检
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_statEnterpris)){
                            startActivity(new Intent(getActivity(), SelfCheckActivity.class));
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.gongshi://信息公示
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_surveillan)){
                            startActivity(new Intent(getActivity(), InspectPublicityActivity.class));
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.shijing://食安预警
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_warn)){
                            // Request code 77 makes onActivityResult re-query the quick-warning
                            // state for this tile's badge.
                            startActivityForResult(new Intent(getActivity(), MyWarningActivity.class),77);
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.dongmanpeixun://动漫培训
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_cartoon)){
                            startActivity(new Intent(getActivity(), AnimationTrainingActivity.class));
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.jiaoyu:
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_employee)){
                            // Missing preferences fall back to -1 for the ids and an empty string
                            // for the organization, and those fallback values are still placed in
                            // the training page URL. The cached jydId is sent as both
                            // organizationId and regionId.
                            int userId =  SharedPrefUtils.getInt(getActivity(), "id", -1);
                            int jydId = SharedPrefUtils.getInt(getActivity(), "jydId", -1);
                            String organizationId = SharedPrefUtils.getString(getActivity(), "userOrId", "");
                            //跳转教育培训页面
                            startActivity(new Intent(getActivity(),EduTrainWebViewActivity.class).putExtra("url", "https://www.app-host.example/statusweb/comwebEduTraining/#/EducTraining?isZsaApp=1"+"&sysUserId="+userId
                                    +"&userOrganizationId="+organizationId+"&organizationId="+jydId+"&_ishtml5=1"+"&regionId="
                                    +SharedPrefUtils.getInt(getActivity(), "jydId", -1)+"&BASEURL=https://www.app-host.example/zsacom/"+
                                    "&URL=https://www.app-host.example/htmlApi/app/"+"&node="+ SharedPrefUtils.getString(getActivity(),"node","")).putExtra("isHidTitle",true));
                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.year_dinner:
                        if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcomYeardinner)){
                            startActivity(new Intent(getActivity(), ReunionDinnerListActivity.class));

                        }else{
                            ToastUtil.showToast(getActivity(), "暂无权限");
                        }
                        break;
                    case R.mipmap.duchakaohe_home:
                        // Goes through the server check in jumpToTask instead of opening the exam
                        // screen directly.
                        jumpToTask();
                        break;
                }
            }
        });
        meal3.setAdapter(meal3Adapter);
        // Must run after imageMap is filled and both adapters exist, because it assigns icons from
        // the map and notifies the adapters.
        showApplication();

    }

    /**
     * Requests banners for the cached region. Both outcomes end the pull-to-refresh spinner, so
     * this response is what closes a refresh started by the user. On success the list is replaced
     * through parseBannerList.
     */
    private void getBannerImage() {
        Map map = new HashMap();
        map.put("allotType", "2");
        map.put("regionId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        map.put("_ishtml5", "1");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.app-host.example/zsagov/app/article/selectBanners", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                pullToRefreshLayout.finishRefresh();
                parseBannerList(items);
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                pullToRefreshLayout.finishRefresh();
                Toast.makeText(getActivity(), "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //展示应用控件
    private void showApplication() {
        // Rebuilds all three grids from scratch. The lists are cleared first, so repeated calls do
        // not duplicate tiles. Example: a cached list holding "appcom:video" of type "4", ten
        // "appcom:sample" columns of type "1" and one unknown code. The unknown code is dropped.
        // neal1List becomes video then "more". neal2List holds ten items, so totalPage = ceil(10 /
        // 8) = 2 and the indicator is shown.
        neal1List.clear();
        neal2List.clear();
        neal3List.clear();
        String appCcolumnListStr = SharedPrefUtils.getString(getActivity(), "appColumnList", "");
        // An empty or missing preference makes Gson return null, which leads to the else branch
        // below with only the "more" tile.
        List<AppColumn> appColumnList = new Gson().fromJson(appCcolumnListStr, new TypeToken<List<AppColumn>>() {
        }.getType());
        if (appColumnList != null) {
            for (AppColumn appColumn : appColumnList) {
                // Null entries and codes without an icon are skipped before any lookup, so every
                // later step sees only columns that have an icon id.
                if (appColumn != null && imageMap.containsKey(appColumn.getColumnCode())) {
                    appColumn.setImageReso(imageMap.get(appColumn.getColumnCode()));
                    mapResose.put(appColumn.getColumnCode(), appColumn);
                } else {
                    continue;
                }
                // This is the object stored just above, so marking it also marks the copy kept in
                // mapResose.
                AppColumn appColumn1 = mapResose.get(appColumn.getColumnCode());
                // Applies the flags left by the most recent warning responses, so badges survive a
                // rebuild without waiting for a new request.
                if (appColumn.getColumnCode().equals("appcom:warning") && hasWarning) {
                    appColumn1.setHasWarning(true);
                }
                if (appColumn.getColumnCode().equals("appcom:warn") && hasWarnManage) {
                    appColumn1.setHasWarning(true);
                }
                // Column types other than "1", "2" and "4" are kept in mapResose but appear in no
                // grid.
                switch (appColumn1.getColumnType()) {
                    case "1":
                        neal2List.add(appColumn1);
                        break;
                    case "2":
                        neal3List.add(appColumn1);
                        break;
                    case "4":
                        neal1List.add(appColumn1);
                        break;
                    default:
                        break;
                }
            }
            // The "more" tile is recreated each time and appended after all type "4" columns, so
            // it is always the last tile of the first grid.
            mapResose.put("16", new AppColumn("16", R.mipmap.more_new, "更多", "4"));
            neal1List.add(mapResose.get("16"));
            if (neal2List.size() > 0) {
                meal2.setVisibility(View.VISIBLE);
            } else {
                meal2.setVisibility(View.GONE);
            }
            if (neal3List.size() > 0) {
                meal3.setVisibility(View.VISIBLE);
            } else {
                meal3.setVisibility(View.GONE);
            }
            // Only the first and third grids have adapters here; the type "1" items reach the
            // screen through the pager pages built below.
            neal1Adapter.notifyDataSetChanged();
            meal3Adapter.notifyDataSetChanged();
            LayoutInflater flater = LayoutInflater.from(getActivity());
            //计算总页数
            totalPage = (int) Math.ceil(neal2List.size() * 1.0 / mPageSize);
            if (totalPage > 1) {
                ViewGroup.LayoutParams linearParams = (ViewGroup.LayoutParams) magicIndicator.getLayoutParams(); //取指示器当前的布局参数
                // Sizes the indicator to 14 dp per page plus 3 dp between pages; for 3 pages that
                // is 14*3 + 3*2 = 48 dp. The strip is only shown when there is more than one page.
                linearParams.width = CommonUtils.dpToPx(14 * totalPage + 3 * (totalPage - 1));// 每页指示14dp，间隔3dp
                magicIndicator.setLayoutParams(linearParams);
                magicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else {
                magicIndicator.setVisibility(View.GONE);
            }
            // A fresh page list and pager adapter are built on each call, so the pager always
            // reflects the current neal2List.
            viewPagerList = new ArrayList<>();
            //viewPagerList里面添加的是GridView  数量是总页数
            for (int i = 0; i < totalPage; i++) {
                GridView gv = (GridView) flater.inflate(R.layout.item_grid, mViewPager, false);
                // Every page shares the same neal2List and differs only by its page index, which
                // MyGridViewAdapter turns into an offset.
                gv.setAdapter(new MyGridViewAdapter(getActivity(), neal2List, i, mPageSize));
                viewPagerList.add(gv);
            }
            mViewPager.setAdapter(new ViewPagerGridAdapter(viewPagerList));
        } else {
            // With no cached column list only the "more" tile is shown; the visibility of meal2,
            // meal3 and the pager is left as it was.
            mapResose.put("16", new AppColumn("16", R.mipmap.more_new, "更多", "4"));
            neal1List.add(mapResose.get("16"));
            neal1Adapter.notifyDataSetChanged();
        }

    }

    /**
     * Replaces the banner contents with the parsed response. A null or empty result is swapped for
     * one placeholder item whose image path is joined to the resource prefix in loadBanner. That
     * item has no link, so clicking it does nothing.
     */
    private void parseBannerList(String json) {
        Gson gson = new Gson();
        List<NewBannerBean> list = gson.fromJson(json, new TypeToken<List<NewBannerBean>>() {
        }.getType());
        imgUrls.clear();
        if (list != null) {
            imgUrls.addAll(list);
        }
        if (imgUrls.size() > 0) {
            xBanner.setData(imgUrls, null);
        } else {
            //没有就显示默认
            NewBannerBean bannerBean = new NewBannerBean();
            bannerBean.setImgs("/banner_def.png");
            imgUrls.add(bannerBean);
            xBanner.setData(imgUrls, null);
        }
    }

    /**
     * The field is looked up again from the inflated view; it resolves the same view id that
     * ButterKnife already bound. The banner auto-plays every 5000 ms once onResume starts it.
     */
    private void initXBanner(View view) {
        xBanner = view.findViewById(R.id.xBanner);
        xBanner.setmAdapter(this);
        xBanner.setPointsIsVisible(true);//设置指示点
        //设置轮播时间5000ms
        xBanner.setmAutoPalyTime(5000);
        //点击事件
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Items without a link are ignored. Article types "1", "2" and "3" pick the
                // image-text, linkage and advert pages, and each page URL is built from the item
                // id and the cached node. The item's own link only serves as a presence check. Any
                // other type leaves link empty, so nothing opens.
                String link = "";
                String type = imgUrls.get(position).getArticletype();
                String title = imgUrls.get(position).getTitle();
                if (TextUtils.isEmpty(imgUrls.get(position).getLink())){
                    return;
                }
                if (!Util.isEmpty(type)) {
                    switch (type) {
                        case "2":
                            link = "https://www.app-host.example/statusweb/h5/hyzx/#/linkage?alloType=3&isZsaApp=1&isBanner=true&id=" + imgUrls.get(position).getId()+"&BASEURL=https://www.app-host.example/htmlApi/app/"+
                                    "&node="+ SharedPrefUtils.getString(getActivity(),"node","");
                            break;
                        case "1":
                            link = "https://www.app-host.example/statusweb/h5/hyzx/#/imgText?alloType=3&isZsaApp=1&isBanner=true&id=" + imgUrls.get(position).getId()+"&BASEURL=https://www.app-host.example/htmlApi/app/"+
                                    "&node="+ SharedPrefUtils.getString(getActivity(),"node","");
                            break;
                        case "3":
                            link = "https://www.app-host.example/statusweb/h5/hyzx/#/advert?alloType=3&isZsaApp=1&isBanner=true&id=" + imgUrls.get(position).getId()+"&BASEURL=https://www.app-host.example/htmlApi/app/"+
                                    "&node="+ SharedPrefUtils.getString(getActivity(),"node","");
                            break;
                    }
                }
                if (!Util.isEmpty(link)) {
                    Intent intent2 = new Intent(getActivity(), NewWebViewActivity.class);
                    intent2.putExtra("url", link);
                    intent2.putExtra("share",true);
                    intent2.putExtra("title_text", title);
                    startActivity(intent2);
                }
            }
        });

    }

    /**
     * Ends the refresh spinner when another component sends the "rushovwe" broadcast, in addition
     * to the banner response ending it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (action.equals("rushovwe")) {
                pullToRefreshLayout.finishRefresh();
            }
        }
    };

    //注册广播
    private void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("rushovwe");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onResume() {
        // Auto-play runs only while the fragment is visible; onStop stops it to avoid timers
        // firing in the background.
        super.onResume();
        //开始轮播
        xBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        xBanner.stopAutoPlay();
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.banner_def)
                .error(R.mipmap.banner_def)
                .priority(Priority.HIGH);
        Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + imgUrls.get(position).getImgs()).apply(options).into(imageView);
    }

    @Override
    public void onDestroyView() {
        // Unbinding and unregistering here pair with the binding and registration done in
        // onCreateView; the banner and the grids are not used again until the view is recreated.
        super.onDestroyView();
        unbinder.unbind();
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void refresh() {
        getAllCode();
        initData();
        getBannerImage();
    }

    @Override
    public void loadMore() {

    }

    //获取权限
    private void getAllCode() {
        Map map = new HashMap();
        map.put("userId", SharedPrefUtils.getInt(getActivity(), "id", -1) + "");
        map.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.app-host.example/zsacom/app/permission/getSysPermissionsNew", map, new MyStringCallback(getActivity(), new DealCallBackError() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                SharedPrefUtils.setString(getActivity(), "code", items);
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {

            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1://添加应用
                showApplication();
                getWarnSummar();
                getWarnManage();
                break;
            case 67:
                getWarnSummar();
                break;
            case 77:
                getWarnManage();
                break;
        }
    }

    /**
     * Pages one slice of a shared column list: page mIndex shows the items from mIndex*mPagerSize
     * up to the next multiple or the end of the list. Positions passed by GridView are local to
     * the page, so every lookup adds the page offset.
     */
    public class MyGridViewAdapter extends BaseAdapter {
        private Context context;
        private List<AppColumn> mAppColumns;
        private LayoutInflater inflater;
        private int mIndex;
        private int mPagerSize;//每页显示的最大的数量

        public MyGridViewAdapter(Context context, List<AppColumn> Datas, int mIndex, int mPagerSize) {
            this.context = context;
            mAppColumns = Datas;
            this.mIndex = mIndex;
            this.mPagerSize = mPagerSize;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // Example with 10 items and pages of 8: page 0 has 10 > 8, so it shows 8 items; page 1
            // has 10 <= 16, so it shows 10 - 8 = 2 items.
            return mAppColumns.size() <= (mIndex + 1) * mPagerSize ? mAppColumns.size() - mIndex * mPagerSize : mPagerSize;
        }

        @Override
        public Object getItem(int i) {
            return mAppColumns.get(i + mIndex * mPagerSize);
        }

        @Override
        public long getItemId(int i) {
            // The id is the item's absolute position in the shared list, so ids stay unique across
            // pages.
            return i + mIndex * mPagerSize;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Reuses recycled rows and their cached TextView so only the icon and text are
            // rebound.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_home_adpter_second, viewGroup, false);
                holder = new ViewHolder();
                holder.proName = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Absolute index into the shared list, captured final so the click listener opens the
            // tile that was bound here.
            final int pos = i + mIndex * mPagerSize;
            AppColumn appColumn = mAppColumns.get(pos);
            Drawable drawable = context.getResources().getDrawable(appColumn.getImageReso());
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size before it is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.proName.setCompoundDrawables(null, drawable, null, null);
            holder.proName.setText(appColumn.getColumnName());

            // A new listener is attached on every bind, replacing the one from the row's previous
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dispatch keyed by icon id, like the other grids. Branches guarded by a
                    // permission code show a toast when the code is missing, and most ledger
                    // branches then pick a variant screen by isCity.
                    switch (mAppColumns.get(pos).getImageReso()) {
                        case R.mipmap.zonghe: //综合台账
                            if(CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_syntheticalSt)){
                                if ("1".equals(isCity)){
                                    startActivity(new Intent(getActivity(), Shaoxing_ComprehensiveLedgerActivity.class));
                                }else {
                                    startActivity(new Intent(getActivity(), ComprehensiveLedgerActivity.class));//综合台账
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }

                            break;
                        case R.mipmap.chenjian:
                            if(CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_InspectionSta)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), Shaoxing_StaffCheckActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), StaffCheckActivity.class));//员工自检
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }

                            break;
                        case R.mipmap.ic_bake_bill: //烘焙台账
                            if(CommonUtils.checkAuthority(getActivity(),"code",Constants.appcomBake)){
                                startActivity(new Intent(getActivity(), BakeBookListActivity.class));
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.xiaodu://消毒台账
                            if(CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_dftionStatist)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), ShaoXing_DisinfectionLedgerActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), DisinfectionLedgerActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }

                            break;
                        case R.mipmap.liyang://留样记录
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_sample)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), Shaoxing_SampleListActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), SampleListActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.caigou://原材料进货验收记录
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_purchase)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), Shaoxing_FoodAndRawPRActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), FoodAndRawPRActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.feiqiwu://废弃物处理记录
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_wasteBill)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), Shaoxing_WasteListActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), WasteListActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.nongyao://食品农药残留检测记录
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_pesticidesBil)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), School_PesticideDetectionActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), PesticideDetectionActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.ic_peisongguanli://配送管理
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_supplyBil)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), Shaoxing_NewDistributeActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), NewDistributeActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.tianjiaji://添加剂台帐
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_additive)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), Shaoxing_AdditiveListActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), AdditiveListActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.shengcai:  //生菜
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcom_leftovers)){
                                if ("1".equals(isCity)) {
                                    startActivity(new Intent(getActivity(), ShaoXing_LeftoverLettuceListActivity.class));
                                }else{
                                    startActivity(new Intent(getActivity(), LeftoverLettuceListActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.ic_clean_conteng:  //日常清洁消毒
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcomCleanDisinfect)){
                                startActivity(new Intent(getActivity(),School_DailyCleanlinessActivity.class));
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                        case R.mipmap.ic_daily_record:
                            if (CommonUtils.checkAuthority(getActivity(),"code",Constants.appcomDailyRecord)){
                                startActivity(new Intent(getActivity(),DailyRecordActivity.class));
                            }else{
                                ToastUtil.showToast(getActivity(), "暂无权限！");
                            }
                            break;
                         case R.mipmap.ic_wl_dc:
                            //点餐小程序
                             new GetLocationUtil(getActivity(), new GetLocationUtil.AddressImpl() {
                                 @Override
                                 public void getAddress(BDLocation bdLocation) {
                                     if (bdLocation != null) {
                                         if (bdLocation.getDistrict() != null) {
                                             String s = "" + bdLocation.getDistrict();
                                             if (bdLocation.getStreet() != null) {
                                                 s = s + bdLocation.getStreet();
                                             }
                                             if (bdLocation.getStreetNumber() != null) {
                                                 s = s + bdLocation.getStreetNumber();
                                             }
                                             startActivity(new Intent(getActivity(), NewWebViewActivity.class).putExtra("isHidTitle", false).putExtra("isHidXc", true).
                                                     putExtra("url", "https://www.app-host.example/statusweb/serviceH5/#/"+"?isZsaApp=1"+"&userId="+SharedPrefUtils.getInt(getActivity(), "id", -1)+"&organizationId="+SharedPrefUtils.getInt(getActivity(), "jydId", -1)
                                                     +"&userOrganizationId="+ SharedPrefUtils.getString(getActivity(), "organizationId", "")+"&organizationName="  + SharedPrefUtils.getString( getActivity(), "name", "") +
                                                     "&node=" + SharedPrefUtils.getString(getActivity(), "node", "") +"&userName=" +  SharedPrefUtils.getString(getActivity(), "username", "")
                                                     +"&detailAddress="+s));
                                         }

                                     } else{
                                         ToastUtil.showToast(getActivity(),"请检查是否授予定位权限！",0);
                                     }
                                 }
                             });
                            break;
                        case R.mipmap.icon_tableware_disinfection:
                            startActivity(new Intent(getActivity(),TablewareDisinfectionAccountActivity.class));
                            break;
                        case R.mipmap.icon_air:
                            startActivity(new Intent(getActivity(),AirDisinfectionActivity.class));
                            break;
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the single TextView of a row, which carries both the icon and the column name.
         */
        class ViewHolder {
            private TextView proName;
        }
    }

    //初始化控件
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            //获取要显示的控件个数
            @Override
            public int getCount() {

                // Read whenever the navigator asks for its count, so it follows the totalPage
                // computed by the latest showApplication.
                return totalPage;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.item_welcome_indicator, null);
                final TextView tvIndicator = (TextView) view.findViewById(R.id.tv_indicator);
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        //选中
                        tvIndicator.setBackgroundColor(getResources().getColor(R.color.title_color));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        //未被选中
                        tvIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        //滑动中，未选中-》选中
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        //滑动中，选中-》未选中
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //当点击时跳到指定的页
                        mViewPager.setCurrentItem(i);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(getResources().getDrawable(
                R.drawable.welcome_indicator_split_line));
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; it runs once, at the end of the fragment's
        // life, not at each view teardown.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus dispatches this by name on the main thread. Message 67 clears both flags, starts
     * fresh warning requests and rebuilds the grids at once, so the badges stay cleared until the
     * new responses set them again.
     */
    public void onEventMainThread(MyEvent event) {
        switch (event.getMsgcode()) {
            case 67:
                hasWarning = false;
                hasWarnManage = false;
                getWarnSummar();
                getWarnManage();
                showApplication();
                break;
        }
    }

    /**
     * Any item with a positive warning count sets hasWarning; for example counts 0 and 3 give
     * true, and an empty or null list gives false. The flag is then written onto every
     * "appcom:warning" tile in neal1List, and failures leave the flag and the badges unchanged.
     */
    private void getWarnSummar() {
        Map map = new HashMap();
        map.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.app-host.example/zsacom/app/warningCenter/selectWarningCenterData", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                hasWarning = false;
                // The flag is reset before parsing, so a response with no warnings clears a badge
                // set earlier.
                List<NewWarnBean> warnBeans = new Gson().fromJson(items, new TypeToken<List<NewWarnBean>>() {
                }.getType());
                if (warnBeans != null && warnBeans.size() > 0) {
                    for (NewWarnBean warnBean : warnBeans) {
                        if (warnBean.getWarningCount() > 0) {
                            hasWarning = true;
                        }
                    }
                }
                if (neal1List != null && neal1List.size() > 0) {
                    for (int i = 0; i < neal1List.size(); i++) {
                        AppColumn appColumn = neal1List.get(i);
                        if (appColumn.getColumnCode().equals("appcom:warning")) {
                            appColumn.setHasWarning(hasWarning);
                        }
                    }
                    neal1Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {

            }
        }));
    }

    /**
     * Any response other than the string "0" sets hasWarnManage, so "5" marks the badge and an
     * empty string does too. The raw response is also stored as the count on every "appcom:warn"
     * tile in neal3List, which the third grid's adapter displays.
     */
    private void getWarnManage() {
        Map map = new HashMap();
        map.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.app-host.example/zsacom/app/qucikWarning/selectState", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                hasWarnManage = false;
                if (!"0".equals(items)) {
                    hasWarnManage = true;
                }
                if (neal3List != null && neal3List.size() > 0) {
                    for (int i = 0; i < neal3List.size(); i++) {
                        AppColumn appColumn = neal3List.get(i);
                        if (appColumn.getColumnCode().equals("appcom:warn")) {
                            appColumn.setHasWarning(hasWarnManage);
                            appColumn.setCount(items);
                        }
                    }
                    meal3Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {

            }
        }));
    }

    /**
     * Asks whether the user has a pending exam task. Only the exact response "1" opens the
     * reminder dialog; anything else, and any failure, is ignored.
     */
    private void ifHasNewTask() {
        Map map = new HashMap();
        map.put("orgId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        map.put("sysUserId", SharedPrefUtils.getInt(getActivity(), "id", 0) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.app-host.example/zsacom/app/exam/getExamMessage", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                if ("1".equals(items)) { //有任务时，显示提醒弹窗
                    showRemindDialog();
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {

            }
        }));
    }

    //展示提醒弹窗
    private void showRemindDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_msg_remind, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //可以在此处设置dialog宽高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = CommonUtils.dpToPx(300);
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvJoinTest = view.findViewById(R.id.tv_joinTest);
        tvJoinTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                jumpToTask();
            }
        });
    }

    //跳转到任务
    private void jumpToTask() {
        Map map = new HashMap();
        map.put("orgId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        map.put("sysUserId", SharedPrefUtils.getInt(getActivity(), "id", 0) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.app-host.example/zsacom/app/exam/updateExamData", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                if ("1".equals(items)) {
                    startActivity(new Intent(getActivity(), SupervisionExaminationActivity.class));
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
            }
        }));
    }
}
