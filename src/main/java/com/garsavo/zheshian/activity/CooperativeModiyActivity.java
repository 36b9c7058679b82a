/*
 * Loads one cooperation partner by the "id" intent extra, shows its details and lets the user edit
 * the responsible person, dates, partner type, main goods and evidence photos before posting the
 * update. Loading runs as a chain of requests: getBillId fills the views and remembers the saved
 * selections, getType loads the partner types, getDictionaryByType loads the goods rows, and
 * setData then marks the saved goods as chosen. Saving runs clickSure, then one upload per newly
 * picked photo through parseUploadResult, then submit. The chosen-goods lists and the evidence
 * photo list are shared with their adapters, so submit sends whatever the adapters and these
 * methods have left in them.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.garsavo.zheshian.bean.CooperativeFirmDetailBean;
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

public class CooperativeModiyActivity extends BaseActivity {
    @BindView(R.id.name_of_co_operator)
    TextView nameOfCoOperator;
    @BindView(R.id.enterprise_type)
    TextView typeOfCoOperator;
    @BindView(R.id.major_cooperation)
    TextView majorCooperation;
    @BindView(R.id.tv_begin_time)
    TextView initialCooperation;
    @BindView(R.id.tv_end_time)
    TextView terminationOfCooperation;
    @BindView(R.id.et_business_license_number)
    EditText businessLicenseNumber;
    @BindView(R.id.yy_zz_yxq)
    TextView yyZzYxq;
    @BindView(R.id.photo_qualification_certificate)
    RecyclerView photoQualificationCertificate;
    @BindView(R.id.sc_xkz)
    TextView scXkz;
    @BindView(R.id.sc_xkz_yxq)
    TextView scXkzYxq;
    @BindView(R.id.et_production_license_no)
    EditText productionLicenseNo;
    @BindView(R.id.time_to)
    TextView timeTo;
    @BindView(R.id.affiliated_area)
    TextView affiliatedArea;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.et_responsible_personnel)
    EditText responsiblePersonnel;
    @BindView(R.id.et_contact_information)
    EditText contactInformation;
    @BindView(R.id.id_card)
    EditText idNumber;
    @BindView(R.id.relevant_explanation)
    EditText relevantExplanation;
    @BindView(R.id.photo_cooperative_evidence)
    RecyclerView photoCooperativeEvidence;
    @BindView(R.id.chose_listView)
    MyListView choseListView;

    private LoadingDialog progressDialog;
    private SimpleDateFormat sdf;
    /**
     * Each picker is built on its first click and reused after that.
     */
    private NewCustomDatePicker bcustomDatePicker, ecustomDatePicker;
    private PhotoAdapter photoQualificationCertificateAdapter, photoCooperativeEvidenceAdapter;
    private PhotoUtils photoUtils;
    private String id;
    private MainIngredientsAdapter mainIngredientsAdapter;
    /**
     * Goods rows for the current partner type; getDictionaryByType replaces them and a type change
     * empties them.
     */
    private List<DictionaryBean> mainIngredientsDataRows = new ArrayList<>();
    /**
     * Chosen goods ids and names, handed by reference to mainIngredientsAdapter; setData fills
     * them from the saved record and submit joins each into one comma-separated value.
     */
    private List<String> chosedId = new ArrayList<>(), chosedName = new ArrayList<>();
    /**
     * Filled nowhere in this class; only the qualification adapter receives it.
     */
    private ArrayList<String> networkQualificationCertificateListPath = new ArrayList<>();
    /**
     * Licence images from the loaded record, each with the remote path in textUrl and an empty
     * valueUrl.
     */
    private ArrayList<ImgUrl> listPathQualificationCertificate = new ArrayList<>();
    /**
     * Remote evidence paths already on the server; they are sent back in compactImg after any
     * newly uploaded ones.
     */
    private ArrayList<String> networkCooperativeEvidencePath = new ArrayList<>();
    /**
     * Index 0 always holds the empty placeholder added in initData; remote entries carry textUrl,
     * local picks carry valueUrl, and only entries with a valueUrl get uploaded.
     */
    private ArrayList<ImgUrl> listPathCooperativeEvidence = new ArrayList<>();
    /**
     * Local paths of evidence photos waiting for upload, rebuilt on each save; its size tells
     * parseUploadResult when every upload is done.
     */
    ArrayList<String> foodListPathUp = new ArrayList<>();
    /**
     * Comma-separated compactImg value built up during a save; clickSure resets it to "" first.
     */
    private String imagePath = "";
    private String chosedNameStr = "";
    /**
     * Count of successful uploads in the current save, compared against foodListPathUp.size().
     */
    private int imageIndex = 0;
    /**
     * Raw main-goods names from the record, split into chosedName by setData.
     */
    private String chosse = "";
    /**
     * Partner type id sent on save: first the loaded type, then any id picked in the type picker.
     */
    private String type = "";
    /**
     * Raw main-goods ids from the record, split into chosedId by setData.
     */
    private String strair_type = "";
    private String provideName = "";
    private String providePhone = "";
    private String provideIdcode = "";
    private String beingTime = "";
    private String endTime = "";
    private String explain = "";
    private String compactImg = "";
    private String yydId = "";
    private String createUser = "";
    /**
     * Loaded partner type; it picks which goods group is requested after the type list arrives.
     */
    private int gysType;
    private CooperativeFirmDetailBean cooperativeFirmDetailBean;
    /**
     * Partner types from the group requested with "27"; it backs the type picker's items and
     * labels.
     */
    private List<DictionaryBean> dictionaryBeanList;
    /**
     * Built once on the first type click and reused, so it keeps the adapter created at that time.
     */
    private MyChoseView typeChoseView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cooperative_modiy;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("合作商编辑");
        // The detail request posts this value, so the screen needs the "id" extra to load
        // anything.
        id = getIntent().getStringExtra("id");
        progressDialog = ShowDialog(R.string.please_wait);
        // The licence and production licence numbers are shown but cannot be edited here, and
        // submit does not send them.
        businessLicenseNumber.setEnabled(false);
        productionLicenseNo.setEnabled(false);
        photoUtils = new PhotoUtils(nowActivity);

        // This empty entry sits at index 0 of the evidence list; other code relies on it by
        // testing size() > 1 and inserting new picks at index 1.
        ImgUrl imgUrlEvidence = new ImgUrl();
        imgUrlEvidence.setTextUrl("");
        imgUrlEvidence.setValueUrl("");
        listPathCooperativeEvidence.add(imgUrlEvidence);
        photoQualificationCertificate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoQualificationCertificateAdapter = new PhotoAdapter(this, 1, 0, listPathQualificationCertificate, networkQualificationCertificateListPath, false, true);
        photoQualificationCertificate.setAdapter(photoQualificationCertificateAdapter);
        photoCooperativeEvidence.setLayoutManager(new GridLayoutManager(this, 3));
        photoCooperativeEvidenceAdapter = new PhotoAdapter(this, 3, 1, listPathCooperativeEvidence, networkCooperativeEvidencePath, true, true);
        photoCooperativeEvidenceAdapter.setCallback(new PhotoDialogs.PhotoCallback() {
            @Override
            public void onCamera() {
                // The limit is 3 minus one less than the adapter's item count; with a count of 2
                // the camera allows 2 more, and the result returns under request code 909.
                PictureSelector.create(CooperativeModiyActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(3 - (photoCooperativeEvidenceAdapter.getItemCount() - 1))
                        .compress(true)
                        .forResult(909);
            }

            @Override
            public void onAlbum() {
                // Same limit as the camera path, with the in-gallery camera turned off; results
                // return under request code 188, which onActivityResult also handles.
                PictureSelector.create(CooperativeModiyActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3 - (photoCooperativeEvidenceAdapter.getItemCount() - 1))
                        .isCamera(false)
                        .compress(true)
                        .forResult(188);
            }
        });
        photoCooperativeEvidence.setAdapter(photoCooperativeEvidenceAdapter);

        dictionaryBeanList = new ArrayList<>();
        mainIngredientsAdapter = new MainIngredientsAdapter(nowActivity, mainIngredientsDataRows, chosedId, chosedName);
        choseListView.setAdapter(mainIngredientsAdapter);

        // A missing "jydId" or "id" preference gives the string "-1", which is then sent as
        // organizationReceiveId or createUser.
        yydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "";
        createUser = SharedPrefUtils.getInt(nowActivity, "id", -1) + "";
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.format(new Date());
        getBillId();
    }

    /**
     * First link of the load chain; it shows the dialog, and each later callback in the chain
     * cancels it.
     */
    private void getBillId() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/api/app/partnership/selectPartnershipOrganizationDetail", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                Gson gson = new Gson();
                cooperativeFirmDetailBean = gson.fromJson(response, new TypeToken<CooperativeFirmDetailBean>() {
                }.getType());
                if (cooperativeFirmDetailBean != null) {
                    nameOfCoOperator.setText("合作商名称 : " + cooperativeFirmDetailBean.getFullName());
                    // Kept both as an int for requesting the goods group and as the string that
                    // submit sends.
                    gysType = cooperativeFirmDetailBean.getType();
                    type = String.valueOf(gysType);
                    typeOfCoOperator.setText(cooperativeFirmDetailBean.getTypeName());
                    majorCooperation.setText("主要合作：" + cooperativeFirmDetailBean.getMajorGoods());
                    initialCooperation.setText(cooperativeFirmDetailBean.getBeginTime());
                    terminationOfCooperation.setText(cooperativeFirmDetailBean.getEndTime());
                    businessLicenseNumber.setText(cooperativeFirmDetailBean.getLicenseno());
                    yyZzYxq.setText("营业执照有效期至 : " + cooperativeFirmDetailBean.getBusinessLicensePeriod());
                    scXkz.setText("生产许可证号：" + cooperativeFirmDetailBean.getProductionLicence());
                    scXkzYxq.setText("生产许可证有效期至：" + cooperativeFirmDetailBean.getProductionLicensePeriod());
                    productionLicenseNo.setText(cooperativeFirmDetailBean.getPermitnumberno());
                    timeTo.setText("食品经营许可证有效期至 : " + cooperativeFirmDetailBean.getLicensePeriod());
                    affiliatedArea.setText("所属地区 : " + cooperativeFirmDetailBean.getProvinceName() + cooperativeFirmDetailBean.getCityName() + cooperativeFirmDetailBean.getAreaName() + cooperativeFirmDetailBean.getStreetName());
                    address.setText("详细地址 : " + cooperativeFirmDetailBean.getDetailAddress());
                    responsiblePersonnel.setText(cooperativeFirmDetailBean.getProvideName());
                    contactInformation.setText(cooperativeFirmDetailBean.getProvidePhoneAll());
                    idNumber.setText(cooperativeFirmDetailBean.getProvideIdcodeAll());
                    relevantExplanation.setText(cooperativeFirmDetailBean.getExplain());
                    // Saved ids and names are only stored here; setData applies them once the
                    // goods rows exist, so the adapter can match them to rows.
                    strair_type = cooperativeFirmDetailBean.getMajorGoodsId();
                    chosse = cooperativeFirmDetailBean.getMajorGoods();
                    // A licence image string such as "a,,b" gives two entries; empty pieces from
                    // double commas are skipped.
                    if (!TextUtils.isEmpty(cooperativeFirmDetailBean.getLicenseImg())) {
                        String[] imgs = cooperativeFirmDetailBean.getLicenseImg().split(",");
                        if (imgs != null) {
                            for (int i = 0; i < imgs.length; i++) {
                                if (!TextUtils.isEmpty(imgs[i])) {
                                    ImgUrl imgUrlLicense = new ImgUrl();
                                    imgUrlLicense.setValueUrl("");
                                    imgUrlLicense.setTextUrl(imgs[i]);
                                    listPathQualificationCertificate.add(imgUrlLicense);
                                }
                            }
                            photoQualificationCertificateAdapter.notifyDataSetChanged();
                        }
                    }
                    // Remote evidence images go into both the display list (after the placeholder)
                    // and the remote path list, so a save can resend them without uploading again.
                    if (!TextUtils.isEmpty(cooperativeFirmDetailBean.getCompactImg())) {
                        String[] imgs = cooperativeFirmDetailBean.getCompactImg().split(",");
                        if (imgs != null) {
                            for (int i = 0; i < imgs.length; i++) {
                                if (!TextUtils.isEmpty(imgs[i])) {
                                    ImgUrl imgUrlEvidence = new ImgUrl();
                                    imgUrlEvidence.setValueUrl("");
                                    imgUrlEvidence.setTextUrl(imgs[i]);
                                    listPathCooperativeEvidence.add(imgUrlEvidence);
                                    networkCooperativeEvidencePath.add(imgs[i]);
                                }
                            }
                            photoCooperativeEvidenceAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Runs even when the record parsed to null, so the type and goods lists still
                // load.
                getType("27");
            }

            @Override
            public void onFailure(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Fills the type list and then loads goods for the loaded type; an empty or null reply stops
     * the chain there, so no goods rows appear and setData never runs.
     */
    private void getType(final String t) {
        Map<String, String> map = new HashMap<>();
        map.put("id", t);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/api/app/dictionary/selectGroupList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                List<DictionaryBean> commondityGroupItemList = new Gson().fromJson(response, new TypeToken<List<DictionaryBean>>() {
                }.getType());
                if (commondityGroupItemList != null && commondityGroupItemList.size() > 0) {
                    // Appends instead of replacing, which is fine because this request runs once
                    // per load.
                    dictionaryBeanList.addAll(commondityGroupItemList);
                    getDictionaryByType(String.valueOf(gysType));
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Expects a JSON object whose "items" array holds the goods; a reply without "items" raises
     * JSONException and shows the load-failed toast.
     */
    private void getDictionaryByType(String t) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", t);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/api/app/dictionary/getDictionary", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                try {
                    String items = new JSONObject(response).getString("items");
                    // This local list hides the field of the same name, so the type list is left
                    // untouched.
                    List<DictionaryBean> dictionaryBeanList = new Gson().fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());

                    if (dictionaryBeanList != null && dictionaryBeanList.size() > 0) {
                        mainIngredientsDataRows.clear();
                        // Entry 7990 is never offered as a choice
                        Iterator<DictionaryBean> iterator = dictionaryBeanList.iterator();
                        while (iterator.hasNext()) {
                            DictionaryBean dictionaryBean = iterator.next();
                            if ("7990".equals(dictionaryBean.getId())) {
                                iterator.remove();
                            }
                        }
                        mainIngredientsDataRows.addAll(dictionaryBeanList);
                        mainIngredientsAdapter.notifyDataSetChanged();
                        // Called after every successful goods load; after a type change it adds
                        // nothing, because onChange has already emptied strair_type and chosse.
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Appends to the chosen lists without clearing them, so it relies on them being empty when the
     * first goods load arrives.
     */
    private void setData() {
        if (!TextUtils.isEmpty(strair_type)) {
            // Removing spaces and turning the full-width comma into "," makes "12， 15" become
            // "12,15" and split into "12" and "15"; a trailing comma as in "12," gives only "12",
            // because split drops trailing empty strings.
            strair_type = strair_type.replace(" ", "");
            strair_type = strair_type.replace("，", ",");
            String[] group = strair_type.split(",");
            // Unlike the image loops, empty pieces are kept, so "3,,5" adds "3", "" and "5".
            for (int i = 0; i < group.length; i++) {
                chosedId.add(group[i]);
            }
            mainIngredientsAdapter.notifyDataSetChanged();
        }
        // Names are split on their own, the same way as the ids, and are not matched against them.
        if (!TextUtils.isEmpty(chosse)) {
            {
                chosse = chosse.replace(" ", "");
                chosse = chosse.replace("，", ",");
                String[] group = chosse.split(",");
                for (int i = 0; i < group.length; i++) {
                    chosedName.add(group[i]);
                }
                mainIngredientsAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.btnSure, R.id.enterprise_type, R.id.tv_begin_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enterprise_type:
                // The item text is read from dictionaryBeanList at the requested index, so labels
                // follow that field.
                if (typeChoseView == null) {
                    typeChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter(nowActivity,
                            dictionaryBeanList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DictionaryBean dictionaryBean = dictionaryBeanList.get(index);
                            if (dictionaryBean != null) {
                                return dictionaryBean.getValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object o) {
                            // Picking a type discards the current goods selection and rows, then
                            // reloads goods for that type. `type` starts as the loaded partner's
                            // type and changes here.
                            DictionaryBean dictionaryBean = (DictionaryBean) o;
                            type = dictionaryBean.getId();
                            typeOfCoOperator.setText(dictionaryBean.getValue());
                            chosedId.clear();
                            chosedName.clear();
                            strair_type = "";
                            chosse = "";
                            mainIngredientsDataRows.clear();
                            mainIngredientsAdapter.notifyDataSetChanged();
                            getDictionaryByType(dictionaryBean.getId());
                        }
                    });
                    typeChoseView.bindData(dictionaryBeanList);
                }
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(view);
                break;
            case R.id.tv_begin_time:
                if (bcustomDatePicker == null) {
                    // The allowed range ends at the time this picker is first built; later
                    // openings reuse the same picker and keep that end.
                    bcustomDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) { // 回调接口，获得选中的时间
                            // Only the text before the first space is kept, the yyyy-MM-dd part of
                            // the "yyyy-MM-dd HH:mm" value.
                            initialCooperation.setText(time.split(" ")[0]);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    bcustomDatePicker.showSpecificTime(false); // 不显示时和分
                    bcustomDatePicker.setIsLoop(false); // 不允许循环滚动
                }
                // The picker opens on the date already shown, which is the loaded begin time or
                // the last pick.
                bcustomDatePicker.show(initialCooperation.getText().toString());
                break;
            case R.id.tv_end_time:
                if (ecustomDatePicker == null) {
                    ecustomDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            terminationOfCooperation.setText(time.split(" ")[0]);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    ecustomDatePicker.showSpecificTime(false); // 不显示时和分
                    ecustomDatePicker.setIsLoop(false); // 不允许循环滚动
                }
                ecustomDatePicker.show(terminationOfCooperation.getText().toString());
                break;
            case R.id.btnSure:
                // clickSure runs only when ButtonUtils.isFastDoubleClick returns false for this
                // button id with 3000 passed in.
                if(!ButtonUtils.isFastDoubleClick(R.id.btnSure,3000)){
                    clickSure();
                }
                break;
        }
    }

    /**
     * Reads the editable fields, then picks one of three save paths: upload new photos and let
     * parseUploadResult submit, send only the remote paths, or submit with an empty compactImg.
     */
    private void clickSure() {
        provideName = responsiblePersonnel.getText().toString();
        providePhone = contactInformation.getText().toString();
        provideIdcode = idNumber.getText().toString();
        explain = relevantExplanation.getText().toString();
        progressDialog.show();
        progressDialog.show();
        // Resetting both the counter and the path string lets a retry after a failed upload start
        // again from zero.
        imageIndex = 0;
        imagePath = "";
        // A size above 1 means at least one real photo besides the placeholder, either remote or
        // newly picked.
        if (listPathCooperativeEvidence.size() > 1) {
            foodListPathUp.clear();
            // Only local picks have a valueUrl, so remote entries and the placeholder are left out
            // of the upload list.
            for (int i = 0; i < listPathCooperativeEvidence.size(); i++) {
                if (!Util.isEmpty(listPathCooperativeEvidence.get(i).getValueUrl())) {
                    foodListPathUp.add(listPathCooperativeEvidence.get(i).getValueUrl());
                }
            }
            if(foodListPathUp.size()>0){
                for (int i = 0; i < foodListPathUp.size(); i++) {
                    // Every upload starts inside this loop without waiting for the previous one;
                    // each reply goes to parseUploadResult, which submits after the last success.
                    NetWorkUtil.uploadPic(nowActivity, foodListPathUp.get(i), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String response) {
                            parseUploadResult(response);
                        }
                    }, false, "idPhoto");
                }
            }else{
                // No new photos, so compactImg is just the remote paths joined: "a" and "b" give
                // "a,b".
                StringBuffer s = new StringBuffer();
                for (int i = 0; i < networkCooperativeEvidencePath.size(); i++) {
                    s.append(networkCooperativeEvidencePath.get(i));
                    if (i < networkCooperativeEvidencePath.size() - 1) {
                        s.append(",");
                    }
                }
                imagePath = s.toString();
                submit();
            }
        } else {
            // Only the placeholder is left, so compactImg goes out as imagePath, which was
            // reset to "" above.
            submit();
        }
    }

    /**
     * An empty reply or an empty URL cancels the dialog and shows a toast without submitting;
     * otherwise each URL is added to imagePath until the success count reaches the number of local
     * photos.
     */
    private void parseUploadResult(String response) {
        if (TextUtils.isEmpty(response)) {
            imageIndex = 0;
            Log.e(this.getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The uploaded file's path comes from the bean's data field.
        UploadResultBean uploadResultBean = new Gson().fromJson(response, UploadResultBean.class);
        String url = uploadResultBean.getData();
        if (!TextUtils.isEmpty(url)) {
            // An encoded slash is turned back into "/", so "x%2Fy.jpg" becomes "x/y.jpg".
            String _url = url.replace("%2F", "/");
            imageIndex++;
            // With two local photos and remote path "r": the first reply "u1" gives "u1,", and the
            // second reply "u2" gives "u1,u2" and then "u1,u2,r" before submit; URLs are added in
            // the order the replies arrive.
            if (imageIndex == foodListPathUp.size()) {
                imagePath += _url;
                for (int i = 0; i < networkCooperativeEvidencePath.size(); i++) {
                    imagePath += "," + networkCooperativeEvidencePath.get(i);
                }
                submit();
            } else {
                // Every URL except the last one gets a trailing comma, so the last one can be
                // followed directly by the remote paths.
                imagePath += _url + ",";
            }
        } else {
            imageIndex = 0;
            Log.e(this.getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the whole edited record in one post; on success it sends an "update" broadcast and
     * closes the screen, on failure it shows the message and stays open so the user can save
     * again.
     */
    private void submit() {
        // An empty date field gives "", since splitting "" yields one empty piece.
        beingTime = initialCooperation.getText().toString().split(" ")[0];
        endTime = terminationOfCooperation.getText().toString().split(" ")[0];
        explain = relevantExplanation.getText().toString().trim();
        String chosId = "";
        // A piece is joined with a comma only when the text so far is not empty: "3" and "7" give
        // "3,7", while "" followed by "5" gives "5".
        for (int i = 0; i < chosedId.size(); i++) {
            if (!TextUtils.isEmpty(chosId)) {
                chosId = chosId + "," + chosedId.get(i);
            } else {
                chosId = chosedId.get(i);
            }
        }
        String chosName = "";
        for (int i = 0; i < chosedName.size(); i++) {
            if (!TextUtils.isEmpty(chosName)) {
                chosName = chosName + "," + chosedName.get(i);
            } else {
                chosName = chosedName.get(i);
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("majorGoodsId", chosId);
        map.put("provideIdcode", provideIdcode);
        // licensePeriod always goes out empty from this screen.
        map.put("licensePeriod", "");
        map.put("provideName", provideName);
        map.put("explain", explain);
        map.put("type", type);
        map.put("createUser", createUser);
        map.put("majorGoods", chosName);
        map.put("endTime", endTime);
        map.put("providePhone", providePhone);
        map.put("beginTime", beingTime);
        map.put("compactImg", imagePath);
        map.put("organizationReceiveId", yydId);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/api/app/partnership/update", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                Intent intent = new Intent("update");
                sendBroadcast(intent);
                ToastUtil.showToast(nowActivity, R.string.com_success);
                finish();
            }

            @Override
            public void onFailure(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void setOnListener() {
    }

    /**
     * Adds camera or gallery results as new local evidence photos; results with other request
     * codes, a cancelled result or no data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 909 || requestCode == 188) && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia localMedia : selectList) {
                    ImgUrl imgUrl = new ImgUrl();
                    imgUrl.setTextUrl("");
                    // The compressed file is preferred whenever the picker made one, since both
                    // requests ask for compression.
                    if (localMedia.isCompressed()) {
                        imgUrl.setValueUrl(localMedia.getCompressPath());
                    } else {
                        imgUrl.setValueUrl(localMedia.getPath());
                    }
                    // Each pick goes in at index 1, which keeps the placeholder first and reverses
                    // the batch: picks A then B end up as placeholder, B, A, then the older
                    // entries.
                    listPathCooperativeEvidence.add(1, imgUrl);
                }
                photoCooperativeEvidenceAdapter.notifyDataSetChanged();
            }
        }
    }
}
