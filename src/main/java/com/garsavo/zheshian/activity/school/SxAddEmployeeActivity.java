/*
 * Shows a form that creates or edits one staff member of the current organization, fills its
 * pickers from the backend, validates the input and posts it. initData starts separate
 * asynchronous requests (departments, duties, two dictionaries, safety teams, selectable nodes,
 * and for an existing id also the record, its face image and its health certificate); each one
 * fills a shared list or field, and replies may arrive in any order. Pickers, popups and child
 * screens store the chosen ids in plain String fields, and submit copies those fields into one
 * form map. Saving can run as a chain: upload a local certificate photo, submit the form, upload a
 * newly taken face image if there is one, and then finish with result 1.
 */
package com.garsavo.zheshian.activity.school;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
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
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.activity.ShowPicDetailActivity;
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
import com.garsavo.zheshian.utils.ValidatorUtil;
import com.garsavo.zheshian.utils.ZxingUtils;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;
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
 * 添加/编辑员工信息
 */

public class SxAddEmployeeActivity  extends BaseActivity implements PhotoDialogs.PhotoCallback {
    /**
     * 保存
     */
    @BindView(R.id.btnSure)
    TextView btnSure;
    /**
     * 返回
     */
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    /**
     * 员工性别
     */
    @BindView(R.id.group_sex)
    RadioGroup groupSex;
    /**
     * Checking this button makes the setOnListener listener set sex to "0"; getInfo checks it for
     * a stored "0", and setJkzData checks it for a scanned "男" or any unknown value.
     */
    @BindView(R.id.radio1)
    RadioButton radio1;
    /**
     * Checking this button sets sex to "1"; getInfo checks it for a stored "1" and setJkzData for
     * a scanned "女".
     */
    @BindView(R.id.radio2)
    RadioButton radio2;
    /**
     * 是否有健康证
     */
    @BindView(R.id.group)
    RadioGroup group;
    /**
     * Checking this sets staus to "1" and shows the certificate block, so both save buttons then
     * read and check the certificate dates and photo.
     */
    @BindView(R.id.radio3)
    RadioButton radio3;
    /**
     * Checking this sets staus to "0" and hides the certificate block; either save button then
     * clears tjrq and jkz, so both dates go out empty.
     */
    @BindView(R.id.radio4)
    RadioButton radio4;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * 员工账号
     */
    @BindView(R.id.user_name)
    TextView userName;

    /**
     * 身份证号
     */
    @BindView(R.id.id_card)
    EditText idCard;
    /**
     * Both save buttons require non-empty text here that passes ValidatorUtil.isPhone before any
     * other check after the name.
     */
    @BindView(R.id.contact_information)
    EditText contactInformation;
    /**
     * Both save buttons require a non-blank name here; a certificate read by setJkzData overwrites
     * it when the result has a name.
     */
    @BindView(R.id.name)
    EditText nameView;

    /**
     * Not bound by ButterKnife; initData looks it up by id. EventBus is registered only after that
     * lookup, so onEventMainThread, which writes to this view, never runs before it is set.
     */
    private TextView banzu;

    /**
     * 标题bar
     */
    @BindView(R.id.rltitle)
    RelativeLayout rltitle;
    /**
     * 保存并登录
     */
    @BindView(R.id.btn_save_login)
    TextView btnLogin;
    /**
     * Certificate end date. The start-date picker and setJkzData fill it, and the save buttons
     * copy its text into jkz.
     */
    @BindView(R.id.ehc_time)
    TextView ehcTime;
    /**
     * Certificate start date. Picking a start here also fills the end date, and the save buttons
     * copy this text into tjrq.
     */
    @BindView(R.id.ehc_time_begin)
    TextView ehcTimeBegin;
    @BindView(R.id.time_line)
    View timeLine;
    @BindView(R.id.time)
    LinearLayout time;
    /**
     * Certificate number; submit reads it straight from the view and sends an empty string when it
     * is blank.
     */
    @BindView(R.id.et_jkzCode)
    EditText mEtJkzCode;
    /**
     * Issuing unit; submit reads it straight from the view in the same way as the number.
     */
    @BindView(R.id.et_jkzProvider)
    EditText mEtJkzProvider;
    @BindView(R.id.account_line)
    View accountLine;
    /**
     * Shown when the record already has a login name, or as soon as account generation starts.
     */
    @BindView(R.id.ll_username)
    LinearLayout llUserName;
    /**
     * Tapping here previews the face image when mIvFirst is visible, and otherwise opens the
     * camera with request code 909.
     */
    @BindView(R.id.first_layout)
    RelativeLayout mFirstLayout;
    /**
     * Made visible whenever a face image exists; tapping it asks for confirmation and then retakes
     * the photo with request code 909.
     */
    @BindView(R.id.reupload_layout)
    RelativeLayout mReUpload;
    /**
     * Shown only after a request-67 result, which supplies three pictures; tapping it previews
     * picture 1 of mFaceImage.
     */
    @BindView(R.id.second_layout)
    LinearLayout mSecondLayout;
    /**
     * Shown together with the second layout after a request-67 result; tapping it previews picture
     * 2.
     */
    @BindView(R.id.third_layout)
    LinearLayout mThirdLayout;
    @BindView(R.id.iv_first)
    ImageView mIvFirst;
    @BindView(R.id.iv_second)
    ImageView mIvSecond;
    @BindView(R.id.iv_third)
    ImageView mIvThird;
    @BindView(R.id.tv_first)
    TextView mTvFirst;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    @BindView(R.id.tv_third)
    TextView mTvThird;
    @BindView(R.id.tv_reupload)
    TextView mTvReupload;
    /**
     * Face-image section; isUploadAi hides it when the organization has no face device.
     */
    @BindView(R.id.ly_ai_face)
    LinearLayout lyAiFace;
    @BindView(R.id.ly_more)
    LinearLayout lyMore;
    /**
     * Its text is either "生成账号" or "健康证识别", and the tv_save case in onViewClicked picks its action
     * by comparing that text.
     */
    @BindView(R.id.tv_save)
    TextView tvRight;
    /**
     * Menu button used instead of the text button when mShowCamera is true; it opens the popup
     * built by showMenuPopup.
     */
    @BindView(R.id.ib_add)
    ImageButton mIbMenu;

    /**
     * 是否为食安管理人员
     */
    @BindView(R.id.groupSa)
    RadioGroup groupSa;
    /**
     * Checking "no" hides the safety-post row; submit then leaves out groupId.
     */
    @BindView(R.id.radioNo)
    RadioButton radioNo;
    /**
     * Checking "yes" shows the safety-post row; both save buttons then refuse to go on until
     * teamGroupId has been picked.
     */
    @BindView(R.id.radioYes)
    RadioButton radioYes;
    /**
     * 选择食安管理岗位
     */
    @BindView(R.id.ly_sa_xz)
    LinearLayout lySaXz;
    /**
     * Shows the picked safety team name, or the name matched to groupId when an existing record
     * loads.
     */
    @BindView(R.id.tv_sa_xz)
    TextView tvSaXz;
    /**
     * Built on the first tap and then reused. Its adapter and bindData both use teamMoList, which
     * getTeamList clears and refills.
     */
    private MyChoseView saXzChoseView;
    private MyChoseView bzChoseView;
    private MyChoseView departmentVhoseView;
    /**
     * The duty picker is built once, while the education and certificate-type pickers are rebuilt
     * on every tap from dialogData.
     */
    private MyChoseView dutyChoseView;
    private MyChoseView eduChoseView;
    private MyChoseView typeChoseView;

    @BindView(R.id.tv_selTime)
    TextView tvSelTime;
    @BindView(R.id.iv_selTime)
    ImageView ivSelTime;
    /**
     * Team row; initData always makes it visible.
     */
    @BindView(R.id.lv_bz)
    LinearLayout lv_bz;
    /**
     * Shows the duty name, while the duty id is kept in zhiwu.
     */
    @BindView(R.id.position)
    TextView position;
    /**
     * Shows the education name; eduId holds the id, which the save-only button requires.
     */
    @BindView(R.id.tv_education)
    TextView tvEducation;
    /**
     * Certificate input block, toggled by the has-certificate radio group and by the stored
     * healthStatus.
     */
    @BindView(R.id.jkz_layout)
    LinearLayout mJkzLayout;
    @BindView(R.id.tv_jkz)
    TextView mTvJkz;
    @BindView(R.id.tv_jkzType)
    TextView mTvJkzType;
    /**
     * Multi-select tags for the second-level nodes in mData; submit turns the selected indexes
     * into node ids.
     */
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    /**
     * Horizontal strip of certificate photos drawn by photoAdapter over listPath.
     */
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.pb_connect)
    ProgressBar pbConnect;
    @BindView(R.id.pb_small)
    ProgressBar pbSmall;
    /**
     * One dialog shared by many requests; any callback that cancels it hides it, even while other
     * requests are still pending.
     */
    private LoadingDialog progressDialog;
    /**
     * Created on the first tap of the start date and reused. Its range runs from a fixed start up
     * to the moment it was created.
     */
    private NewCustomDatePicker customDatePicker;
    private NewCustomDatePicker customDatePickerBrith;
    private PhotoAdapter photoAdapter;
    private PhotoUtils photoUtils;
    /**
     * Date format with minutes in the China locale. It sets the picker's upper bound and supplies
     * today's date when no start date is set.
     */
    private SimpleDateFormat sdf;
    /**
     * Certificate data from the recognition screen (request 68) or from a scanned QR code;
     * setJkzData copies its fields into the form.
     */
    private JkzMo mJkzMo;
    /**
     * Preference "canDiscern". When false, a "生成账号" text button is used; when true, a menu icon
     * holds both account generation and certificate recognition.
     */
    private boolean mShowCamera;
    /**
     * Intent extra "toCamera"; when true, initData asks for the camera permission and opens the
     * scanner right away.
     */
    private boolean mToCamera;
    /**
     * Required before picking a team. It is set by getInfo or by the department result (code 1000)
     * and sent as "department".
     */
    private String departmentId;
    /**
     * Certificate type id, from the "jkz_lb" picker or, after recognition, from mJkzMo.id.
     */
    private String healthType;
    private String isCity;
    /**
     * The record's own id from getInfo; submit sends it only when it is non-empty.
     */
    private String userOrganizationId;
    /**
     * Organization id from preference "jydId", turned into a string, so it is "0" when the
     * preference is unset.
     */
    private String yydId;
    /**
     * Dictionary lists keyed by type ("jkz_lb" and "cyry_jycd"). A key is missing until its
     * request succeeds, and until then the matching picker shows a no-data toast.
     */
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();
    /**
     * Built once on the first menu tap and reused after that.
     */
    private PopupWindow mMenuPopup = null;
    private boolean registerSuccess = false;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE

    };
    /**
     * Request code handled in onRequestPermissionsResult; code 1 falls through into the same
     * all-granted check.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x2;
    /**
     * Request code for the QR scanner; its result is handled in the RESULT_OK branch of
     * onActivityResult.
     */
    private static final int REQUEST_SCAN = 0;

    public void setIndexChose(int indexChose) {
        this.indexChose = indexChose;
    }
    /**
     * 是否启用
     */
    private boolean isEnable = false;
    /**
     * Login name returned by allotUserName; submit sends it only when it is non-empty.
     */
    private String loginName = "";
    /**
     * Login name of the loaded record. When it is empty, getInfo shows the account-generation
     * controls instead of the name row.
     */
    private String name = "";
    /**
     * Server paths of certificate photos. When it is non-empty, the photo is already stored, so
     * the save-only button reuses entry 0 instead of uploading.
     */
    private ArrayList<String> networkListPath = new ArrayList();
    /**
     * Index 0 always holds a placeholder ImgUrl with empty URLs, added in initData and added again
     * after setJkzData clears the list. Real photos start at index 1, so a size of 1 means no
     * photo.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList();
    /**
     * Filled by selectAlldept, which appends, so onEventMainThread clears it before reloading.
     * Passed to the department picker.
     */
    private List<DepartmentBean> departmentBeanList = new ArrayList<>();
    /**
     * Teams of the current department; getGroupInfo replaces its contents on each successful
     * reply.
     */
    private List<GroupBean> groupBeanList = new ArrayList<>();
    /**
     * Picked team id, sent as "teamGroup". It differs from groupId below, which is the
     * safety-management team.
     */
    private String groupid = "";
    /**
     * 二级节点数据
     */
    private List<SpecialRoomMo> mData = new ArrayList<>();
    private TagAdapter mTagAdapter;
    private int indexChose = -1;
    /**
     * Set only when a face image is taken or returned in this session (requests 67, 77, 909). When
     * it is non-empty, submit follows up with submitTailor; getAiFace never sets it, so an image
     * already on the server is not uploaded again.
     */
    private String tailorUrl = "";
    private String now = "";
    /**
     * The record's sysUserId. On edit, submitTailor receives it but picks id because isEdit is
     * true.
     */
    private String mUserOrId = "";
    /**
     * Safety team id of the loaded record. getInfo and getTeamList each look it up in teamMoList,
     * so whichever reply comes second fills tvSaXz.
     */
    private String groupId = "";
    /**
     * 编辑是原有的的勾选数据
     */
    private List<EmployeeBean.NodeMo> mCheckedRoom = new ArrayList<>();
    /**
     * 是否有人像照片
     */
    private boolean mHasFaceImage = false;
    /**
     * Face image path used by the preview and by submitTailor. It is a server path from getAiFace
     * or request 77, or the local compressed path from request 909.
     */
    private String mFaceImage = "";
    /**
     * Intent extra "isFrom"; "add" selects the new-employee title and hides the health-code block
     * in getInfo.
     */
    private String from = "";
    /**
     * Education id; the save-only button requires it, and submit sends it as it is.
     */
    private String eduId = "";
    private List<ShianTeamMo> teamMoList = new ArrayList<>();
    /**
     * Set only by the safety-post picker. When the "yes" radio is checked it must be non-empty,
     * and submit sends it as "groupId".
     */
    private String teamGroupId = "";
    private String sysUserId = "";
    /**
     * Face device id from isUploadAi, passed to NetWorkUtil.upLoadAiFace.
     */
    private String devId = "";
    /**
     * Compressed face image path with "zoom" inserted before the extension; mediumPhoto1 uses
     * "medium" the same way.
     */
    private String zoomPhoto1 = "";
    private String mediumPhoto1 = "";
    /**
     * Intent extra "id". When it is empty, the screen creates a record (save endpoint, strict
     * ID-card format check); otherwise it edits that record.
     */
    private String id = "";
    private String relname = "";
    private String tel = "";
    private String midCard = "";
    private String birthDay = "";
    /**
     * "0" or "1" from the sex radios; submit falls back to "0" when it is empty.
     */
    private String sex = "0";
    /**
     * Duty id from the duty picker or the loaded record, sent as "duty".
     */
    private String zhiwu = "";
    private String dept = "";
    /**
     * Certificate start date, read from ehcTimeBegin when saving; jkz holds the end date read from
     * ehcTime.
     */
    private String tjrq = "";
    private String jkz = "";
    /**
     * "1" means the employee has a certificate and "0" means not; it defaults to "1" to match the
     * initially checked radio.
     */
    private String staus = "1";
    /**
     * Certificate image path sent as "healthImg": a server path from the record, the recognition
     * result or a fresh upload.
     */
    private String jkztp = "";
    /**
     * Duties from getDuty, which replaces the contents on each non-null reply; the duty picker
     * reads this same list.
     */
    List<DutyBean> dutyBeanList = new ArrayList<>();
    //健康证部分
    @BindView(R.id.ll_health_certificate)
    LinearLayout llHealthCertificate;
    @BindView(R.id.iv_health_card)
    RoundedImageView ivHealthCard;
    /**
     * Certificate QR image, decoded from Base64 text in the reply.
     */
    @BindView(R.id.iv_health_card_code)
    ImageView ivHealthCardCode;
    /**
     * Stamp image, loaded with Glide from the resource prefix plus the returned path.
     */
    @BindView(R.id.img_cuo)
    ImageView imgCuo;
    @BindView(R.id.tv_health_name)
    TextView tvHealthName;
    @BindView(R.id.tv_health_number)
    TextView tvHealthNumber;
    @BindView(R.id.tv_health_age)
    TextView tvHealthAge;
    @BindView(R.id.tv_health_sex)
    TextView tvHealthSex;
    @BindView(R.id.tv_health_work_type)
    TextView tvHealthType;
    @BindView(R.id.tv_health_issuing_time)
    TextView tvHealthIssuingTime;
    @BindView(R.id.tv_health_validity_term)
    TextView tvHealthTerm;
    @BindView(R.id.tv_health_issuing_unit)
    TextView tvHealthIssuingUnit;
    /**
     * Health-code block, shown only when editing (not "add") and the record has loaded.
     */
    @BindView(R.id.ll_health)
    LinearLayout llHealth;
    /**
     * Shows the code state and its reason for the red and yellow states, and is hidden for green.
     */
    @BindView(R.id.tv_abnormal_reason)
    TextView tvReason;
    /**
     * Holds the 300 by 300 QR bitmap that getInfo builds on a worker thread.
     */
    @BindView(R.id.iv_qr_code)
    ImageView ivQRCode;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    /**
     * Bound here and then assigned again by id in initData.
     */
    @BindView(R.id.department)
    TextView department;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * 刷新职务、部门和班组
     *
     * @param event
     */
    public void onEventMainThread(MyEvent event) {
        // EventBus delivers events to this handler on the main thread. Only code 980 acts: duties,
        // departments and teams are fetched again.
        if (event.getMsgcode() == 980) {
            getDuty();
            if (departmentBeanList.size() > 0) {
                // selectAlldept appends rather than replaces, so the old departments must go first
                // or they would appear twice.
                departmentBeanList.clear();
            }
            // getGroupInfo's success clears this text again and empties groupid.
            banzu.setText("请选择");
            selectAlldept();
            if (groupBeanList.size() > 0) {
                groupBeanList.clear();
            }
            getGroupInfo();
        }
    }

    @Override
    public void initView() {
        // Binds the annotated views; onCreate binds again right after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sx_add_employee;
    }

    @Override
    public void initData() {
        // Without the right for this authority code, all three buttons that save or act on the
        // record are hidden.
        if (!CommonUtils.checkAuthority(this, "code", Constants.appcomPeopleManager_delete)) {
            btnSure.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
        // Read once here; it decides which account and recognition controls getInfo and
        // allotUserName show.
        mShowCamera = SharedPrefUtils.getBooelan(this, "canDiscern", false);
        //健康证设置
        SpannableString spannableString = new SpannableString("健康证照片"+"(拍照时请务必正面，近距离，保证照片清晰，对涉及隐私的部分可遮盖关键内容)");
        // The title "健康证照片" is 5 characters long, so spans from index 5 to the end grey the hint
        // text and set it to 12sp while the title keeps its style.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),5,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(CommonUtils.spToPx(this,12.0f)),5,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvJkz.setText(spannableString);

        // Read before the title is chosen; the value is null when the extra is absent, and
        // "add".equals handles that.
        from = getIntent().getStringExtra("isFrom");
        isCity = SharedPrefUtils.getString(this, "isCity", "");
        lv_bz.setVisibility(View.VISIBLE);
        if ("add".equals(from)) {

            tvTitle.setText("新增员工");
        } else {
            tvTitle.setText(getString(R.string.staff_management));
        }


        // Must run before EventBus.register below, because onEventMainThread writes to banzu.
        banzu = findViewById(R.id.banzu);
        department = findViewById(R.id.department);


        EventBus.getDefault().register(this);
        progressDialog = ShowDialog(R.string.please_wait);
        // getInt falls back to 0, so a missing preference yields the string "0".
        yydId = SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "";

        int year;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date()); // 当前日期
        // Splitting the formatted time at the space and then at "-" takes the first part, the
        // four-digit year.
        year = Integer.valueOf(now.split(" ")[0].split("-")[0]);

        id = this.getIntent().getStringExtra("id");

        photoUtils = new PhotoUtils(nowActivity);

        photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progressDialog.show();
        // Placeholder at index 0 of listPath; every later check treats a size of 1 as "no photo".
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        listPath.add(imgUrl);
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, true, false, 4);
        // The adapter's photo requests come back to onCamera and onAlbum through this callback.
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);
        // Tags read mData, which getUsableRoom fills later, and each tag shows the node name.
        mTagAdapter = new TagAdapter<SpecialRoomMo>(mData) {
            @Override
            public View getView(FlowLayout parent, int position, SpecialRoomMo specialRoomMo) {
                TextView tv = (TextView) LayoutInflater.from(SxAddEmployeeActivity.this).inflate(R.layout.item_tag_flow, mFlowLayout, false);
                tv.setText(specialRoomMo.nodeName);
                return tv;
            }
        };
        mFlowLayout.setAdapter(mTagAdapter);
        mToCamera = getIntent().getBooleanExtra("toCamera", false);
        // Asks for the camera permission, or opens the QR scanner at once if it is already
        // granted.
        if (mToCamera) {
            getRuntimeRight();
        }
        llHealthCertificate.setVisibility(View.GONE);
        // Only an existing record has data to load; for a new one these three requests are
        // skipped.
        if (!Util.isEmpty(id)) {
            getInfo();
            getAiFace();
            getHealthInfo();
        }
        // These requests run in every mode and fill the pickers' lists.
        getUsableRoom();
        getDictionaryByType("jkz_lb");
        getDictionaryByType("cyry_jycd");
        getTeamList();
        getDuty();
        selectAlldept();
        // departmentId is only set in callbacks, so on the first pass it is still empty here and
        // the team list waits for a department choice.
        if (!TextUtils.isEmpty(departmentId)) {
            getGroupInfo();
        }
        if (!CommonUtils.checkAuthority(this, "code", Constants.appcomPeopleManager_delete)) {
            tvRight.setVisibility(View.GONE);
        }
        // 选择班组，需先选择部门
        banzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teams belong to a department, so without one there is nothing to list.
                if (Util.isEmpty(departmentId)) {
                    ToastUtil.showMessage("请先选择部门");
                    return;
                }


                // The team screen receives the current team list and department id, and returns
                // result code 300 with a "bz" extra that onActivityResult reads.
                Intent intent = new Intent(nowActivity, School_BanzuListActivity.class);
                intent.putExtra("banzu", (Serializable) groupBeanList);
                intent.putExtra("bmid", departmentId);
                startActivityForResult(intent, 400);
            }
        });
        isUploadAi();

    }

    /**
     * Posts the organization id to the face-device list under the base URL from preference
     * "wfwUrl", then hides the face section when no device id comes back.
     */
    private void isUploadAi() {


        Map<String, String> map = new HashMap<>();
        map.put("organizationId", yydId);
        String url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://cloud.backend.example/pro-api/") + "zsaai/ai/person/image/stranger/device/list";
        NetWorkUtil.loadPostWfw(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                // The plain text "设备不存在" hides the section; that text is not JSON, so the parse
                // below throws and the exception is only printed.
                if(response.equals("设备不存在")) {
                    lyAiFace.setVisibility(View.GONE);
                }
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    // getString throws when "aiDeviceId" is missing, and the catch only prints it,
                    // leaving devId unchanged.
                    devId = jsonObject.getString("aiDeviceId");
                    if( devId == null || devId.equals("") ) {
                        lyAiFace.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity,msg);

            }
        }));
    }

    /**
     * 获取健康证信息
     */
    private void getHealthInfo() {
        // Looks the certificate up by the record id passed in as the screen's "id" extra.
        Map<String, String> map = new HashMap<>();
        map.put("userOrganizationId", id);
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacanteen/app/healthCertificate/getHealthCertificate", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                HealthCertificateBean bean = new Gson().fromJson(response, new TypeToken<HealthCertificateBean>() {
                }.getType());

                // A null parse leaves the block hidden; otherwise every field is filled from the
                // reply.
                if (bean != null) {
                    llHealthCertificate.setVisibility(View.VISIBLE);
                    tvHealthName.setText(bean.getName());
                    tvHealthNumber.setText(bean.getHealthNum());
                    tvHealthAge.setText(bean.getAge());
                    tvHealthSex.setText(bean.getSex());
                    tvHealthType.setText(bean.getHealthTypeName());
                    tvHealthIssuingTime.setText(bean.getHealthBeginDate());
                    tvHealthTerm.setText(bean.getValidityTime());
                    tvHealthIssuingUnit.setText(bean.getHealthFrom());
                    // Photo and QR code arrive as Base64 text and are decoded to bitmaps only when
                    // present.
                    if (!Util.isEmpty(bean.getPhoto())) {
                        ivHealthCard.setImageBitmap(Base64ToBitmapUtil.base64ToBitmap(bean.getPhoto()));
                    }
                    if (bean.getHealthStampImg() != null && !TextUtils.isEmpty(bean.getHealthStampImg())) {
                        Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + bean.getHealthStampImg()).into(imgCuo);
                    }
                    if (!Util.isEmpty(bean.getHealthQrImg())) {
                        ivHealthCardCode.setImageBitmap(Base64ToBitmapUtil.base64ToBitmap(bean.getHealthQrImg()));
                    }
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                // A failed request keeps the block hidden and shows the server's message.
                llHealthCertificate.setVisibility(View.GONE);
                ToastUtil.showToast(nowActivity, msg);

            }
        }));
    }

    /**
     * 跳转扫描页面
     */
    private void jumpScanPage() {
        // The scanner result comes back with request code 0 and is handled in onActivityResult.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    /***
     * 申请摄像头权限，已授予则直接扫描
     */
    private void getRuntimeRight() {
        // Request code 1 is used here; onRequestPermissionsResult opens the scanner once the
        // permission is granted.
        boolean addPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED;
        int perssionCode = 1;
        if (addPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    perssionCode);
        } else {
            jumpScanPage();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Case 1 has no break, so after it handles the camera answer it also runs the all-granted
        // check of ACTION_REQUEST_PERMISSIONS.
        switch (requestCode) {
            case 1:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before index 0 is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jumpScanPage();
                } else {
                    Toast.makeText(this, "拒绝", Toast.LENGTH_LONG).show();
                }
                // 继续检查是否所有权限都已授予
            case ACTION_REQUEST_PERMISSIONS:
                boolean isAllGranted = true;

                // 判断是否所有的权限都已经授予了
                for (int grantResult : grantResults) {
                    if (!(grantResult == PackageManager.PERMISSION_GRANTED)) {
                        isAllGranted = false;
                        break;
                    }
                }

                if (!isAllGranted) {
                    registerSuccess = false;
                }
                break;
            default:
                break;


        }
    }

    /**
     * 查询人像信息
     */
    private void getAiFace() {
        // Loads the stored face image for this record and shows the smallest available variant in
        // the first slot.
        Map<String, String> map = new HashMap<>();
        map.put("userOrganizationId", id);
        String url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://cloud.backend.example/pro-api/") + "zsaai/ai/person/image/get";
        NetWorkUtil.loadPostWfw(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                Gson gson = new Gson();
                AiFaceImageBean bean = gson.fromJson(response, AiFaceImageBean.class);
                // Any parsed bean counts as having an image and shows the re-upload control, even
                // when its path is empty.
                if (bean != null) {
                    mHasFaceImage = true;
                    mReUpload.setVisibility(View.VISIBLE);

                    String url1 = HttpUrl.RESOURCE_PREFIX + bean.getCompressImgUrl();
                    if (!Util.isEmpty(bean.getCompressImgUrl())) {
                        // Inserts a marker before the last dot: "a/b.jpg" becomes "a/bzoom.jpg",
                        // and the next step makes "a/bmedium.jpg".
                        StringBuilder zoom = new StringBuilder(bean.getCompressImgUrl());
                        zoomPhoto1 = zoom.insert(bean.getCompressImgUrl().lastIndexOf("."), "zoom").toString();
                        StringBuilder medium = new StringBuilder(bean.getCompressImgUrl());
                        mediumPhoto1 = medium.insert(bean.getCompressImgUrl().lastIndexOf("."), "medium").toString();
                        // Tries the zoom variant first; each failed load falls back to medium and
                        // then to the full path in url1.
                        Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + zoomPhoto1).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                mIvFirst.setImageDrawable(resource);
                                mIvFirst.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + mediumPhoto1).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        mIvFirst.setImageDrawable(resource);
                                        mIvFirst.setVisibility(View.VISIBLE);

                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);

                                        Glide.with(nowActivity).load(url1).into(mIvFirst);
                                        mIvFirst.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                    }
                    // The path without the prefix is kept so that the preview screen and
                    // submitTailor get the same value.
                    mFaceImage = bean.getCompressImgUrl();
                } else {

                    mReUpload.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                // Only failure cancels the dialog here; success leaves that to the other requests.
                progressDialog.cancel();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(nowActivity, msg);
                }
            }
        }));
    }

    /**
     * 获取部门班组信息
     */
    private void getGroupInfo() {
        // Fetches the teams of departmentId for this organization; the organization id falls back
        // to -1 when the preference is unset.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("departmentId", departmentId);
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/teamGroup/select", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                progressDialog.cancel();
                // The list, label and picked id are reset before new teams are added, so a team
                // from the previous department can never be submitted.
                groupBeanList.clear();
                banzu.setText(null);
                groupid = "";
                Gson gson = new Gson();
                List<GroupBean> groupBeans = gson.fromJson(response, new TypeToken<List<GroupBean>>() {
                }.getType());
                // A null parse leaves the list empty instead of keeping old teams.
                if (groupBeans != null) {
                    groupBeanList.addAll(groupBeans);
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    public void setOnListener() {
        groupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Maps the radio id to the string code that submit sends.
                switch (i) {
                    case R.id.radio1:
                        sex = "0";
                        break;
                    case R.id.radio2:
                        sex = "1";
                        break;
                    default:
                        break;
                }
            }
        });

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//事件监听
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Also toggles the certificate block, so hidden fields are never checked while
                // staus is "0".
                switch (i) {
                    case R.id.radio3:
                        staus = "1";
                        mJkzLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio4:
                        staus = "0";
                        mJkzLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        groupSa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Only shows or hides the post row; submit reads radioYes itself.
                switch (i) {
                    case R.id.radioYes:
                        lySaXz.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radioNo:
                        lySaXz.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 食安负责人岗位
     */
    private void getTeamList() {
        // Cleared before the request, so a refresh never keeps old teams; the picker sees an empty
        // list until the reply.
        teamMoList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(this, "jydId", 0) + "");
        NetWorkUtil.loadDataPost(this, "https://api.backend.example/zsacom/app/safetyGroup/selectGroupList", map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                Gson gson = new Gson();
                List<ShianTeamMo> teams = gson.fromJson(response, new TypeToken<List<ShianTeamMo>>() {
                }.getType());
                if (teams != null && teams.size() > 0) {
                    teamMoList.addAll(teams);
                }

                // Labels the post of an existing record when getInfo has already set groupId; the
                // last matching team sets the text.
                if (teamMoList.size() > 0) {
                    for (int i = 0; i < teamMoList.size(); i++) {
                        if (teamMoList.get(i).id.equals(groupId)) {
                            tvSaXz.setText(teamMoList.get(i).name);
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


    @OnClick({R.id.ll_health_certificate, R.id.ehc_time_begin, R.id.btn_save_login, R.id.btnSure, R.id.tv_education, R.id.department, R.id.reupload_layout, R.id.ib_add, R.id.first_layout, R.id.second_layout, R.id.third_layout, R.id.position, R.id.tv_jkzType, R.id.tv_save, R.id.ly_sa_xz})
    public void onViewClicked(View view) {
        // Dispatches every annotated click; pickers write ids into fields that submit reads later.
        switch (view.getId()) {
            case R.id.ly_sa_xz:
//班组
                if (saXzChoseView == null) {
                    // Built only once, with teamMoList as its data.
                    saXzChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter<ShianTeamMo>(nowActivity, teamMoList) {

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
                        public void onChange(ShianTeamMo newValue) {
                            // Only this picker sets teamGroupId, the value the save buttons check.
                            teamGroupId = newValue.id;
                            tvSaXz.setText(newValue.name);
                        }
                    });
                    saXzChoseView.bindData(teamMoList);
                }
                // The keyboard is hidden so it does not cover the wheel picker.
                Utils.hideKeyBoard(nowActivity);
                saXzChoseView.show(view);

                break;
            case R.id.position:
                //职位
                if (dutyChoseView == null) {
                    // Built once with dutyBeanList; picking stores the id in zhiwu and shows the
                    // name.
                    dutyChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter<DutyBean>(nowActivity, dutyBeanList) {

                        @Override
                        protected CharSequence getItemText(int index) {
                            DutyBean item = dutyBeanList.get(index);
                            if (item != null) {
                                return item.getName();
                            }
                            return null;
                        }

                    }, new OnChangeListener<DutyBean>() {
                        @Override
                        public void onChange(DutyBean newValue) {
                            zhiwu = newValue.getId();
                            position.setText(newValue.getName());
                        }
                    });
                    dutyChoseView.bindData(dutyBeanList);
                }
                Utils.hideKeyBoard(nowActivity);
                dutyChoseView.show(view);
                break;
            case R.id.department:
                // The department screen receives the loaded list; onActivityResult handles its
                // reply by result code 1000, not by this request code.
                Intent intent = new Intent(nowActivity, School_BumenListActivity.class);
                intent.putExtra("bumen", (Serializable) departmentBeanList);
                startActivityForResult(intent, 4008);
                break;
            case R.id.btn_save_login:
                progressDialog.show();
                // The save-and-login path: name and phone are required here, but unlike btnSure
                // the education is not.
                relname = nameView.getText().toString().trim();
                if (TextUtils.isEmpty(relname)) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "请输入姓名");
                    return;
                }
                tel = contactInformation.getText().toString().trim();

                // The phone gates the rest; the else branch warns that the account and password
                // will be sent to it by SMS.
                if (!TextUtils.isEmpty(tel) && ValidatorUtil.isPhone(tel)) {
                    midCard = idCard.getText().toString().trim();
                    // A new record needs a valid ID-card format; an edit only needs the field
                    // non-empty.
                    if (Util.isEmpty(id)) {
                        if (Util.isEmpty(midCard) || !ValidatorUtil.isIdCard(midCard)) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, "请输入正确格式的身份证号");
                            return;
                        }
                    } else {
                        if (Util.isEmpty(midCard)) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, "请输入正确格式的身份证号");
                            return;
                        }
                    }

                    if (radioYes.isChecked() && teamGroupId.equals("")) {
                        ToastUtil.showToast(nowActivity, "请选择食安管理岗位");
                        progressDialog.cancel();
                        return;
                    }

                    if ("0".equals(staus)) {
                        jkz = "";
                        tjrq = "";
                    } else {
                        tjrq = ehcTimeBegin.getText().toString();
                        jkz = ehcTime.getText().toString();
                        // Only when a photo is listed (size above 1) must both dates be set, so a
                        // form with no photo and no dates passes.
                        if (listPath.size() > 1 && (Util.isEmpty(tjrq) || Util.isEmpty(jkz))) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, "请添加健康证有效期");
                            return;
                        }
                        // Dates without a photo are rejected; listPath size 1 means only the
                        // placeholder is there.
                        if (!Util.isEmpty(tjrq) && !Util.isEmpty(jkz) && listPath.size() == 1) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, "请添加健康证照片");
                            return;
                        }
                    }

                    // Without a server path, a locally picked photo at listPath index 1 is uploaded
                    // first; otherwise jkztp keeps its current value.
                    if (networkListPath.size() == 0 && listPath.size() > 1) {
                        uploadLocalHealthPhoto();
                    } else {
                        submit();
                    }
                } else {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "请填写员工联系方式以便将账号及密码已短信方式通知对方");
                    return;
                }
                break;
            case R.id.btnSure:
                progressDialog.show();
                // The save-only path checks the name, then the education, phone, ID card, safety
                // post and certificate in that order.
                relname = nameView.getText().toString().trim();
                if (TextUtils.isEmpty(relname)) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "请输入姓名");
                    return;
                }
                // eduId is required only on this path.
                if (Util.isEmpty(eduId)) {
                    progressDialog.cancel();
                    Toast.makeText(this, "请选择文化程度", Toast.LENGTH_SHORT).show();
                    return;
                }
                tel = contactInformation.getText().toString().trim();
                if (!TextUtils.isEmpty(tel) && ValidatorUtil.isPhone(tel)) {
                    midCard = idCard.getText().toString().trim();
                    if (Util.isEmpty(id)) {
                        if (Util.isEmpty(midCard) || !ValidatorUtil.isIdCard(midCard)) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, "请输入正确格式的身份证号");
                            return;
                        }
                    } else {
                        if (Util.isEmpty(midCard)) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, "请输入正确格式的身份证号");
                            return;
                        }
                    }


                    if (radioYes.isChecked() && teamGroupId.equals("")) {
                        ToastUtil.showToast(nowActivity, "请选择食安管理岗位");
                        progressDialog.cancel();
                        return;
                    }


                    if ("0".equals(staus)) {
                        jkz = "";
                        tjrq = "";
                    } else {
                        tjrq = ehcTimeBegin.getText().toString();
                        jkz = ehcTime.getText().toString();
                        // With a certificate, both dates are required here whatever the photo
                        // state.
                        if (Util.isEmpty(tjrq) || Util.isEmpty(jkz)) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, "请添加健康证有效期");
                            return;
                        }
                        // Size 1 means only the placeholder, so at least one real photo is
                        // required.
                        if (listPath.size() == 1) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, "请添加健康证照片");
                            return;
                        }


                    }
                    // Cleared first so that a submit without any photo sends an empty image path.
                    jkztp = "";
                    // Disabled until the chain finishes; submit, parseUploadResult and
                    // submitTailor turn it back on when they fail.
                    btnSure.setEnabled(false);
                    if (networkListPath.size() > 0) {
                        // A photo already on the server is reused as it is, so no upload is
                        // needed.
                        jkztp = networkListPath.get(0);
                        submit();
                    } else {
                        // A local photo must be uploaded first; parseUploadResult then calls
                        // submit with the returned path.
                        if (listPath.size() > 1) {
                            uploadLocalHealthPhoto();
                        } else {
                            submit();
                        }
                    }
                } else {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "请输入正确格式的手机号");
                }
                break;
            case R.id.reupload_layout:
                showSureChangeDialog();

                break;
            case R.id.first_layout:
                // A visible first image means there is a face image to preview at position 0, and
                // otherwise the camera is opened to take one.
                if (mIvFirst.getVisibility()==View.VISIBLE){
                    Intent i = new Intent(this, ShowPicDetailActivity.class);
                    i.putExtra("pics", mFaceImage);
                    i.putExtra("position",0);
                    i.putExtra("isBd", "true");
                    startActivity(i);
                }else {
                    // The camera result comes back as request 909, with one compressed image.
                    PictureSelector.create(nowActivity)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .compress(true)
                            .forResult(909);
                }

                break;
            case R.id.second_layout:
                // The second and third slots preview positions 1 and 2 of the same face image
                // value.
                Intent second = new Intent(this, ShowPicDetailActivity.class);
                second.putExtra("pics", mFaceImage);
                second.putExtra("position",1);
                startActivity(second);
                break;
            case R.id.third_layout:
                Intent third = new Intent(this, ShowPicDetailActivity.class);
                third.putExtra("pics", mFaceImage);
                third.putExtra("position",2);
                startActivity(third);
                break;
            case R.id.ib_add:
                showMenuPopup();
                break;
            case R.id.tv_jkzType:
                // The picker is rebuilt from dialogData on every tap, so it always shows the
                // latest dictionary list.
                if (dialogData.get("jkz_lb") != null) {
                    typeChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("jkz_lb")) {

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
                        public void onChange(DictionaryBean newValue) {
                            mTvJkzType.setText(newValue.getKeyValue());
                            // The certificate type id stored here is sent as "healthType".
                            healthType = newValue.getId();
                        }
                    });
                    typeChoseView.bindData(dialogData.get("jkz_lb"));
                    Utils.hideKeyBoard(nowActivity);
                    typeChoseView.show(view);
                } else {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                }
                break;
            case R.id.tv_education:
                // Education uses the "cyry_jycd" dictionary in the same way; picking it sets
                // eduId, which btnSure requires.
                if (dialogData.get("cyry_jycd") != null) {
                    eduChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("cyry_jycd")) {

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
                        public void onChange(DictionaryBean newValue) {
                            tvEducation.setText(newValue.getKeyValue());
                            eduId = newValue.getId();

                        }
                    });
                    eduChoseView.bindData(dialogData.get("cyry_jycd"));
                    Utils.hideKeyBoard(nowActivity);
                    eduChoseView.show(view);
                } else {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                }
                break;
            case R.id.ehc_time_begin:
                // Created on the first tap only; later taps reuse it with the same bounds.
                if (customDatePicker == null) {
                    customDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            ehcTimeBegin.setText(time.split(" ")[0]);
                            // 有效期一年，到期日为一年后的前一天
                            int offset = 1;
                            // The end date is one year after the start minus one day: a start on
                            // the 15th of March gives an end on the 14th of March the next year.
                            int year = Integer.valueOf(time.split(" ")[0].split("-")[0]) + offset;
                            int month = Integer.valueOf(time.split(" ")[0].split("-")[1]);
                            int day = Integer.valueOf(time.split(" ")[0].split("-")[2]);
                            // The unpadded year-month-day string is parsed with pattern
                            // yyyy-MM-dd; 24*60*60*1000 is 86,400,000 ms, one day.
                            long endMillis = CommonUtils.getStringToDate(year + "-" + month + "-" + day, "yyyy-MM-dd") - 24 * 60 * 60 * 1000;
                            SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            String endDate = s1.format(new Long(endMillis));
                            ehcTime.setText(endDate);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    // Only the date is chosen, and the wheels do not wrap.
                    customDatePicker.showSpecificTime(false);
                    customDatePicker.setIsLoop(false);
                }
                // The picker opens at the current start date, or at today when none is set.
                String tt = ehcTimeBegin.getText().toString().trim();
                if (Util.isEmpty(tt)) {
                    tt = sdf.format(new Date()).split(" ")[0];
                }
                customDatePicker.show(tt);
                break;
            case R.id.tv_save:
                // The action is chosen by the button's current text, which getInfo and
                // allotUserName set.
                if ("健康证识别".equals(tvRight.getText().toString().trim())) {
                    // The recognition screen replies as request 68 with a "jkz" extra that
                    // setJkzData reads.
                    Intent s = new Intent(nowActivity, JkzCameraActivity.class);
                    startActivityForResult(s, 68);
                } else if ("生成账号".equals(tvRight.getText().toString().trim())) {
                    // Switches to account mode: the name row appears, save-only is hidden,
                    // save-and-login is shown only with the right authority, and a login name is
                    // requested.
                    llUserName.setVisibility(View.VISIBLE);
                    isEnable = true;
                    btnSure.setVisibility(View.GONE);
                    if (CommonUtils.checkAuthority(this, "code", Constants.appcomPeopleManager_delete)) {
                        btnLogin.setVisibility(View.VISIBLE);
                    }
                    allotUserName();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Posts the record id, phone, login name and organization, and on success submits the form so
     * that it carries the same loginName.
     */
    private void saveLoginName() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("phone", tel);
        map.put("loginName", loginName);
        map.put("organizationId", yydId);
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/userOrganization/allotAccount", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, "生成账号成功");
                submit();
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);

            }
        }));
    }


    /**
     * 分配登录账号
     */
    private void allotUserName() {
        // Asks the server for a login name for this record id; the reply body itself is the name.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/userOrganization/getLoginName", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                progressDialog.cancel();
                loginName = response;
                userName.setText(loginName);
                // Once a name exists, the text button is hidden, or when mShowCamera is on it
                // becomes the certificate-recognition button in place of the menu.
                if (!mShowCamera){
                    tvRight.setVisibility(View.GONE);
                }else{
                    mIbMenu.setVisibility(View.GONE);
                    if (CommonUtils.checkAuthority(SxAddEmployeeActivity.this, "code", Constants.appcomPeopleManager_delete)) {
                        tvRight.setVisibility(View.VISIBLE);
                    }
                    tvRight.setText("健康证识别");
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
        // Runs right after the request is sent, before any reply, and hides the button for users
        // without the right.
        if (!CommonUtils.checkAuthority(this, "code", Constants.appcomPeopleManager_delete)) {
            tvRight.setVisibility(View.GONE);
        }
    }


    /**
     * 查询职务
     */
    private void getDuty() {
        // Loads the duties of the organization, falling back to -1 when the preference is unset.
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacanteen/app/duty/list", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                progressDialog.cancel();
                Gson gson = new Gson();
                List<DutyBean> duties = gson.fromJson(response, new TypeToken<List<DutyBean>>() {
                }.getType());
                // A null parse keeps the previous duties instead of clearing them.
                if (duties != null) {
                    dutyBeanList.clear();
                    dutyBeanList.addAll(duties);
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
     * 获取员工信息
     */
    private void getInfo() {
        // Loads the record for id and copies every stored value into both the views and the fields
        // that submit sends.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/userOrganization/selectById", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                Log.e("employee", response);
                final EmployeeBean userInfo = new Gson().fromJson(response, EmployeeBean.class);

                if (userInfo != null) {

                    sysUserId = userInfo.getSysUserId();

                    relname = userInfo.getName();
                    nameView.setText(relname);

                    tel = userInfo.getPhoneAll();
                    contactInformation.setText(tel);


                    sex = userInfo.getSex();

                    // A non-empty safety team id means the employee holds a safety post, so "yes"
                    // is checked and the row shown.
                    groupId = userInfo.getGroupId();
                    if (groupId != null && !TextUtils.isEmpty(groupId)) {

                        radioYes.setChecked(true);
                        lySaXz.setVisibility(View.VISIBLE);
                        // teamMoList may still be empty if its reply has not arrived; getTeamList
                        // then repeats this lookup.
                        if (teamMoList.size() > 0) {
                            for (int i = 0; i < teamMoList.size(); i++) {
                                if (teamMoList.get(i).id.equals(groupId)) {
                                    tvSaXz.setText(teamMoList.get(i).name);
                                }
                            }
                        }
                    } else {
                        radioNo.setChecked(true);
                        lySaXz.setVisibility(View.GONE);
                    }


                    midCard = userInfo.getIcardAll();
                    idCard.setText(midCard);
                    birthDay = userInfo.getBirthday();
                    name = userInfo.getLoginName();
                    mUserOrId = userInfo.getSysUserId();
                    userOrganizationId = userInfo.getId();
                    eduId = userInfo.getEducation();
                    tvEducation.setText(userInfo.getEducationName());
                    // Keeps the linked nodes for later; if mData is not loaded yet, getUsableRoom
                    // applies the selection when it arrives.
                    if (userInfo.getAsList() != null && userInfo.getAsList().size() > 0) {

                        mCheckedRoom = userInfo.getAsList();
                        if (mData != null && mData.size() > 0) {
                            Set<Integer> checked = new HashSet<>();
                            for (int i = 0; i < mData.size(); i++) {
                                for (EmployeeBean.NodeMo checkedId : userInfo.getAsList()) {
                                    // Matches by id: with mData ids [a, b, c] and a linked node c,
                                    // the selected index set is {2}.
                                    if (checkedId.nodeId.equals(mData.get(i).id)) {
                                        checked.add(i);
                                    }
                                }
                            }
                            mTagAdapter.setSelectedList(checked);
                        }
                        mTagAdapter.notifyDataChanged();
                    }
                    // No login name yet, so an account can be generated, through the text button
                    // or through the menu depending on mShowCamera.
                    if (Util.isEmpty(name)) {
                        if (!mShowCamera){
                            tvRight.setText("生成账号");
                            if (CommonUtils.checkAuthority(SxAddEmployeeActivity.this, "code", Constants.appcomPeopleManager_delete)) {
                                tvRight.setVisibility(View.VISIBLE);
                            }
                        }else{
                            mIbMenu.setImageResource(R.mipmap.ic_menu);
                            mIbMenu.setVisibility(View.VISIBLE);
                        }
                    } else {

                        // An existing login name is shown, and the text button offers only
                        // certificate recognition when it is enabled.
                        llUserName.setVisibility(View.VISIBLE);
                        userName.setText(name);
                        if (!mShowCamera){
                            tvRight.setVisibility(View.GONE);
                        }else{
                            if (CommonUtils.checkAuthority(SxAddEmployeeActivity.this, "code", Constants.appcomPeopleManager_delete)) {
                                tvRight.setVisibility(View.VISIBLE);
                            }
                            tvRight.setText("健康证识别");
                        }
                    }
                    if (!Util.isEmpty(sex)) {
                        // Stored codes "0" and "1" check the matching radio; any other value
                        // leaves the group unchanged.
                        switch (sex) {
                            case "0":
                                groupSex.check(R.id.radio1);
                                break;
                            case "1":
                                groupSex.check(R.id.radio2);
                                break;
                            default:
                        }
                    }
                    zhiwu = userInfo.getDuty();
                    position.setText(userInfo.getDutyName());
                    dept = userInfo.getDepartment();
                    // The department id is kept for submit and for picking a team, but the team
                    // list is not fetched here.
                    departmentId = userInfo.getDepartment();
                    department.setText(userInfo.getDepartmentName());
                    groupid = userInfo.getTeamGroup();
                    banzu.setText(userInfo.getTeamGroupName());
                    tjrq = userInfo.getHealthBegindate();
                    ehcTimeBegin.setText(tjrq);
                    jkz = userInfo.getHealthTime();
                    ehcTime.setText(jkz);
                    staus = userInfo.getHealthStatus();
                    // A certificate status other than "0" or "1" leaves both the radio and the
                    // block as they were.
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
                            default:
                        }
                    }
                    healthType = userInfo.getHealthType();
                    mTvJkzType.setText(userInfo.getHealthTypeName());
                    mEtJkzCode.setText(userInfo.getHealthNum());
                    mEtJkzProvider.setText(userInfo.getHealthFrom());
                    jkztp = userInfo.getHealthImg();
                    // A stored image goes into both lists, so btnSure reuses it and the strip
                    // shows it at index 1.
                    if (!Util.isEmpty(jkztp)) {
                        networkListPath.add(jkztp);
                        ImgUrl url = new ImgUrl();
                        url.setTextUrl(jkztp);
                        listPath.add(url);
                    }

                    photoAdapter.notifyDataSetChanged();
                }

                // The health-code block appears only when editing and the record has loaded.
                if (userInfo != null && !"add".equals(from)) {
                    llHealth.setVisibility(View.VISIBLE);
                    if (!Util.isEmpty(userInfo.getMzt())) {
                        //生成二维码
                        tvUpdateTime.setText("更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                        String mzt = userInfo.getMzt();
                        int color = 0;
                        // The state text picks an opaque ARGB color for the QR code; an unknown
                        // state leaves 0, and red and yellow also show the reason.
                        switch (mzt) {
                            case "红码":
                                color = 0xFFFC6A6D;
                                tvReason.setVisibility(View.VISIBLE);
                                tvReason.setTextColor(Color.parseColor("#FC6A6D"));
                                tvReason.setText(userInfo.getMzt() + ":" + userInfo.getHmcmyy());
                                break;
                            case "黄码":
                                color = 0xFFF7CD00;
                                tvReason.setVisibility(View.VISIBLE);
                                tvReason.setTextColor(Color.parseColor("#FC6A6D"));
                                tvReason.setText(userInfo.getMzt() + ":" + userInfo.getHmcmyy());
                                break;

                            case "绿码":
                                color = 0xFF1BBF98;
                                tvReason.setVisibility(View.GONE);
                                break;

                            default:
                        }
                        // Copied to an effectively final local so that the worker thread below can
                        // read it.
                        int finalColor = color;
                        // The 300 by 300 QR bitmap is built off the main thread, and only setting
                        // it on the view is posted back to the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Encodes getMdz when present, and otherwise the employee's name.
                                final Bitmap zbitmap = ZxingUtils.createBitmapByColor(Util.isEmpty(userInfo.getMdz()) ? userInfo.getName() : userInfo.getMdz(), 300, 300, null, finalColor);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivQRCode.setImageBitmap(zbitmap);
                                    }
                                });
                            }
                        }).start();

                    } else {
                        // Without a state, the block shows the prompt to enter an ID card and
                        // hides the QR image.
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
     * 提交
     */
    private void submit() {
        String url = "";
        // An empty id means a new record, which goes to the save endpoint; otherwise the update
        // endpoint is used.
        if (Util.isEmpty(id)) {
            url = "https://api.backend.example/zsacom/app/userOrganization/save";
        } else {
            url = "https://api.backend.example/zsacom/app/userOrganization/updateByUserIdAndOrgId2";
        }
        Map<String, String> map = new HashMap<>();
        Set<Integer> checkedRooms = mFlowLayout.getSelectedList();
        // Selected tag indexes become node ids joined by commas with the trailing comma cut:
        // indexes {0, 2} over ids x, y, z give "x,z", in the set's iteration order.
        if (checkedRooms != null && mFlowLayout.getSelectedList().size() > 0) {

            StringBuffer stringBuffer = new StringBuffer();
            for (Integer index : mFlowLayout.getSelectedList()) {
                stringBuffer.append(((SpecialRoomMo) mTagAdapter.getItem(index)).id);
                stringBuffer.append(",");
            }
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                map.put("nodeIds", stringBuffer.substring(0, stringBuffer.toString().length() - 1));
            }
        } else {
            // No selection sends an empty nodeIds, not a missing key.
            map.put("nodeIds", "");
        }
        if (!TextUtils.isEmpty(userOrganizationId)) {
            map.put("userOrganizationId", userOrganizationId);
        }
        // The ids linked when the record loaded are sent as "originals", joined without a trailing
        // comma.
        if (mCheckedRoom != null && mCheckedRoom.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mCheckedRoom.size(); i++) {
                stringBuffer.append(mCheckedRoom.get(i).nodeId);
                if (i != mCheckedRoom.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            map.put("originals", stringBuffer.toString());
        }
        // Null or empty fields are sent as empty strings, and sex falls back to "0".
        map.put("id", Util.isEmpty(id) ? "" : id);
        map.put("organizationId", yydId);
        map.put("teamGroup", Util.isEmpty(groupid) ? "" : groupid);
        map.put("name", Util.isEmpty(relname) ? "" : relname);
        map.put("phone", Util.isEmpty(tel) ? "" : tel);
        map.put("icard", Util.isEmpty(midCard) ? "" : midCard);
        map.put("sex", Util.isEmpty(sex) ? "0" : sex);
        map.put("birthday", Util.isEmpty(birthDay) ? "" : birthDay);
        map.put("duty", Util.isEmpty(zhiwu) ? "" : zhiwu);
        map.put("department", Util.isEmpty(departmentId) ? "" : departmentId);
        //健康证部分
        map.put("healthStatus", Util.isEmpty(staus) ? "" : staus);
        map.put("healthBegindate", Util.isEmpty(tjrq) ? "" : tjrq);
        map.put("healthTime", Util.isEmpty(jkz) ? "" : jkz);
        map.put("healthImg", Util.isEmpty(jkztp) ? "" : jkztp);
        // The creating user's id comes from preference "id", falling back to -1.
        map.put("createUser", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
        map.put("healthNum", TextUtils.isEmpty(mEtJkzCode.getText().toString().trim()) ? "" : mEtJkzCode.getText().toString().trim());
        map.put("healthFrom", TextUtils.isEmpty(mEtJkzProvider.getText().toString().trim()) ? "" : mEtJkzProvider.getText().toString().trim());
        map.put("healthType", TextUtils.isEmpty(healthType) ? "" : healthType);
        map.put("education", eduId);
        if (!Util.isEmpty(sysUserId)) {
            map.put("sysUserId", sysUserId);
        }
        if (!Util.isEmpty(this.loginName)) {
            map.put("loginName", this.loginName);
        }

        // The safety team goes out only while "yes" is checked, so switching to "no" drops it.
        if (radioYes.isChecked()) {

            map.put("groupId", Util.isEmpty(teamGroupId) ? "" : teamGroupId);
        }
        // Copied to a final local so that the callback can tell a create from an update.
        String finalUrl = url;
        NetWorkUtil.loadDataPost(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                // A face image taken in this session is uploaded next: a create passes the reply
                // as the new record's id, and an update passes mUserOrId.
                if (!TextUtils.isEmpty(tailorUrl)) {

                    if (finalUrl.equals("https://api.backend.example/zsacom/app/userOrganization/save")) {
                        submitTailor(response, false);
                    } else {
                        submitTailor(mUserOrId, true);
                    }
                } else {
                    // Without a new face image the save is complete, and the screen closes with
                    // result 1.
                    ToastUtil.showToast(nowActivity, R.string.com_success);
                    setResult(1);
                    finish();
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                // Failure re-enables the save button so that the user can try again.
                btnSure.setEnabled(true);
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);

            }
        }));
    }

    /**
     * 图片文件上传
     *
     * @param isEdit
     */
    private void submitTailor(String mUserOrId, boolean isEdit) {
        // For an edit the screen's id is used; for a create, the id from the save reply.
        String mId;

        if (isEdit) {
            mId = id;
        } else {
            mId = mUserOrId;
        }
        NetWorkUtil.upLoadAiFace(nowActivity, mFaceImage, devId, mId, progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
            @Override
            public void toDo(String url) {
                progressDialog.cancel();
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    // The "success" field is compared as the string "true".
                    if (jsonObject.getString("success").equals("true")) {
                        ToastUtil.showToast(nowActivity, "上传成功！");
                    } else {
                        ToastUtil.showToast(nowActivity, jsonObject.getString("msg"));
                        btnSure.setEnabled(true);
                    }
                    // The screen closes with result 1 whether or not the server accepted the face
                    // image, including when the reply cannot be parsed.
                    setResult(1);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(nowActivity, "人像上传失败！");
                    setResult(1);
                    finish();
                }
            }
        });
    }

    /**
     * 解析图片上传结果
     *
     * @param uploadResult
     */
    /**
     * Uploads the locally picked certificate photo at listPath index 1; parseUploadResult then
     * submits with the returned path.
     */
    private void uploadLocalHealthPhoto() {
        // Only listPath index 1 is uploaded, and it takes the local file path from getValueUrl.
        NetWorkUtil.uploadPic(nowActivity, listPath.get(1).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
            @Override
            public void toDo(String url) {
                parseUploadResult(url);
            }
        }, false, "idPhoto");
    }

    /**
     * Turns the upload reply into jkztp and continues to submit; an empty reply or empty data path
     * stops the chain and re-enables the save button.
     */
    private void parseUploadResult(String uploadResult) {
        if (!TextUtils.isEmpty(uploadResult)) {
            Gson gson = new Gson();
            UploadResultBean resultBean = gson.fromJson(uploadResult, UploadResultBean.class);
            String imgUrl = resultBean.getData();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Encoded slashes are restored: "a%2Fb.jpg" becomes "a/b.jpg".
                jkztp = imgUrl.replace("%2F", "/");
                submit();
            } else {
                btnSure.setEnabled(true);
                Log.e(getClass().getSimpleName(), "图片上传失败！");
                // Cleared so that a failed upload leaves no stale path for the next attempt.
                jkztp = "";
                progressDialog.cancel();
                Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } else {
            btnSure.setEnabled(true);
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取部门列表
     */

    private void selectAlldept() {
        // Appends the organization's departments to departmentBeanList without clearing it first,
        // so callers that refresh must clear it.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacanteen/app/department/selectListByOrganizationId", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                progressDialog.cancel();
                Gson gson = new Gson();
                List<DepartmentBean> items = gson.fromJson(response, new TypeToken<List<DepartmentBean>>() {
                }.getType());
                if (items != null ) {
                    departmentBeanList.addAll(items);
                }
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
        // Dispatches on resultCode first; only the RESULT_OK branch then looks at requestCode.
        switch (resultCode) {
            case 1000:
                // The department screen answers with result code 1000; picking a department
                // reloads the teams, and getGroupInfo clears any team already picked.
                DepartmentBean bm = (DepartmentBean) data.getSerializableExtra("bm");
                System.out.println("--------部门-----" + bm);
                if (bm != null) {
                    department.setText(bm.getName());
                    departmentId = bm.getId();
                }
                if (!TextUtils.isEmpty(departmentId)) {
                    getGroupInfo();
                }
                // Returns here so that the team extra below is not read for a department reply.
                return;
            case Activity.RESULT_OK:
                // 返回-1 表示成功
                if (resultCode == Activity.RESULT_OK && requestCode ==1) {
                    // 获取图片路径
                    String imgpath = data.getStringExtra("IMAGE_PATH");
                    // The crop screen (request 1) returns the path it was given, and the photo is
                    // added at the end of listPath.
                    ImgUrl imgUrl = new ImgUrl();
                    imgUrl.setTextUrl("");
                    imgUrl.setValueUrl(imgpath);
                    listPath.add(imgUrl);
                    photoAdapter.notifyDataSetChanged();
                }

                // Album pictures (request 188) prefer the compressed path, and each is inserted at
                // index 1, just after the placeholder.
                if (requestCode == 188 && data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        for (LocalMedia picture : selectList) {
                            ImgUrl imgUrls = new ImgUrl();
                            imgUrls.setTextUrl("");
                            if (picture.isCompressed()) {
                                imgUrls.setValueUrl(picture.getCompressPath());
                            } else {
                                imgUrls.setValueUrl(picture.getPath());
                            }
                            listPath.add(1, imgUrls);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }else if (requestCode == 67){
                    // Request 67 returns three preview pictures plus the image to upload, which
                    // also becomes the new face image.
                    mHasFaceImage = true;
                    mReUpload.setVisibility(View.VISIBLE);
                    String url0 = data.getStringExtra("pic0");
                    String url1 = data.getStringExtra("pic1");
                    String url2 = data.getStringExtra("pic2");
                    tailorUrl = data.getStringExtra("strImage");
                    mFaceImage = tailorUrl;
                    mSecondLayout.setVisibility(View.VISIBLE);
                    mThirdLayout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(HttpUrl.RESOURCE_PREFIX+url0).into(mIvFirst);
                    Glide.with(this).load(HttpUrl.RESOURCE_PREFIX+url1).into(mIvSecond);
                    Glide.with(this).load(HttpUrl.RESOURCE_PREFIX+url2).into(mIvThird);


                }else if (requestCode == 68){
                    //添加健康证
                    mJkzMo = (JkzMo) data.getSerializableExtra("jkz");
                    // The recognition result replaces form fields through setJkzData.
                    setJkzData();
                }else if (requestCode == 909 && data!= null){
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        for (LocalMedia picture : selectList) {
                            mHasFaceImage = true;
                            mReUpload.setVisibility(View.VISIBLE);
                            String tempPath ;
                                tempPath=  picture.getCompressPath();
                            tailorUrl = tempPath;
                            mFaceImage = tailorUrl;

                            Glide.with(nowActivity)
                                    .load(tempPath)
                                    .into(mIvFirst);
                            mIvFirst.setVisibility(View.VISIBLE);
                        }
                    }
                }else if (requestCode == 77){
                    //人脸识别
                    mHasFaceImage = true;
                    // Request 77 returns a server face path, which is shown with the resource
                    // prefix and uploaded on save.
                    mReUpload.setVisibility(View.VISIBLE);
                    String url  = data.getStringExtra("faceUrl");
                    tailorUrl = url;
                    mFaceImage = tailorUrl;
                    Glide.with(this).load(HttpUrl.RESOURCE_PREFIX+url).into(mIvFirst);
                    mIvFirst.setVisibility(View.VISIBLE);
                }else if (requestCode == REQUEST_SCAN){
                    //扫码
                    if (data != null) {
                        // The scanned text is posted to the QR endpoint, and the parsed
                        // certificate fills the form; failures and errors are ignored.
                        Log.e("ddd",data.getStringExtra("barCode"));
                        String url = data.getStringExtra("barCode");

                        Map<String,String> map = new HashMap<>();
                        map.put("url",url);

                        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/QRCode/scanQRCode", map, new MyStringCallback(this, new DealCallBackError() {
                            @Override
                            public void onSuccess(String items, int total, String msg, int error) {
                                Log.i("getUsableRoom",items);
                                mJkzMo = new Gson().fromJson(items,new TypeToken<JkzMo>() {
                                }.getType());
                                setJkzData();

                            }

                            @Override
                            public void onError(Call call, Exception e) {


                            }

                            @Override
                            public void onFailure(String items, int total, String msg, int error) {


                            }
                        }));

                    }
                }
                // Breaks instead of returning, so the code below reads the "bz" extra after a
                // RESULT_OK reply as well.
                break;
            // The team screen replies with result code 300, handled by the "bz" block below.
            case 300:
                break;
            default:
                return;
        }
        // Reads the picked team; a missing extra leaves the current team unchanged.
        GroupBean bz = (GroupBean) data.getSerializableExtra("bz");
        System.out.println("--------班组-----" + bz);
        if (bz != null) {
            banzu.setText(bz.getName());
            groupid = bz.getId();

        }
    }

    @Override
    public void onCamera() {
        // Opens the card-crop camera with a 4:3 frame at 80 percent width, saves to a file named
        // by the current milliseconds under CameraCardCrop in external storage, and returns as
        // request 1.
        Intent intent = new Intent(nowActivity, CropActivity.class);
        intent.putExtra("ratio_width", 4);
        intent.putExtra("ratio_height", 3);
        intent.putExtra("percent_large", 0.80f);
        intent.putExtra("mask_color", 0x2F000000);
        intent.putExtra("top_offset", 0);
        intent.putExtra("rect_corner_color", Color.GREEN);
        intent.putExtra("text_color", Color.WHITE);
        intent.putExtra("hint_text", "请将方框对准证件拍照");
        String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + "CameraCardCrop"
                + "/"
                + System.currentTimeMillis()
                + ".jpg";
        intent.putExtra("IMAGE_PATH", imgPath);
        startActivityForResult(intent, 1);

    }

    @Override
    public void onAlbum() {
        // Picks one image from the gallery, cropped to 4:3 and compressed, and returns as request
        // 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .compress(true)
                .enableCrop(true)
                .withAspectRatio(4,3)
                .compress(true)
                .showCropFrame(true)
                .forResult(188);
    }

    /**
     * 获取可选的二级节点
     */
    private void getUsableRoom(){
        // Loads the selectable second-level nodes into mData and shows them as tags.
        Map<String,String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/aiFace/selectSecondNode", map, new MyStringCallback(this, new DealCallBackError() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                Log.i("getUsableRoom",items);
                List<SpecialRoomMo> specialRoomMos = new Gson().fromJson(items,new TypeToken<List<SpecialRoomMo>>() {
                }.getType());
                if (specialRoomMos != null && specialRoomMos.size() > 0 ) {
                    mData.addAll(specialRoomMos);
                    // Applies the nodes of a record that was already loaded, so the selection is
                    // right whichever reply comes first.
                    if (mCheckedRoom != null && mCheckedRoom.size() > 0) {

                        Set<Integer> checked = new HashSet<>();
                        for (int i = 0; i < mData.size(); i++) {
                            for (EmployeeBean.NodeMo checkedId : mCheckedRoom) {
                                if (checkedId.nodeId.equals(mData.get(i).id)) {
                                    checked.add(i);
                                }
                            }
                        }
                        mTagAdapter.setSelectedList(checked);
                    }
                    // Refreshes the tags whether or not anything was pre-selected.
                    mTagAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e) {


            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {


            }
        }));
    }
    private void showSureChangeDialog() {
        // Retaking the face photo needs confirmation; on yes, the camera opens with request 909.
        DialogUtils.showAlertDialog(this, "","确定要重新上传吗？",new DialogUtils.DialogOnClickSureOrCancle() {
            @Override
            public void sure() {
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
     * 通过类型查询字典表里的信息
     */
    private void getDictionaryByType(final String type) {
        // Loads one dictionary type from the reply's "items" array and stores it in dialogData
        // under that type.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int currentPage, String msg, int pageType) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws when "items" is missing; the catch shows a load-failure
                    // toast and stores nothing.
                    String items = object.getString("items");
                    Gson gson = new Gson();
                    List<DictionaryBean> listItems = gson.fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    dialogData.put(type, listItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void showMenuPopup(){
        // Built once, 115 by 96 dp; a background together with outside touch lets a tap elsewhere
        // close it.
        if (mMenuPopup==null){
            mMenuPopup = new PopupWindow();
            View view = LayoutInflater.from(this).inflate(R.layout.popup_of_menu, null);
            mMenuPopup.setWidth(CommonUtils.dpToPx(115));
            mMenuPopup.setHeight(CommonUtils.dpToPx(96));
            mMenuPopup.setContentView(view);
            mMenuPopup.setBackgroundDrawable(new BitmapDrawable());
            mMenuPopup.setOutsideTouchable(true);
            mMenuPopup.setFocusable(true);

            TextView tvFirst = view.findViewById(R.id.tv_first);
            TextView tvSecond = view.findViewById(R.id.tv_second);
            // The first entry does the same as the "生成账号" text button.
            tvFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuPopup.dismiss();
                    //生成账号
                    llUserName.setVisibility(View.VISIBLE);
                    isEnable = true;
                    btnSure.setVisibility(View.GONE);
                    if (CommonUtils.checkAuthority(SxAddEmployeeActivity.this, "code", Constants.appcomPeopleManager_delete)) {
                        btnLogin.setVisibility(View.VISIBLE);
                    }
                    allotUserName();
                }
            });
            // The second entry opens the certificate recognition screen with request 68.
            tvSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //扫描健康证
                    mMenuPopup.dismiss();

                    Intent s = new Intent(nowActivity, JkzCameraActivity.class);
                    startActivityForResult(s, 68);
                }
            });
        }
        // Shown as a drop-down under the menu button.
        mMenuPopup.showAsDropDown(mIbMenu);
    }

    private void setJkzData(){
        // Each field is copied only when the scan produced it, so empty values never wipe what was
        // typed.
        if (!TextUtils.isEmpty(mJkzMo.name)){
            relname = mJkzMo.name;
            nameView.setText(relname);
        }
        if (!TextUtils.isEmpty(mJkzMo.sex)){
            // "男" maps to "0" and "女" to "1"; any other text falls back to "0", and the radio is
            // then checked to match.
            switch (mJkzMo.sex){
                case "男":
                    sex = "0";
                    break;
                case "女":
                    sex = "1";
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
                default:
            }
        }
        if (!TextUtils.isEmpty(mJkzMo.cardId)){
            midCard = mJkzMo.cardId;
            idCard.setText(midCard);
        }
        // Type id and name must both be present before the certificate type is replaced.
        if (!TextUtils.isEmpty(mJkzMo.id)&&!TextUtils.isEmpty(mJkzMo.type)){
            healthType = mJkzMo.id;
            mTvJkzType.setText(mJkzMo.type);
        }
        if (!TextUtils.isEmpty(mJkzMo.number)){
            mEtJkzCode.setText(mJkzMo.number);
        }
        if (!TextUtils.isEmpty(mJkzMo.mechanism)){
            mEtJkzProvider.setText(mJkzMo.mechanism);
        }
        // Only one date present: the other one is derived. When both dates or neither are present,
        // the dates are left as they were.
        if (!TextUtils.isEmpty(mJkzMo.date)&&TextUtils.isEmpty(mJkzMo.effectiveDate)){
            if (CommonUtils.isDateString(mJkzMo.date, "yyyy-MM-dd")){
                tjrq = mJkzMo.date;
                ehcTimeBegin.setText(tjrq);
                // 到期日为此日期一年后的前一天
                Calendar c2 = Calendar.getInstance();
                c2.setTime(new Date(CommonUtils.getStringToDate(mJkzMo.date, "yyyy-MM-dd")));
                // One year is added and one day taken off, so a date on the 15th of March gives an
                // end on the 14th of March the next year.
                c2.add(Calendar.YEAR, 1);

                long endMillis = c2.getTimeInMillis() - 24 * 60 * 60 * 1000;
                SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String endDate =s1.format(new Long(endMillis));
                jkz = endDate;
                ehcTime.setText(jkz);
            }

        }else if (!TextUtils.isEmpty(mJkzMo.effectiveDate)&&TextUtils.isEmpty(mJkzMo.date)){

            if (CommonUtils.isDateString(mJkzMo.effectiveDate, "yyyy-MM-dd")) {
                jkz = mJkzMo.effectiveDate;
                ehcTime.setText(jkz);
                // 获取此日期的上一年
                Calendar c2 = Calendar.getInstance();
                // The reverse of the above: one day is added, then one year taken off, so an end
                // on the 14th of March gives a start on the 15th of March the year before.
                c2.setTime(new Date(CommonUtils.getStringToDate(mJkzMo.effectiveDate, "yyyy-MM-dd") + 24 * 60 * 60 * 1000));
                c2.add(Calendar.YEAR, -1);

                long beginMillis = c2.getTimeInMillis();
                SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String beginDate =s1.format(new Long(beginMillis));
                tjrq = beginDate;
                ehcTimeBegin.setText(tjrq);

            }
        }
        // The recognized image is already on the server, so it goes into networkListPath and
        // btnSure will not upload it again.
        if (!TextUtils.isEmpty(mJkzMo.picUrl)){
            jkztp = mJkzMo.picUrl;
            // If a photo is already listed, the list is reset to just the placeholder, so the
            // recognized certificate image takes index 1. networkListPath is reset to hold only
            // this image.
            if (listPath.size()>=2){
                listPath.clear();
                ImgUrl url = new ImgUrl();
                url.setTextUrl("");
                url.setValueUrl("");
                listPath.add(url);
            }

            networkListPath.clear();
            networkListPath.add(jkztp);
            ImgUrl url = new ImgUrl();
            url.setTextUrl(jkztp);
            // Inserted at index 1, the slot that the upload and the size checks treat as the
            // photo.
            listPath.add(1,url);

            photoAdapter.notifyDataSetChanged();
        }

    }

    private boolean checkPermissions(String[] neededPermissions) {
        // A null or empty array counts as all granted.
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            // Every permission is checked and the results are combined with AND, so one missing
            // permission makes the result false.
            allGranted &= ContextCompat.checkSelfPermission(this, neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Matches the register in initData, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }


}
