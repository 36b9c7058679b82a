/*
 * Collects one disinfection ledger entry and posts it to the server once its photos are uploaded.
 * initData seeds six fixed object rows in listData and prompt rows for the air-disinfection option
 * lists, then starts loads of users, dictionaries (methods, objects, meal times) and lamp, room
 * and duration options; each load fills its shared list or map when it returns. Quantity fields
 * write into the fixed rows through MyTextWatcher, the method choosers set their method ids, and
 * btn_add grows airListData. Tapping submit validates the form and builds ll plus the method and
 * object strings. It then uploads photos one at a time from listPath index 1, with
 * parseUploadResult and handler advancing num until every photo is sent, and only then does
 * submit() post the form.
 */
package com.garsavo.zheshian.activity.school;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.adapter.SchoolPhotoAdapter;
import com.garsavo.zheshian.adapter.SxAddAirDisinfectionAdapter;
import com.garsavo.zheshian.bean.AdditiveUserBean;
import com.garsavo.zheshian.bean.AirDisinfection;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.ChangeTimeUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.PhotoUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.TimeComPareUtil;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.MyListView;
import com.garsavo.zheshian.widgets.SchoolPhotoDialogs;
import com.garsavo.zheshian.widgets.TakePicture;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.MealTimeAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;
import com.garsavo.zheshian.widgets.newdatapic.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：添加消毒台账
 */
public class Shaoxing_AddDisinfectionLedgerActivity extends BaseActivity implements SchoolPhotoDialogs.PhotoCallback {

    @BindView(R.id.user_name)
    TextView tvUserName;//消毒人员
    @BindView(R.id.btnSure)
    TextView btnSure;//提交按钮
    @BindView(R.id.edit_tdu)
    EditText editTdu;//餐具饮具数量
    @BindView(R.id.btn_cjxd)
    TextView tvCjxd;//餐具消毒方式选择
    @BindView(R.id.edit_fc)
    EditText editFc;//餐饮容器数量
    @BindView(R.id.btn_cyxd)
    TextView tvCyxd;//餐饮容器消毒方式选择
    @BindView(R.id.edit_cb)
    EditText editCb;//刀具砧板数量
    @BindView(R.id.btn_djxd)
    TextView tvDjxd;//刀具砧板消毒方式选择
    @BindView(R.id.edit_cc)
    EditText editCc;//清洁抹布数量
    @BindView(R.id.btn_qjxd)
    TextView tvQjxd;//清洁抹布消毒方式选择
    @BindView(R.id.edit_hd)
    EditText editHd;//双手
    @BindView(R.id.btn_ssxd)
    TextView tvSsxd;//双手消毒方式选择
    @BindView(R.id.et_qtxd)
    EditText mEtQtxd;//其他消毒对象
    @BindView(R.id.tv_qtxd)
    TextView mTvQtxd;//其他消毒方式
    /**
     * Shows only the date part (yyyy-MM-dd). The submit handler reads it into xdsj, which is sent
     * as dateTime.
     */
    @BindView(R.id.disinfection_time)
    TextView disinfectionTime;
    @BindView(R.id.list_view)
    MyListView listView;
    @BindView(R.id.btn_add)
    RelativeLayout btnAdd;
    /**
     * Surface handed to TakePicture when a camera photo arrives and no scene capture has been
     * taken yet.
     */
    @BindView(R.id.camera_tv)
    SurfaceView cameraTv;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;//开始时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;//结束时间
    @BindView(R.id.btn_disinfection_time)
    LinearLayout btnDisinfectionTime;
    private LoadingDialog progressDialog;
    /**
     * Built on the first tap of the user name over userList and reused on every later tap.
     */
    private MyChoseView choseUser;
    /**
     * getUser_2 fills this same list object in place, so the list the user wheel was built over
     * receives the loaded users.
     */
    private List<AdditiveUserBean> userList;
    @BindView(R.id.gv_meal_time)
    GridView gvMealTime;//餐次
    private MealTimeAdapter mealTimeAdapter;
    private String lightDate = "";
    /**
     * Id of the person who did the disinfection. It starts as the stored userOrId and is replaced
     * by the id of the user picked in choseUser. The submit handler refuses to go on when it is
     * empty.
     */
    private String xdry = "";
    private TimePicker dateStartPicker;
    private TimePicker dateEndPicker;//开始、结束时间选择器
    private PhotoUtils photoUtils;

    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;//消毒记录照片
    private SchoolPhotoAdapter photoAdapter;
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * initData adds an entry with empty URLs at index 0, and picked photos are inserted at index 1
     * after it. The newest photo therefore comes first, and a size of 1 means no photo has been
     * picked. Uploads read this list from index 1 upward.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();//上传图片列表

    private SxAddAirDisinfectionAdapter addAirDisinfectionAdapter;
    /**
     * Meal-time options from dictionary type cc. The grid adapter wraps this same list, so adding
     * to it and notifying the adapter refreshes the grid.
     */
    private List<DictionaryBean> mList;//餐次
    /**
     * Id of the tapped meal time, sent as the form's type. It stays 363 until a grid item is
     * tapped.
     */
    private String selectorPostion = "363";

    /**
     * Indices 0 to 4 hold types 156 to 160 and index 5 holds type 5066. These positions match the
     * MyTextWatcher indices, the six method choosers and the defaults set in getDictionary. The
     * xddx load appends more rows after them, and the submit handler reassigns this field to a
     * view of the first six rows.
     */
    private List<AirDisinfection> listData = new ArrayList<>();
    /**
     * Rows actually sent with the form, rebuilt on each submit from the fixed rows and the air
     * rows minus incomplete ones. submit() serialises this list to JSON and sends it as jsons.
     */
    private List<AirDisinfection> ll = new ArrayList<AirDisinfection>();
    /**
     * Air-disinfection rows shown in listView. Each needs a room id, a tool id and a time id
     * before another row can be added or the form submitted.
     */
    private List<AirDisinfection> airListData = new ArrayList<>();
    /**
     * homeData, lightData and timeData hold the room, lamp and duration options for the air rows.
     * Each begins with a prompt row, and getLight rebuilds each of them in place.
     */
    private List<AirDisinfection> homeData = new ArrayList<>();
    private List<AirDisinfection> lightData = new ArrayList<>();
    private List<AirDisinfection> timeData = new ArrayList<>();
    /**
     * Dictionary lists keyed by the type passed to getDictionary (xdff, xddx, cc). A missing key
     * means that load has not succeeded yet, and the method choosers check for this before
     * opening.
     */
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();
    /**
     * Pattern yyyy-MM-dd HH:mm. Callers split the formatted text on its single space to get the
     * date part and the time part.
     */
    private SimpleDateFormat sdf;
    private NewCustomDatePicker bcustomDatePicker;

    private String cjxdId = "";//餐具饮具消毒方式id
    private String cyxdId = "";//餐饮容器消毒方式id
    private String djxdId = "";//刀具砧板消毒方式id
    private String qjxdId = "";//清洁抹布消毒方式id
    private String ssxdId = "";//双手消毒方式id

    /**
     * cjxd to qtxdStr hold the method text of each kept fixed row followed by a comma, and kqxd
     * holds the air method text. Their concatenation becomes method.
     */
    private String cjxd = "";
    private String cyxd = "";
    private String djxd = "";
    private String qjxd = "";
    private String ssxd = "";
    private String kqxd = "";
    private String qtxdStr = "";

    /**
     * cj to qt hold the object label of each kept row followed by a comma, and their concatenation
     * becomes disinfection. The btnSure handler declares local variables with these names, so it
     * reaches these fields through this.
     */
    private String cj = "";
    private String cy = "";
    private String dj = "";
    private String qj = "";
    private String ss = "";
    private String kq = "";
    private String qt = "";

    /**
     * Both are comma-terminated strings that the btnSure handler builds and submit() sends.
     */
    private String method = "";   // 消毒方式
    private String disinfection = "";//消毒
    /**
     * Date text read from disinfectionTime when submit is tapped.
     */
    private String xdsj;
    /**
     * kqType is the first constructor argument of each new air row. It matches the 168 that the
     * submit filter keeps unconditionally and that the string builder maps to air disinfection.
     */
    private String airMethodId = "152";
    private String kqType = "168";
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    private String type = "0";
    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    /**
     * Index in listPath of the next photo to upload. It starts at 1 to skip the entry at index 0,
     * and it is set back to 1 when the chain fails or the post finishes.
     */
    private int num = 1;
    private String imagePath = "";//已上传照片地址，逗号分隔
    /**
     * Drives the upload chain, which sends message 1 after each successful upload. When num equals
     * listPath.size(), every photo is sent and submit() posts the form; otherwise the photo at num
     * is uploaded. With the index-0 entry and two photos (size 3): index 1 uploads and num becomes
     * 2, index 2 uploads and num becomes 3, then submit runs.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (num == listPath.size()) {
                    submit();
                } else if (listPath.get(num).getIsCapture().equals("0")) {
                    NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(num).getValueUrl(), netCaptureUrl, progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String result) {
                            parseUploadResult(0, result);
                        }
                    }, true, "disinfect", tvTitle.getText().toString());
                } else if (listPath.get(num).getIsCapture().equals("1")) {
                    NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(num).getValueUrl(), "", progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String result) {
                            parseUploadResult(0, result);
                        }
                    }, true, "disinfect", tvTitle.getText().toString());
                }
            }
        }

        ;
    };

    private void parseUploadResultCapture(String response) {
        String path;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        UploadResultBean uploadResultBean = new Gson().fromJson(response, UploadResultBean.class);
        path = uploadResultBean.getData();
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("%2F", "/");
            netCaptureUrl = path;
            progressDialog.cancel();
        } else {
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * runnableCapture sets this to pathCapture once a scene capture is saved. The submit handler
     * clears it when no capture has been taken, and every camera photo upload passes it along.
     */
    private String netCaptureUrl = "";
    /**
     * Local file path under the disk cache directory, set in initData.
     */
    private String pathCapture = "";
    private boolean isCapture = false;//是否已截取现场画面
    /**
     * Created along with the activity, so runnableCapture runs on that thread's looper whichever
     * thread calls saveSuccess.
     */
    private Handler handlerCapture = new Handler();
    /**
     * Ends the capture wait: it closes the progress dialog, points netCaptureUrl at the local
     * capture path and marks the capture as taken.
     */
    private Runnable runnableCapture = new Runnable() {
        @Override
        public void run() {
            progressDialog.cancel();
            netCaptureUrl = pathCapture;
            isCapture = true;
        }

    };

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Today's date fills the date field and the current time fills the start field. The end
        // field gets ChangeTimeUtil.TimeAdd of the start time and 30, and stays empty if that
        // parse throws.
        String dateStr = sdf.format(new Date());
        disinfectionTime.setText(dateStr.split(" ")[0]);
        tvStartTime.setText(dateStr.split(" ")[1]);
        try {
            tvEndTime.setText(ChangeTimeUtil.TimeAdd(dateStr.split(" ")[1], "30"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        userList = new ArrayList<>();
        tvTitle.setText(getString(R.string.cleaning_and_disinfection));
        // One dialog instance is shared by the initial loads, the capture wait and the upload
        // chain, and any of their callbacks may cancel it.
        progressDialog = ShowDialog(R.string.please_wait);
        String name = SharedPrefUtils.getString(this, "username", "");
        tvUserName.setText(name);
        xdry = SharedPrefUtils.getString(nowActivity, "userOrId", "");
        pathCapture = CommonUtils.getDiskCachePath(nowActivity) + "/myPicture.jpg";
        // Entry with empty URLs placed at index 0 of listPath. Photos are inserted after it, and
        // uploads begin at index 1.
        ImgUrl mImgurl = new ImgUrl();
        mImgurl.setTextUrl("");
        mImgurl.setValueUrl("");
        listPath.add(mImgurl);
        photoUtils = new PhotoUtils(nowActivity);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets 6 as the maximum photo count and the shared listPath. It reports camera
        // and album taps back through this activity's PhotoCallback methods.
        photoAdapter = new SchoolPhotoAdapter(this, 6, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);
        // Builds fixed rows with type codes 156 to 160, then adds 5066, each carrying the stored
        // user id and org id (0 when absent). This order must match the MyTextWatcher indices 0 to
        // 5, the chooser row indices and the defaults in getDictionary.
        for (int i = 156; i < 161; i++) {
            listData.add(new AirDisinfection(i + "", "", SharedPrefUtils.getInt(nowActivity, "id", 0) + "", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + ""));
        }
        listData.add(new AirDisinfection(5066 + "", "", SharedPrefUtils.getInt(nowActivity, "id", 0) + "", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + ""));
        ColorStateList csl1 = ColorStateList.valueOf(Color.parseColor("#9F9F9F"));
        String str = "消毒记录照片(上传消毒柜、洗碗机灯亮、红外线灯亮、水沸中等证明消毒照片)：";
        SpannableStringBuilder ss = new SpannableStringBuilder(str);
        // Characters from index 6 to the end are drawn grey at 12sp. The first six, which form the
        // heading, keep the view's own style.
        ss.setSpan(new TextAppearanceSpan(null, 0, CommonUtils.spToPx(this, 12f), csl1, null), 6, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTips.setText(ss);
        mList = new ArrayList<>();
        mealTimeAdapter = new MealTimeAdapter(this, mList);
        gvMealTime.setAdapter(mealTimeAdapter);
        gvMealTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mealTimeAdapter.changeState(i);
                // The tapped item's id becomes selectorPostion, which submit sends as the form's
                // type.
                selectorPostion = mList.get(i).getId();
            }
        });
        // Prompt and 新增 rows give the air adapter something to show before getLight returns. The
        // room prompt carries roomId -1.
        AirDisinfection mAirDisinfection = new AirDisinfection("", "", "", "");
        mAirDisinfection.setHomeName("请选择专间");
        mAirDisinfection.setRoomId("-1");
        AirDisinfection mAirDisinfection_2 = new AirDisinfection("", "", "", "");
        mAirDisinfection_2.setLightName("请选择紫外线灯");
        AirDisinfection mAirDisinfection_3 = new AirDisinfection("", "", "", "");
        mAirDisinfection_3.setHomeName("新增");
        AirDisinfection mAirDisinfection_4 = new AirDisinfection("", "", "", "");
        mAirDisinfection_4.setLightName("新增");
        AirDisinfection mAirDisinfection_5 = new AirDisinfection("", "", "", "");
        mAirDisinfection_5.settName("请选择");
        homeData.add(mAirDisinfection);
        homeData.add(mAirDisinfection_3);
        lightData.add(mAirDisinfection_2);
        lightData.add(mAirDisinfection_4);
        timeData.add(mAirDisinfection_5);
        // The adapter shares these four lists, and later in-place changes reach it through
        // notifyDataSetChanged or rushLightOrHome.
        addAirDisinfectionAdapter = new SxAddAirDisinfectionAdapter(nowActivity, airListData, homeData, lightData, timeData);
        listView.setAdapter(addAirDisinfectionAdapter);
        // The index given to each watcher is the listData row whose number it writes: dishes 0,
        // containers 1, knives 2, cloths 3, hands 4, other 5.
        editTdu.addTextChangedListener(new MyTextWatcher(0));
        editFc.addTextChangedListener(new MyTextWatcher(1));
        editCb.addTextChangedListener(new MyTextWatcher(2));
        editCc.addTextChangedListener(new MyTextWatcher(3));
        editHd.addTextChangedListener(new MyTextWatcher(4));
        mEtQtxd.addTextChangedListener(new MyTextWatcher(5));
        // Seven requests start here: users, three dictionaries and three option lists. Each fills
        // its own list or map entry when it returns.
        getUser_2();
        getDictionary("xdff");//消毒方式
        getDictionary("xddx");//消毒对象
        getDictionary("cc");//消毒餐次
        getLight("0");//紫外线灯
        getLight("1");//专间
        getLight("3");//消毒时长
    }

    /**
     * The camera result returns with request code 909, which onActivityResult flags as a capture
     * photo. The limit is 6 minus one less than the adapter count, so an adapter reporting 3 items
     * allows 6 − (3 − 1) = 4 more.
     */
    @Override
    public void onCamera() {
        //拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(6 - (photoAdapter.getItemCount() - 1))
                .compress(true)
                .forResult(909);
    }

    @Override
    public void onAlbum() {
        // Gallery picks return with request code 188 and are flagged as album photos. The picker's
        // own camera entry is hidden, and the limit is computed the same way as for the camera.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6 - (photoAdapter.getItemCount() - 1))
                .isCamera(false)
                .compress(true)
                .forResult(188);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_sx_disinfection_ledger;
    }

    @Override
    public void setOnListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        type = "0";
                        break;
                    case R.id.radio2:
                        type = "1";
                        break;
                    case R.id.radio3:
                        type = "2";
                        break;
                    case R.id.radio4:
                        type = "3";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    boolean isNoRoomSelected = false;

    /**
     * 提交添加
     */
    private void submit() {
        // Reached only from handler, after the last photo upload has added its path to imagePath.
        // The local type holds ll as JSON and shadows the radio-group field of the same name.
        String type = new Gson().toJson(ll).toString();
        Map<String, String> map = new HashMap<>();
        map.put("dateTime", xdsj);
        map.put("dftionUser", xdry + "");
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        map.put("creatUser", SharedPrefUtils.getInt(nowActivity, "id", 0) + "");
        map.put("img", imagePath);
        // Meal-time id from the grid, not the radio-group field.
        map.put("type", selectorPostion + "");
        map.put("method", method);
        map.put("disinfection", disinfection);
        map.put("jsons", type);
        map.put("beginPoint", tvStartTime.getText().toString());
        map.put("endPoint", tvEndTime.getText().toString());
        map.put("permissionCode", Constants.appcomDftion_delete);//权限点code
        // The permission ids fall back to -1 when nothing is stored, unlike the 0 fallback used
        // for the other ids.
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.disinfect-ledger.example/app/dftionStatistics/save", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int limit, String t, int page) {
                // On success the chain counter is reset, result code 1 is handed back to the
                // caller and the screen closes.
                num = 1;
                progressDialog.cancel();
                setResult(1);
                finish();
            }

            @Override
            public void onFailure(String result, int limit, String t, int page) {
                // Failure also clears the collected paths, so a retry uploads every photo again
                // from index 1.
                num = 1;
                imagePath = "";
                progressDialog.cancel();
                Toast.makeText(nowActivity, t, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private MyChoseView<DictionaryBean> typeChoseView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles both picker request codes. Any other code, or a result other than RESULT_OK, is
        // ignored.
        if (resultCode == RESULT_OK && (requestCode == 909 || requestCode == 188)) {
            if (data != null) {
                List<LocalMedia> imgs = PictureSelector.obtainMultipleResult(data);
                if (imgs != null && imgs.size() > 0) {
                    for (LocalMedia media : imgs) {
                        ImgUrl url = new ImgUrl();
                        url.setTextUrl("");
                        // Uses the compressed file when the picker produced one, otherwise the
                        // original path.
                        if (media.isCompressed()) {
                            url.setValueUrl(media.getCompressPath());
                        } else {
                            url.setValueUrl(media.getPath());
                        }
                        if (requestCode == 909) {
                            url.setIsCapture("0");
                            // Only a camera photo that arrives while no capture exists starts a
                            // scene capture. After a 200 ms pause on a worker thread, TakePicture
                            // grabs cameraTv, and on save runnableCapture is posted 200 ms later.
                            // Once isCapture is true, later camera photos start no capture.
                            if (!isCapture) {
                                progressDialog.show();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        new TakePicture(nowActivity, cameraTv, new TakePicture.SaveCallBack() {
                                            @Override
                                            public void saveSuccess() {
                                                handlerCapture.postDelayed(runnableCapture, 200);
                                            }
                                        });
                                    }
                                }).start();
                            }
                        } else {
                            url.setIsCapture("1");
                        }
                        // Each photo is inserted right after the index-0 entry. Picking A then B
                        // gives [entry, B, A, ...].
                        listPath.add(1, url);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.user_name, R.id.btn_cjxd, R.id.btn_cyxd, R.id.btn_djxd, R.id.btn_qjxd, R.id.btn_ssxd, R.id.tv_qtxd, R.id.tv_start_time, R.id.tv_end_time})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            // Keeps the picked end time only when TimeComPareUtil.timeCompare1 returns true for
            // (start, picked). A false result or a ParseException keeps the old end and shows the
            // same toast.
            case R.id.tv_end_time://结束时间
                dateEndPicker = new TimePicker(this, new TimePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        try {
                            boolean timeCompare = TimeComPareUtil.timeCompare1(tvStartTime.getText().toString(), time);
                            if (timeCompare) {
                                tvEndTime.setText(time);
                            } else {
                                ToastUtil.showToast(nowActivity, "结束时间需大于开始时间");
                            }
                        } catch (ParseException e) {
                            ToastUtil.showToast(nowActivity, "结束时间需大于开始时间");
                            e.printStackTrace();
                        }
                    }
                }, "2010-01-01 00:00", sdf.format(new Date()));
                dateEndPicker.showSpecificTime(true);
                dateEndPicker.setIsLoop(false);
                // The picker opens at today's date joined with the current end time, or at the
                // present moment when the end field is empty.
                String start_time = !TextUtils.isEmpty(tvEndTime.getText().toString().trim()) ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + " " + tvEndTime.getText().toString().trim() : sdf.format(new Date());
                dateEndPicker.show(start_time);
                break;
            case R.id.tv_start_time://开始时间
                // Picking a start time resets the end to TimeAdd(start, 30), discarding any end
                // chosen before.
                dateStartPicker = new TimePicker(this, new TimePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvStartTime.setText(time);
                        try {
                            tvEndTime.setText(ChangeTimeUtil.TimeAdd(time, "30"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, "2010-01-01 00:00", sdf.format(new Date()));
                dateStartPicker.showSpecificTime(true);
                dateStartPicker.setIsLoop(false);
                String end_time = !TextUtils.isEmpty(tvStartTime.getText().toString().trim()) ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + " " + tvStartTime.getText().toString().trim() : sdf.format(new Date());
                dateStartPicker.show(end_time);
                break;
            case R.id.user_name:
                // Choosing a user sets xdry to that user's id and shows the name. The wheel is
                // built once over userList.
                if (null == choseUser) {
                    choseUser = new MyChoseView<AdditiveUserBean>(nowActivity, new BaseWheelAdapter<AdditiveUserBean>(nowActivity, userList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            AdditiveUserBean data = userList.get(index);
                            if (data != null) {
                                return data.getName();
                            }
                            return null;
                        }
                    }, new OnChangeListener<AdditiveUserBean>() {
                        @Override
                        public void onChange(AdditiveUserBean additiveUserBean) {
                            xdry = "" + additiveUserBean.getId();
                            tvUserName.setText(additiveUserBean.getName());
                        }
                    });
                    choseUser.bindData(userList);
                }
                // Hides the soft keyboard before the wheel opens.
                Utils.hideKeyBoard(this);
                choseUser.show(v);
                break;
            case R.id.btn_cjxd://餐具饮具
                // Each method chooser needs the xdff dictionary and shows a no-data toast until
                // that load succeeds. A new chooser is built on every tap over the same dictionary
                // list.
                if (dialogData.get("xdff") == null) {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                    break;
                }
                typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("xdff")) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        DictionaryBean data = dialogData.get("xdff").get(index);
                        if (data != null) {
                            return data.getKeyValue();
                        }
                        return null;
                    }
                }, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean t) {
                        tvCjxd.setText(t.getKeyValue());
                        String methodId = t.getId();
                        // The picked method id goes to row 0 (type 156). The five choosers below
                        // do the same for rows 1 to 5.
                        listData.get(0).setMethodId(methodId);
                    }
                });
                typeChoseView.bindData(dialogData.get("xdff"));
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(v);
                break;
            case R.id.btn_cyxd://餐饮容器
                if (dialogData.get("xdff") == null) {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                    break;
                }
                typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("xdff")) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        DictionaryBean data = dialogData.get("xdff").get(index);
                        if (data != null) {
                            return data.getKeyValue();
                        }
                        return null;
                    }
                }, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean t) {
                        tvCyxd.setText(t.getKeyValue());
                        String methodId = t.getId();
                        listData.get(1).setMethodId(methodId);
                    }
                });
                typeChoseView.bindData(dialogData.get("xdff"));
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(v);
                break;
            case R.id.btn_djxd://刀具砧板
                if (dialogData.get("xdff") == null) {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                    break;
                }
                typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("xdff")) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        DictionaryBean data = dialogData.get("xdff").get(index);
                        if (data != null) {
                            return data.getKeyValue();
                        }
                        return null;
                    }
                }, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean t) {
                        tvDjxd.setText(t.getKeyValue());
                        String methodId = t.getId();
                        listData.get(2).setMethodId(methodId);
                    }
                });
                typeChoseView.bindData(dialogData.get("xdff"));
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(v);
                break;
            case R.id.btn_qjxd://清洁抹布
                if (dialogData.get("xdff") == null) {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                    break;
                }
                typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("xdff")) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        DictionaryBean data = dialogData.get("xdff").get(index);
                        if (data != null) {
                            return data.getKeyValue();
                        }
                        return null;
                    }
                }, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean t) {
                        tvQjxd.setText(t.getKeyValue());
                        String methodId = t.getId();
                        listData.get(3).setMethodId(methodId);
                    }
                });
                typeChoseView.bindData(dialogData.get("xdff"));
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(v);
                break;
            case R.id.btn_ssxd://双手
                if (dialogData.get("xdff") == null) {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                    break;
                }
                typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("xdff")) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        DictionaryBean data = dialogData.get("xdff").get(index);
                        if (data != null) {
                            return data.getKeyValue();
                        }
                        return null;
                    }
                }, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean t) {
                        tvSsxd.setText(t.getKeyValue());
                        String methodId = t.getId();
                        listData.get(4).setMethodId(methodId);
                    }
                });
                typeChoseView.bindData(dialogData.get("xdff"));
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(v);
                break;
            case R.id.tv_qtxd://其他
                if (dialogData.get("xdff") == null) {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                    break;
                }
                typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("xdff")) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        DictionaryBean data = dialogData.get("xdff").get(index);
                        if (data != null) {
                            return data.getKeyValue();
                        }
                        return null;
                    }
                }, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean t) {
                        mTvQtxd.setText(t.getKeyValue());
                        String methodId = t.getId();
                        // Row 5 is the type 5066 row for other objects.
                        listData.get(5).setMethodId(methodId);
                    }
                });
                typeChoseView.bindData(dialogData.get("xdff"));
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(v);
                break;
        }
    }

    @OnClick({R.id.btnSure, R.id.btn_add, R.id.disinfection_time, R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back://取消
                // Back asks for confirmation first. Only sure() finishes the screen; cancle()
                // leaves the form as it is.
                DialogUtils.showAlertDialog(this, "", "消毒台账登记尚未提交，是否确认返回？", "确认", "取消", new DialogUtils.DialogOnClickSureOrCancle() {
                    @Override
                    public void sure() {
                        finish();
                    }

                    @Override
                    public void cancle() {
                    }
                });
                break;
            case R.id.btnSure://提交
                // The checks run in order and stop at the first failure: person, date, complete
                // air rows, then method text for each filled quantity.
                if (TextUtils.isEmpty(xdry)) {
                    ToastUtil.showToast(nowActivity, "消毒人员不能为空");
                    return;
                }
                xdsj = disinfectionTime.getText().toString().trim();
                if (TextUtils.isEmpty(xdsj)) {
                    ToastUtil.showToast(nowActivity, "消毒时间不能为空");
                    return;
                }
                // Same completeness rule as btn_add: an air row without a room, tool or time id
                // blocks submit.
                for (AirDisinfection airDisinfection : airListData) {
                    if (TextUtils.isEmpty(airDisinfection.getRoomId()) || TextUtils.isEmpty(airDisinfection.getToolId())
                            || TextUtils.isEmpty(airDisinfection.getTimeId())) {
                        ToastUtil.showToast(nowActivity, "请先填完未完成的信息!");
                        return;
                    }
                }
                ll.clear();
                // ArrayList.subList returns a view backed by the original list, so addAll inserts
                // the air rows into it right after the six fixed rows. The field now covers the
                // fixed rows plus the air rows. Rows appended earlier by the xddx load sit after
                // them in the backing list and fall outside the view.
                listData = listData.subList(0, 6);
                listData.addAll(airListData);
                ll.addAll(listData);
                //剔除空信息
                for (int i = 0; i < listData.size(); i++) {
                    // Drops a row that lacks either its number or its method id, unless its type
                    // is 168. With a dishes quantity of 20 and a method set, but containers left
                    // blank, containers is removed and dishes stays.
                    if ((TextUtils.isEmpty(listData.get(i).getNumber())
                            || TextUtils.isEmpty(listData.get(i).getMethodId()))
                            && !listData.get(i).getType().equals("168")) {
                        ll.remove(listData.get(i));
                    }
                }
                String tdu = editTdu.getText().toString().trim();//餐具饮具
                String fc = editFc.getText().toString().trim();//餐饮容器
                String cb = editCb.getText().toString().trim();//刀具砧板
                String cc = editCc.getText().toString().trim();//清洁抹布
                String hd = editHd.getText().toString().trim();//双手
                String qt = mEtQtxd.getText().toString().trim();//其他
                // cj to qs are locals holding the visible method text and shadow the fields of the
                // same names.
                String cj = tvCjxd.getText().toString().trim();//餐具饮具消毒方式
                String cy = tvCyxd.getText().toString().trim();//餐饮容器消毒方式
                String dj = tvDjxd.getText().toString().trim();//刀具砧板消毒方式
                String qj = tvQjxd.getText().toString().trim();//清洁抹布消毒方式
                String ss = tvSsxd.getText().toString().trim();//双手消毒方式
                String qs = mTvQtxd.getText().toString().trim();//其他消毒方式

                // Rejects a filled quantity whose method text is empty, one object at a time. This
                // happens when no method was picked and getDictionary set no default for that
                // object.
                if (!tdu.equals("") && tdu != null && (cj.equals("") || cj == null)) {
                    ToastUtil.showToast(nowActivity, "请完善餐具饮具消毒信息");
                    return;
                } else if (!fc.equals("") && fc != null && (cy.equals("") || cy == null)) {
                    ToastUtil.showToast(nowActivity, "请完善餐饮容器消毒信息");
                    return;
                } else if (!cb.equals("") && cb != null && (dj.equals("") || dj == null)) {
                    ToastUtil.showToast(nowActivity, "请完善刀具砧板消毒信息");
                    return;
                } else if (!cc.equals("") && cc != null && (qj.equals("") || qj == null)) {
                    ToastUtil.showToast(nowActivity, "请完善清洁抹布消毒信息");
                    return;
                } else if (!hd.equals("") && hd != null && (ss.equals("") || ss == null)) {
                    ToastUtil.showToast(nowActivity, "请完善双手消毒消毒信息");
                    return;
                } else if (!qt.equals("") && qt != null && (qs.equals("") || qs == null)) {
                    ToastUtil.showToast(nowActivity, "请完善其他消毒消毒信息");
                    return;
                }
                // Builds the comma-terminated method and object strings from the kept rows. With
                // kept types 156 and 168 and dish method "红外线消毒", method becomes "红外线消毒,紫外线灯消毒,"
                // and disinfection becomes "餐具饮具,空气消毒,". The fields are cleared first, so parts
                // built by an earlier submit do not carry over.
                cjxd = cyxd = djxd = qjxd = ssxd = kqxd = qtxdStr = "";
                this.cj = this.cy = this.dj = this.qj = this.ss = this.kq = this.qt = "";
                // Each field assignment overwrites rather than appends, so several air rows still
                // add a single 紫外线灯消毒. The output order comes from the concatenation, not from the
                // order of ll.
                for (int i = 0; i < ll.size(); i++) {
                    if (ll.get(i).getType().equals(156 + "")) {
                        // Here cj is the local method text, not the field; this.cj receives the
                        // object label.
                        cjxd = cj + ",";
                        this.cj = "餐具饮具,";
                    }
                    if (ll.get(i).getType().equals(157 + "")) {
                        cyxd = cy + ",";
                        this.cy = "餐饮容器,";
                    }
                    if (ll.get(i).getType().equals(158 + "")) {
                        djxd = dj + ",";
                        this.dj = "刀具砧板,";
                    }
                    if (ll.get(i).getType().equals(159 + "")) {
                        qjxd = qj + ",";
                        this.qj = "清洁抹布,";
                    }
                    if (ll.get(i).getType().equals(160 + "")) {
                        ssxd = ss + ",";
                        this.ss = "双手消毒,";
                    }
                    if (ll.get(i).getType().equals(168 + "")) {
                        this.kqxd = "紫外线灯消毒,";
                        this.kq = "空气消毒,";
                    }
                    if (ll.get(i).getType().equals(5066 + "")) {
                        // Other objects use their chooser text qs.
                        qtxdStr = qs + ",";
                        this.qt = "其他消毒,";
                    }
                    // Recomputed on every pass through the loop, so the value after the last row
                    // is what submit sends.
                    method = cjxd + cyxd + djxd + qjxd + ssxd + qtxdStr + kqxd;
                    disinfection = this.cj + this.cy + this.dj + this.qj + this.ss + this.qt + kq;
                }
                // An empty ll stops here. So does a listPath of size 1, which holds only the
                // index-0 entry and no photo.
                if (ll.size() == 0) {
                    ToastUtil.showToast(nowActivity, "至少填写一种消毒对象!");
                    return;
                } else if (listPath.size() == 1) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, R.string.must_one);
                    return;
                }
                progressDialog.show();
                // Without a scene capture, camera photos are uploaded with an empty capture URL.
                if (!isCapture)
                    netCaptureUrl = "";
                // num is 1 here, and the size check above guarantees that index 1 exists. Each
                // reply goes to parseUploadResult, which continues the chain through handler.
                if (listPath.get(num).getIsCapture().equals("0")) {
                    NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(num).getValueUrl(), netCaptureUrl, progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String result) {
                            parseUploadResult(0, result);
                        }
                    }, true, "disinfect", tvTitle.getText().toString());
                } else if (listPath.get(num).getIsCapture().equals("1")) {
                    NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(num).getValueUrl(), "", progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String result) {
                            parseUploadResult(0, result);
                        }
                    }, true, "disinfect", tvTitle.getText().toString());
                }
                break;
            case R.id.disinfection_time:
                // Built once, so its upper bound is the moment of first use. Only the date part of
                // the choice is kept.
                if (null == bcustomDatePicker) {
                    bcustomDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            disinfectionTime.setText(time.split(" ")[0]);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    //是否显示时分
                    bcustomDatePicker.showSpecificTime(false);
                    //不允许循环滚动
                    bcustomDatePicker.setIsLoop(false);
                }
                // Opens at the date currently shown.
                bcustomDatePicker.show(disinfectionTime.getText().toString());
                break;
            case R.id.btn_add://添加
                // A new air row is added only when every existing row has room, tool and time ids.
                // The first incomplete row shows one toast and ends the check.
                boolean isAdd = true;

                for (AirDisinfection airDisinfection : airListData) {
                    if (TextUtils.isEmpty(airDisinfection.getRoomId()) || TextUtils.isEmpty(airDisinfection.getToolId())
                            || TextUtils.isEmpty(airDisinfection.getTimeId())
                    ) {
                        ToastUtil.showToast(nowActivity, "请先填完未完成的信息!");
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    // The new row gets kqType and airMethodId plus the stored user and org ids.
                    // Notifying the adapter makes it appear in the list.
                    airListData.add(new AirDisinfection(kqType, airMethodId, SharedPrefUtils.getInt(getApplicationContext(), "id", 0) + "", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + ""));
                    addAirDisinfectionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void getUser_2() {
        // Loads the users of the stored org. userList is refilled in place, and a null parse
        // leaves it empty. Success and failure both close the shared dialog.
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.disinfect-ledger.example/app/userOrganization/selectUserOrganizationListByOrgId", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int limit, String t, int page) {
                progressDialog.cancel();
                userList.clear();
                List<AdditiveUserBean> thisUserList = new Gson().fromJson(result, new TypeToken<List<AdditiveUserBean>>() {
                }.getType());
                if (thisUserList != null) userList.addAll(thisUserList);
            }

            @Override
            public void onFailure(String result, int limit, String t, int page) {
                progressDialog.cancel();
            }
        }));
    }

    /**
     * 获取消毒方式、消毒对象，餐次
     *
     * @param type
     */
    private void getDictionary(final String type) {
        // The parsed items list is stored under its type in dialogData before branching on the
        // type. A reply without an items key throws JSONException and shows the load-failed toast.
        // onSuccess does not cancel the dialog itself.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.disinfect-ledger.example/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int limit, String t, int page) {
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    String items = mJSONObject.getString("items");
                    List<DictionaryBean> thisList = new Gson().fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    dialogData.put(type, thisList);
                    switch (type) {
                        case "xdff":
                            // Defaults apply only when more than one method is returned. Each row
                            // gets a default picked by method name: 红外线消毒 for row 0, 消毒柜消毒 for
                            // rows 1 and 5, 紫外线灯消毒 for row 2, 酒精消毒 for rows 3 and 4. A row whose
                            // name is not returned stays unset.
                            if (thisList.size() > 1) {
                                // 按名称设置各消毒对象的默认消毒方式
                                for (DictionaryBean bean_1 : thisList) {
                                    String keyValue = bean_1.getKeyValue();
                                    if ("红外线消毒".equals(keyValue)) {
                                        tvCjxd.setText(keyValue);
                                        String id = bean_1.getId();
                                        listData.get(0).setMethodId(id);
                                    } else if ("消毒柜消毒".equals(keyValue)) {
                                        tvCyxd.setText(keyValue);
                                        String id = bean_1.getId();
                                        listData.get(1).setMethodId(id);
                                        mTvQtxd.setText(keyValue);
                                        listData.get(5).setMethodId(bean_1.getId());
                                    } else if ("紫外线灯消毒".equals(keyValue)) {
                                        tvDjxd.setText(keyValue);
                                        String id = bean_1.getId();
                                        listData.get(2).setMethodId(id);
                                    } else if ("酒精消毒".equals(keyValue)) {
                                        tvQjxd.setText(keyValue);
                                        String id = bean_1.getId();
                                        listData.get(3).setMethodId(id);
                                        tvSsxd.setText(keyValue);
                                        String id_1 = bean_1.getId();
                                        listData.get(4).setMethodId(id_1);
                                    }
                                }
                            }
                            break;

                        case "xddx":
                            // Reads at most the first five object items and appends them after the
                            // six fixed rows.
                            for (int i = 0; i < Math.min(5, thisList.size()); i++) {
                                listData.add(new AirDisinfection(thisList.get(i).getId() + "", "", SharedPrefUtils.getInt(nowActivity, "id", 0) + "", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + ""));
                            }
                            break;
                        case "cc":
                            // Appends to the list that the grid adapter wraps, then refreshes the
                            // grid.
                            mList.addAll(thisList);
                            mealTimeAdapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String result, int limit, String t, int page) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 获取紫外线灯、专间及消毒时长选项
     */
    private void getLight(final String type) {
        // Sends the stored org id as yydid. Types 0 and 1 parse a JSON array, and any other type
        // takes the duration branch without reading the reply.
        Map<String, String> map = new HashMap<>();
        map.put("yydid", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        map.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.disinfect-ledger.example/app/light/getLightList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int limit, String t, int page) {
                progressDialog.cancel();
                try {
                    if (type.equals("0")) {
                        AirDisinfection cleanScoreChild = null;
                        // Clearing in place keeps the list the adapter was given. Server items are
                        // inserted at index 1, which keeps the prompt first and 新增 last but
                        // reverses the server order: items [A, B] give [prompt, B, A, 新增].
                        lightData.clear();
                        AirDisinfection mAirDisinfection_2 = new AirDisinfection();
                        mAirDisinfection_2.setLightName("请选择紫外线灯");
                        AirDisinfection mAirDisinfection_4 = new AirDisinfection();
                        mAirDisinfection_4.setLightName("新增");
                        lightData.add(mAirDisinfection_2);
                        lightData.add(mAirDisinfection_4);
                        JSONArray objects = new JSONArray(result);
                        for (int i = 0; i < objects.length(); i++) {
                            JSONObject jsonData = objects.getJSONObject(i);
                            cleanScoreChild = new AirDisinfection();
                            // Each item's name becomes the option label and its id becomes toolId.
                            cleanScoreChild.setLightName(jsonData.getString("name"));
                            cleanScoreChild.setToolId(jsonData.getString("id"));
                            lightData.add(1, cleanScoreChild);
                        }
                    } else if (type.equals("1")) {
                        AirDisinfection cleanScoreChild = null;
                        // Same rebuild for rooms, with the item id stored as roomId.
                        homeData.clear();
                        AirDisinfection mAirDisinfection = new AirDisinfection();
                        mAirDisinfection.setHomeName("请选择专间");
                        AirDisinfection mAirDisinfection_3 = new AirDisinfection();
                        mAirDisinfection_3.setHomeName("新增");
                        homeData.add(mAirDisinfection);
                        homeData.add(mAirDisinfection_3);
                        JSONArray objects = new JSONArray(result);
                        for (int i = 0; i < objects.length(); i++) {
                            JSONObject jsonData = objects.getJSONObject(i);
                            cleanScoreChild = new AirDisinfection();
                            cleanScoreChild.setHomeName(jsonData.getString("name"));
                            cleanScoreChild.setRoomId(jsonData.getString("id"));
                            homeData.add(1, cleanScoreChild);
                        }
                    } else {
                        // 消毒时长：30 / 60
                        timeData.clear();
                        // The options are fixed: a prompt with an empty number, then 30 with tId 1
                        // and 60 with tId 2, each carrying its value as the number.
                        AirDisinfection mAirDisinfection_5 = new AirDisinfection();
                        mAirDisinfection_5.settName("请选择");
                        mAirDisinfection_5.setNumber("");
                        AirDisinfection disinfection_secondBean = new AirDisinfection();
                        disinfection_secondBean.settName("30");
                        disinfection_secondBean.settId("1");
                        disinfection_secondBean.setNumber("30");
                        AirDisinfection disinfection_3 = new AirDisinfection();
                        disinfection_3.settName("60");
                        disinfection_3.settId("2");
                        disinfection_3.setNumber("60");
                        timeData.add(mAirDisinfection_5);
                        timeData.add(disinfection_secondBean);
                        timeData.add(disinfection_3);
                    }
                    // Tells the air adapter that the option lists changed. A JSONException skips
                    // this refresh and leaves the list holding only what was added before the
                    // failure.
                    addAirDisinfectionAdapter.rushLightOrHome();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result, int limit, String t, int page) {
                progressDialog.cancel();
            }
        }));
    }

    public void addLightOrRoom(int type, String name) {
        // Creates a lamp or room with the given name under the stored org and user, passing type
        // through unchanged. On success both the lamp and room lists reload, whichever was added.
        // On failure the server message t is shown.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("yydid", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        map.put("name", name);
        map.put("type", type + "");
        map.put("creatUser", SharedPrefUtils.getInt(nowActivity, "id", 0) + "");
        // Logs the request parameters at error level under the tag light.
        Log.e("light", map.toString());
        NetWorkUtil.loadDataPost(nowActivity, "https://www.disinfect-ledger.example/app/light/addLight", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int limit, String t, int page) {
                getLight("0");
                getLight("1");
                progressDialog.cancel();
            }

            @Override
            public void onFailure(String result, int limit, String t, int page) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, t, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void parseUploadResult(int type, String response) {
        // Handles each upload reply in the chain. A non-empty data path has %2F turned back into
        // /, is appended with a comma, advances num, and hands control to handler. For example,
        // data img%2Fa.jpg makes imagePath img/a.jpg, and num goes from 1 to 2.
        String path;
        if (TextUtils.isEmpty(response)) {
            // An empty response stops the chain; the next submit starts again from the first photo.
            num = 1;
            imagePath = "";
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Gson fills UploadResultBean from the reply, and getData gives the stored path.
        UploadResultBean uploadResultBean = new Gson().fromJson(response, UploadResultBean.class);
        path = uploadResultBean.getData();
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("%2F", "/");
            // Only type 0 records the path and advances num; every caller here passes 0.
            if (type == 0) {
                imagePath += path + ",";
                num++;
            }
            // handler uploads the next photo or, after the last one, calls submit().
            handler.sendEmptyMessage(1);
        } else {
            // A reply without a path gets the same reset as an empty reply, so the next submit
            // starts from the first photo.
            num = 1;
            imagePath = "";
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies a quantity field into the number of its listData row as the user types.
     */
    class MyTextWatcher implements TextWatcher {
        int choseType;

        public MyTextWatcher(int choseType) {
            this.choseType = choseType;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the listData field on every change, so after submit narrows it to a view,
            // indices 0 to 5 still reach the same six rows. The text is trimmed, so spaces alone
            // count as empty for the submit filter.
            listData.get(choseType).setNumber(editable.toString().trim());
        }
    }
}
