/*
 * A form screen that shows the user's organisation details, collects a contact name, phone,
 * optional remark and up to ten photos, and posts them as one record. initData shows the dialog
 * and fetches the organisation; setOrgInfo then fills the read-only fields. On confirm, photos are
 * uploaded one at a time: each upload callback goes to parseUploadResult, which appends the
 * returned path to mStrImage, advances mIndex and messages the handler. The handler either uploads
 * the next photo or calls submit once every photo is done. listPath keeps a placeholder at index
 * 0, so real photos always start at index 1.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.OrgInfoMo;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.databinding.AcAddKitchenBinding;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddKitchenActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    /**
     * One dialog is shared by the organisation load, the upload chain and the final post, and each
     * of their end paths cancels it.
     */
    private LoadingDialog progressDialog;

    private AcAddKitchenBinding mBinding;
    private PhotoAdapter photoAdapter; // 适配器
    private String mUserName;
    private String mPhone;
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Index 0 is the empty placeholder added in initData and real photos sit from index 1, so the
     * photo count is size() - 1.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    /**
     * Position in listPath of the photo being uploaded. It starts at 1 to skip the placeholder,
     * and reaching listPath.size() ends the chain.
     */
    private int mIndex;
    /**
     * Uploaded paths, each followed by a comma, so two uploads give "a,b," with a trailing comma
     * that is sent as is.
     */
    private String mStrImage = "";

    @Override
    protected int setContentViewId() {
        return R.layout.ac_add_kitchen;
    }

    @Override
    public void initView() {
        progressDialog = ShowDialog(R.string.please_wait);
        // The binding takes over the content view, using the same layout id that setContentViewId
        // reports.
        mBinding = DataBindingUtil.setContentView(this, setContentViewId());

        String strUserName = SharedPrefUtils.getString(this, "username", "");
        if (!TextUtils.isEmpty(strUserName)) {
            mBinding.tvAuthor.setText(strUserName);
        }

        mBinding.photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is given the same listPath object, so rows added later show up after
        // notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, 10, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        mBinding.photoRecyclerView.setAdapter(photoAdapter);
    }

    @Override
    public void initData() {
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        // The placeholder must exist before any photo is picked, because onActivityResult inserts
        // at index 1 and checkSubmit treats size 1 as no photos.
        listPath.add(imgUrl);

        // This dialog is cancelled by either callback of getOrgInfo.
        progressDialog.show();
        getOrgInfo();
    }

    @Override
    public void setOnListener() {
        mBinding.ibBack.setOnClickListener(this);
        mBinding.tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_sure:
                // Stops before any upload if the contact, phone or photos are missing.
                if (!checkSubmit()) return;

                // The chain state is reset so that a retry after an earlier failure starts again
                // from the first photo with an empty path string.
                mIndex = 1;
                mStrImage = "";
                progressDialog.show();
                // Only the first upload starts here; every later one is started by the handler
                // after the previous result is parsed.
                NetWorkUtil.uploadPic(nowActivity, listPath.get(mIndex).getValueUrl(), progressDialog,
                        new NetWorkUtil.DoWhenUpImgOver() {
                            @Override
                            public void toDo(String photoUrl) {
                                parseUploadResult(photoUrl);
                            }
                        }, true, "suCheck");
                break;
            default:
                break;
        }
    }

    private boolean checkSubmit() {
        mUserName = mBinding.etContact.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            ToastUtil.showToast(this, "请输入联系人");
            return false;
        }
        mPhone = mBinding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToast(this, "请输入联系电话");
            return false;
        }
        // A size of 1 means only the placeholder is present.
        if (listPath.size() <= 1) {
            ToastUtil.showToast(nowActivity, R.string.must_one);
            return false;
        }
        return true;
    }

    /**
     * An empty response stops the chain at once. Otherwise the JSON's data field decides whether
     * to continue to the next photo or reset the state and report failure.
     */
    private void parseUploadResult(String photoUrl) {
        if (TextUtils.isEmpty(photoUrl)) {
            Log.e(this.getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        UploadResultBean bean = (new Gson()).fromJson(photoUrl, UploadResultBean.class);
        String result = bean.getData();
        if (!TextUtils.isEmpty(result)) {
            // The encoded slash is restored, so "img%2Fa.jpg" becomes "img/a.jpg".
            result = result.replace("%2F", "/");
            mStrImage += result + ",";
            mIndex++;
            // The next step is posted as message 1 to the handler rather than called directly.
            handler.sendEmptyMessage(1);
        } else {
            Log.e(this.getClass().getSimpleName(), "图片上传失败！");
            // The counters are reset, so the next tap on confirm re-uploads every photo from the
            // first one.
            mIndex = 1;
            mStrImage = "";
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drives the upload loop: each message 1 either uploads listPath[mIndex] or submits the form.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // With three photos, listPath.size() is 4. After uploads at indexes 1, 2 and 3,
                // mIndex is 4 and submit runs.
                if (mIndex >= listPath.size()) {
                    submit();
                } else {
                    NetWorkUtil.uploadPic(nowActivity, listPath.get(mIndex).getValueUrl(), progressDialog,
                            new NetWorkUtil.DoWhenUpImgOver() {
                                @Override
                                public void toDo(String photoUrl) {
                                    parseUploadResult(photoUrl);
                                }
                            }, true, "suCheck");
                }
            }
        }
    };

    @Override
    public void onCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(10 - ((photoAdapter.getItemCount() - 1)))// 最大图片选择数量
                .compress(true)
                .forResult(188);
    }

    @Override
    public void onAlbum() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(10 - ((photoAdapter.getItemCount() - 1)))// 最大图片选择数量
                .isCamera(false)
                .compress(true)// 是否压缩
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 is shared by the camera and the album, so both results land here.
        if (resultCode == RESULT_OK && requestCode == 188 && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) { // 返回多张照片
                for (LocalMedia localMedia : result) {
                    ImgUrl imgInfo = new ImgUrl();
                    imgInfo.setTextUrl("");
                    // The compressed file is used when the picker made one, otherwise the original
                    // path.
                    if (localMedia.isCompressed()) {
                        imgInfo.setValueUrl(localMedia.getCompressPath());
                    } else {
                        imgInfo.setValueUrl(localMedia.getPath());
                    }
                    // Each pick goes to index 1, so later picks end up first: picking A then B
                    // gives [placeholder, B, A], and upload order follows that.
                    listPath.add(1, imgInfo);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Identity values come from shared preferences and fall back to -1 or "" when they are
     * missing. The contact and phone are the ones stored by checkSubmit.
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        params.put("orgName", SharedPrefUtils.getString(this, "name", ""));
        params.put("contact", mUserName);
        params.put("mobile", mPhone);
        String remark = mBinding.etRemark.getText().toString().trim();
        params.put("remark", TextUtils.isEmpty(remark) ? "" : remark);
        // This is the comma-joined path list built during the upload chain, including its trailing
        // comma.
        params.put("menuImg", mStrImage);
        params.put("type", "2");
        params.put("createUser", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        params.put("reportPerson", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        params.put("reportPersonName", SharedPrefUtils.getString(this, "username", ""));

        /* 权限类型 当前用户权限 */
        params.put("permissionCode", Constants.appcomYeardinner_delete);
        // 当前用户id
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        // 当前用户组织id
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));

        // On success the caller receives RESULT_OK before this screen closes. On failure the
        // screen stays open with its entered data.
        MyStringCallback myStringCallback = new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int code) {
                progressDialog.cancel();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String response, int total, String msg, int code) {
                progressDialog.cancel();
                ToastUtil.showToast(AddKitchenActivity.this, msg);
            }
        });
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/zsacom/app/yearDinner/insert", params, myStringCallback);

    }

    /**
     * Loads the detail of the organisation stored under "jydId" and passes any non-empty response
     * to setOrgInfo. The dialog is cancelled either way.
     */
    private void getOrgInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        params.put("permissionCode", Constants.appcomYeardinner_select);
        // 当前用户id
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        // 当前用户组织id
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        MyStringCallback myStringCallback = new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int code) {
                progressDialog.cancel();
                // 解析 详细信息
                if (!TextUtils.isEmpty(response)) {
                    setOrgInfo(response);
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int code) {
                progressDialog.cancel();
                ToastUtil.showToast(AddKitchenActivity.this, msg);
            }
        });
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/zsacom/app/organization/selectEnterpriseOrganizationDetail", params, myStringCallback);

    }

    /**
     * The null check guards against a parse that yields no object. Otherwise the four text fields
     * are filled straight from the parsed fields.
     */
    private void setOrgInfo(String response) {
        OrgInfoMo orgInfoMo = new Gson().fromJson(response, OrgInfoMo.class);
        if (orgInfoMo != null) {
            mBinding.tvFullName.setText(orgInfoMo.name);
            mBinding.tvAddress.setText(orgInfoMo.detailAddress);
            mBinding.tvIndustry.setText(orgInfoMo.enterpriseTypeName);
            mBinding.tvScale.setText(orgInfoMo.operatScaleName);
        }
    }

}
