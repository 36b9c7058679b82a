/*
 * Lets the user edit one enterprise certificate, made up of a number, an optional validity date
 * and a list of photos, and saves it with a POST request. initData reads a CertificateBean from
 * JSON in the intent. That bean sets the request field names keyValue and keyImage, fills the
 * form, and fills the photo adapter after an entry with empty text and value URLs. Photos taken or
 * picked come back through onActivityResult carrying a local path. On btnSure the local photos are
 * uploaded, and parseUploadResult gathers the returned paths into ImagePath and calls submit after
 * the last one, with imageIndex shared across these callbacks.
 */
package com.garsavo.zheshian.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.CertificateBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.PhotoUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ModifyCertificateUploadingActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    @BindView(R.id.ll_jkz)
    LinearLayout llJkz;
    @BindView(R.id.jkz_number)
    TextView jkzNumber;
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
    private LoadingDialog progressDialog; //进度对话框
    private int id;
    private NewCustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;

    private PhotoUtils photoUtils;
    /**
     * These are the request parameter names for the photo paths and the number. When a bean is
     * present, initData replaces them with its keys.
     */
    private String keyImage = "licenseImg";
    private String keyValue = "licenseno";

    /**
     * The adapter shows foodListPath and also receives foodetworkListPath.
     */
    PhotoAdapter foodPhotoAdapter;
    ArrayList<String> foodetworkListPath = new ArrayList<>();//PHP存储地址
    ArrayList<ImgUrl> foodListPath = new ArrayList<>();//适配器数据 本地地址
    ArrayList<String> foodListPathUp = new ArrayList<>();//需要进行上传图片数据
    /**
     * ImagePath is the comma-joined list of server paths sent under keyImage, built either in
     * onViewClicked or in parseUploadResult.
     */
    private String ImagePath = "";
    /**
     * imageIndex counts the successful uploads of the current save. Every failure path resets it
     * to 0 so that a retry starts counting again.
     */
    private int imageIndex = 0;
    String keyValueEdit = "";

    private CertificateBean certificateBean;

    /**
     * licensePeriod stays empty unless keyValue is "permitnumberno".
     */
    private String licensePeriod = "";

    @Override
    public int setContentViewId() {
        return R.layout.activity_modify_certificate_uploading;
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        this.tvTitle.setText("编辑企业证照");
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String date = sdf.format(new Date());
        this.jkzNumber.setText(null);
        progressDialog = ShowDialog(R.string.please_wait);
        // The value is -1 when nothing is stored, and is then sent as organizationId "-1".
        id = SharedPrefUtils.getInt(this, "jydId", -1);
        String certificateBeanJson = getIntent().getStringExtra("certificateBean");
        // Gson returns null when the extra is absent, and in that case the default keys and an
        // empty form are kept.
        certificateBean = new Gson().fromJson(certificateBeanJson, CertificateBean.class);
        photoUtils = new PhotoUtils(nowActivity);

        // This entry, with empty text and value URLs, always stays first in foodListPath. btnSure
        // therefore treats a size above 1 as meaning at least one photo is listed.
        ImgUrl childUrl = new ImgUrl();
        childUrl.setTextUrl("");
        childUrl.setValueUrl("");

        businessLicensePhotoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        foodListPath.add(childUrl);

        if (certificateBean != null) {
            keyImage = certificateBean.getKeyImg();
            keyValue = certificateBean.getKeyNumber();

            // Only the "permitnumberno" certificate shows the validity-date row.
            if (!Util.isEmpty(keyValue) && "permitnumberno".equals(keyValue)) {
                llJkz.setVisibility(View.VISIBLE);
            } else {
                llJkz.setVisibility(View.GONE);
            }

            this.noTitle.setText(certificateBean.getNoTitle());
            this.imageTitle.setText(certificateBean.getImgTitle());
            // For "idcard" the number comes from getIcardAll, and for every other kind it comes
            // from getLicensen.
            if (!Util.isEmpty(keyValue) && "idcard".equals(keyValue)) {
                this.businessLicenseNumber.setText(certificateBean.getIcardAll());
            } else {
                this.businessLicenseNumber.setText(certificateBean.getLicensen());
            }
            businessLicenseNumber.setHint("请输入");

            if (!Util.isEmpty(certificateBean.getLicensePeriod())) {
                this.jkzNumber.setText(certificateBean.getLicensePeriod());

            }

            if (certificateBean.getWorkListPath() != null) {
                for (int i = 0; i < certificateBean.getWorkListPath().size(); i++) {
                    // Empty paths are skipped. Each server path goes raw into foodetworkListPath
                    // for submit, and also into the adapter with an empty value URL so btnSure
                    // does not upload it again.
                    if (!Util.isEmpty(certificateBean.getWorkListPath().get(i))) {
                        ImgUrl mbean = new ImgUrl();
                        mbean.setTextUrl(certificateBean.getWorkListPath().get(i));
                        mbean.setValueUrl("");

                        foodetworkListPath.add(certificateBean.getWorkListPath().get(i));
                        foodListPath.add(mbean);
                    }
                }
            }
        }

        foodPhotoAdapter = new PhotoAdapter(this, 1, 1, foodListPath, foodetworkListPath, true,
                true);
        // This activity is passed as the PhotoCallback, which is how onCamera and onAlbum are
        // reached.
        foodPhotoAdapter.setCallback(this);
        businessLicensePhotoRecyclerView.setAdapter(foodPhotoAdapter);
    }

    @OnClick({R.id.jkz_number, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jkz_number:
                // The picker is built once and reused, with a range from the fixed start time up
                // to the moment it is first opened.
                if (customDatePicker == null) {
                    String beginTime = "2010-01-01 00:00";
                    String endTime = sdf.format(new Date());
                    customDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) { // 回调接口，获得选中的时间
                            // The picker returns "yyyy-MM-dd HH:mm". Splitting on the space keeps
                            // only the date.
                            jkzNumber.setText(time.split(" ")[0]);
                        }
                    }, beginTime, endTime, true);
                    // 不显示时和分
                    customDatePicker.showSpecificTime(false);
                    // 不允许循环滚动
                    customDatePicker.setIsLoop(false);
                }
                // The picker opens at the date already shown, or at today's date when the field is
                // empty.
                String s = jkzNumber.getText().toString();
                if (Util.isEmpty(s)){
                    s = sdf.format(new Date()).split(" ")[0];
                }
                customDatePicker.show(s);
                break;
            case R.id.btnSure:
                keyValueEdit = businessLicenseNumber.getText().toString().trim();
                if (!Util.isEmpty(keyValue) && "permitnumberno".equals(keyValue)) {
                    licensePeriod = this.jkzNumber.getText().toString().trim();
                }else {
                    licensePeriod = "";
                }

                progressDialog.show();
                // ImagePath is cleared so that paths from an earlier failed attempt are not
                // carried over.
                ImagePath = "";
                if (foodListPath.size() > 1) {
                    // foodListPathUp is rebuilt from the entries that have a value URL, which are
                    // the photos picked locally and not yet uploaded.
                    foodListPathUp.clear();
                    for (int i = 0; i < foodListPath.size(); i++) {
                        if (!Util.isEmpty(foodListPath.get(i).getValueUrl())) {
                            foodListPathUp.add(foodListPath.get(i).getValueUrl());
                        }
                    }
                    if (foodListPathUp.size() > 0) {
                        // All uploads start at once without waiting for each other. Each response
                        // goes to parseUploadResult, which counts completions rather than relying
                        // on their order.
                        for (int i = 0; i < foodListPathUp.size(); i++) {
                            NetWorkUtil.uploadPic(nowActivity, foodListPathUp.get(i), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                                @Override
                                public void toDo(String response) {
                                    parseUploadResult(response);
                                }
                            }, false, "idPhoto");
                        }
                    } else {
                        // When there are no new photos, the existing server paths are joined, so
                        // ["a","b"] becomes "a,b".
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < foodetworkListPath.size(); i++) {
                            stringBuffer.append(foodetworkListPath.get(i));
                            if (i < foodetworkListPath.size() - 1) {
                                stringBuffer.append(",");
                            }
                        }
                        ImagePath = stringBuffer.toString();
                        submit();
                    }
                } else {
                    // With only the first entry present, the request is sent with an empty image
                    // parameter.
                    submit();
                }

                break;
        }
    }

    /**
     * 解析图片地址
     */
    private void parseUploadResult(String response) {
        // An empty response aborts the whole save, closes the dialog and resets the counter.
        if (TextUtils.isEmpty(response)) {
            imageIndex = 0;
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        Gson g = new Gson();
        UploadResultBean uploadResultBean = g.fromJson(response, UploadResultBean.class);
        String imgpath = uploadResultBean.getData();
        if (!TextUtils.isEmpty(imgpath)) {
            // The returned path may contain "%2F", which is turned back into "/".
            imgpath = imgpath.replace("%2F", "/");
            imageIndex++;
            // Take two uploads and one existing path "x". The first response sets imageIndex to 1
            // and ImagePath to "p1,". The second response reaches 2, which equals the upload
            // count, so ImagePath becomes "p1,p2,x" and submit runs.
            if (imageIndex == foodListPathUp.size()) {
                ImagePath += imgpath;
                for (int i = 0; i < foodetworkListPath.size(); i++) {
                    ImagePath = ImagePath + "," + foodetworkListPath.get(i);
                }

                submit();//提交申请
            } else {
                ImagePath = ImagePath + imgpath + ",";

            }
        } else {
            // A response with no data path aborts the save in the same way as an empty response.
            imageIndex = 0;
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交申请
     */
    private void submit() {
        Map<String, String> param = new HashMap<>();
        param.put("organizationId", "" + id);
        if (!Util.isEmpty(keyValue) && "permitnumberno".equals(keyValue)) {
            param.put("licensePeriod", licensePeriod);
        }

        // keyValue and keyImage are used as the parameter names, and empty values are sent as "".
        param.put(keyValue, Util.isEmpty(keyValueEdit) ? "" : keyValueEdit);
        param.put(keyImage, Util.isEmpty(ImagePath) ? "" : ImagePath);
        MyStringCallback callBack = new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int code, String message, int id) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, "修改成功!");
                // Result code 1 tells the calling screen that the certificate changed.
                setResult(1);
                finish();
            }

            @Override
            public void onFailure(String response, int code, String message, int id) {
                progressDialog.cancel();
                // The counter is reset so that a retry counts its uploads from zero.
                imageIndex = 0;
                ToastUtil.showToast(nowActivity, message);
            }
        });
        String url = "https://app.example/api/app/organization/updateOrganizationLicense";
        NetWorkUtil.loadDataPost(nowActivity, url, param, callBack);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 909 comes from onCamera and 188 from onAlbum. Both are handled the same way.
                case 909:
                case 188:
                    if (data != null) {
                        List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                        if (mSelectList != null) {
                            if (mSelectList.size() > 0) {
                                for (LocalMedia media : mSelectList) {
                                    ImgUrl safetyPick = new ImgUrl();
                                    safetyPick.setTextUrl("");
                                    // The compressed file is preferred when present, since both
                                    // requests ask for compression.
                                    if (media.isCompressed()) {
                                        safetyPick.setValueUrl(media.getCompressPath());
                                    } else {
                                        safetyPick.setValueUrl(media.getPath());
                                    }
                                    // Inserting at index 1 keeps the empty entry first and puts
                                    // the newest pick right after it.
                                    foodListPath.add(1, safetyPick);
                                }
                                foodPhotoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCamera() {
        // Opens the camera for a single compressed image and returns under request code 909.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(909);

    }

    @Override
    public void onAlbum() {
        // Opens the gallery without its camera shortcut for one compressed image, returning under
        // request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .compress(true)
                .forResult(188);
    }
}
