/*
 * Screen that loads one staff member's record by the id extra and shows their personal,
 * department, duty, team and health certificate details. It also lets the user read a certificate
 * with a camera, take a face photo, or generate a login account. initData binds the adapters and
 * starts a batch of independent POST requests: rooms, dictionaries, duties, teams, departments and
 * the device check, plus getInfo and getAiFace when an id is present. Their success callbacks
 * write into shared fields such as departmentId, healthType, jkztp, mFaceImage and the lists
 * behind the pickers, which the pickers and submit read later. getInfo in turn calls getWlDzJkz,
 * so the certificate panel fills only after the record arrives. Pickers and child screens report
 * back through onActivityResult, and onRestart reloads the record unless mReadingJkz or
 * mTakingFace marks a camera return whose result must be kept.
 */
package com.garsavo.zheshian.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.AiFaceImageBean;
import com.garsavo.zheshian.bean.DepartmentBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.DutyBean;
import com.garsavo.zheshian.bean.EmployeeBean;
import com.garsavo.zheshian.bean.GroupBean;
import com.garsavo.zheshian.bean.HealthCertificateBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.JkzMo;
import com.garsavo.zheshian.bean.MyEvent;
import com.garsavo.zheshian.bean.ShianTeamMo;
import com.garsavo.zheshian.bean.SpecialRoomMo;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.custom.camera.JkzCameraActivity;
import com.garsavo.zheshian.network.DealCallBackError;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.Base64ToBitmapUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.PhotoUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.utils.ZxingUtils;
import com.garsavo.zheshian.widgets.AlertDialog;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.zhouzhuo810.cameracardcrop.CropActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PhotoDialogs.PhotoCallback so the photo adapter can call back onCamera and onAlbum.
 * These start the cropping camera under request 1 or the gallery under request 188, and both
 * results are added to listPath in onActivityResult.
 */
public class AddEmployeeActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {


    /**
     * Request code checked in onRequestPermissionsResult; only a permission result carrying this
     * code can change registerSuccess.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x01;

    /**
     * Permissions that checkPermissions can test as a group; it returns true only when each listed
     * permission is granted.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };

    @BindView(R.id.first_layout)
    RelativeLayout mFirstLayout;
    @BindView(R.id.iv_first)
    ImageView mIvFirst;

    @BindView(R.id.tv_first)
    TextView mTvFirst;

    /**
     * Top-right action whose text doubles as a mode switch. onViewClicked compares it with 健康证识别
     * or 生成账号 to choose between opening the certificate camera and generating an account, so the
     * text set in getInfo and allotUserName decides what a tap does.
     */
    @BindView(R.id.tv_save)
    TextView tvRight;

    @BindView(R.id.tv_reupload)
    TextView tvReupload;

    /**
     * Shown once a face photo exists, either loaded from the server or freshly taken; tapping it
     * asks for confirmation and then reopens the camera through showSureChangeDialog.
     */
    @BindView(R.id.reupload_layout)
    RelativeLayout mReUpload;

    /**
     * Receives the coloured code bitmap that getInfo builds on a background thread; it is hidden
     * when the record carries no mzt value.
     */
    @BindView(R.id.iv_qr_code)
    ImageView ivQRCode;

    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;

    /**
     * Holds the stamp image, which Glide loads from HttpUrl.RESOURCE_PREFIX followed by the
     * certificate's stamp path.
     */
    @BindView(R.id.img_cuo)
    ImageView imgCuo;

    //电子健康证照片
    @BindView(R.id.iv_health_card)
    RoundedImageView ivHealthCard;
    //电子健康证二维码
    @BindView(R.id.iv_health_card_code)
    ImageView ivHealthCardCode;
    /**
     * Read-only electronic certificate panel. It is hidden at start and swapped with lyJkz, the
     * manual certificate inputs, depending on what the certificate request returns.
     */
    @BindView(R.id.ll_health_certificate)
    LinearLayout llHealthCertificate;


    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.name)
    EditText nameView;

    @BindView(R.id.time)
    LinearLayout time;

    @BindView(R.id.tv_education)
    TextView tvEducation;

    @BindView(R.id.contact_information)
    EditText contactInformation;

    @BindView(R.id.id_card)
    EditText idCard;

    @BindView(R.id.department)
    TextView department;

    /**
     * Not bound by ButterKnife but looked up in initData, so it stays null until initData runs;
     * the event handler, getGroupInfo and the team result all write its text.
     */
    private TextView banzu;

    @BindView(R.id.lv_bz)
    LinearLayout lv_bz;

    @BindView(R.id.position)
    TextView position;

    @BindView(R.id.ehc_time_begin)
    TextView ehcTimeBegin;

    @BindView(R.id.ehc_time)
    TextView ehcTime;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    @BindView(R.id.ib_add)
    ImageButton mIbMenu;

    /**
     * Health status radios: getInfo checks radio4 for status 0 and radio3 for status 1.
     */
    @BindView(R.id.group)
    RadioGroup group;

    @BindView(R.id.groupSa)
    RadioGroup groupSa;

    /**
     * Sex radios: radio1 stands for code 0 and radio2 for code 1 in getInfo, getHealthInfo and
     * setJkzData alike.
     */
    @BindView(R.id.group_sex)
    RadioGroup groupSex;

    @BindView(R.id.radio3)
    RadioButton radio3;

    @BindView(R.id.radio4)
    RadioButton radio4;

    @BindView(R.id.radioYes)
    RadioButton radioYes;

    @BindView(R.id.radioNo)
    RadioButton radioNo;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_health_name)
    TextView tvHealthName;//姓名

    @BindView(R.id.tv_health_number)
    TextView tvHealthNumber;//健康证号

    @BindView(R.id.tv_health_age)
    TextView tvHealthAge;//年龄

    @BindView(R.id.tv_health_sex)
    TextView tvHealthSex;//性别

    @BindView(R.id.tv_health_work_type)
    TextView tvHealthType;//岗位类型

    @BindView(R.id.tv_health_issuing_time)
    TextView tvHealthIssuingTime;//签发日期

    @BindView(R.id.tv_health_validity_term)
    TextView tvHealthTerm;//有效期限

    @BindView(R.id.tv_health_issuing_unit)
    TextView tvHealthIssuingUnit;//签发单位

    @BindView(R.id.rltitle)
    RelativeLayout rltitle;

    @BindView(R.id.time_line)
    View timeLine;

    @BindView(R.id.account_line)
    View accountLine;

    @BindView(R.id.ll_username)
    LinearLayout llUserName;

    /**
     * Hidden without the delete authority. Its click opens AddStepEmployeeActivity for editing,
     * and parseUploadResult compares its text with 下一步 to pick the next step.
     */
    @BindView(R.id.btnSure)
    TextView btnSure;

    @BindView(R.id.ll_health)
    LinearLayout llHealth;

    @BindView(R.id.radio1)
    RadioButton radio1;

    @BindView(R.id.radio2)
    RadioButton radio2;

    /**
     * customDatePicker is built on the first tap of the start date and then reused, keeping its
     * handler and bounds.
     */
    private NewCustomDatePicker customDatePicker,customDatePickerBrith;

    /**
     * Minute-precision formatter created in initData. The date picker's upper bound and its
     * default value are formatted with it, so initData must have run before the start date is
     * tapped.
     */
    private SimpleDateFormat sdf;


    /**
     * Id of the chosen work team (banzu). It is cleared whenever teams are reloaded for a
     * department and set from the team picker result or from the loaded record.
     */
    private String groupid = "";

    /**
     * Dictionary lists keyed by type code and filled by getDictionaryByType. jkz_lb feeds the
     * certificate type picker and cyry_jycd the education picker; while a key is missing, its
     * picker only shows a no-data toast.
     */
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();
    /**
     * Organization id read from preference key jydId as a string, becoming 0 when the key is
     * absent. It is sent with the device check, submit and saveLoginName, while other requests
     * read the same key with default -1 themselves.
     */
    private String yydId;
    /**
     * Chosen department. getGroupInfo sends it, and the team picker refuses to open while it is
     * empty.
     */
    private String departmentId;
    private String isCity;
    /**
     * Certificate type id, written by the type picker, by setJkzData from a camera read, and by
     * the certificate and record loads; whichever of these runs last wins.
     */
    private String healthType;
    /**
     * Wheel pickers. dutyChoseView and saXzChoseView are built once and keep a reference to their
     * lists, while typeChoseView and eduChoseView are rebuilt on every tap from dialogData.
     */
    private MyChoseView typeChoseView, eduChoseView, dutyChoseView, departmentVhoseView, bzChoseView,saXzChoseView;

    private boolean isEnable = false;
    private String[] items = new String[]{"是", "否"};
    /**
     * Value of the isFrom extra; add selects the new-employee title and keeps the health code
     * panel hidden in getInfo.
     */
    private String from = "";
    private String type = "";
    private int check = 0;
    private String userOrganizationId;
    /**
     * Login name returned by allotUserName; submit adds it to its request only when non-empty.
     */
    private String loginName = "";

    /**
     * One loading dialog shared by every request. Several calls show it and each callback cancels
     * or dismisses it, so the first reply to arrive hides it for all of them.
     */
    private LoadingDialog progressDialog;

    private PhotoUtils photoUtils;

    /**
     * AI device id from isUploadAi, passed to upLoadAiFace together with the face image.
     */
    private String devId = "";
    /**
     * Login name from the loaded record. An empty value means no account yet, which chooses
     * between offering account generation and showing the user name row.
     */
    private String name = "";
    /**
     * Remote certificate image paths handed to PhotoAdapter together with listPath.
     */
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Adapter data. initData puts a placeholder with empty text and value at index 0, setJkzData
     * re-adds one when it resets the list, and real photos sit from index 1 on.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @BindView(R.id.photo_recycler_view)
    RecyclerView recyclerView;


    /**
     * Departments from selectAlldept, passed to BumenListActivity. Loads only append to it, so a
     * reload must clear it first.
     */
    private List<DepartmentBean> departmentBeanList = new ArrayList<>();
    /**
     * Teams of the current department from getGroupInfo, passed to BanzuListActivity.
     */
    private List<GroupBean> groupBeanList = new ArrayList<>();

    /**
     * Rooms from getUsableRoom shown as tags. Its order defines the indexes handed to
     * setSelectedList.
     */
    private List<SpecialRoomMo> mData = new ArrayList<>();
    private int indexChose = -1;
    private String tailorUrl = "";
    private String now = "";
    private String mUserOrId = "";
    /**
     * Safety team id from the record's getGroupId, separate from groupid above. getInfo and
     * getTeamList both match it against teamMoList, so the team name appears whichever of the two
     * replies arrives last.
     */
    private String groupId="";

    /**
     * Nodes already assigned to the employee, kept so getUsableRoom can preselect tags when the
     * room list arrives after the record.
     */
    private List<EmployeeBean.NodeMo> mCheckedRoom=new ArrayList<>();

    private boolean mHasFaceImage = false;//制证证件照
    /**
     * Face image reference. It holds a server path from getAiFace or results 67 and 77, or a local
     * compressed file path from the camera result 909; previews and upLoadAiFace read it
     * unchanged.
     */
    private String mFaceImage="";

    /**
     * Preference canDiscern. When true, the right action becomes certificate reading and account
     * generation moves to the menu button.
     */
    private boolean mShowCamera;
    /**
     * True from the moment a login name is generated until submit succeeds; the back button asks
     * for confirmation while it is set.
     */
    private boolean isGenerate = false;

    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;

    @BindView(R.id.jkz_layout)
    LinearLayout mJkzLayout;//健康证档案布局

    private TagAdapter mTagAdapter;

    /**
     * Derived names of the face photo: the zoom and medium variants built in getAiFace. The 2 and
     * 3 pairs below follow the same naming.
     */
    private String zoomPhoto1 = "";
    private String mediumPhoto1 = "";

    private String zoomPhoto2 = "";
    private String mediumPhoto2 = "";

    private String zoomPhoto3 = "";
    private String mediumPhoto3 = "";

    /**
     * Education dictionary id, set from the record or the education picker and sent by submit.
     */
    private String eduId = "";

    /**
     * Safety teams from getTeamList. It is cleared at the start of each load, and saXzChoseView
     * keeps this same list.
     */
    private List<ShianTeamMo> teamMoList = new ArrayList<>();
    private String teamGroupId = "";
    /**
     * System user id from the record; submit sends it only when non-empty.
     */
    private String sysUserId = "";
    private String fromName = "";
    private String fromIdCard = "";
    private String id = "";

    private String relname = "";
    private String tel = "";
    private String midCard = "";
    private String birthDay = "";
    /**
     * Sex code defaulting to 0, which maps to radio1.
     */
    private String sex = "0";
    private String zhiwu = "";
    private String dept = "";
    private String tjrq = "";
    private String jkz = "";
    /**
     * Health status code defaulting to 1 until a record or edit replaces it; submit sends it as
     * healthStatus.
     */
    private String staus = "1";
    private String jkztp = "";

    @BindView(R.id.ly_ai_face)
    LinearLayout lyAiFace;

    @BindView(R.id.ly_jkz)
    LinearLayout lyJkz;

    @BindView(R.id.et_jkzCode)
    EditText mEtJkzCode;

    @BindView(R.id.tv_jkzType)
    TextView mTvJkzType;

    @BindView(R.id.et_jkzProvider)
    EditText mEtJkzProvider;

    @BindView(R.id.iv_second)
    ImageView mIvSecond;

    @BindView(R.id.tv_second)
    TextView mTvSecond;

    @BindView(R.id.second_layout)
    LinearLayout mSecondLayout;

    @BindView(R.id.iv_third)
    ImageView mIvThird;

    @BindView(R.id.tv_third)
    TextView mTvThird;

    @BindView(R.id.third_layout)
    LinearLayout mThirdLayout;

    private boolean mToCamera;
    /**
     * Certificate read by a camera, coming from an intent extra or from the result of request 68,
     * and copied into the form by setJkzData.
     */
    private JkzMo mJkzMo;
    /** The certificate camera is open: the return from it keeps what it read and does not reload. */
    private boolean mReadingJkz;
    /** The face camera is open: the return from it keeps the new face photo. */
    private boolean mTakingFace;

    @BindView(R.id.tv_abnormal_reason)
    TextView tvReason;

    @BindView(R.id.pb_small)
    ProgressBar pbSmall;

    @BindView(R.id.pb_connect)
    ProgressBar pbConnect;

    @BindView(R.id.ly_sa_xz)
    LinearLayout lySaXz;

    @BindView(R.id.tv_sa_xz)
    TextView tvSaXz;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.tv_jkz)
    TextView mTvJkz;

    @BindView(R.id.iv_selTime)
    ImageView ivSelTime;

    @BindView(R.id.tv_selTime)
    TextView tvSelTime;

    @BindView(R.id.ly_more)
    LinearLayout lyMore;

    /**
     * Cleared and refilled in place by getDuty, so the duty picker built once over this same list
     * sees new items.
     */
    List<DutyBean> dutyBeanList = new ArrayList<>();

    /**
     * Menu popup built on first use and reused afterwards.
     */
    private PopupWindow mMenuPopup = null;

    private boolean registerSuccess = false;


    /**
     * Stores a chosen index; no code in this class reads indexChose back.
     */
    public void setIndexChose(int indexChose) {
        this.indexChose = indexChose;
    }


    /**
     * Fields annotated with BindView stay null until ButterKnife.bind runs here.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_employee;
    }

    @Override
    public void setOnListener() {

    }

    /**
     * Pairs with the register call in initData, so the event bus stops delivering events to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event bus handler found by its name and run on the main thread. For message code 980 it
     * reloads duties, departments and teams.
     */
    public void onEventMainThread(MyEvent myEvent) {
        if(myEvent.getMsgcode() == 980){
            getDuty();
            // selectAlldept only appends, so the old departments are removed first to avoid
            // duplicates.
            if(departmentBeanList.size()>0){
                departmentBeanList.clear();
            }
            // The team text is reset because the team list is about to be reloaded.
            banzu.setText("请选择");
            selectAlldept();
            if(groupBeanList.size()>0){
                groupBeanList.clear();
            }
            getGroupInfo();
        }
    }

    @Override
    public void initData() {
        // Without the delete authority, both the edit button and the right action are hidden;
        // later code checks the same authority again before showing tvRight.
        if (!CommonUtils.checkAuthority(this, "code", Constants.appcomPeopleManager_delete)) {
            btnSure.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
        mShowCamera = SharedPrefUtils.getBooelan(this, "canDiscern", false);
        // The first five characters keep the default style. From index 5 to the end, the text is
        // grey and 12sp, which sets the hint in brackets apart from the label.
        SpannableString spannableString
                = new SpannableString("健康证照片(拍照时请务必正面，近距离，保证照片清晰，对涉及隐私的部分可遮盖关键内容)");
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#666666")),
                5,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new AbsoluteSizeSpan(CommonUtils.spToPx(this, 12)),
                5,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        mTvJkz.setText(spannableString);
        // Caller extras: the mode flag and a name and id card, all read as strings that may be
        // null.
        from = getIntent().getStringExtra("isFrom");
        fromName = getIntent().getStringExtra("fromName");
        fromIdCard = getIntent().getStringExtra("fromIdCard");

        isCity = SharedPrefUtils.getString(this, "isCity", "");

        if ("add".equals(from)) {
            tvTitle.setText("新增员工");
        } else {
            tvTitle.setText(getString(R.string.staff_management));
        }


        // department is already bound; this line looks the same view up again by id.
        banzu = findViewById(R.id.banzu);
        department = findViewById(R.id.department);


        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Must exist before the requests below, since each of them shows or cancels it.
        progressDialog = ShowDialog(R.string.please_wait);
        yydId = "" + SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0);

        // now holds the date and time in the form yyyy-MM-dd HH:mm. Splitting on the space and
        // then on the dashes yields the year as an integer.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        String[] specialB = now.split(" ");
        String year = specialB[0];
        String[] specialA = year.split("-");
        String toyear = specialA[0];
        int yearInt = Integer.valueOf(toyear);

        id = getIntent().getStringExtra("id");


        photoUtils = new PhotoUtils(nowActivity);


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progressDialog.show();

        // Placeholder with empty text and value that occupies index 0, so real photos start at
        // index 1.
        ImgUrl url = new ImgUrl();
        url.setTextUrl("");
        url.setValueUrl("");
        listPath.add(url);
        // The adapter gets both the local entries and the network paths, and this activity becomes
        // its callback for camera and album.
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath,
                networkListPath,true,true,4);

        photoAdapter.setCallback(this);
        recyclerView.setAdapter(photoAdapter);
        // Each tag is a TextView inflated from item_tag_flow that shows nodeName. The adapter
        // reads mData by reference, so a later addAll followed by notifyDataChanged shows the new
        // rooms.
        mTagAdapter = new TagAdapter<SpecialRoomMo>(mData) {
            @Override
            public View getView(FlowLayout parent, int position, SpecialRoomMo specialRoomMo) {
                TextView tv = (TextView) LayoutInflater.from(AddEmployeeActivity.this).inflate(R.layout.item_tag_flow, mFlowLayout, false);
                tv.setText(specialRoomMo.nodeName);
                return tv;
            }
        };
        mFlowLayout.setAdapter(mTagAdapter);
        mJkzMo = (JkzMo) getIntent().getSerializableExtra("jkz");
        // A certificate read passed in by the caller fills the form at once.
        if (mJkzMo != null) {
            setJkzData();
        }

        /**相机**/
        mToCamera = getIntent().getBooleanExtra("toCamera", false);
        // With toCamera set, the read comes under jkzMo instead and replaces any jkz extra.
        // setJkzData reads mJkzMo's fields directly, so the caller must supply it.
        if (mToCamera) {
            Bundle extras = getIntent().getExtras();
            mJkzMo = (JkzMo) extras.get("jkzMo");
            setJkzData();
        }


        llHealthCertificate.setVisibility(View.GONE);

        // Only an existing employee loads the record and face photo and shows the certificate
        // archive.
        if (!Util.isEmpty(id)) {
            getInfo();
            getAiFace();
            mJkzLayout.setVisibility(View.VISIBLE);
        }

        // These requests run side by side and reply in any order. That is why both getInfo and
        // getUsableRoom try to preselect tags, and both getInfo and getTeamList try to match the
        // safety team.
        getUsableRoom();
        getDictionaryByType("jkz_lb");
        getDictionaryByType("cyry_jycd");
        getDuty();

        getTeamList();
        selectAlldept();
        // Teams load only once a department is known; otherwise they load after a department is
        // picked, through result 1000.
        if(!TextUtils.isEmpty(departmentId)){
            getGroupInfo();
        }

        // The team picker needs a department first. It receives the loaded teams and the
        // department id, and its reply arrives in onActivityResult.
        banzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Util.isEmpty(departmentId)){
                    ToastUtil.showMessage("请先选择部门");
                    return;
                }
                Intent intent = new Intent(nowActivity, BanzuListActivity.class);
                intent.putExtra("banzu", (Serializable) groupBeanList);
                intent.putExtra("bmid",departmentId);
                startActivityForResult(intent, 400);
            }
        });




        if (!CommonUtils.checkAuthority(this, "code", Constants.appcomPeopleManager_delete)) {
            tvRight.setVisibility(View.GONE);
        }


        isUploadAi();
    }


    /**
     * Reloads the record when returning to this screen, for example after editing in
     * AddStepEmployeeActivity. Not after the certificate camera, whose read would be overwritten.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!Util.isEmpty(id) && !mReadingJkz) {
            getInfo();
            if (!mTakingFace) {
                getAiFace();
            }
            mJkzLayout.setVisibility(View.VISIBLE);
        }
        // Both flags work once only: they are cleared on every restart, so the next return to this
        // screen reloads normally.
        mReadingJkz = false;
        mTakingFace = false;
    }

    /**
     * Asks whether the organization has a face device and keeps its id in devId. The face photo
     * section is hidden when the reply is 设备不存在 or when aiDeviceId is empty.
     */
    private void isUploadAi(){
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", yydId);
        // The base address comes from preference wfwUrl with a built-in default, and the service
        // path is appended to it.
        String url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://cloud.service-host.example/pro-api/")
                + "zsaai/ai/person/image/stranger/device/list";
        NetWorkUtil.loadPostWfw(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                // This reply text is checked before parsing. It is not JSON, so the parse below
                // then ends in the catch and devId keeps its previous value.
                if (items.equals("设备不存在")) {
                    // 没有设备时不显示底图上传
                    lyAiFace.setVisibility(View.GONE);
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(items);
                    // getString throws when aiDeviceId is absent, which skips the empty check and
                    // leaves the section visible.
                    devId = jsonObject.getString("aiDeviceId");
                    if(devId == null || devId.equals("") ){
                        lyAiFace.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }

        }));
    }

    /**
     * Fetches the stored certificate by userOrganizationId. It fills both the electronic panel and
     * the manual inputs and locks the name and id card inputs.
     */
    private void getHealthInfo(String relName, String idCardNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("userOrganizationId", id);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/zsacom/app/healthCertificate/getHealthCertificate", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                HealthCertificateBean bean = new Gson().fromJson(response, new TypeToken<HealthCertificateBean>() {
                }.getType());
                btnSure.setText("修改员工信息");
                if (bean != null) {
                    lyJkz.setVisibility(View.GONE);
                    llHealthCertificate.setVisibility(View.VISIBLE);
                    tvHealthName.setText(bean.getName());
                    nameView.setText(bean.getName());
                    nameView.setEnabled(false);
                    idCard.setEnabled(false);
                    tvHealthNumber.setText(bean.getHealthNum());
                    tvHealthAge.setText(bean.getAge());
                    tvHealthSex.setText(bean.getSex());
                    if (!Util.isEmpty(bean.getSex())) {
                        switch (sex) {
                            case "0":
                                groupSex.check(R.id.radio1);
                                break;
                            case "1":
                                groupSex.check(R.id.radio2);
                                break;
                        }
                    }
                    tvHealthType.setText(bean.getHealthTypeName());
                    tvHealthIssuingTime.setText(bean.getHealthBeginDate());
                    tvHealthTerm.setText(bean.getValidityTime());
                    tvHealthIssuingUnit.setText(bean.getHealthFrom());

                    // Photo and QR code arrive as Base64 strings decoded to bitmaps; the photo is
                    // set only when decoding yields a bitmap.
                    if (!Util.isEmpty(bean.getPhoto()) && Base64ToBitmapUtil.base64ToBitmap(bean.getPhoto()) != null) {
                        ivHealthCard.setImageBitmap(Base64ToBitmapUtil.base64ToBitmap(bean.getPhoto()));
                    }
                    if (bean.getHealthStampImg() != null && !TextUtils.isEmpty(bean.getHealthStampImg())) {
                        Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + bean.getHealthStampImg()).into(imgCuo);
                    }
                    if (!Util.isEmpty(bean.getHealthQrImg())) {
                        ivHealthCardCode.setImageBitmap(Base64ToBitmapUtil.base64ToBitmap(bean.getHealthQrImg()));
                    }

                    // The same reply also fills the manual inputs, so switching panels later shows
                    // matching values.
                    healthType = bean.getHealthType();
                    mTvJkzType.setText(bean.getHealthTypeName());
                    mEtJkzCode.setText(bean.getHealthNum());
                    mEtJkzProvider.setText(bean.getHealthFrom());
                    tjrq = bean.getHealthBeginDate();
                    ehcTimeBegin.setText(tjrq);
                    ehcTime.setText(bean.getHealthTime());
                } else {
                    lyJkz.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                llHealthCertificate.setVisibility(View.GONE);
                ToastUtil.showToast(nowActivity, msg);
                lyJkz.setVisibility(View.VISIBLE);
            }
        }));
    }

    /**
     * 获取电子健康证
     */
    public void getWlDzJkz(String relName, String idCardNumber) {
        // An empty name or id card is sent as an empty string; userOrganizationId is added only
        // for an existing employee.
        Map<String, String> map = new HashMap<>();
        map.put("name", Util.isEmpty(relName) ? "" : relName);
        map.put("icard", Util.isEmpty(idCardNumber) ? "" : idCardNumber);
        if (!Util.isEmpty(id))
            map.put("userOrganizationId", id);
        final String url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://cloud.service-host.example/pro-api/") + "zsabasedata/userOrganization/getEmployeeNewHealthCertificate";
        NetWorkUtil.loadPostWfw(nowActivity, url + "", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                progressDialog.dismiss();
                final HealthCertificateBean bean = new Gson().fromJson(response, new TypeToken<HealthCertificateBean>() {
                }.getType());
                if (bean != null) {
                    lyJkz.setVisibility(View.GONE);
                    llHealthCertificate.setVisibility(View.VISIBLE);
                    // The nested electronic certificate fills the read-only panel, while the outer
                    // bean's fields fill the editable inputs further down.
                    HealthCertificateBean.EhealthCertificate health = bean.getEhealthCertificate();//电子健康证

                    tvHealthName.setText(health.getName());

                    tvHealthNumber.setText(health.getHealthNum());

                    tvHealthAge.setText(health.getAge());

                    tvHealthSex.setText(health.getSex());

                    tvHealthIssuingTime.setText(health.getHealthBeginDate());//起始时间

                    tvHealthIssuingUnit.setText(health.getHealthFrom());//签发单位

                    tvHealthTerm.setText(health.getValidityTime());//有效期

                    tvHealthType.setText(health.getHealthTypeName());
                    // jkztp takes the certificate image path from the outer bean.
                    jkztp = bean.getHealthImg();
                    // Removes the entry at index 1, if any, before appending the server image.
                    // When the list held only the placeholder and one image, repeated loads from
                    // onRestart therefore replace that image instead of stacking copies.
                    if (listPath.size() > 1) {
                        listPath.remove(1);
                    }
                    if (!Util.isEmpty(jkztp)) {
                        // The path is added to the network list only when it is not already there.
                        if (!networkListPath.contains(jkztp)) {
                            networkListPath.add(jkztp);
                        }
                        ImgUrl url = new ImgUrl();
                        url.setTextUrl(jkztp);//网络图片地址
                        listPath.add(url);
                    }
                    photoAdapter.notifyDataSetChanged();

                    if (!Util.isEmpty(health.getPhoto()) && Base64ToBitmapUtil.base64ToBitmap(health.getPhoto()) != null) {
                        ivHealthCard.setImageBitmap(Base64ToBitmapUtil.base64ToBitmap(health.getPhoto()));//电子健康照
                    }

                    if (health.getHealthStampImg() != null && !TextUtils.isEmpty(health.getHealthStampImg())) {
                        Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + health.getHealthStampImg()).into(imgCuo);
                    }
                    if (!Util.isEmpty(health.getHealthQrImg())) {
                        ivHealthCardCode.setImageBitmap(Base64ToBitmapUtil.base64ToBitmap(health.getHealthQrImg()));//电子健康码
                    }


                    healthType = bean.getHealthType();
                    mTvJkzType.setText(bean.getHealthTypeName());
                    mEtJkzCode.setText(bean.getHealthNum());
                    mEtJkzProvider.setText(bean.getHealthFrom());
                    tjrq = bean.getHealthBeginDate();
                    ehcTimeBegin.setText(tjrq);
                    ehcTime.setText(bean.getHealthExpireDate());

                    // Source 1 shows the electronic panel; any other value shows the manual inputs
                    // instead, overriding the visibility set at the top of this branch.
                    if (bean.getHealthCertificateSource().equals("1")) {
                        lyJkz.setVisibility(View.GONE);
                        llHealthCertificate.setVisibility(View.VISIBLE);
                    } else {
                        lyJkz.setVisibility(View.VISIBLE);
                        llHealthCertificate.setVisibility(View.GONE);
                    }

                } else {
                    lyJkz.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.dismiss();
                llHealthCertificate.setVisibility(View.GONE);
                ToastUtil.showToast(nowActivity, msg);
                lyJkz.setVisibility(View.VISIBLE);
            }

        }));

    }

    /**
     * Loads the stored face photo. A non-null reply marks mHasFaceImage, shows the re-upload
     * entry, and fills mIvFirst through a fallback chain of image sizes.
     */
    private void getAiFace() {
        Map<String, String> map = new HashMap<>();
        map.put("userOrganizationId", id);
        String url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://cloud.service-host.example/pro-api/") + "zsaai/ai/person/image/get";
        // 显示已上传的底照
        NetWorkUtil.loadPostWfw(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                AiFaceImageBean mAiFaceImageBean = new Gson().fromJson(response, AiFaceImageBean.class);
                if (mAiFaceImageBean != null) {
                    mHasFaceImage = true;
                    mReUpload.setVisibility(View.VISIBLE);

                    final String fullUrl = HttpUrl.RESOURCE_PREFIX + mAiFaceImageBean.getCompressImgUrl();
                    if (!Util.isEmpty(mAiFaceImageBean.getCompressImgUrl())) {
                        StringBuilder mStringBuilder1
                                = new StringBuilder(mAiFaceImageBean.getCompressImgUrl());

                        // Inserts the suffix before the last dot: a path ending in a.jpg becomes
                        // azoom.jpg here, and amedium.jpg on the next line.
                        zoomPhoto1 = mStringBuilder1.insert(mAiFaceImageBean.getCompressImgUrl().lastIndexOf("."), "zoom").toString();

                        StringBuilder mStringBuilder2
                                = new StringBuilder(mAiFaceImageBean.getCompressImgUrl());

                        mediumPhoto1 = mStringBuilder2.insert(mAiFaceImageBean.getCompressImgUrl().lastIndexOf("."), "medium").toString();

                        // 先加载缩放图，失败时依次加载中等图和原图
                        Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + zoomPhoto1).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                mIvFirst.setImageDrawable(resource);
                                mIvFirst.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + mediumPhoto1).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        mIvFirst.setImageDrawable(resource);
                                        mIvFirst.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // The last fallback loads the full image straight into the
                                        // view, with no further fallback.
                                        Glide.with(AddEmployeeActivity.this).load(fullUrl).into(mIvFirst);
                                        mIvFirst.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });

                    }


                    // Stores the path without the resource prefix; the preview screen receives it
                    // as the pics extra.
                    mFaceImage = mAiFaceImageBean.getCompressImgUrl();

                } else {
                    // A null bean, as Gson returns for an empty body, hides the re-upload entry.
                    mReUpload.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // Only the failure path cancels the shared dialog in this request.
                progressDialog.cancel();
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    /**
     * Loads the teams of departmentId. On success the previous choice, both text and groupid, is
     * discarded, so a team picked under another department is not kept.
     */
    private void getGroupInfo() {
        progressDialog.show();
        Map<String, String> map = new HashMap();

        map.put("departmentId", departmentId);
        // organizationId is read with default -1 here, unlike yydId, which defaults to 0.
        map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/zsacom/app/teamGroup/select",
                map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        groupBeanList.clear();
                        banzu.setText(null);
                        groupid = "";
                        List<GroupBean> list = new Gson().fromJson(items, new TypeToken<List<GroupBean>>() {
                        }.getType());
                        if(list != null){
                            groupBeanList.addAll(list);
                        }
                    }

                    @Override
                    public void onFailure(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
    }

    @OnClick({R.id.btnSure, R.id.ehc_time_begin, R.id.ib_back, R.id.ib_add, R.id.reupload_layout, R.id.tv_education,
            R.id.tv_jkzType, R.id.first_layout, R.id.second_layout, R.id.third_layout, R.id.position,R.id.tv_save,
            R.id.ly_sa_xz,R.id.department})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The same view serves two actions, told apart by its current text.
            case R.id.tv_save:
                if ("健康证识别".equals(tvRight.getText().toString().trim())) {
                    // The flag is set before the camera starts so that onRestart keeps the read
                    // instead of reloading over it.
                    mReadingJkz = true;
                    startActivityForResult(new Intent(nowActivity, JkzCameraActivity.class), 68);
                } else if ("生成账号".equals(tvRight.getText().toString().trim())) {
                    AlertDialog dialog = new AlertDialog(nowActivity).builder();
                    dialog.setNegativeButton(getResources().getString(R.string.cancel), null);
                    // On confirmation the user name row appears and allotUserName fetches a name
                    // and then submits.
                    dialog.setCancelable(false).
                            setTitle("生成账号").
                                    setMsg("是否确认为该人员生成账号？")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    llUserName.setVisibility(View.VISIBLE);
                                    isEnable = true;
                                    allotUserName();
                                }
                            }).show();
                }
                break;

            case R.id.department:
                // Passes the loaded departments; the choice returns as result code 1000 in
                // onActivityResult.
                Intent intent = new Intent(nowActivity, BumenListActivity.class);
                intent.putExtra("bumen", (Serializable) departmentBeanList);
                startActivityForResult(intent, 4008);
                break;
            case R.id.btnSure:
                // Editing happens in AddStepEmployeeActivity; onRestart reloads the record when
                // the user comes back.
                startActivity(new Intent(nowActivity, AddStepEmployeeActivity.class).putExtra("id",id).putExtra("title","编辑员工"));

                break;
            case R.id.first_layout:
                // A visible face image means a photo exists, so a tap previews it. Otherwise the
                // tap opens the camera for one compressed photo under request 909.
                if (mIvFirst.getVisibility() == View.VISIBLE) {
                    Intent mIntent = new Intent(this, ShowPicDetailActivity.class);
                    mIntent.putExtra("pics", mFaceImage);
                    mIntent.putExtra("position", 0);
                    mIntent.putExtra("isBd", "true");
                    startActivity(mIntent);
                } else {
                    // Set before the camera opens, so the restart after it does not reload the
                    // face over the new photo.
                    mTakingFace = true;
                    PictureSelector.create(nowActivity)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .compress(true)
                            .forResult(909);
                }
                break;
            case R.id.second_layout:
                // Opens the same image reference as the first slot, at position 1; the third slot
                // uses position 2.
                Intent secondIntent = new Intent(this, ShowPicDetailActivity.class);
                secondIntent.putExtra("pics", mFaceImage);
                secondIntent.putExtra("position", 1);
                startActivity(secondIntent);
                break;
            case R.id.third_layout:
                Intent thirdIntent = new Intent(this, ShowPicDetailActivity.class);
                thirdIntent.putExtra("pics", mFaceImage);
                thirdIntent.putExtra("position", 2);
                startActivity(thirdIntent);
                break;
            case R.id.ib_back:
                // While a generated account is not yet submitted, leaving requires confirmation.
                if (isGenerate) {
                    DialogUtils.showAlertDialog(this, "", "生成的账号尚未提交，是否确认返回？", "确认", "取消", new DialogUtils.DialogOnClickSureOrCancle() {
                        @Override
                        public void sure() {
                            finish();
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                } else {
                    finish();
                }


                break;
            case R.id.ib_add:
                showMenuPopup();
                break;
            case R.id.reupload_layout:
                showSureChangeDialog();
                break;
            case R.id.ehc_time_begin:
                // Built once. The range runs from the fixed lower bound to the current time,
                // formatted with the field sdf.
                if (customDatePicker == null) {
                    customDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            // The end date is one year after the picked start, minus one day. The
                            // year is incremented, the date is parsed back to milliseconds, and
                            // 86,400,000 ms are subtracted. Picking day D of month M in year Y
                            // gives the day before D of month M in year Y+1.
                            ehcTimeBegin.setText(time.split(" ")[0]);
                            String[] specialB = time.split(" ");
                            String year = specialB[0];
                            String[] specialA = year.split("-");
                            String toyear = specialA[0];
                            int yearInt = Integer.valueOf(toyear);
                            yearInt += 1;
                            String num1 = specialA[1];
                            int month = Integer.valueOf(num1);
                            String num2 = specialA[2];
                            int day = Integer.valueOf(num2);
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            long l = CommonUtils.getStringToDate(yearInt + "-" + month + "-" + day, "yyyy-MM-dd");
                            String format = sdf.format(l - 24 * 60 * 60 * 1000);
                            ehcTime.setText(format);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    customDatePicker.showSpecificTime(false);
                    customDatePicker.setIsLoop(false);
                }
                // An empty start field opens the picker on today's date.
                String s = ehcTimeBegin.getText().toString().trim();
                if (Util.isEmpty(s)) {
                    s = sdf.format(new Date()).split(" ")[0];
                }
                customDatePicker.show(s);
                break;
            case R.id.position:
                // Built once over dutyBeanList; getDuty refills that list in place, so later taps
                // see fresh duties.
                if (dutyChoseView == null) {
                    dutyChoseView = new MyChoseView<DutyBean>(nowActivity, new BaseWheelAdapter<DutyBean>(nowActivity, dutyBeanList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            // A null entry yields null text instead of failing.
                            DutyBean item = dutyBeanList.get(index);
                            if (item != null) {
                                return item.getName();
                            }
                            return null;
                        }
                    }, new OnChangeListener<DutyBean>() {
                        @Override
                        public void onChange(DutyBean item) {
                            // The duty id goes to zhiwu, and the name is shown.
                            zhiwu = item.getId();
                            position.setText(item.getName());
                        }
                    });
                    dutyChoseView.bindData(dutyBeanList);
                }
                Utils.hideKeyBoard(nowActivity);
                dutyChoseView.show(view);
                break;
            case R.id.tv_jkzType://健康证类别
                // Rebuilt on each tap from the current dictionary list; a missing list shows a
                // no-data toast.
                if (dialogData.get("jkz_lb") != null) {
                    typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("jkz_lb")) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DictionaryBean item = dialogData.get("jkz_lb").get(index);
                            if (item != null) {
                                return item.getKeyValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener<DictionaryBean>() {
                        @Override
                        public void onChange(DictionaryBean item) {
                            mTvJkzType.setText(item.getKeyValue());
                            healthType = item.getId();
                        }
                    });
                    typeChoseView.bindData(dialogData.get("jkz_lb"));
                    Utils.hideKeyBoard(nowActivity);
                    typeChoseView.show(view);
                } else {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                }
                break;
            case R.id.tv_education://选择学历
                // Same pattern as the type picker, for education, storing the id in eduId.
                if (dialogData.get("cyry_jycd") != null) {
                    eduChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("cyry_jycd")) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DictionaryBean item = dialogData.get("cyry_jycd").get(index);
                            if (item != null) {
                                return item.getKeyValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener<DictionaryBean>() {
                        @Override
                        public void onChange(DictionaryBean item) {
                            tvEducation.setText(item.getKeyValue());
                            eduId = item.getId();
                        }
                    });
                    eduChoseView.bindData(dialogData.get("cyry_jycd"));
                    Utils.hideKeyBoard(nowActivity);
                    eduChoseView.show(view);
                } else {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                }
                break;
            case R.id.ly_sa_xz:
                // Built once over teamMoList; a pick stores the team id in teamGroupId.
                if (saXzChoseView == null) {
                    saXzChoseView = new MyChoseView<ShianTeamMo>(nowActivity, new BaseWheelAdapter<ShianTeamMo>(nowActivity, teamMoList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            ShianTeamMo item = teamMoList.get(index);
                            if (item != null) {
                                return item.name;
                            }
                            return null;
                        }
                    }, new OnChangeListener<ShianTeamMo>() {
                        @Override
                        public void onChange(ShianTeamMo item) {
                            teamGroupId = item.id;
                            tvSaXz.setText(item.name);
                        }
                    });
                    saXzChoseView.bindData(teamMoList);
                }
                Utils.hideKeyBoard(nowActivity);
                saXzChoseView.show(view);
                break;
        }
    }


    /**
     * Posts the generated login name and phone for this employee to the allot endpoint, with the
     * organization id.
     */
    private void saveLoginName() {
        Map<String, String> map = new HashMap();
        map.put("id", id);
        map.put("phone", tel);
        map.put("loginName", loginName);
        map.put("organizationId", "" + yydId);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/zsacom/app/userOrganization/allotAccount", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, "提交成功");
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    /**
     * Asks the server for a login name for this employee. On success it shows the name, sets
     * isGenerate, switches the header action by mShowCamera, and then calls submit with that
     * loginName.
     */
    private void allotUserName() {
        progressDialog.show();
        Map<String, String> map = new HashMap();
        map.put("id", id);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/zsacom/app/userOrganization/getLoginName", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                progressDialog.cancel();
                loginName = items;
                userName.setText(loginName);
                isGenerate = true;
                // Without camera reading the right action disappears. With it, the menu button
                // disappears and the right action turns into certificate reading, if the authority
                // allows.
                if (!mShowCamera) {
                    tvRight.setVisibility(View.GONE);
                } else {
                    mIbMenu.setVisibility(View.GONE);
                    if (CommonUtils.checkAuthority(AddEmployeeActivity.this, "code", Constants.appcomPeopleManager_delete)) {
                        tvRight.setVisibility(View.VISIBLE);
                    }
                    tvRight.setText("健康证识别");
                }

                // Submitting straight away stores the account; isGenerate stays true until that
                // request succeeds.
                submit();
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
        // Runs as soon as the request is queued, before its reply arrives; the reply handler
        // checks the authority again itself.
        if (!CommonUtils.checkAuthority(this, "code", Constants.appcomPeopleManager_delete)) {
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * @功能描述 获取职务列表
     */
    private void getDuty() {
        // organizationId comes from jydId with default -1.
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/zsacom/app/duty/list",
                map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        List<DutyBean> list = new Gson().fromJson(items, new TypeToken<List<DutyBean>>() {
                        }.getType());
                        // Cleared only after a reply, so a failure keeps the previous duties.
                        dutyBeanList.clear();
                        if (list != null)
                            dutyBeanList.addAll(list);
                    }

                    @Override
                    public void onFailure(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
    }

    /**
     * Loads the record by id and spreads it across the inputs, fields, tags, header actions and
     * the health code panel.
     */
    private void getInfo() {
        progressDialog.show();
        final Map<String, String> map = new HashMap<>();
        map.put("id", TextUtils.isEmpty(id) ? "" : id);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/zsacom/app/userOrganization/selectById", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String items, int total, String msg, int error) {
                        // The raw reply is logged under the tag employee.
                        Log.e("employee", items);

                        EmployeeBean bean = new Gson().fromJson(items, EmployeeBean.class);
                        if (bean != null) {

                            sysUserId = bean.getSysUserId();
                            relname = bean.getName();//姓名
                            nameView.setText(relname);
                            tel = bean.getPhoneAll();//电话
                            contactInformation.setText(tel);//联系方式
                            sex = bean.getSex();//性别
                            midCard = bean.getIcardAll();//身份证号
                            // Chains the certificate lookup with the freshly loaded name and id
                            // card.
                            getWlDzJkz(relname, midCard);

                            //是否为班组
                            groupId = bean.getGroupId();
                            // An empty safety team id checks No and hides the team row. Otherwise
                            // Yes is checked, the row is shown, and the name is filled if
                            // teamMoList has already arrived.
                            if(groupId == null || TextUtils.isEmpty(groupId)){
                                radioNo.setChecked(true);
                                lySaXz.setVisibility(View.GONE);
                            }else {
                                radioYes.setChecked(true);
                                lySaXz.setVisibility(View.VISIBLE);
                                if(teamMoList.size()>0){
                                    for (int i = 0; i < teamMoList.size(); i++) {
                                        if(teamMoList.get(i).id.equals(groupId)){
                                            tvSaXz.setText(teamMoList.get(i).name);
                                            teamGroupId = groupId;
                                        }
                                    }
                                }

                            }
                            idCard.setText(midCard);//赋值
                            birthDay = bean.getBirthday();//生日
                            name = bean.getLoginName();
                            mUserOrId = bean.getSysUserId();
                            userOrganizationId = bean.getId();

                            eduId = bean.getEducation();
                            tvEducation.setText(bean.getEducationName());

                            // Collects the indexes in mData whose id equals an assigned nodeId;
                            // the set keeps each index once. If rooms have not arrived yet,
                            // mCheckedRoom lets getUsableRoom do this later.
                            if (bean.getAsList() != null && bean.getAsList().size() > 0) {
                                mCheckedRoom = bean.getAsList();
                                if (mData != null && mData.size() > 0) {
                                    Set<Integer> mInitSet = new HashSet<Integer>();
                                    for (int i = 0; i < mData.size(); i++) {
                                        for (EmployeeBean.NodeMo nodeMo : bean.getAsList()) {
                                            if (nodeMo.nodeId.equals(mData.get(i).id)) {
                                                mInitSet.add(i);
                                            }
                                        }
                                    }
                                    mTagAdapter.setSelectedList(mInitSet);
                                }
                                mTagAdapter.notifyDataChanged();
                            }
                            // An empty login name offers account generation, through the right
                            // action or the menu depending on mShowCamera. Otherwise the existing
                            // name is shown.
                            if (Util.isEmpty(name)) {
                                if (!mShowCamera) {
                                    tvRight.setText("生成账号");
                                    if (CommonUtils.checkAuthority(AddEmployeeActivity.this, "code", Constants.appcomPeopleManager_delete)) {
                                        tvRight.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mIbMenu.setImageResource(R.mipmap.ic_menu);
                                    mIbMenu.setVisibility(View.VISIBLE);
                                }
                            } else {
                                llUserName.setVisibility(View.VISIBLE);
                                userName.setText(name);
                                if (!mShowCamera) {
                                    tvRight.setVisibility(View.GONE);
                                } else {
                                    if (CommonUtils.checkAuthority(AddEmployeeActivity.this, "code", Constants.appcomPeopleManager_delete)) {
                                        tvRight.setVisibility(View.VISIBLE);
                                    }
                                    tvRight.setText("健康证识别");
                                }
                            }


                            // Codes 0 and 1 pick the radio; any other value leaves the sex radios
                            // unchanged.
                            if (!Util.isEmpty(sex)) {
                                switch (sex) {
                                    case "0":
                                        groupSex.check(R.id.radio1);
                                        break;
                                    case "1":
                                        groupSex.check(R.id.radio2);
                                        break;
                                }
                            }
                            zhiwu = bean.getDuty();//职位
                            position.setText(bean.getDutyName());
                            dept = bean.getDepartment();//部门
                            // departmentId takes the same value as dept, which makes team loading
                            // and the team picker available.
                            departmentId = bean.getDepartment();//部门
                            department.setText(bean.getDepartmentName());
                            groupid = bean.getTeamGroup();//班组
                            banzu.setText(bean.getTeamGroupName());
                            tjrq = bean.getHealthBegindate();//体检开始日期
                            ehcTimeBegin.setText(tjrq);//赋值

                            jkz = bean.getHealthTime();//体检截止日期
                            ehcTime.setText(jkz);
                            // Status 0 hides the certificate archive and checks radio4, status 1
                            // shows it and checks radio3, and any other value changes nothing.
                            staus = bean.getHealthStatus();//健康状态
                            if (!Util.isEmpty(staus)) {
                                switch (staus) {
                                    case "0":
                                        mJkzLayout.setVisibility(View.GONE);
                                        group.check(R.id.radio4);
                                        break;
                                    case "1":
                                        mJkzLayout.setVisibility(View.VISIBLE);
                                        group.check(R.id.radio3);
                                        break;
                                }
                            }
                            healthType=bean.getHealthType();
                            mTvJkzType.setText(bean.getHealthTypeName());
                            mEtJkzCode.setText(bean.getHealthNum());
                            mEtJkzProvider.setText(bean.getHealthFrom());
                        }


                        // The health code panel appears only for a loaded record when the screen
                        // was not opened in add mode.
                        if (bean != null && !"add".equals(from)) {
                            llHealth.setVisibility(View.VISIBLE);
                            // 扫码查询
                            if (!Util.isEmpty(bean.getMzt())) {
                                // The update time shown is the phone's current time when the reply
                                // is handled.
                                tvUpdateTime.setText("更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                                int guideColor = 0;
                                // Each of the three recognised mzt values picks the code colour.
                                // The two non-green ones also show the reason text from getHmcmyy.
                                // An unrecognised value leaves the colour 0 and the reason view
                                // untouched.
                                switch (bean.getMzt()) {
                                    case "绿码":
                                        guideColor = 0xFF1BBF98;
                                        tvReason.setVisibility(View.GONE);

                                        break;
                                    case "黄码":
                                        guideColor = 0xFFF7CD00;
                                        tvReason.setVisibility(View.VISIBLE);
                                        tvReason.setTextColor(Color.parseColor("#FC6A6D"));
                                        tvReason.setText(bean.getMzt() + ":" + bean.getHmcmyy());
                                        break;
                                    case "红码":
                                        guideColor = 0xFFFC6A6D;
                                        tvReason.setVisibility(View.VISIBLE);
                                        tvReason.setTextColor(Color.parseColor("#FC6A6D"));
                                        tvReason.setText(bean.getMzt() + ":" + bean.getHmcmyy());
                                        break;
                                }
                                final int finalColor = guideColor;
                                // The 300 by 300 bitmap is built off the main thread and posted
                                // back with runOnUiThread. Its content is mdz, or the name when
                                // mdz is empty.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap zbitmap = ZxingUtils.createBitmapByColor(Util.isEmpty(bean.getMdz()) ? bean.getName() : bean.getMdz(), 300, 300, null, finalColor);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivQRCode.setImageBitmap(zbitmap);
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                tvUpdateTime.setTextColor(getResources().getColor(R.color.title_color));
                                tvUpdateTime.setText("录入个人身份证号后方可更新健康码");
                                ivQRCode.setVisibility(View.GONE);
                            }
                        } else {
                            llHealth.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void onFailure(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
    }

    /**
     * Saves a new record when id is empty and updates the existing one otherwise. Phone and id
     * card are read from the inputs at call time, the name straight from its input, and the other
     * values from fields.
     */
    public void submit() {
        progressDialog.show();
        String url = "";
        if (Util.isEmpty(id)) {
            url = "https://www.service-host.example/zsacom/app/userOrganization/save";
        } else {
            url = "https://www.service-host.example/zsacom/app/userOrganization/updateByUserIdAndOrgId2";
        }

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userOrganizationId)) {
            map.put("userOrganizationId", userOrganizationId);
        }
        tel = contactInformation.getText().toString().trim();
        midCard = idCard.getText().toString().trim();
        map.put("id", Util.isEmpty(id) ? "" : id);

        map.put("name", Util.isEmpty(nameView.getText().toString()) ? "" : nameView.getText().toString());

        map.put("education", Util.isEmpty(eduId) ? "" : eduId);
        map.put("phone", Util.isEmpty(tel) ? "" : tel);
        map.put("icard", Util.isEmpty(midCard) ? "" : midCard);
        // createUser is the preference id, defaulting to -1.
        map.put("createUser", "" + SharedPrefUtils.getInt(nowActivity, "id", -1));
        map.put("organizationId", yydId);

        map.put("healthStatus", Util.isEmpty(staus) ? "" : staus);//健康状态
        if (!Util.isEmpty(sysUserId)) {
            map.put("sysUserId", sysUserId);
        }
        if (!Util.isEmpty(loginName))
            map.put("loginName", loginName);
        NetWorkUtil.loadDataPost(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                // Clearing isGenerate lets the back button leave without asking.
                isGenerate = false;
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.dismiss();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    /**
     * Uploads mFaceImage to the device devId. An update uses this screen's id as the person id;
     * otherwise it uses the id passed in.
     */
    private void submitTailor(String userOrId, boolean isUpdate) {
        String useridAi = "";
        if (isUpdate) {
            useridAi = id + "";
        } else {
            useridAi = userOrId;
        }
        NetWorkUtil.upLoadAiFace(nowActivity, mFaceImage, devId, useridAi, progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
            @Override
            public void toDo(String result) {
                progressDialog.cancel();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // success is compared as the string true. Any other value shows the server
                    // message and enables btnSure again. setResult(1) runs either way unless
                    // parsing throws.
                    if (jsonObject.getString("success").equals("true")) {
                        ToastUtil.showToast(nowActivity, "上传成功！");
                    } else {
                        ToastUtil.showToast(nowActivity, jsonObject.getString("msg"));
                        btnSure.setEnabled(true);
                    }

                    setResult(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 解析上传照片返回结果
     *
     * @param responseStr 返回值
     */
    private void parseUploadResult(String responseStr) {
        // An empty reply ends the flow with a toast and cancels the dialog.
        if (TextUtils.isEmpty(responseStr)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        UploadResultBean uploadResultBean = new Gson().fromJson(responseStr, UploadResultBean.class);
        String data = uploadResultBean.getData();
        if (!TextUtils.isEmpty(data)) {
            // Encoded slashes are restored, so a%2Fb.jpg becomes a/b.jpg.
            jkztp = data.replace("%2F", "/");
            // With the button text 下一步 the certificate is fetched; otherwise the record is
            // submitted.
            if (btnSure.getText().equals("下一步")) {
                getWlDzJkz(nameView.getText().toString(), idCard.getText().toString());
            } else
                submit();
        } else {
            // A reply without data clears jkztp and enables the button again so the user can
            // retry.
            btnSure.setEnabled(true);
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            jkztp = "";
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @功能描述 加载部门列表
     */
    private void selectAlldept() {
        // Appends the organization's departments to departmentBeanList without clearing it;
        // onEventMainThread clears the list before calling this.
        progressDialog.show();
        final Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        String url = "https://www.service-host.example/zsacom/app/department/selectListByOrganizationId";
        NetWorkUtil.loadDataPost(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                progressDialog.cancel();
                List<DepartmentBean> list = new Gson().fromJson(items, new TypeToken<List<DepartmentBean>>() {
                }.getType());
                if(list != null)
                    departmentBeanList.addAll(list);
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. 300 carries a GroupBean under bz and 1000 a
        // DepartmentBean under bm. Both branches read data directly, so these result codes must
        // come with an intent.
        switch (resultCode) {
            case 300:
                GroupBean bzBean = (GroupBean) data.getSerializableExtra("bz");
                System.out.println("--------班组-----" + bzBean);

                if(bzBean!=null){
                    banzu.setText(bzBean.getName());
                    groupid = bzBean.getId();
                }
                break;
            case 1000:
                DepartmentBean bmBean = (DepartmentBean) data.getSerializableExtra("bm");
                System.out.println("--------部门-----" + bmBean);
                if(bmBean!=null){
                    department.setText(bmBean.getName());
                    departmentId = bmBean.getId();
                }
                // A new department reloads its teams, which also clears the previously chosen
                // team.
                if(!TextUtils.isEmpty(departmentId)){
                    getGroupInfo();
                }
                break;
        }
        if (resultCode == RESULT_OK) {
            // 拍照裁切后的图片
            if (data != null && requestCode == 1) {
                String IMAGE_PATH = data.getStringExtra("IMAGE_PATH");
                ImgUrl url = new ImgUrl();
                url.setTextUrl("");
                url.setValueUrl(IMAGE_PATH);
                listPath.add(url);
                photoAdapter.notifyDataSetChanged();
            }


            // Gallery images are each inserted at index 1, right after the placeholder. With
            // images A then B, the list becomes placeholder, B, A, followed by the older entries.
            // The compressed path is preferred when compression happened.
            if (requestCode == 188 && data != null) {
                List<LocalMedia> images;
                images = PictureSelector.obtainMultipleResult(data);
                if (images != null && images.size() > 0) {
                    for (LocalMedia localMedia : images) {
                        ImgUrl url = new ImgUrl();
                        url.setTextUrl("");
                        if (localMedia.isCompressed()) {
                            url.setValueUrl(localMedia.getCompressPath());
                        } else {
                            url.setValueUrl(localMedia.getPath());
                        }
                        listPath.add(1, url);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 67) {
                mHasFaceImage = true;
                mReUpload.setVisibility(View.VISIBLE);
                String pic0 = data.getStringExtra("pic0");

                String pic1 = data.getStringExtra("pic1");

                String pic2 = data.getStringExtra("pic2");

                tailorUrl = data.getStringExtra("strImage");
                mFaceImage = data.getStringExtra("strImage");
                mSecondLayout.setVisibility(View.VISIBLE);
                mThirdLayout.setVisibility(View.VISIBLE);


                Glide.with(this).load(HttpUrl.RESOURCE_PREFIX + pic0).into(mIvFirst);
                Glide.with(this).load(HttpUrl.RESOURCE_PREFIX + pic1).into(mIvSecond);
                Glide.with(this).load(HttpUrl.RESOURCE_PREFIX + pic2).into(mIvThird);

            } else if (requestCode == 68) {
                // The certificate read from JkzCameraActivity replaces mJkzMo and fills the form.
                mJkzMo = (JkzMo) data.getSerializableExtra("jkz");
                setJkzData();

            } else if (requestCode == 909 && data != null) {
                List<LocalMedia> images;
                images = PictureSelector.obtainMultipleResult(data);
                if (images != null && images.size() > 0) {
                    // With maxSelectNum 1 there is one image; the compressed local path becomes
                    // both tailorUrl and mFaceImage.
                    for (LocalMedia localMedia : images) {
                        mHasFaceImage = true;
                        mReUpload.setVisibility(View.VISIBLE);
                        String compressPath = localMedia.getCompressPath();
                        tailorUrl = compressPath;
                        mFaceImage = compressPath;
                        Glide.with(this).load(compressPath).into(mIvFirst);
                        mIvFirst.setVisibility(View.VISIBLE);
                    }
                }

            } else if (requestCode == 77) {
                mHasFaceImage = true;
                mReUpload.setVisibility(View.VISIBLE);
                // Request 77 returns a server path under faceUrl, loaded with the resource prefix.
                String taliromFaceImage = data.getStringExtra("faceUrl");
                tailorUrl = taliromFaceImage;
                mFaceImage = taliromFaceImage;

                Glide.with(this).load(HttpUrl.RESOURCE_PREFIX + taliromFaceImage).into(mIvFirst);
                mIvFirst.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Clears the teams before the request so a reload does not duplicate them, then matches the
     * record's groupId to show its name.
     */
    private void getTeamList() {
        teamMoList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(this, "jydId", 0));
        NetWorkUtil.loadDataPost(this, "https://www.service-host.example/zsacom/app/safetyGroup/selectGroupList", map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                List<ShianTeamMo> shianTeamMos = new Gson().fromJson(items, new TypeToken<List<ShianTeamMo>>() {
                }.getType());
                if (shianTeamMos != null && shianTeamMos.size() > 0) {
                    teamMoList.addAll(shianTeamMos);
                }
                if (teamMoList.size() > 0) {
                    for (int i = 0; i < teamMoList.size(); i++) {
                        // Lets the team name appear when this reply arrives after getInfo has
                        // already set groupId.
                        if (teamMoList.get(i).id.equals(groupId)) {
                            tvSaXz.setText(teamMoList.get(i).name);
                            teamGroupId = groupId;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    public void onCamera() {

        // Opens the card-cropping camera with a 4:3 frame covering 95 percent of the screen width.
        // The photo is saved as a timestamp-named jpg under CameraCardCrop in external storage,
        // and request 1 reads IMAGE_PATH back.
        Intent cameraCardIntent = new Intent(nowActivity, CropActivity.class);
        cameraCardIntent.putExtra("ratio_width", 4); // 裁切框宽度比例
        cameraCardIntent.putExtra("ratio_height", 3); // 裁切框高度比例
        cameraCardIntent.putExtra("percent_large", 0.95f); // 裁切框占屏幕宽的比例
        cameraCardIntent.putExtra("mask_color", 0x5f000000); // 半透明黑色遮罩
        cameraCardIntent.putExtra("top_offset", 0); // 裁切框相对于屏幕上方的偏移量
        cameraCardIntent.putExtra("rect_corner_color", 0xFF00FF00);
        cameraCardIntent.putExtra("text_color", 0x00FFFF);
        cameraCardIntent.putExtra("hint_text", "请将方框对准证件拍照"); // 提示文字
        cameraCardIntent.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().
                getAbsolutePath() + "/CameraCardCrop/" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(cameraCardIntent, 1);

    }

    @Override
    public void onAlbum() {
        // Opens the gallery for one image without a camera entry, cropped to 4:3 and compressed;
        // the result returns as request 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .compress(true)
                .enableCrop(true)
                .withAspectRatio(4, 3)// 裁剪比例
                .compress(true)
                .showCropFrame(true)
                .forResult(188);
    }

    /**
     * Loads rooms into mData and preselects any already assigned to the employee. Failure and
     * error callbacks do nothing, so the tag area stays empty.
     */
    private void getUsableRoom() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/zsacom/app/aiFace/selectSecondNode", map, new MyStringCallback(this, new DealCallBackError() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                Log.i("getUsableRoom", items);
                List<SpecialRoomMo> mList = new Gson().fromJson(items, new TypeToken<List<SpecialRoomMo>>() {
                }.getType());
                if (mList != null && mList.size() > 0) {
                    // Appended without clearing, so mData grows with each call.
                    mData.addAll(mList);
                    if (mCheckedRoom != null && mCheckedRoom.size() > 0) {
                        Set<Integer> mInitSet = new HashSet<Integer>();
                        for (int i = 0; i < mData.size(); i++) {
                            for (EmployeeBean.NodeMo nodeMo : mCheckedRoom) {
                                if (nodeMo.nodeId.equals(mData.get(i).id)) {
                                    mInitSet.add(i);
                                }
                            }
                        }
                        mTagAdapter.setSelectedList(mInitSet);
                    }
                    mTagAdapter.notifyDataChanged();
                }

            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {

            }

            @Override
            public void onError(Call call, Exception e) {
            }
        }));
    }

    /**
     * Asks for confirmation, then marks mTakingFace and opens the camera under request 909 to
     * replace the face photo.
     */
    private void showSureChangeDialog() {
        DialogUtils.showAlertDialog(this, "", "确定要重新上传吗？", new DialogUtils.DialogOnClickSureOrCancle() {
            @Override
            public void sure() {
                mTakingFace = true;
                PictureSelector.create(nowActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .compress(true)
                        .forResult(909);
            }

            @Override
            public void cancle() {

            }
        });

    }

    /**
     * @功能描述 根据类型获取数据字典
     */
    private void getDictionaryByType(final String type) {
        // The reply is JSON whose items field is parsed as a list and stored under the requested
        // type. A parse failure only shows a toast and leaves the key absent.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/zsacom/app/dictionary/" +
                "getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                try {
                    JSONObject VersionoObject = new JSONObject(items);
                    String dialogItems = VersionoObject.getString("items");
                    List<DictionaryBean> list = new Gson().fromJson(dialogItems, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    dialogData.put(type, list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void showMenuPopup() {
        // Built once; 115 by 96 dp. A background drawable is set together with outside touchable
        // and focusable, so a tap outside or the back key dismisses it.
        if (mMenuPopup == null) {
            mMenuPopup = new PopupWindow();
            View mView = LayoutInflater.from(this).inflate(R.layout.popup_of_menu, null);
            mMenuPopup.setWidth(CommonUtils.dpToPx(115));
            mMenuPopup.setHeight(CommonUtils.dpToPx(96));
            mMenuPopup.setContentView(mView);
            mMenuPopup.setBackgroundDrawable(new BitmapDrawable());
            mMenuPopup.setOutsideTouchable(true);
            mMenuPopup.setFocusable(true);

            // The first entry generates an account, hiding the edit button first.
            TextView mTvFirst = mView.findViewById(R.id.tv_first);
            mTvFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuPopup.dismiss();
                    llUserName.setVisibility(View.VISIBLE);
                    isEnable = true;
                    btnSure.setVisibility(View.GONE);
                    allotUserName();
                }
            });
            // The second entry reads a certificate, setting mReadingJkz before the camera starts.
            TextView mTvSecond = mView.findViewById(R.id.tv_second);
            mTvSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuPopup.dismiss();
                    mReadingJkz = true;
                    startActivityForResult(new Intent(nowActivity, JkzCameraActivity.class), 68);
                }
            });
        }
        mMenuPopup.showAsDropDown(mIbMenu);
    }


    /**
     * Copies each non-empty field of mJkzMo into the form; empty fields leave the current values
     * in place.
     */
    private void setJkzData() {
        if (!TextUtils.isEmpty(mJkzMo.name)) {
            relname = mJkzMo.name;
            nameView.setText(relname);
        }
        if (!TextUtils.isEmpty(mJkzMo.sex)) {
            // Female maps to 1; male and any other text map to 0.
            switch (mJkzMo.sex.trim()) {
                case "女":
                    sex = "1";
                    break;
                case "男":
                    sex = "0";
                    break;
                default:
                    sex = "0";
                    break;
            }
            switch (sex) {
                case "0":
                    groupSex.check(R.id.radio1);
                    break;
                case "1":
                    groupSex.check(R.id.radio2);
                    break;
            }
        }
        if (!TextUtils.isEmpty(mJkzMo.cardId)) {
            midCard = mJkzMo.cardId.trim();
            idCard.setText(midCard);
        }
        // The type is taken only when both its id and its label are present.
        if (!TextUtils.isEmpty(mJkzMo.id) && !TextUtils.isEmpty(mJkzMo.type)) {
            healthType = mJkzMo.id;
            mTvJkzType.setText(mJkzMo.type);
        }
        if (!TextUtils.isEmpty(mJkzMo.number)) {
            mEtJkzCode.setText(mJkzMo.number);
        }
        if (!TextUtils.isEmpty(mJkzMo.mechanism)) {
            mEtJkzProvider.setText(mJkzMo.mechanism);
        }
        // With an issue date, the expiry becomes one year later minus one day, computed with
        // Calendar. Day D of month M in year Y gives the day before D in year Y+1.
        if (mJkzMo.date != null && !TextUtils.isEmpty(mJkzMo.date)) {
            tjrq = mJkzMo.date.trim();
            ehcTimeBegin.setText(tjrq);

            Calendar mC = Calendar.getInstance();
            mC.setTime(new Date(CommonUtils.getStringToDate(tjrq, "yyyy-MM-dd")));
            mC.add(Calendar.YEAR, 1);
            SimpleDateFormat mS = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            jkz = mS.format(mC.getTimeInMillis() - 1000 * 60 * 60 * 24);
            Log.e("bbbb", jkz);
            ehcTime.setText(jkz);
        }
        // An explicit effective date overrides the computed expiry and derives the start as expiry
        // plus one day minus one year, the reverse of the rule above.
        if (mJkzMo.effectiveDate != null && !TextUtils.isEmpty(mJkzMo.effectiveDate)) {
            jkz = mJkzMo.effectiveDate.trim();
            ehcTime.setText(jkz);
            Calendar mC = Calendar.getInstance();
            mC.setTime(new Date(CommonUtils.getStringToDate(mJkzMo.effectiveDate.trim(), "yyyy-MM-dd") + (1000 * 60 * 60 * 24)));
            mC.add(Calendar.YEAR, -1);
            SimpleDateFormat mS = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            tjrq = mS.format(mC.getTimeInMillis());
            ehcTimeBegin.setText(tjrq);
        }
        if (!TextUtils.isEmpty(mJkzMo.picUrl)) {
            jkztp = mJkzMo.picUrl.trim();
            // With two or more entries the list is reset to a lone placeholder. The certificate
            // image then goes to index 1 and is appended to networkListPath.
            if (listPath.size() >= 2) {
                listPath.clear();

                ImgUrl url = new ImgUrl();
                url.setTextUrl("");
                url.setValueUrl("");
                listPath.add(url);
            }
            networkListPath.add(jkztp);
            ImgUrl url = new ImgUrl();
            url.setTextUrl(jkztp);//网络图片地址
            listPath.add(1, url);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty or null array counts as granted; otherwise each permission's result is ANDed into
     * the answer.
     */
    private boolean checkPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(this, permission);
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for this request code are checked, and any denial sets registerSuccess to
        // false; a full grant leaves it unchanged.
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean allGranted = true;
            for (int r : grantResults) {
                allGranted &= (r == PackageManager.PERMISSION_GRANTED);
            }
            if (!allGranted) {
                registerSuccess = false;
            }
        }
    }
}
