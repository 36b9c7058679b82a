/*
 * Lets the user add one enterprise certificate (business license, operating permit or legal
 * representative ID) by entering its number, attaching photos and, for the permit only, picking a
 * validity date. initData picks the first certificate type whose key is absent from the "chosed"
 * JSON list in the intent, and the PopCertificate popup can switch type later by rewriting
 * keyValue and keyImage. On confirm, photos in foodListPath from index 1 onward are uploaded one
 * at a time. Each upload result goes to parseUploadResult, which appends the returned path to
 * ImagePath and posts message 1 to handler, which uploads the next photo or calls submit once all
 * are done. submit posts the number, image paths and organization id, then finishes with result 1
 * on success.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.PopCertificateBean;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.PhotoUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.PopCertificate;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 上传企业证照界面
 */
public class AddCertificateUploadingActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    @BindView(R.id.ll_jkz)
    LinearLayout llJkz;
    @BindView(R.id.jkz_number)
    TextView jkzNumber;
    @BindView(R.id.btn_show)
    TextView btnShow;
    @BindView(R.id.llview)
    LinearLayout llview;
    @BindView(R.id.btnScreen)
    FrameLayout btnScreen;
    @BindView(R.id.no_title)
    TextView noTitle;
    @BindView(R.id.business_license_number)
    EditText businessLicenseNumber;
    @BindView(R.id.image_title)
    TextView imageTitle;
    @BindView(R.id.business_license_photo_recycler_view)
    RecyclerView businessLicensePhotoRecyclerView;
    @BindView(R.id.btnSure)
    TextView btnSure;


    /**
     * Row definitions for the three certificate types, handed to PopCertificate together with
     * chosed and chosedKey.
     */
    private List<PopCertificateBean> metaDataRows;
    private SimpleDateFormat sdf;
    private NewCustomDatePicker customDatePicker;


    private LoadingDialog progressDialog;
    /**
     * Keys of certificates that already exist, parsed from the "chosed" intent extra; null when
     * the extra is absent.
     */
    private List<String> chosed;
    private PopCertificate popCertificate;
    /**
     * Holds the one key selected in initData and is passed to PopCertificate.
     */
    private List<String> chosedKey;
    /**
     * Organization id read from shared preferences key "jydId"; it is -1 when absent and is sent
     * as-is in submit.
     */
    private int id;
    /**
     * Request parameter names for the number and the image paths in submit; the business license
     * keys stay in effect when chosed is null or empty.
     */
    private String keyValue = "licenseno";
    private String keyImage = "licenseImg";

    private Drawable drawableup;//上箭头
    private Drawable drawabledown;//下箭头
    private PhotoUtils photoUtils;

    PhotoAdapter foodPhotoAdapter;

    ArrayList<String> foodetworkListPath = new ArrayList<>();
    /**
     * Photo list backing the adapter. Index 0 is a placeholder with empty URLs, so real photos
     * start at index 1, and a size of 1 means there is nothing to upload.
     */
    ArrayList<ImgUrl> foodListPath = new ArrayList<>();

    /**
     * Comma-separated server paths of uploaded photos, rebuilt on each confirm.
     */
    private String ImagePath = "";
    /**
     * Index into foodListPath of the next photo to upload. It starts at 1 to skip the placeholder
     * and is reset to 1 after any failure, so a retry starts from the first photo.
     */
    private int imageIndex = 1;
    /**
     * Drives the upload chain, since parseUploadResult sends message 1 after each successful
     * upload. Example with two photos (size 3): after the first upload imageIndex is 2, so the
     * photo at index 2 is uploaded; after that imageIndex is 3, equal to the size, so submit runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//上传图片
                if (imageIndex == foodListPath.size()) {//图片已全部上传，直接提交
                    submit();
                } else {//上传下一张图片
                    NetWorkUtil.uploadPic(nowActivity, foodListPath.get(imageIndex).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String data) {
                            parseUploadResult(data);
                        }
                    }, false, "idPhoto");
                }
            }
        }
    };
    /**
     * Number typed by the user, trimmed when confirm is pressed.
     */
    String keyValueEdit = "";

    //营业执照即要编号，也要图片
    //经营许可证既要编号，也要图片
    //法人身份证，既要编号，也要图片
    private String licensePeriod = "";

    @Override
    public int setContentViewId() {
        return R.layout.activity_add_certificate_uploading;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("新增企业证照");

        // Formats both the date picker's upper bound and its default selection; the date part is
        // taken by splitting at the space.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long nowtime = new Date().getTime();
        sdf.format(new Date(nowtime));

        metaDataRows = new ArrayList<>();
        chosedKey = new ArrayList<>();


        metaDataRows.add(new PopCertificateBean("licenseImg", "licenseno", "营业执照号码", "营业执照图片"));

        metaDataRows.add(new PopCertificateBean("permitnumberImg", "permitnumberno", "经营许可证号码", "经营许可证图片"));

        metaDataRows.add(new PopCertificateBean("idcardImg", "idcard", "法人身份证号码", "法人身份证图片"));

        String chosedTemp = getIntent().getStringExtra("chosed");
        chosed = new Gson().fromJson(chosedTemp, new TypeToken<List<String>>() {
        }.getType());

        progressDialog = ShowDialog(R.string.please_wait);
        id = SharedPrefUtils.getInt(this, "jydId", -1);

        drawabledown = getResources().getDrawable(R.mipmap.arrow_down);// 默认箭头向下
        drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());

        drawableup = getResources().getDrawable(R.mipmap.arrow_up);
        drawableup.setBounds(0, 0, drawableup.getMinimumWidth(), drawableup.getMinimumHeight());

        String titleText = "";
        String imageTitleTemp = "";

        // Picks the first type, in the order license, permit, ID, whose value key is not yet in
        // chosed. If all three exist, the form and confirm button are hidden and setup returns
        // early, before the photo list and adapter are set up.
        if (chosed != null && chosed.size() > 0) {
            if (!chosed.contains("licenseno")) { //营业执照
                keyValue = "licenseno";
                keyImage = "licenseImg";
                titleText = "营业执照号码";
                imageTitleTemp = "营业执照图片";

            } else if (!chosed.contains("permitnumberno")) {//经营许可证
                keyValue = "permitnumberno";
                keyImage = "permitnumberImg";
                imageTitleTemp = "经营许可证图片";
                titleText = "经营许可证号码";

            } else if (!chosed.contains("idcard")) {//法人身份证
                keyValue = "idcard";
                keyImage = "idcardImg";
                imageTitleTemp = "法人身份证图片";
                titleText = "法人身份证号码";

            } else {
                keyValue = "";
                keyImage = "";
                llview.setVisibility(View.GONE);
                btnSure.setVisibility(View.GONE);
                return;
            }
        }
        // The validity-date row applies only to the operating permit.
        if (!Util.isEmpty(keyValue) && "permitnumberno".equals(keyValue)) {
            llJkz.setVisibility(View.VISIBLE);
        } else {
            llJkz.setVisibility(View.GONE);
        }


        chosedKey.add(keyValue);
        noTitle.setText(titleText);
        imageTitle.setText(imageTitleTemp);
        businessLicenseNumber.setHint("请输入" + titleText);

        photoUtils = new PhotoUtils(nowActivity);

        // Placeholder entry at index 0 of foodListPath, kept ahead of every picked photo.
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");

        businessLicensePhotoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        foodListPath.add(imgUrl);
        foodPhotoAdapter = new PhotoAdapter(this, 1, 1, foodListPath, foodetworkListPath, true, false, 3);
        foodPhotoAdapter.setCallback(this);
        businessLicensePhotoRecyclerView.setAdapter(foodPhotoAdapter);

        // Users without the checked authority see the form but have no confirm button.
        if (!CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomEnterpriseCertificate_delete)) {
            btnSure.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnListener() {
        // Its dismiss callback restores the down arrow. Its item callback rewrites keyValue and
        // keyImage and relabels the form, so submit sends whichever type was last chosen.
        popCertificate = new PopCertificate(btnShow, this, chosed, new PopCertificate.toDoWhenPopDimiss() {
            @Override
            public void toDo() {
                btnShow.setCompoundDrawables(null, null, drawabledown, null);
            }
        }, metaDataRows, chosedKey, new PopCertificate.toDoClickItem() {
            @Override
            public void toDo(PopCertificateBean bean) {
                keyImage = bean.getKeyImage();
                keyValue = bean.getKeyValue();
                if (!Util.isEmpty(keyValue) && "permitnumberno".equals(keyValue)) {
                    llJkz.setVisibility(View.VISIBLE);
                } else {
                    llJkz.setVisibility(View.GONE);
                }
                noTitle.setText(bean.getNoTitle());
                imageTitle.setText(bean.getImgTitle());
                businessLicenseNumber.setHint("请输入" + bean.getNoTitle());
            }
        });
    }

    @OnClick({R.id.btnScreen, R.id.btnSure, R.id.jkz_number})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnScreen:
                // Up arrow while the popup is open; the dismiss callback sets it back.
                btnShow.setCompoundDrawables(null, null, drawableup, null);
                popCertificate.showPopu();
                break;
            case R.id.btnSure:

                keyValueEdit = businessLicenseNumber.getText().toString().trim();
                // The date is read only for permits; for other types licensePeriod is cleared.
                if (!Util.isEmpty(keyValue) && "permitnumberno".equals(keyValue)) {
                    licensePeriod = jkzNumber.getText().toString().trim();
                } else {
                    licensePeriod = "";
                }
                // Cleared so paths from an earlier failed attempt are not reused.
                ImagePath = "";
                progressDialog.show();
                // A size above 1 means at least one photo beyond the placeholder; uploading starts
                // at imageIndex and the chain ends in submit.
                if (foodListPath.size() > 1) {//先上传图片
                    NetWorkUtil.uploadPic(nowActivity, foodListPath.get(imageIndex).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String data) {
                            parseUploadResult(data);
                        }
                    }, false, "idPhoto");
                } else {//不用上传，直接提交
                    submit();
                }
                break;
            case R.id.jkz_number:
                // The picker is built once and reused. Its range runs from the start of 2010 to
                // the time of the first tap, and the callback keeps only the yyyy-MM-dd part.
                if (customDatePicker == null) {
                    customDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) { // 回调接口，获得选中的时间
                            jkzNumber.setText(time.split(" ")[0]);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    customDatePicker.showSpecificTime(false); // 不显示时和分
                    customDatePicker.setIsLoop(false); // 不允许循环滚动
                }
                // Opens on the date already shown, or on today's date when none has been picked.
                String s = jkzNumber.getText().toString();
                if (Util.isEmpty(s)) {
                    long nowtime = new Date().getTime();
                    s = sdf.format(new Date(nowtime)).split(" ")[0];
                }
                customDatePicker.show(s);
                break;
        }
    }

    /**
     * Handles one upload response. An empty response, or one whose data field is empty, stops the
     * chain, resets imageIndex and closes the dialog. On success the path, with "%2F" turned back
     * into "/", is appended to ImagePath with a trailing comma unless it was the last photo, and
     * handler continues the chain.
     */
    private void parseUploadResult(String data) {
        if (TextUtils.isEmpty(data)) {
            imageIndex = 1;
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        UploadResultBean bean = new Gson().fromJson(data, UploadResultBean.class);

        String img = bean.getData();
        if (!TextUtils.isEmpty(img)) {
            img = img.replace("%2F", "/");
            imageIndex++;
            if (imageIndex == foodListPath.size()) {
                ImagePath += img;
            } else {
                ImagePath += img + ",";
            }
            handler.sendEmptyMessage(1);
        } else {
            imageIndex = 1;
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the form. The parameter names come from keyValue and keyImage, so for a permit the
     * server receives permitnumberno and permitnumberImg, plus licensePeriod only in that case.
     * Success closes the screen with result code 1; failure resets imageIndex and shows the
     * returned code as the message.
     */
    private void submit() {
        //请求服务把上传给信息
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + id);
        if (!Util.isEmpty(keyValue) && "permitnumberno".equals(keyValue)) {
            map.put("licensePeriod", licensePeriod);
        }
        // Empty strings are sent rather than leaving the fields out when nothing was entered or
        // uploaded.
        map.put(keyValue, Util.isEmpty(keyValueEdit) ? "" : keyValueEdit);
        map.put(keyImage, Util.isEmpty(ImagePath) ? "" : ImagePath);

        NetWorkUtil.loadDataPost(nowActivity, "https://api.portal.example/service/app/organization/updateOrganizationLicense", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String code, int status) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, "上传成功!");
                setResult(1);
                finish();
            }

            @Override
            public void onFailure(String response, int total, String code, int status) {
                progressDialog.cancel();
                imageIndex = 1;
                ToastUtil.showToast(nowActivity, code);
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 and 909 are the request codes passed to forResult in onAlbum and onCamera.
        if (resultCode == RESULT_OK && data != null) {//选择录像或者图片
            switch (requestCode) {
                case 188://相册
                case 909://拍照
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list == null || list.size() < 1) return;

                    ImgUrl imgUrl;
                    for (LocalMedia media : list) {
                        imgUrl = new ImgUrl();
                        imgUrl.setTextUrl("");
                        // Prefers the compressed file, which both pickers request through
                        // compress(true).
                        if (media.isCompressed()) {
                            imgUrl.setValueUrl(media.getCompressPath());//压缩
                        } else {
                            imgUrl.setValueUrl(media.getPath());//原图
                        }

                        // Each new photo goes in at index 1, right after the placeholder, so the
                        // latest pick comes first.
                        foodListPath.add(1, imgUrl);
                    }

                    foodPhotoAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the camera for one image; the result arrives in onActivityResult with request code
     * 909.
     */
    @Override
    public void onCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(909);
    }


    /**
     * Opens the gallery for one image without a camera entry; the result arrives with request code
     * 188.
     */
    @Override
    public void onAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .compress(true)
                .forResult(188);
    }
}
