/*
 * Collects the second page of a partner supplier registration, uploads the chosen images, then
 * posts the whole form to the server. The flow starts in onCreate-style hooks: initData reads
 * intent extras and stored user ids, then loads the supplier categories and that category's goods
 * list. On tapping the confirm button, clickSure checks the fields and uploads any ID card image.
 * The handler then uploads the agreement images one at a time, in index order, through
 * parseUploadResult, and finally calls submit. The fields num and compactImg carry this upload
 * chain's progress and are reset to 1 and "" whenever a step fails.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.garsavo.zheshian.adapter.MainIngredientsAdapter;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.AddPurchaseProviderMo;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.ButtonUtils;
import com.garsavo.zheshian.utils.PhotoUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.MyListView;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each ID card and agreement image list keeps an empty ImgUrl at index 0, and real images are
 * inserted from index 1 on. Every upload loop and count in this class therefore starts at 1 or
 * subtracts 1.
 */
public class AddCooperativeFirmNextActivity extends BaseActivity {
    @BindView(R.id.about_description)
    EditText aboutDescription;
    @BindView(R.id.btn_end_time)
    LinearLayout btnEndTime;
    @BindView(R.id.end_time)
    TextView tvendTime;
    @BindView(R.id.gys_name)
    TextView tvOrganizationProvideName;
    @BindView(R.id.begin_time)
    TextView beginTime;
    @BindView(R.id.btn_begin_time)
    LinearLayout btnBeginTime;
    @BindView(R.id.enterprise_type)
    TextView enterpriseType;
    @BindView(R.id.responsible_person)
    EditText responsiblePerson;
    @BindView(R.id.contact_information)
    EditText contactInformation;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.photo_recycler_id_card)
    RecyclerView photoRecyclerIdCard;
    @BindView(R.id.photo_recycler_view_cooperation_agreement)
    RecyclerView photoRecyclerViewCooperationAgreement;

    @BindView(R.id.chose_listView)
    MyListView choseListView;

    @BindView(R.id.btnSure)
    TextView btnSure;

    /**
     * Both pickers are built on first tap of their row and then reused, so each keeps its own
     * callback writing into its own TextView.
     */
    private NewCustomDatePicker bcustomDatePicker, ecustomDatePicker;
    private PhotoUtils photoUtils;
    /**
     * Both adapters share networkListPath. The ID card adapter shows idCardlistPath and the
     * agreement adapter shows hlixyzstPath.
     */
    private PhotoAdapter idCardphotoAdapter, hzxyphotoAdapter;
    private SimpleDateFormat sdf;
    private ArrayList<String> networkListPath = new ArrayList<>();
    private ArrayList<String> yyzznetworkListPath = new ArrayList<>();
    /**
     * Each entry holds the local file path in valueUrl. That path is what NetWorkUtil.uploadPic is
     * given.
     */
    private ArrayList<ImgUrl> idCardlistPath = new ArrayList<>();
    private ArrayList<ImgUrl> hlixyzstPath = new ArrayList<>();
    /**
     * Tells onActivityResult which list a picked image joins: 0 for the ID card list, 1 for the
     * agreement list. Any other value, such as -1, adds the image to neither.
     */
    private int indexChose = -1;
    private LoadingDialog progressDialog;
    private List<DictionaryBean> dictionaryBeanList;
    private MyChoseView typeChoseView;
    private MainIngredientsAdapter mainIngredientsAdapter;
    private List<DictionaryBean> mainIngredientsDataRows = new ArrayList<>();
    /**
     * Filled by MainIngredientsAdapter as goods are ticked. submit turns both lists into comma
     * text, and changing the category empties them.
     */
    private List<String> chosedId = new ArrayList<>();
    private List<String> chosedName = new ArrayList<>();
    /**
     * type : 供应商类型
     * organizationProvideId : 供应商或者采购组织ID
     * createUser : 创建人ID
     * majorGoodsId : 主要商品ID
     * majorGoods : 主要商品名称
     * provideIdcode : 负责人身份证号
     * provideIdcodeImg : 负责人身份证图片
     * compactImg : 合作协议图片多张以逗号分割
     * organizationProvideName : 供应商或者采购组织名称
     * licenseno : 集团执照
     * permitnumberno : 许可证号
     * explain : 合作特别说明
     * beginTime : 开始时间
     * endTime : 结束时间
     * provideName : 负责人姓名
     * providePhone : 负责人电话
     * organizationReceiveId : 集团id
     */
    private String type = "", provideName = "", providePhone = "", provideIdcode = "", beingTime = "", endTime = "", explain = "", provideIdcodeImg = "", compactImg = "",
            yydId = "", createUser = "", licenseno, permitnumberno, organizationProvideName, organizationProvideId;
    private int gysType;
    /**
     * Starts at 1 so that the empty entry at index 0 of hlixyzstPath is never uploaded. Reaching
     * hlixyzstPath.size() means every agreement image is done.
     */
    private int num = 1;//当前上传的合作协议图片下标
    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity. Messages are then handled on that thread, between upload callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means "the previous upload finished, continue the agreement chain".
            // Message 2 means "no ID card image was chosen, start the chain".
            switch (msg.what) {
                case 1:
                    // Example: two agreement images give a size of 3. With num=1 and num=2, the
                    // images at those indices are uploaded. Each success increments num and
                    // resends 1, and at num=3 the form is submitted.
                    if (num == hlixyzstPath.size()) {
                        submit();
                    } else {
                        NetWorkUtil.uploadPic(nowActivity, hlixyzstPath.get(num).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                            @Override
                            public void toDo(String result) {
                                parseUploadResult(1, result);
                            }
                        }, false, "idPhoto");
                    }
                    break;
                case 2:
                    // A size of 1 means only the empty entry is present, so there is nothing to
                    // upload and the form goes out straight away.
                    if (hlixyzstPath.size() == 1) {
                        submit();
                    } else {
                        if (num == hlixyzstPath.size()) {
                            submit();
                        } else {
                            NetWorkUtil.uploadPic(nowActivity, hlixyzstPath.get(num).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                                @Override
                                public void toDo(String result) {
                                    parseUploadResult(1, result);
                                }
                            }, false, "idPhoto");
                        }
                    }
                    break;
            }
        }
    };
    private boolean mIsAdd;

    /**
     * 0 身份证图片
     * 1 合作协议图片
     *
     * @param indexChose
     */
    public void setIndexChose(int indexChose) {
        // Must be called before a picker opens, because onActivityResult reads this value when the
        // result comes back.
        this.indexChose = indexChose;
    }

    @Override
    public void setOnListener() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_cooperativefirm_next;
    }

    @Override
    public void initView() {
        // Read before binding. When true, submit adds partnershipType and the success broadcast
        // carries the new provider's id and name.
        mIsAdd = getIntent().getBooleanExtra("isAdd", false);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.vendor_registration_entry));
        progressDialog = ShowDialog(R.string.please_wait);
        organizationProvideName = getIntent().getStringExtra("organizationProvideName");
        tvOrganizationProvideName.setText(organizationProvideName);
        licenseno = getIntent().getStringExtra("licenseno");
        permitnumberno = getIntent().getStringExtra("permitnumberno");
        // Both ids are stored as ints and turned into strings here. A missing preference becomes
        // "-1" in the submitted form.
        yydId = "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1);
        createUser = "" + SharedPrefUtils.getInt(nowActivity, "id", -1);
        organizationProvideId = getIntent().getStringExtra("gysId");
        // Used as a list index into the categories returned by getType, with 0 as the default when
        // the extra is absent.
        gysType = getIntent().getIntExtra("type", 0);
        // Dates are formatted with date and time, and only the part before the space is shown and
        // later sent. The text views therefore always hold a yyyy-MM-dd value.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = sdf.format(new Date());
        beginTime.setText(time.split(" ")[0]);
        tvendTime.setText(time.split(" ")[0]);
        photoUtils = new PhotoUtils(nowActivity);
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        // The same empty ImgUrl instance becomes index 0 of both lists. onActivityResult inserts
        // at index 1, so this entry always stays first.
        idCardlistPath.add(imgUrl);
        hlixyzstPath.add(imgUrl);
        photoRecyclerIdCard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        idCardphotoAdapter = new PhotoAdapter(this, 1, 0, idCardlistPath, networkListPath, true);
        idCardphotoAdapter.setCallback(new PhotoDialogs.PhotoCallback() {
            @Override
            public void onCamera() {
                // Camera results come back with request code 909 and gallery results with 188.
                // Both adapters use the same codes, and indexChose tells them apart.
                PictureSelector.create(AddCooperativeFirmNextActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .compress(true)
                        .forResult(909);
            }

            @Override
            public void onAlbum() {
                PictureSelector.create(AddCooperativeFirmNextActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .compress(true)
                        .forResult(188);
                //相册
            }
        });
        photoRecyclerIdCard.setAdapter(idCardphotoAdapter);

        photoRecyclerViewCooperationAgreement.setLayoutManager(new GridLayoutManager(this, 3));
        hzxyphotoAdapter = new PhotoAdapter(this, 3, 1, hlixyzstPath, networkListPath, true);
        hzxyphotoAdapter.setCallback(new PhotoDialogs.PhotoCallback() {
            @Override
            public void onCamera() {
                PictureSelector.create(AddCooperativeFirmNextActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(3 - (hzxyphotoAdapter.getItemCount() - 1))
                        .compress(true)
                        .forResult(909);
            }

            @Override
            public void onAlbum() {
                PictureSelector.create(AddCooperativeFirmNextActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3 - (hzxyphotoAdapter.getItemCount() - 1))
                        .isCamera(false)
                        .compress(true)
                        .forResult(188);
                //相册
            }
        });
        photoRecyclerViewCooperationAgreement.setAdapter(hzxyphotoAdapter);
        //供应商类别
        dictionaryBeanList = new ArrayList<>();
        // The adapter writes into chosedId and chosedName directly. These are the lists that
        // submit later reads.
        mainIngredientsAdapter = new MainIngredientsAdapter(nowActivity, mainIngredientsDataRows, chosedId, chosedName);
        choseListView.setAdapter(mainIngredientsAdapter);
        // Loads the supplier categories for the group id passed here. The success path then chains
        // into getDictionaryByType.
        getType("27");
    }

    //查询供应商类别
    private void getType(String mtype) {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", mtype);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.food-portal.example/zsacom/app/dictionary/selectGroupList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                progressDialog.cancel();
                Gson gson = new Gson();
                // The response body is parsed as a bare JSON array of DictionaryBean. An empty or
                // null result leaves the category unset and loads no goods.
                List<DictionaryBean> dictionaryBeans = gson.fromJson(response, new TypeToken<List<DictionaryBean>>() {
                }.getType());
                if (dictionaryBeans != null && dictionaryBeans.size() > 0) {
                    dictionaryBeanList.addAll(dictionaryBeans);
                    // The category chosen on the previous page, given as an index, sets the
                    // submitted type and the shown label. Its own type field then selects which
                    // goods list to load.
                    type = dictionaryBeanList.get(gysType).getId();
                    enterpriseType.setText(dictionaryBeanList.get(gysType).getValue());
                    getDictionaryByType(dictionaryBeanList.get(gysType).getType());
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Fetches the goods for one category type. The response is a JSON object whose "items" string
     * holds the array.
     */
    private void getDictionaryByType(String mtype) {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("type", mtype);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.food-portal.example/zsacom/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                progressDialog.cancel();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String items = jsonObject.getString("items");
                    Gson gson = new Gson();
                    List<DictionaryBean> dictionaryBeanList = gson.fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    if (dictionaryBeanList != null && dictionaryBeanList.size() > 0) {
                        mainIngredientsDataRows.clear();
                        // Entries whose id equals "7990" are dropped from the result through the
                        // iterator before display, which avoids a ConcurrentModificationException.
                        Iterator<DictionaryBean> iterator = dictionaryBeanList.iterator();
                        while (iterator.hasNext()) {
                            if ("7990".equals(iterator.next().getId())) {
                                iterator.remove();
                            }
                        }
                        // The old rows are cleared only once a non-empty result has arrived. An
                        // empty reply therefore keeps the current rows on screen.
                        mainIngredientsDataRows.addAll(dictionaryBeanList);
                        mainIngredientsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 0 身份证图片
     * 1 合作协议图片
     *
     * @param i
     * @param result
     */
    private void parseUploadResult(int i, String result) {
        // An empty result stops the chain and resets num and compactImg. The next confirm tap then
        // re-uploads the agreement images from index 1.
        if (TextUtils.isEmpty(result)) {
            Log.e(this.getClass().getSimpleName(), "上传错误，返回为空！");
            num = 1;
            compactImg = "";
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        // The upload reply's data field holds the stored image URL. Escaped slashes (%2F) are
        // turned back into "/" before the URL is kept.
        UploadResultBean uploadResultBean = gson.fromJson(result, UploadResultBean.class);
        String url = uploadResultBean.getData();
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("%2F", "/");
            switch (i) {
                case 0:
                    provideIdcodeImg = url;
                    break;
                case 1:
                    // Builds the comma-separated compactImg. For example, "a" followed by "b"
                    // becomes "a,b".
                    if (TextUtils.isEmpty(compactImg)) {//多张以逗号分隔
                        compactImg = url;
                    } else {
                        compactImg = compactImg + "," + url;
                    }
                    // The counter moves only after an agreement upload. An ID card upload (i = 0)
                    // leaves num at 1, so the chain it starts begins at the first agreement image.
                    num++;
                    break;
            }
            // Every successful upload, of either kind, sends message 1. The handler then decides
            // whether to upload the next agreement image or to submit.
            handler.sendEmptyMessage(1);
        } else {
            // A reply with no URL is handled like an empty reply: the chain is reset and the
            // loading dialog closed.
            num = 1;
            compactImg = "";
            Log.e(this.getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册提交给后台
     */
    private void submit() {
        // Keeps only the date part, in case a picker ever wrote a value containing a time.
        beingTime = beginTime.getText().toString().split(" ")[0];
        endTime = tvendTime.getText().toString().split(" ")[0];
        explain = aboutDescription.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("organizationProvideId", organizationProvideId);
        map.put("createUser", createUser);
        // List.toString gives "[a, b]", and stripping the brackets leaves "a, b", with a space
        // after each comma. An empty selection sends "".
        map.put("majorGoodsId", chosedId.toString().replace("[", "").replace("]", ""));
        map.put("majorGoods", chosedName.toString().replace("[", "").replace("]", ""));
        map.put("provideIdcode", provideIdcode);
        map.put("provideIdcodeImg", provideIdcodeImg);
        map.put("compactImg", compactImg);
        // Values from intent extras may be missing, so they are replaced with "" rather than sent
        // as null.
        map.put("organizationProvideName", Util.isEmpty(organizationProvideName) ? "" : organizationProvideName);
        map.put("licenseno", Util.isEmpty(licenseno) ? "" : licenseno);
        map.put("permitnumberno", Util.isEmpty(permitnumberno) ? "" : permitnumberno);
        map.put("explain", explain);
        map.put("beginTime", beingTime);
        map.put("endTime", endTime);
        map.put("provideName", provideName);
        map.put("providePhone", providePhone);
        map.put("organizationReceiveId", yydId);
        if (mIsAdd) map.put("partnershipType", "2");

        // No progressDialog.cancel on success, because the activity finishes right away. On
        // failure it is cancelled along with the reset.
        NetWorkUtil.loadDataPost(nowActivity, "https://www.food-portal.example/zsacom/app/partnership/insertPartnership", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                // The "update" broadcast lets listeners refresh. In add mode, the response is
                // parsed as AddPurchaseProviderMo and its id and name travel as extras.
                Intent intent = new Intent("update");
                if (mIsAdd) {
                    Gson gson = new Gson();
                    AddPurchaseProviderMo mo = gson.fromJson(response, AddPurchaseProviderMo.class);
                    intent.putExtra("providerId", mo.id);
                    intent.putExtra("providerName", mo.organizationProvideName);
                }
                sendBroadcast(intent);
                ToastUtil.showToast(nowActivity, R.string.com_success);
                finish();
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
                // Resets the upload chain, so another confirm tap re-uploads every agreement image
                // instead of appending to the old compactImg.
                num = 1;
                compactImg = "";
                progressDialog.cancel();
            }
        }));


    }

    //提交注册信息
    private void clickSure() {
        // The name and phone must be non-empty. The ID number is read without any check, and empty
        // date or description values are also allowed.
        provideName = responsiblePerson.getText().toString().trim();//负责人姓名
        if (TextUtils.isEmpty(provideName)) {
            progressDialog.cancel();
            ToastUtil.showToast(nowActivity, "请输入负责人姓名");
            return;
        }
        providePhone = contactInformation.getText().toString().trim();//负责人电话
        if (TextUtils.isEmpty(providePhone)) {
            progressDialog.cancel();
            ToastUtil.showToast(nowActivity, "请输入负责人联系电话");
            return;
        }
        provideIdcode = idCard.getText().toString().trim();
        progressDialog.show();//上传图片
        // A size above 1 means ID card images were chosen. Each one is uploaded from index 1, and
        // each success stores its URL in provideIdcodeImg and then sends message 1.
        if (idCardlistPath.size() != 1) {
            for (int i = 1; i < idCardlistPath.size(); i++) {
                NetWorkUtil.uploadPic(nowActivity, idCardlistPath.get(i).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                    @Override
                    public void toDo(String result) {
                        parseUploadResult(0, result);
                    }
                }, false, "idPhoto");
            }
        } else {
            // With no ID card image, message 2 starts the agreement chain directly.
            handler.sendEmptyMessage(2);
        }
    }

    @OnClick({R.id.enterprise_type, R.id.btnSure, R.id.btn_begin_time, R.id.btn_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSure:
                // The confirm action runs only when ButtonUtils.isFastDoubleClick returns false
                // for this button with a 3000 ms window. This keeps repeated taps from starting
                // parallel upload chains.
                if (!ButtonUtils.isFastDoubleClick(R.id.btnSure, 3000L)) {
                    clickSure();//点击提交按钮
                }
                break;
            case R.id.btn_begin_time:
                if (bcustomDatePicker == null) {
                    bcustomDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) { // 回调接口，获得选中的时间
                            // The picker returns date and time, and only the date before the space
                            // is shown.
                            beginTime.setText(time.split(" ")[0]);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    // The range runs from the fixed start date up to the current moment, so no
                    // future start or end date can be picked.
                    bcustomDatePicker.showSpecificTime(false); // 不显示时和分
                    bcustomDatePicker.setIsLoop(false); // 不允许循环滚动
                }
                bcustomDatePicker.show(beginTime.getText().toString());
                break;
            case R.id.btn_end_time:
                if (ecustomDatePicker == null) {
                    ecustomDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) { // 回调接口，获得选中的时间
                            tvendTime.setText(time.split(" ")[0]);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    ecustomDatePicker.showSpecificTime(false); // 不显示时和分
                    ecustomDatePicker.setIsLoop(false); // 不允许循环滚动
                }
                ecustomDatePicker.show(tvendTime.getText().toString());
                break;
            case R.id.enterprise_type:
                if (typeChoseView == null) {
                    // Built once over dictionaryBeanList, the same list getType fills. Later taps
                    // reuse this view.
                    typeChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dictionaryBeanList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DictionaryBean demoBean = dictionaryBeanList.get(index);
                            if (demoBean != null) {
                                return demoBean.getValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener<DictionaryBean>() {
                        @Override
                        public void onChange(DictionaryBean bean) {
                            // A new category replaces the submitted type. It also drops all ticked
                            // goods and current rows before the matching goods list is loaded, so
                            // no stale choices are submitted.
                            type = bean.getId();
                            enterpriseType.setText(bean.getValue());
                            chosedId.clear();
                            chosedName.clear();
                            mainIngredientsDataRows.clear();
                            mainIngredientsAdapter.notifyDataSetChanged();
                            getDictionaryByType(bean.getType());
                        }
                    });
                    typeChoseView.bindData(dictionaryBeanList);
                }
                // The keyboard is hidden first so that it does not cover the wheel chooser.
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick resets indexChose to -1. The next successful result must then
        // follow a fresh setIndexChose call to land in a list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery (188) and camera (909) results are handled the same way. Both may return
                // several images.
                case 188:
                case 909:
                    if (data == null) {
                        return;
                    }
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList == null || mSelectList.size() <= 0) {
                        return;
                    }
                    for (LocalMedia media : mSelectList) {
                        ImgUrl imgUrl = new ImgUrl();
                        imgUrl.setTextUrl("");
                        // The compressed file is preferred when PictureSelector produced one,
                        // because compression was requested for every pick.
                        if (media.isCompressed()) {
                            imgUrl.setValueUrl(media.getCompressPath());
                        } else {
                            imgUrl.setValueUrl(media.getPath());
                        }

                        switch (indexChose) {
                            case 0://身份证图片
                                // Each image is inserted at index 1, after the empty entry, so
                                // newer images appear before older ones. For example, picking A
                                // then B gives [empty, B, A].
                                idCardlistPath.add(1, imgUrl);
                                idCardphotoAdapter.notifyDataSetChanged();
                                break;
                            case 1://合作协议图片
                                hlixyzstPath.add(1, imgUrl);
                                hzxyphotoAdapter.notifyDataSetChanged();
                                break;
                        }

                    }
                    break;
            }
        } else {
            this.indexChose = -1;
        }
    }
}
