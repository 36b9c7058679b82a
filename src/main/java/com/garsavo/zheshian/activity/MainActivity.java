/*
 * Runs the merchant app's home screen: a side drawer with the user's avatar, name and
 * unread-message badge, a bottom tab bar that swaps two fragments, and a title bar with scan and
 * organization-switch controls. initData reads cached login values from SharedPrefUtils, routes
 * any push-notification extras to a detail screen, checks for an app update, registers push
 * aliases, starts an hourly information poll and asks for location and phone-state permissions.
 * The location fix and third-party SDK setup wait until those permissions are held. Scan results
 * are dispatched by the shape of their text. Switching organization reloads and stores its menu
 * columns, notifies listeners and logs back into the smart-home SDK under an account built from
 * the new organization id.
 */
package com.garsavo.zheshian.activity;

import android.Manifest;
import android.app.DialogFragment;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.MsgContent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountInterface;
import com.manager.account.XMAccountManager;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.LoginUserBean;
import com.garsavo.zheshian.bean.MyEvent;
import com.garsavo.zheshian.bean.QiyeMo;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.fragment.FoodSafetyFragment;
import com.garsavo.zheshian.fragment.PromptDialogFragment;
import com.garsavo.zheshian.fragment.UpdateDialogFragment;
import com.garsavo.zheshian.fragment.ZHSAMainFragment;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.service.MyDownloadManager;
import com.garsavo.zheshian.service.MyLocationListener;
import com.garsavo.zheshian.utils.ApkVersionUtil;
import com.garsavo.zheshian.utils.NotificationUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.utils.helper.BaiduHelper;
import com.garsavo.zheshian.utils.helper.PushHelper;
import com.garsavo.zheshian.utils.helper.TbsHelper;
import com.garsavo.zheshian.utils.helper.TuyaHelper;
import com.garsavo.zheshian.utils.helper.XMHelper;
import com.garsavo.zheshian.utils.print.DeviceConnFactoryManager;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
        , PromptDialogFragment.OnClickListener, UpdateDialogFragment.OnClickListener, MyLocationListener.GetLocationListener, BottomNavigationBar.OnTabSelectedListener {
    /**
     * Request code for CaptureActivity; onActivityResult reads the scanned text under this code
     * and runs no other case for it.
     */
    private static final int REQUEST_SCAN = 0;

    @BindView(R.id.drawer_ly)
    DrawerLayout drawerLy;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.tv_title_main)
    TextView tvTitle;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    /**
     * The drawer header views are not bound by ButterKnife; initData looks them up from the
     * NavigationView header at index 0.
     */
    private LinearLayout llHeader;


    private RoundedImageView ivHeadIcon;
    private TextView tvName;

    /**
     * llMsg is the action view of the nav_my_msg menu item and tvMsgCount is the badge inside it;
     * tvMsgNumP is a second badge in the main layout, and getMsgCount always updates the two
     * together.
     */
    private LinearLayout llMsg;
    private TextView tvMsgCount;
    @BindView(R.id.tv_msg_num_p)
    TextView tvMsgNumP;

    /**
     * Assigned in pushStatistics, which initData calls, and used again in onRightBtnClick to
     * remove the alias added there.
     */
    private PushAgent mPushAgent;

    /**
     * Both are read from preferences in initData; setTitle uses title as a fallback heading, and
     * isFrom equal to "1" makes initData show the initial-password prompt.
     */
    private String title, isFrom;

    /**
     * These three hold the fields of the last version response from getVersionCode; isNeedUpdate
     * may overwrite isforceupdate with "1", onCancel reads it, and onConfirm downloads from
     * downloadAddress.
     */
    private String minMatchVersion = "";
    private String downloadAddress = "";
    private String isforceupdate = "";

    /**
     * zoomPhoto is photo with "zoom" inserted before the last dot, so "img/a.jpg" becomes
     * "img/azoom.jpg"; it stays empty while no icon is cached.
     */
    private String zoomPhoto = "";
    private String photo = "";

    /**
     * Guide overlay shown over the fourth tab while isRelease is true; tapping it or the release
     * button clears the flag and stores false under "isRelease", so it is shown only until the
     * first dismissal.
     */
    @BindView(R.id.rl_release_first)
    RelativeLayout rlReleaseFirst;
    @BindView(R.id.iv_release)
    ImageView ivRelease;
    //是否显示轻录全景引导遮罩层
    private boolean isRelease = true;
    private boolean isFirstInManage = true;

    /**
     * Account manager singleton, set in initData and used by registerXm for the per-organization
     * registration.
     */
    private XMAccountInterface xmAccountManager;

    /**
     * Created on the first getMyLocation call and released in onDestroy.
     */
    private MyLocationListener myLocationListener = null;

    /**
     * Id of the organization currently selected; it starts from the cached "jydId" (-1 when
     * absent), is sent to QiyeChangeActivity as "id" and is replaced by that screen's result under
     * request code 67.
     */
    private int mQiyeId = -1;

    /**
     * rlTitle, the popup group (mMenuLayout, mMenuBg, shadow) and the title texts are shown,
     * hidden or retitled per tab in onTabSelected; the three popup views always change visibility
     * together.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.ll_per)
    LinearLayout llPer;

    @BindView(R.id.shadow_view)
    View shadow;
    @BindView(R.id.menu_bg)
    ImageView mMenuBg;
    @BindView(R.id.tv_title)
    TextView tvTitleMain;

    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;

    /**
     * Layout resource handed to the base activity.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Must run before initData and setOnListener touch any bound view.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        xmAccountManager = XMAccountManager.getInstance();
        // 设置阴影条颜色
        drawerLy.setScrimColor(Color.parseColor("#40000000"));
        //初始化 "侧滑 View"
        llHeader = (LinearLayout) navView.getHeaderView(0);
        tvName = llHeader.findViewById(R.id.tv_name);
        ivHeadIcon = llHeader.findViewById(R.id.iv_headIcon);

        //消息角标的初始化
        llMsg = (LinearLayout) navView.getMenu().findItem(R.id.nav_my_msg).getActionView();
        tvMsgCount = llMsg.findViewById(R.id.tv_msg_num);

        // Cached values are read before the calls below because initInfo's setTitle relies on
        // title, and the isFrom check needs isFrom.
        title = SharedPrefUtils.getString(this, "titleName", "");
        isFrom = SharedPrefUtils.getString(this, "isFrom", "");
        isRelease = SharedPrefUtils.getBooelan(this, "isRelease", true);
        isFirstInManage = SharedPrefUtils.getBooelan(this, "isFirstInManage", true);
        photo = SharedPrefUtils.getString(this, "icons", "");
        mQiyeId = SharedPrefUtils.getInt(nowActivity, "jydId", -1);

        // Handles a notification payload present in the launch intent; onNewIntent repeats this
        // for later intents.
        getBundleInfo();
        initInfo();
        // Asynchronous; the update dialog appears only if the response reports a higher version
        // code than the installed one.
        getVersionCode();
        if ("1".equals(isFrom)) {
            modiyPwd();
        }
        // initThirdSdk calls this again once permissions are held, so the alias delete and add can
        // run twice in one start.
        pushStatistics();
        //如果有可鉴别权限则缓存起来
        getCanDiscern();
        //获取是否有信息配置
        findInformation();

        // Either starts location and SDK setup at once, or defers both to
        // onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_LOCATION.
        requestPermissionLocation();

        // Builds the fragment list and shows tab 0, so it must come after the views are bound.
        initBottomNavigationBar();

        NetWorkUtil.getUpLoadPicUrl(this);
    }


    /**
     * Longitude and latitude of the last fix; both read 0 until onGetLocationSuccess receives a
     * non-null location.
     */
    public double getLng(){
        return lng;
    }

    public double getLat(){
        return lat;
    }

    /**
     * Four labels are built, but the bar receives only items[0] and items[1], one per fragment in
     * the list created below.
     */
    private void initBottomNavigationBar(){
        String[] items = {getResources().getString(R.string.fragment_main_button),
                getString(R.string.fragment_business_button),
                getString(R.string.fragment_information_button),
                getString(R.string.fragment_find_button)};

        // The listener forwards each tab change to onTabSelected, which calls switchFragment with
        // the tab position.
        bottomNavigationBar.setTabSelectedListener(this);

        //设置导航条的风格和填充模式
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)    //设置导航条风格
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)   //菜单的背景风格
                .hide();

        //为BottomNavigationBar添加Tab
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.home_s, items[0])
                .setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.home_d)))
                .setActiveColor(R.color.title_color)//选中颜色 图标和文字
                .setInActiveColor(R.color.title_bar_color)//默认未选择颜色
                .addItem(new BottomNavigationItem(R.mipmap.manage_s, items[1])
                        .setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.manage_d)))
                .setActiveColor(R.color.title_color)//选中颜色 图标和文字
                .setInActiveColor(R.color.title_bar_color)//默认未选择颜色
                    .setFirstSelectedPosition(0)//设置初始选择的Item
                    .initialise();


        // List index equals tab position, since switchFragment and onTabSelected use the same
        // number; the two entries here match the two tabs added above.
        fragments = new ArrayList<>();
        fragments.add(ZHSAMainFragment.newInstance(null));
        fragments.add(FoodSafetyFragment.newInstance(null));
        // Uses the support manager because the tab fragments are androidx Fragments, unlike the
        // dialogs, which go through the framework getFragmentManager.
        fragmentManager = getSupportFragmentManager();
        switchFragment(0);
    }

    private List<Fragment> fragments;
    private FragmentManager fragmentManager ;
    /**
     * -1 means no fragment is shown yet, which tells switchFragment there is nothing to hide on
     * the first call.
     */
    private int currentSelectindex = -1;



    /**
     * Adds a fragment the first time its tab is chosen and later only hides and shows, so each
     * fragment keeps its views and state across switches. Trace from start: switchFragment(0) adds
     * fragment 0 with tag "0"; switchFragment(1) hides 0 and adds 1 with tag "1";
     * switchFragment(0) then finds 0 added, hides 1 and shows 0. Choosing the tab already shown
     * commits an empty transaction and leaves the overlay as it is.
     */
    private void switchFragment(int position){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragments.get(position).isAdded()){
            // Guard for the very first add, when currentSelectindex is still -1 and no fragment is
            // displayed.
            if (currentSelectindex!=-1)
                transaction.hide(fragments.get(currentSelectindex));
            currentSelectindex = position;
            //设置轻录全景第一次显示遮罩层
            if (isRelease && position == 3){
                rlReleaseFirst.setVisibility(View.VISIBLE);
            }else{
                rlReleaseFirst.setVisibility(View.GONE);
            }
            // The tag is the position as text, for example "1" for the second tab.
            transaction.add(R.id.frame_content, fragments.get(position), position+"");
        }else{
            if (currentSelectindex!=position){
                //设置轻录全景第一次显示遮罩层
                if (isRelease && position == 3){
                    rlReleaseFirst.setVisibility(View.VISIBLE);
                }else{
                    rlReleaseFirst.setVisibility(View.GONE);
                }
                transaction.hide(fragments.get(currentSelectindex));
                transaction.show(fragments.get(position));
                currentSelectindex = position;
            }

        }
        // A single commit covers the hide, show or add steps built above.
        transaction.commit();

    }

    /**
     * ViewStub.inflate replaces the stub in its parent, so a later lookup normally no longer finds
     * it and the null check skips a second inflation; tapping the inflated view hides it.
     */
    private void showViewStub(){
        final ViewStub stub = (ViewStub) findViewById(R.id.view_stub);
        if (stub!=null){
           final View inflatedView = stub.inflate();
            inflatedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inflatedView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Runs only once location and phone-state permissions are held, from requestPermissionLocation
     * or onRequestPermissionsResult. The helpers are initialized before registerTuyayun and
     * registerXm so that those calls find their SDKs ready.
     */
    private void initThirdSdk(){
        TuyaHelper.init(getApplicationContext());
        XMHelper.init(getApplicationContext());

        //添加账号追踪
        MobclickAgent.onProfileSignIn(""+SharedPrefUtils.getInt(nowActivity, "id", 0));

        registerTuyayun();
        registerXm();
        PushHelper.init(this);
        pushStatistics();
        //腾讯X5内核
        TbsHelper.init(getApplicationContext());
        //百度地图
        BaiduHelper.init(getApplicationContext());
    }

    /**
     * Builds one account name from the organization id, "hzyq-zsa-" plus jydId (jydId 42 gives
     * "hzyq-zsa-42"), and passes it in three of the argument slots. The cached "funUserName" is
     * cleared first. Success and failure callbacks are empty, so the outcome is not acted on.
     */
    private void registerXm(){
        String name = "hzyq-zsa-"+SharedPrefUtils.getInt(nowActivity, "jydId", -1);
        SharedPrefUtils.setString(nowActivity, "funUserName", "");
        xmAccountManager.registerByPhoneNo(name, name, null, name, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {

            }

            @Override
            public void onFailed(int msgId, int errorId) {


            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent msgContent) {
            }
        });


    }

    /**
     * Stay 0 until a fix arrives; the scan link payload sends them as text, so a link scanned
     * before any fix carries "0.0".
     */
    private double lat = 0, lng = 0;
    /**
     * The listener is created once with this activity as callback; results come back through
     * onGetLocationSuccess or onGetLocationFail.
     */
    private void getMyLocation(){
        if (myLocationListener == null)
            myLocationListener = new MyLocationListener(nowActivity, this);
        myLocationListener.getMyLocation();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // getBundleInfo reads getIntent()
        // Lets a notification tapped while this activity already exists open its target screen as
        // well.
        getBundleInfo();
    }

    /**
     * Dispatches on the "type" string in the "args" bundle and opens the matching screen on top of
     * the home screen, forwarding "id" where the target takes one. No bundle, or a type not listed
     * here, opens nothing. Comparisons put the literal first, so a missing type takes no branch
     * instead of throwing.
     */
    private void getBundleInfo(){
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("args");
        if (bundle!=null){
            String type = bundle.getString("type");
            String id = bundle.getString("id");
            // Types "2" and "3" open the same summary screen and differ only in the type extra
            // passed on.
            if ("2".equals(type)) {
                Intent intent2 = new Intent(MainActivity.this, NewWarnSummarActivity.class);
                intent2.putExtra("isFromPush", true);
                intent2.putExtra("type", "2");
                startActivity(intent2);
            } else if ("1".equals(type)) {
                startActivity(new Intent(MainActivity.this, SelfheckActivity.class).putExtra("type", 0));
            }else if ("3".equals(type)) {
                Intent intent1 = new Intent(MainActivity.this, NewWarnSummarActivity.class);
                intent1.putExtra("isFromPush", true);
                intent1.putExtra("type", "3");
                startActivity(intent1);
            }else if ("20".equals(type)) {
                Intent intent20 = new Intent(MainActivity.this, PublicityDetailActivity.class);
                intent20.putExtra("isFromPush", true);
                intent20.putExtra("type", "20");
                intent20.putExtra("id", id);
                startActivity(intent20);
            }else if ("21".equals(type)) {
                Intent intent20 = new Intent(MainActivity.this, ThirdPublicityDetailActivity.class);
                intent20.putExtra("isFromPush", true);
                intent20.putExtra("type", "21");
                intent20.putExtra("id", id);
                startActivity(intent20);
            }else if ("22".equals(type)) {
                Intent intent20 = new Intent(MainActivity.this, QuantizationRateDetailActivity.class);
                intent20.putExtra("isFromPush", true);
                intent20.putExtra("type", "22");
                intent20.putExtra("id", id);
                startActivity(intent20);
            }else if ("99".equals(type)) {
                startActivity(new Intent(MainActivity.this, MyWarningActivity.class));
            } else if ("107".equals(type)) {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent21 = new Intent(MainActivity.this, MyWarningActivity.class);
                    intent21.putExtra("isFromPush", true);
                    intent21.putExtra("id", id);
                    intent21.putExtra("type", type); // MyWarningActivity opens the warning only for type 107
                    startActivity(intent21);
                } else {
                    Intent intent2 = new Intent(MainActivity.this, NewWarnSummarActivity.class);
                    intent2.putExtra("isFromPush", true);
                    intent2.putExtra("type", type);
                    startActivity(intent2);
                }
            }else if ("222".equals(type)){
                startActivity(new Intent(MainActivity.this, SupervisionExaminationActivity.class));
            }

        }
    }

    /**
     * 获取消息数量
     */
    private void getMsgCount() {
        // Sends the organization and user ids, each "-1" when not cached; the response body is the
        // unread count as plain text.
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        params.put("userId", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        NetWorkUtil.loadDataPost(this, "https://www.foodsafety.example/zsacom/app/informationConfig/selectUnread", params,
                new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msgStr, int error) {
                // Maps the count to both badges: empty hides them, "0" hides them (the text is
                // still set), above 99 shows "99+", and any other number is shown as is. For
                // example, "150" shows "99+" and "7" shows "7".
                if (!Util.isEmpty(response)) {
                    tvMsgCount.setVisibility(View.VISIBLE);
                    tvMsgNumP.setVisibility(View.VISIBLE);
                    if (Integer.valueOf(response) > 99)
                        response = "99+";
                    else if ("0".equals(response)) {
                        tvMsgCount.setVisibility(View.GONE);
                        tvMsgNumP.setVisibility(View.GONE);
                    }
                    tvMsgCount.setText(response);
                    tvMsgNumP.setText(response);
                } else {
                    tvMsgCount.setVisibility(View.GONE);
                    tvMsgNumP.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the badges as they were.
            @Override
            public void onFailure(String response, int total, String msgStr, int error) {

            }
        }));
    }

    /**
     * Sends the organization and user ids and, on success, refreshes the unread badge through
     * getMsgCount.
     */
    private void findInformation(){
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        params.put("userId", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/zsacom/app/informationConfig/findInformationOrg", params,
                new MyStringCallback(MainActivity.this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msgStr, int error) {
                getMsgCount();
            }

            @Override
            public void onFailure(String response, int total, String msgStr, int error) {

            }
        }));

        // Queues message 3 one hour later (3,600,000 ms); mHandler calls this method again from
        // it, which keeps the poll going.
        mHandler.sendEmptyMessageDelayed(3, 3600000);
    }

    /**
     * Asks whether the current organization has the identification permission; only a response of
     * exactly "1" sets the cached "canDiscern" flag.
     */
    private void getCanDiscern() {
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/zsacom/app/user/isPermission", params,
                new MyStringCallback(MainActivity.this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msgStr, int error) {
                if ("1".equals(response))
                    SharedPrefUtils.setBoolean(nowActivity, "canDiscern", true);
            }

            @Override
            public void onFailure(String response, int total, String msgStr, int error) {
            }
        }));
    }


    /**
     * Sets the titles first, then reloads the cached icon path, since the field may differ from
     * the value read in initData. The avatar uses Glide with center-crop and the default avatar as
     * placeholder and error image; the name comes from "username".
     */
    private void initInfo() {
        setTitle();

        //头像
        photo = SharedPrefUtils.getString(this, "icons", "");
        if (!Util.isEmpty(photo))
            zoomPhoto = new StringBuilder(photo).insert(photo.lastIndexOf("."), "zoom").toString();

        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.touxiang_def)
                .error(R.mipmap.touxiang_def)
                .priority(Priority.HIGH);
        Glide.with(nowActivity)
                .load(HttpUrl.RESOURCE_PREFIX + zoomPhoto)
                .apply(mRequestOptions)
                .into(ivHeadIcon);
        //名字
        String name = SharedPrefUtils.getString(this, "username", "");
        tvName.setText(name);



    }

    /**
     * tvTitleMain always gets the fixed app heading, while tvTitle is chosen from cached values.
     * With more than one cached organization the organization "name" wins, then title, then the
     * default home text; with a null or one-element list, title wins before the organization name.
     * For example, with name "A" and title "B", two organizations show "A" and one shows "B".
     */
    private void setTitle() {
        tvTitleMain.setText("浙江外卖在线商户端");

        String json = SharedPrefUtils.getString(nowActivity, "qiyeList", "");
        List<QiyeMo> datalist = new Gson().fromJson(json, new TypeToken<List<QiyeMo>>() {
        }.getType());
        String orgName = SharedPrefUtils.getString(this, "name", "");
        if (datalist != null && datalist.size() > 1) {
            if (!TextUtils.isEmpty(orgName)) {
                tvTitle.setText(orgName);
                return;
            } else if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText("首页");
            }
        } else {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else if (!TextUtils.isEmpty(orgName)) {
                tvTitle.setText(orgName);
                return;
            } else {
                tvTitle.setText("首页");
            }
        }
    }

    /**
     * Reports app start to the push agent, removes an alias made from the organization id under
     * type "qiye", then adds "zsa-" plus the user id under type "zsacom". Both callbacks are
     * empty, so neither outcome is checked.
     */
    private void pushStatistics() {
        //push的统计
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        String value = SharedPrefUtils.getInt(this, "jydId", 0) + "";
        mPushAgent.deleteAlias(value, "qiye", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });//首先delete掉

        mPushAgent.addAlias("zsa-" + SharedPrefUtils.getInt(this, "id", 0), "zsacom", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
    }

    /**
     * Shown only when initData saw isFrom "1" and the cached "initial" flag is "1". Cancel closes
     * the prompt and turns off auto-login; OK opens the screen that binds a phone and changes the
     * password.
     */
    private void modiyPwd() {
        String initial = SharedPrefUtils.getString(this, "initial", "");
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        if ("1".equals(initial)) {
            textView.setText("为了您的账号安全，\n 请尽快修改初始密码");
            textView.setTextSize(14);
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle("注意！")
                    .setView(textView)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            SharedPrefUtils.setBoolean(nowActivity, "isAutoLogin", false);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(nowActivity, BindPhoneAndUpdatePwd.class);
                            startActivity(intent);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 判断是否绑定了手机号
     */
    private void bindPhone() {
        // Called from onResume, so the check runs every time the screen comes to the front.
        getDictionary("isPhone");
    }

    /**
     * 未绑定手机号时获取字典配置，提示绑定手机号
     */
    private void getDictionary(String type) {
        // Returns early when a phone number is cached; while none is, each resume sends another
        // request and can show another prompt.
        if (!Util.isEmpty(SharedPrefUtils.getString(nowActivity, "phone", "")))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The response's "items" is a dictionary list; the first entry with keyName "zsaWMZX"
        // supplies the tag. A tag of "1" gives a non-cancelable prompt whose only button opens
        // BindPhoneAct with flag 90. Any other tag, including no matching entry, gives a
        // cancelable prompt whose cancel button also turns off auto-login. An empty or null list
        // shows nothing.
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/zsacom/app/dictionary/getDictionaryByType", params,
                new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msgStr, int error) {
                try {
                    JSONObject object = new JSONObject(response);
                    String items = object.getString("items");
                    List<DictionaryBean> datalist = new Gson().fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    if (datalist != null && datalist.size() > 0) {
                        String tag = "";
                        for (DictionaryBean db : datalist) {
                            if (db.getKeyName().equals("zsaWMZX")) {
                                tag = db.getKeyValue();
                                break;
                            }
                        }

                        TextView textView = new TextView(nowActivity);
                        textView.setTextSize(14);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText("为了提高账户安全性，\n请尽快绑定手机号");

                        AlertDialog.Builder builder = new AlertDialog.Builder(nowActivity);
                        if ("1".equals(tag)) {
                            builder
                                    .setCancelable(false)
                                    .setTitle("注意！")
                                    .setView(textView)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(nowActivity, BindPhoneAct.class);
                                            intent.putExtra("flag", 90);
                                            startActivity(intent);
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            builder
                                    .setCancelable(true)
                                    .setTitle("注意！")
                                    .setView(textView)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            SharedPrefUtils.setBoolean(nowActivity, "isAutoLogin", false);
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(nowActivity, BindPhoneAct.class);
                                            intent.putExtra("flag", 90);
                                            startActivity(intent);
                                        }
                                    })
                                    .create()
                                    .show();
                        }

                    }
                } catch (JSONException e) {
                    // A malformed response body shows a load-failure toast, while a failed request
                    // shows the network-error toast below.
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this.nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String msgStr, int error) {
                Toast.makeText(MainActivity.this.nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 获取最新的版本信息
     */
    private void getVersionCode() {
        // Sends the installed version name and code plus fixed node and ftype values, and an empty
        // organization id.
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", "");
        params.put("versionName", ApkVersionUtil.getVerName(nowActivity));
        params.put("versionCode", String.valueOf(ApkVersionUtil.getVersionCode(nowActivity)));
        params.put("node", "1");
        params.put("ftype", "1305");
        NetWorkUtil.loadVersion(nowActivity, "https://www.foodsafety.example/zsacom/app/version/getLastVersion", params,
                new MyStringCallback(MainActivity.this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msgStr, int error) {
                try {
                    // Every getString here throws JSONException when its key is missing, so a
                    // response lacking any field ends in the catch below with no dialog and with
                    // the earlier fields possibly already stored.
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String versionInfo = object.getString("versionInfo");
                    String versionNum = object.getString("versionNum");
                    minMatchVersion = object.getString("minMatchVersion");
                    downloadAddress = object.getString("fdownloadaddress");
                    isforceupdate = object.getString("isforceupdate");


                    // isNeedUpdate runs before the bundle is filled, so a force flag it sets is
                    // what the dialog receives.
                    if (!Util.isEmpty(String.valueOf(code)) && isNeedUpdate(code)) {
                        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("versionName", versionNum);
                        bundle.putSerializable("versionContent", versionInfo);
                        bundle.putSerializable("isforceupdate", isforceupdate);
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getFragmentManager(), "UpdateDialogFragment");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response, int total, String msgStr, int error) {
            }
        }));
    }

    /**
     * The installed code comes from the PackageManager and stays 0 if the lookup fails. Any server
     * code above it returns true; when minMatchVersion is present and also above it, the force
     * flag becomes "1". Trace with installed 10: server 12 and minimum 11 returns true and forces;
     * server 12 and minimum 9 returns true and keeps the server's flag; server 10 returns false.
     */
    private boolean isNeedUpdate(int version) {
        int versionCode = 0;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (version > versionCode) {
            if (Util.isEmpty(minMatchVersion))
                return true;
            else if (Integer.valueOf(minMatchVersion) > versionCode) {
                isforceupdate = "1";
                return true;
            } else
                return true;
        } else {
            return false;
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult; it differs from 1 (camera) and
     * REQUESTPERMISSION (storage).
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 101;

    /**
     * Collects whichever of coarse location, fine location and phone state are missing. Below API
     * 23 permissions are granted at install and the list stays empty, so location and SDK setup
     * start at once. Otherwise everything waits for the user's answer.
     */
    private void requestPermissionLocation() {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            // 判断是否有权限
            if (!checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        if (permissionList.size() == 0) {
            getMyLocation();
            initThirdSdk();
        } else {//请求权限方法
            String[] permissions = new String[permissionList.size()];// 要申请的权限
            for (int i = 0; i < permissionList.size(); i++) {
                permissions[i] = permissionList.get(i);
            }
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    /**
     * 判断权限
     *
     * @param permission 权限字符串
     */
    private boolean checkPermission(@NonNull String permission) {
        // Anything other than PERMISSION_DENIED counts as held; checkSelfPermission returns only
        // GRANTED or DENIED, so this means granted.
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * 显示提示信息
     */
    private void openAppDetails() {
        // Offers to open the system app-details screen for this package; the flags start it in a
        // new task that keeps no history entry and stays out of recents.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("“权限不足，将无法访问”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Opening the drawer refreshes the unread count, so the badge is current whenever the drawer
     * is shown. Tapping the avatar opens PersonalInfoActivity under request 1001 and closes the
     * drawer, and onActivityResult then reloads the name and avatar.
     */
    @Override
    public void setOnListener() {
        // 添加navigationview 的监听
        navView.setNavigationItemSelectedListener(this);
        drawerLy.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getMsgCount();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        ivHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(nowActivity, PersonalInfoActivity.class), 1001);
                drawerLy.closeDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_my_ling_liao:
                startActivity(new Intent(this, DataManagementActivity.class));
                break;
            case R.id.nav_my_msg:
                startActivityForResult(new Intent(nowActivity, MsgListActivity.class), 1002);
                break;
            case R.id.nav_set:
                startActivityForResult(new Intent(this, SetActivity.class), 1003);
                break;
            default:
                break;

        }
        drawerLy.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * REQUEST_SCAN dispatches on the scanned text, 1001 reloads profile views, 1002 refreshes the
     * badge and 67 applies an organization change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN: {
                if (resultCode == RESULT_OK) {
                    String barCode = data.getStringExtra("barCode");
                    // Text containing a comma is treated as a scan-login code before the URL
                    // check, so a link with a comma lands here. "uuid=ab12,type=3" opens CodeLogin
                    // with uuid "ab12" and type "3"; with no second part it stops.
                    if (barCode.contains(",")) {//扫码登录
                        String[] strCode = barCode.split(",");
                        if (strCode.length < 2)
                            break;
                        String uuidStr = strCode[0];
                        String modeStr = strCode[1];
                        String uuid = uuidStr.replace("uuid=", "");
                        String mode = modeStr.replace("type=", "");
                        CodeLogin(uuid, mode);
                    } else if (barCode.startsWith("http") || barCode.startsWith("https")) {
                        try { //本平台的链接才把组织id加进去
                            Map<String, Object> map = new HashMap<>();
                            map.put("userId", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
                            map.put("type", "1");
                            map.put("lon", String.valueOf(lng));
                            map.put("lat", String.valueOf(lat));
                            map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
                            JSONObject jsonObject = new JSONObject(map);

                            if (Uri.parse(HttpUrl.ZSA_COM_URL).getHost().equals(Uri.parse(barCode).getHost())) {
                                barCode = barCode + "&jsonStr=" + Base64.encodeToString(jsonObject.toString().getBytes("utf-8"), Base64.NO_WRAP);
                            }

                            Uri uri = Uri.parse(barCode);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            startActivity(intent);
                            // Returns directly after opening the link; other paths leave through
                            // the break after this block.
                            return;
                        } catch (Exception e) {
                            ToastUtil.showToast(nowActivity, "无法打开该链接");
                        }
                    } else if (barCode.contains("yq_id")) {
                        String[] strCode = barCode.split("&");
                        if (strCode.length < 2)
                            break;
                        String devId = strCode[0].substring(strCode[0].indexOf("=") + 1);
                        String devUuid = strCode[1].substring(strCode[1].indexOf("=") + 1);
                        bindXDF(devId, devUuid);
                    }
                }
                break;
            }
            case 1001:

                // Runs whatever the result code, re-reading the cached name and icon. With no
                // cached icon the current avatar image is left as it is.
                tvName.setText(SharedPrefUtils.getString(nowActivity, "username", ""));
                //头像
                RequestOptions mRequestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.touxiang_def)
                        .error(R.mipmap.touxiang_def)
                        .priority(Priority.HIGH);
                if (!Util.isEmpty(SharedPrefUtils.getString(this, "icons", ""))) {
                    zoomPhoto = new StringBuilder(SharedPrefUtils.getString(this, "icons", "")).insert(SharedPrefUtils.getString(this, "icons", "")
                            .lastIndexOf("."), "zoom").toString();
                    Glide.with(nowActivity)
                            .load(HttpUrl.RESOURCE_PREFIX + zoomPhoto)
                            .apply(mRequestOptions)
                            .into(ivHeadIcon);
                }

                break;
            case 1002:
                getMsgCount();
                break;
            case 67: {
                // The organization id defaults to 0 when the extra is absent. mQiyeId is updated
                // before qiyeChange because that request sends it.
                if (resultCode == RESULT_OK && data != null) {
                    mQiyeId = data.getIntExtra("id", 0);
                    tvTitle.setText(data.getStringExtra("name"));
                    qiyeChange();
                }
            }
            break;
        }

    }

    /**
     * Posts the device uuid with the organization id and the user id as createBy. The base URL
     * comes from the cached "wfwUrl", with a built-in default. Success shows a fixed message, and
     * failure shows the server's message.
     */
    private void bindXDF(String yq_id, String uuid) {

        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("organizationId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        params.put("createBy", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));

        String url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://cloud.foodsafety.example/pro-api/") + "zsabasedata/sysOrganization/dealXdfUser";

        NetWorkUtil.loadPostWfw(nowActivity, url, params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msgStr, int error) {
                ToastUtil.showMessage("绑定成功");
            }

            @Override
            public void onFailure(String response, int total, String msgStr, int error) {
                ToastUtil.showMessage(msgStr);
            }
        }));

    }

    /**
     * Loads the selected organization's columns and details and writes them to preferences before
     * posting MyEvent(67) and the "update" broadcast, so listeners read the new values. tuyaLogout
     * comes last because registerTuyayun builds its account from the freshly stored jydId.
     * appColumnList is stored only when non-null; appColumnAll is always written.
     */
    private void qiyeChange() {
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", String.valueOf(mQiyeId));
        params.put("userId", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/zsacom/app/sysColumn/select", params, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msgStr, int error) {
                LoginUserBean mloginUserBean = new Gson().fromJson(response, LoginUserBean.class);
                if (mloginUserBean.getAppColumnList() != null)
                    SharedPrefUtils.setString(nowActivity, "appColumnList", new Gson().toJson(mloginUserBean.getAppColumnList()));
                SharedPrefUtils.setString(nowActivity, "appColumnAll", new Gson().toJson(mloginUserBean.getAppColumnAll()));
                SharedPrefUtils.setInt(nowActivity, "jydId", mloginUserBean.getOrganization().getId());
                SharedPrefUtils.setString(nowActivity, "organizationId", String.valueOf(mloginUserBean.getOrganization().getId()));
                SharedPrefUtils.setString(nowActivity, "fullName", mloginUserBean.getOrganization().getFullName());
                SharedPrefUtils.setString(nowActivity, "name", mloginUserBean.getOrganization().getName());
                SharedPrefUtils.setInt(nowActivity, "monitorStatus", mloginUserBean.getOrganizationDetail().getMonitorStatus());
                EventBus.getDefault().post(new MyEvent(67));
                Intent intent = new Intent("update");
                sendBroadcast(intent);

                tuyaLogout();
            }

            @Override
            public void onFailure(String response, int total, String msgStr, int error) {
                ToastUtil.showToast(nowActivity, msgStr);
            }
        }));
    }

    /**
     * Either logout outcome goes on to registerTuyayun, so the switch to the new organization's
     * account is tried even when logout fails.
     */
    private void tuyaLogout() {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                registerTuyayun();
            }

            @Override
            public void onError(String code, String error) {
                registerTuyayun();
            }
        });
    }

    /**
     * The account string "zsa-" plus jydId goes in both account slots, so organization 42 gives
     * "zsa-42". Either registration outcome proceeds to LogInTuyayun with the same values, so a
     * failed registration still leads to a login attempt.
     */
    private void registerTuyayun() {
        TuyaHomeSdk.getUserInstance().registerAccountWithUid("86", "zsa-" + SharedPrefUtils.getInt(nowActivity, "jydId", -1), "zsa-" + SharedPrefUtils.getInt(nowActivity, "jydId", -1),
                new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                        LogInTuyayun();
                    }

                    @Override
                    public void onError(String code, String error) {
                        LogInTuyayun();
                    }
                });
    }

    /**
     * Only a successful login goes on to upgradeVersion; login errors are ignored.
     */
    private void LogInTuyayun() {
        TuyaHomeSdk.getUserInstance().loginWithUid("86", "zsa-" + SharedPrefUtils.getInt(nowActivity, "jydId", -1), "zsa-" + SharedPrefUtils.getInt(nowActivity, "jydId", -1),
                new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        upgradeVersion();
                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
    }

    /**
     * Upgrades only when the SDK reports an upgrade is available; both results are ignored.
     */
    private void upgradeVersion() {
        if (TuyaHomeSdk.getUserInstance().checkVersionUpgrade()) {
            TuyaHomeSdk.getUserInstance().upgradeVersion(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Hands the uuid and mode parsed from a comma-separated scan code to the CodeLogin screen.
     */
    private void CodeLogin(String uuid, String type) {
        Intent intent = new Intent(nowActivity, CodeLogin.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Consumes the back key and returning true stops the default finish; the confirm dialog with
     * dialogId 1 decides in onRightBtnClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("dialogId", 1);
            bundle.putString("message", "您将退出应用，是否确定？");
            promptDialogFragment.setArguments(bundle);
            promptDialogFragment.show(getFragmentManager(), "PromptDialogFragment");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftBtnClick(DialogFragment dialogFragment, int id) {

    }

    /**
     * Confirming exit (dialog 1) turns off auto-login, clears the cached "node", removes the user
     * push alias, shuts down the smart-home SDK, closes all printer ports and then finishes. The
     * alias removal reads the user id from preferences, which this method does not clear.
     */
    @Override
    public void onRightBtnClick(DialogFragment dialogFragment, int id) {
        if (id == 1) {
            SharedPrefUtils.setBoolean(this, "isAutoLogin", false);
            SharedPrefUtils.setString(this, "node", "");
            mPushAgent.deleteAlias("zsa-" + SharedPrefUtils.getInt(this, "id", 0), "zsacom", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                }
            });
            tuyaOndestroy();
            //断开所有的打印机连接
            DeviceConnFactoryManager.closeAllPort();
            finish();
        }
    }

    /**
     * Shuts the SDK down before requesting logout; both logout callbacks are empty.
     */
    private void tuyaOndestroy() {
        TuyaHomeSdk.onDestroy();
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Swaps the fragment first, then sets up the title bar. Tab 0 restores the menu and scan
     * buttons and recomputes the title; the other tabs hide the popup group so it does not stay
     * open once its toggle is hidden. Tab 1 shows a fixed heading.
     */
    @Override
    public void onTabSelected(int position) {
        switchFragment(position);

        switch (position){
            case 0:
                rlTitle.setVisibility(View.VISIBLE);
                ivMenu.setVisibility(View.VISIBLE);
                ivRelease.setVisibility(View.GONE);
                ivScan.setVisibility(View.VISIBLE);
                setTitle();
                break;
            case 1:
                rlTitle.setVisibility(View.VISIBLE);
                ivMenu.setVisibility(View.GONE);
                mMenuLayout.setVisibility(View.GONE);
                mMenuBg.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);

                ivRelease.setVisibility(View.GONE);
                ivScan.setVisibility(View.GONE);
                tvTitleMain.setText("企业管理");
                break;
            case 2:
                ivMenu.setVisibility(View.GONE);
                mMenuLayout.setVisibility(View.GONE);
                mMenuBg.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);

                rlTitle.setVisibility(View.GONE);
                ivRelease.setVisibility(View.GONE);
                tvTitle.setText("学习");
                break;
            case 3:
                rlTitle.setVisibility(View.VISIBLE);
                ivMenu.setVisibility(View.GONE);
                ivRelease.setVisibility(View.VISIBLE);
                mMenuLayout.setVisibility(View.GONE);
                mMenuBg.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);
                tvTitle.setText("发现");
                break;
        }
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {

    }

    //页面是否已销毁，销毁后不再定时刷新信息
    private boolean isDestory = false;

    /**
     * Starts the download from the address in the last version response.
     */
    @Override
    public void onConfirm(DialogFragment dialogFragment) {
        dialogFragment.dismiss();
        upData(downloadAddress);
    }

    /**
     * For a forced update the dialog stays open and only a toast is shown; otherwise it is
     * dismissed.
     */
    @Override
    public void onCancel(DialogFragment dialogFragment) {
        //判断是否是强制更新
        if (!Util.isEmpty(isforceupdate) && isforceupdate.equals("1"))
            ToastUtil.showToast(this, "此次更新为强制更新，请进行更新!");
        else
            dialogFragment.dismiss();
    }

    private Notification notification;
    private NotificationUtils mNotificationUtils;
    /**
     * 下载安装包
     */
    private Intent updataService;

    /**
     * Without write-storage permission this only asks for it, together with
     * REQUEST_INSTALL_PACKAGES, and the service starts from onRequestPermissionsResult under
     * REQUESTPERMISSION. With the permission the download service starts right away.
     */
    public void upData(String url) {
        updataService = new Intent(this, MyDownloadManager.class);
        updataService.setAction("android.intent.action.DOWNLOAD_COMPLETE");
        updataService.putExtra("downloadurl", url);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUESTPERMISSION);
                ToastUtil.showToast(nowActivity, "请允许权限进行下载安装");
            }
        } else {
            ToastUtil.showToast(nowActivity, "正在下载中");
            startService(updataService);
        }
    }

    /**
     * Request code for the storage request in upData, handled ahead of the other codes in
     * onRequestPermissionsResult.
     */
    private static int REQUESTPERMISSION = 110;

    @Override
    public void onGetLocationSuccess(BDLocation location) {
        // A null location keeps the previous coordinates, which are 0 if no fix has arrived yet.
        if (location == null) {
            Toast.makeText(nowActivity, "定位失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        lng = location.getLongitude();
        lat = location.getLatitude();
        Log.e("location", location.getAddrStr());
    }

    @Override
    public void onGetLocationFail(String error) {

    }

    /**
     * Message 3 drives the hourly poll. When it fires, findInformation queues a new message 3,
     * removeMessages(3) drops it again, and one is queued only while isDestory is false, so at
     * most one refresh is pending. After onDestroy the chain ends when the message already queued
     * fires.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                findInformation();
                removeMessages(3);
                if (!isDestory)
                    mHandler.sendEmptyMessageDelayed(3, 3600000);
            }
        }
    };

    /**
     * Refreshes the badge whenever the activity returns from the stopped state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getMsgCount();
    }

    /**
     * Re-runs the phone-binding check on every resume, which can show the prompt again after
     * returning from BindPhoneAct.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindPhone();
    }

    /**
     * Stops the hourly chain via the flag and releases the location listener if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
        if (myLocationListener != null)
            myLocationListener.destroyLocation();
    }

    @OnClick({R.id.iv_menu, R.id.ll_per, R.id.ib_personCenter,
            R.id.tv_change, R.id.iv_scan, R.id.tv_scan, R.id.tv_title_main, R.id.rl_release_first,
            R.id.iv_release, R.id.shadow_view})
    public void onViewClicked(View view) {
        // Both person-center controls toggle the drawer. iv_menu toggles the popup group, and the
        // shadow and popup items close it. Both scan entries go through the camera permission
        // check, and both switch entries open QiyeChangeActivity with the current id under request
        // 67.
        switch (view.getId()) {
            case R.id.ib_personCenter:
            case R.id.ll_per:
                if (drawerLy.isDrawerOpen(GravityCompat.START)) {
                    drawerLy.closeDrawer(GravityCompat.START);// 关闭侧滑
                } else {
                    drawerLy.openDrawer(GravityCompat.START);// 打开侧滑
                }
                break;
            case R.id.iv_menu:
                if (mMenuLayout.getVisibility() == View.GONE){
                    mMenuBg.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.VISIBLE);
                    mMenuLayout.setVisibility(View.VISIBLE);
                }else{
                    shadow.setVisibility(View.GONE);
                    mMenuBg.setVisibility(View.GONE);
                    mMenuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_scan:
                getRuntimeRight();
                break;
            case R.id.tv_scan:
                mMenuLayout.setVisibility(View.GONE);
                mMenuBg.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);
                getRuntimeRight();
                break;
            case R.id.tv_title_main:
                Intent intent = new Intent(nowActivity, QiyeChangeActivity.class);
                intent.putExtra("id", mQiyeId);
                startActivityForResult(intent, 67);
                break;
            case R.id.tv_change:
                mMenuLayout.setVisibility(View.GONE);
                mMenuBg.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);

                Intent intent1 = new Intent(nowActivity, QiyeChangeActivity.class);
                intent1.putExtra("id", mQiyeId);
                startActivityForResult(intent1, 67);
                break;
            // Either view hides the guide overlay and stores "isRelease" false so it is not shown
            // again; only the release button also opens AddReleaseActivity.
            case R.id.iv_release:
            case R.id.rl_release_first:
                rlReleaseFirst.setVisibility(View.GONE);
                isRelease = false;
                SharedPrefUtils.setBoolean(MainActivity.this, "isRelease", false);
                if (view.getId() == R.id.iv_release)
                    startActivity(new Intent(MainActivity.this, AddReleaseActivity.class));
                break;
            case R.id.shadow_view:
                mMenuLayout.setVisibility(View.GONE);
                mMenuBg.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The scanned text comes back in onActivityResult under REQUEST_SCAN as the "barCode" extra.
     */
    private void jumpScanPage() {
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
    }

    /**
     * Opens the scanner at once when camera permission is held; otherwise it asks under request
     * code 1 and the scanner opens from onRequestPermissionsResult if granted.
     */
    private void getRuntimeRight() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            jumpScanPage();
        }
    }

    /**
     * 请求权限后回调的方法
     *
     * @param requestCode  是我们自己定义的权限请求码
     * @param permissions  是我们请求的权限名称数组
     * @param grantResults 是我们在弹出页面后是否允许权限的标识数组，数组的长度对应着permissions数组的长度，
     *                     里面的数据，0表示允许，-1表示我们点击了禁止权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage request is judged by the current write-storage state, not by grantResults,
        // so the answer for REQUEST_INSTALL_PACKAGES does not block the download; updataService is
        // non-null only after upData has run.
        if (requestCode == REQUESTPERMISSION) {
            if (updataService != null && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(nowActivity, "正在下载中");
                startService(updataService);
            }
            return;
        }
        switch (requestCode) {
            case 1:
                // Only the first result is checked, since the camera request asks for a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jumpScanPage();
                } else {
                    Toast.makeText(this, "拒绝", Toast.LENGTH_LONG).show();
                }
                // 相机权限处理完毕，不执行下面的权限检查
                return;
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // Every location and phone-state result must be granted before location and SDK
                // setup start. An empty result array, which Android delivers when a request is
                // interrupted, leaves hasAllGranted true.
                boolean hasAllGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        hasAllGranted = false;
                        break;
                    }
                }
                if (hasAllGranted) {
                    getMyLocation();
                    initThirdSdk();
                } else {
                    //只要有一个权限禁止，弹出提示框
                    openAppDetails();
                }

                return;
        }
    }
}
