/*
 * Shows one food-safety administrator record, picked by the "id" intent extra, and lets the user
 * switch to an edit mode and save changes. initView binds the views and locks them; initData
 * builds the four-entry classification list and then calls getAdminDetail, which posts the id and
 * fills the form through onUpdateUI. The first tap on the title-bar action enters edit mode, and
 * the next tap validates the form. It then either uploads a newly picked photo (uploadImage, then
 * parseUploadResult, then updateAdmin) or calls updateAdmin directly. State passes between these
 * steps through fields: imageUrl holds a locally picked file, mUploadImage the server path sent as
 * img, mLevel the classification id and mIsEdit the mode; after a successful save the record is
 * reloaded.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.MetaDataRows;
import com.garsavo.zheshian.bean.SelectSafe;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBackError;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.AlertDialog;
import com.garsavo.zheshian.widgets.LoadingDialog;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements PhotoDialogs.PhotoCallback so the camera or album choice made in the photo dialog
 * comes back to onCamera or onAlbum.
 */
public class AdminDetailActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.sex_man)
    RadioButton mSexMan;
    @BindView(R.id.sex_woman)
    RadioButton mSexWoman;
    @BindView(R.id.sex_rg)
    RadioGroup mSexRg;
    @BindView(R.id.et_certificateNo)
    EditText mEtCertificateNo;
    @BindView(R.id.et_idCard)
    EditText mEtIdCard;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_license_address)
    EditText mEtLicenseAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.image)
    RoundedImageView mImage;
    @BindView(R.id.delete)
    ImageButton mDelete;
    @BindView(R.id.pic_layout)
    RelativeLayout mPicLayout;
    @BindView(R.id.add_pic)
    RoundedImageView mAddPic;
    @BindView(R.id.tv_open_date)
    TextView mTvOpenDate;
    @BindView(R.id.tv_classify)
    TextView mTvClassify;
    private LoadingDialog progressDialog;
    /**
     * Local path of a newly picked photo; while it is empty, saving skips the upload and sends the
     * existing mUploadImage.
     */
    private String imageUrl = "";
    /**
     * Path handed to the picture viewer: a server path after loading, or the local path prefixed
     * with "LocalMIG" after picking.
     */
    private String mImageUrl;
    /**
     * Server image path sent as the img parameter; set on load and by a successful upload, and
     * cleared when the photo is deleted.
     */
    private String mUploadImage = "";
    /**
     * Sex code, "0" for the man button and "1" for the woman button; stays null until the record
     * loads or a button is checked, and canSubmit rejects it while empty.
     */
    private String sex;
    /**
     * Classification choices for the wheel; their ids "0" to "3" are the same type codes that
     * onUpdateUI turns into letters.
     */
    private List<MetaDataRows> mYyzt;
    private MyChoseView typeChoseView;
    private NewCustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;
    /**
     * False means view mode; it decides whether the title-bar action enters edit mode or saves.
     */
    private boolean mIsEdit = false;
    /**
     * Thumbnail variant of the server image path, tried first when the image is shown.
     */
    private String zoomPhoto = "";
    private String mediumPhoto = "";
    /**
     * Classification id sent as type; loaded from the record and replaced by a wheel choice.
     */
    private String mLevel;
    /**
     * Full phone value from getPhoneAll, put into the field only when edit mode starts.
     */
    private String visiblePhone = "";
    private String visibleIdCard = "";
    /**
     * Record id; -1 when the extra is missing, and sent to the server as is.
     */
    private long mId;

    @Override
    public void initView() {
        // The id is read first because initData, which runs later, needs it for the detail
        // request.
        mId = getIntent().getLongExtra("id", -1);
        ButterKnife.bind(this);
        // One loading dialog is shared by the detail load, the upload and the update, and each of
        // their callbacks cancels it.
        progressDialog = ShowDialog(R.string.please_wait);
        mTvTitle.setText("食安管理员");
        mTvSave.setText("编辑");
        // The action is made visible only when this authority check passes; otherwise it keeps the
        // visibility the layout gives it.
        if (CommonUtils.checkAuthority(this, "code", Constants.appcomSecurity_delete)) {
            mTvSave.setVisibility(View.VISIBLE);
        }
        mAddPic.setImageResource(R.mipmap.messages_btn_add);
        // Keeps sex in step with the radio group, including checks set from code in onUpdateUI.
        mSexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sex_man:
                        sex = "0";
                        break;
                    case R.id.sex_woman:
                        sex = "1";
                        break;

                }
            }
        });
        // Starts in view mode with every input disabled until the user taps the action.
        setWeidgetEnable(mIsEdit);
    }

    @Override
    public void initData() {
        // List order matters because the wheel reads entries by position.
        mYyzt = new ArrayList<>();
        MetaDataRows metaDataRows = new MetaDataRows();
        metaDataRows.setId("0");
        metaDataRows.setTitle("A");
        MetaDataRows metaDataRows1 = new MetaDataRows();
        metaDataRows1.setId("1");
        metaDataRows1.setTitle("B");
        MetaDataRows metaDataRows2 = new MetaDataRows();
        metaDataRows2.setId("2");
        metaDataRows2.setTitle("C");
        MetaDataRows metaDataRows3 = new MetaDataRows();
        metaDataRows3.setId("3");
        metaDataRows3.setTitle("D");


        mYyzt.add(metaDataRows);
        mYyzt.add(metaDataRows1);
        mYyzt.add(metaDataRows2);
        mYyzt.add(metaDataRows3);
        // Called after the list is built, so the form can only fill once choices exist.
        getAdminDetail();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.ac_admin_detail;
    }

    @Override
    public void setOnListener() {
    }

    /**
     * 必填项验证
     */
    private boolean canSubmit(String userName) {
        // Only name and sex are required; the name arrives trimmed, so "   " counts as empty and
        // shows a toast.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(sex)) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code passed to forResult in onCamera and onAlbum.
        if (requestCode == 188
                && resultCode == RESULT_OK
                && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                // With maxSelectNum(1) there is one item; if there were more, the last one would
                // win.
                for (LocalMedia localMedia : result) {
                    // Compression is requested, so the compressed file is preferred when the
                    // library made one.
                    if (localMedia.isCompressed()) {
                        imageUrl = localMedia.getCompressPath();
                        mImageUrl = "LocalMIG" + localMedia.getCompressPath();
                    } else {
                        mImageUrl = "LocalMIG" + localMedia.getPath();
                        imageUrl = localMedia.getPath();
                    }
                }
                // imageUrl is now non-empty, so the next save uploads this file before updating.
                Glide.with(this).load(imageUrl).into(mImage);
                mPicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCamera() {
        // Opens the camera for one image, with compression, and the result comes back through
        // onActivityResult.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .compress(true)
                .forResult(188);
    }

    @Override
    public void onAlbum() {
        // Same as onCamera, but picks one image from the gallery with the in-gallery camera turned
        // off.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .isCamera(false)
                .compress(true)
                .forResult(188);
    }

    /**
     * 带标题、提示信息及确定/取消按钮的删除确认对话框
     */
    public void showTipsTitleAndBtnDialog(View.OnClickListener onPosClickListener) {
        // Skips the dialog while the activity is finishing, so no window is shown for a closing
        // screen.
        if (!isFinishing()) {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setNegativeButton(getResources().getString(R.string.cancel), null);
            dialog.setCancelable(false).setTitle(
                    getResources().getString(R.string.prompt))
                    .setMsg(getResources().getString(R.string.really_want_to_delete))
                    .setPositiveButton(getResources().getString(R.string.ok),
                            onPosClickListener).show();
        }
    }

    /**
     * 设置控件是否可编辑
     */
    private void setWeidgetEnable(boolean enable) {
        // Applies one flag to every input, the radio group and its two buttons, and the add-photo
        // button.
        mEtName.setEnabled(enable);
        mSexRg.setEnabled(enable);
        mEtCertificateNo.setEnabled(enable);
        mEtIdCard.setEnabled(enable);
        mEtPhone.setEnabled(enable);
        mEtLicenseAddress.setEnabled(enable);
        mTvOpenDate.setEnabled(enable);
        mTvClassify.setEnabled(enable);
        mAddPic.setEnabled(enable);
        mSexMan.setEnabled(enable);
        mSexWoman.setEnabled(enable);
    }


    @OnClick({R.id.tv_save, R.id.tv_open_date, R.id.tv_classify, R.id.ib_back, R.id.delete, R.id.pic_layout, R.id.add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The second tap saves: it validates, shows the dialog, then uploads only if a new
                // local image exists.
                if (mIsEdit) {
                    String userName = mEtName.getText().toString().trim();
                    if (canSubmit(userName)) {
                        progressDialog.show();
                        if (TextUtils.isEmpty(imageUrl)) {
                            updateAdmin(userName);
                        } else {
                            uploadImage(userName);
                        }
                    }
                } else {
                    // The first tap switches to edit mode, relabels the action and shows the photo
                    // delete button.
                    mIsEdit = true;
                    mTvSave.setText("保存");
                    mDelete.setVisibility(View.VISIBLE);
                    // Puts the full id card and phone values into the fields for editing.
                    setVisibleCode();
                }
                // On the save path mIsEdit is still true, so the inputs stay enabled until a
                // request callback resets them.
                setWeidgetEnable(mIsEdit);
                break;
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.delete:
                showTipsTitleAndBtnDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears both image fields, so a later save neither uploads nor keeps the
                        // old path; img is then sent as an empty string.
                        mUploadImage = "";
                        imageUrl = "";
                        mPicLayout.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.add_pic:
                // The one-photo limit follows from the visibility of the photo area: while it is
                // shown, adding is refused.
                if (mPicLayout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, "最多添加1张图片,可删除后重新添加", Toast.LENGTH_SHORT).show();
                } else {
                    PhotoDialogs photoDialogs = new PhotoDialogs(this);
                    photoDialogs.showDialog(this);
                }
                break;
            case R.id.pic_layout:
                Intent intent = new Intent(this, ShowPicDetailActivity.class);
                // Passes mImageUrl, which is either a server path or a "LocalMIG"-prefixed local
                // path.
                intent.putExtra("pics", mImageUrl);
                intent.putExtra("position", 0);
                intent.putExtra("isIdPhoto", true);
                startActivity(intent);
                break;
            case R.id.tv_classify:
                // The wheel is built once and reused; its listener writes the chosen id to mLevel
                // and the title to the field.
                if (typeChoseView == null) {
                    typeChoseView = new MyChoseView(nowActivity, new BaseWheelAdapter<MetaDataRows>(nowActivity, mYyzt) {
                        @Override
                        protected CharSequence getItemText(int position) {
                            MetaDataRows entity = mYyzt.get(position);
                            if (entity != null) {
                                return entity.getTitle();
                            } else {
                                return null;
                            }
                        }
                    }, new OnChangeListener<MetaDataRows>() {
                        @Override
                        public void onChange(MetaDataRows name) {
                            mLevel = name.getId();
                            mTvClassify.setText(name.getTitle());
                        }
                    });
                    typeChoseView.bindData(mYyzt);
                }
                // Hides the keyboard so it does not cover the wheel.
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(view);
                break;
            case R.id.tv_open_date:
                // The picker range runs from 2010-01-01 00:00 to the time the picker was first
                // created, because later taps reuse it.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                if (customDatePicker == null) {
                    customDatePicker = new NewCustomDatePicker(
                            this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            // 只显示日期部分
                            mTvOpenDate.setText(time.split(" ")[0]);
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    customDatePicker.showSpecificTime(false);
                    customDatePicker.setIsLoop(false);
                }
                // An empty field opens at today's date, taken from the "yyyy-MM-dd HH:mm" format
                // by splitting on the space.
                String birthdate = mTvOpenDate.getText().toString();
                if (Util.isEmpty(birthdate)) {
                    birthdate = sdf.format(new Date()).split(" ")[0];
                }
                customDatePicker.show(birthdate);
                break;
        }
    }

    /**
     * 编辑状态展示可见的证件号和手机号
     */
    private void setVisibleCode() {
        // Swaps in the full values that onUpdateUI stored from getIcardAll and getPhoneAll.
        mEtIdCard.setText(visibleIdCard);
        mEtPhone.setText(visiblePhone);
    }

    /**
     * 获取管理员的详情数据
     */
    private void getAdminDetail() {
        // Posts the id as personId; on success the items JSON is parsed into SelectSafe and shown,
        // and on failure or error the text is shown in a toast.
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("personId", String.valueOf(mId));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/zsacom/app/securityPersonne/selectSecurityPersonneById", params,
                new MyStringCallback(this, new DealCallBackError() {
                    @Override
                    public void onSuccess(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        SelectSafe admin = new Gson().fromJson(items, SelectSafe.class);
                        onUpdateUI(admin);
                    }

                    @Override
                    public void onFailure(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        Toast.makeText(AdminDetailActivity.this, items, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        progressDialog.cancel();
                        Toast.makeText(AdminDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * 初始化UI
     */
    private void onUpdateUI(final SelectSafe admin) {
        mEtName.setText(admin.getName());
        // Stored as received, so a value other than "0" or "1" keeps its code while neither button
        // is checked.
        sex = admin.getSex();
        if ("0".equals(admin.getSex())) {
            mSexMan.setChecked(true);
        } else if ("1".equals(admin.getSex())) {
            mSexWoman.setChecked(true);
        }

        // Shows getIcard and getPhone for viewing, while the getIcardAll and getPhoneAll values
        // are kept for edit mode.
        mEtCertificateNo.setText(admin.getCode());
        mEtIdCard.setText(admin.getIcard());
        visibleIdCard = admin.getIcardAll();
        mEtPhone.setText(admin.getPhone());
        visiblePhone = admin.getPhoneAll();
        mTvAddress.setText(admin.getOrganizationName());
        mEtLicenseAddress.setText(admin.getCredentialsDept());
        mTvOpenDate.setText(admin.getCredentialsDate());
        // A type outside "0" to "3" still sets mLevel, but the classification text is left as it
        // was.
        mLevel = admin.getType();
        if ("0".equals(admin.getType())) {
            mTvClassify.setText("A");
        } else if ("1".equals(admin.getType())) {
            mTvClassify.setText("B");
        } else if ("2".equals(admin.getType())) {
            mTvClassify.setText("C");
        } else if ("3".equals(admin.getType())) {
            mTvClassify.setText("D");
        }
        // An empty image leaves the photo area hidden, so the user can add a new photo.
        if (!TextUtils.isEmpty(admin.getImg())) {
            mImageUrl = admin.getImg();
            mUploadImage = admin.getImg();
            if (!Util.isEmpty(admin.getImg())) {
                // Inserts a suffix before the last dot: "pics/a.jpg" gives "pics/azoom.jpg" here
                // and "pics/amedium.jpg" on the next line.
                zoomPhoto = new StringBuilder(admin.getImg()).insert(admin.getImg().lastIndexOf("."), "zoom").toString();
                mediumPhoto = new StringBuilder(admin.getImg()).insert(admin.getImg().lastIndexOf("."), "medium").toString();
                // 依次尝试加载缩略图、中图、原图
                Glide.with(this).load(HttpUrl.RESOURCE_PREFIX + zoomPhoto).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mImage.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + mediumPhoto).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mImage.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + admin.getImg()).into(mImage);
                            }
                        });
                    }
                });
            }
            // In view mode the delete button stays hidden while the stored photo is shown.
            mDelete.setVisibility(View.GONE);
            mPicLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载服务器上的图片
     */
    private void jiazai(String url) {
        Glide.with(this).load(HttpUrl.RESOURCE_PREFIX + url).into(mImage);
    }

    /**
     * 修改人员信息
     */
    private void updateAdmin(String userName) {
        // Sends the current form; empty optional fields go as empty strings so the server can
        // clear them.
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        // The update keys the record as securityId, while the detail request uses personId for the
        // same id.
        params.put("securityId", String.valueOf(mId));
        params.put("name", userName);
        params.put("sex", sex);
        if (!TextUtils.isEmpty(mEtIdCard.getText().toString().trim())) {
            params.put("icard", mEtIdCard.getText().toString().trim());
        } else {
            params.put("icard", "");
        }
        // Uses mUploadImage, which holds either the loaded path, a fresh upload result, or ""
        // after a delete.
        params.put("img", mUploadImage);
        if (!TextUtils.isEmpty(mEtCertificateNo.getText().toString().trim())) {
            params.put("code", mEtCertificateNo.getText().toString().trim());
        } else {
            params.put("code", "");
        }
        if (!TextUtils.isEmpty(mLevel)) {
            params.put("type", mLevel);
        } else {
            params.put("type", "");
        }
        // Unlike the other optional fields, an empty date is left out of the request instead of
        // being sent as "".
        if (!TextUtils.isEmpty(mTvOpenDate.getText().toString().trim())) {
            params.put("credentialsDate", mTvOpenDate.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mEtLicenseAddress.getText().toString().trim())) {
            params.put("credentialsDept", mEtLicenseAddress.getText().toString().trim());
        } else {
            params.put("credentialsDept", "");
        }
        if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            params.put("phone", mEtPhone.getText().toString().trim());
        } else {
            params.put("phone", "");
        }

        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/zsacom/app/securityPersonne/updateSecurityPersonne", params,
                new MyStringCallback(this, new DealCallBackError() {
                    @Override
                    public void onSuccess(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        Toast.makeText(AdminDetailActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        // On success the screen returns to view mode and reloads, so the fields
                        // show the server's values again.
                        mIsEdit = false;
                        mDelete.setVisibility(View.GONE);
                        mTvSave.setText("编辑");
                        setWeidgetEnable(mIsEdit);
                        getAdminDetail();
                    }

                    @Override
                    public void onFailure(String items, int total, String msg, int error) {
                        progressDialog.cancel();
                        Toast.makeText(AdminDetailActivity.this, items, Toast.LENGTH_LONG).show();
                        // On failure or error the screen also leaves edit mode, but the edited
                        // text stays until the next load.
                        mIsEdit = false;
                        mDelete.setVisibility(View.GONE);
                        mTvSave.setText("编辑");
                        setWeidgetEnable(mIsEdit);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        progressDialog.cancel();
                        Toast.makeText(AdminDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        mIsEdit = false;
                        mDelete.setVisibility(View.GONE);
                        mTvSave.setText("编辑");
                        setWeidgetEnable(mIsEdit);
                    }
                }));
    }

    /**
     * 上传头像，上传到服务器成功之后，将返回信息传递给后台
     */
    private void uploadImage(final String userName) {
        // Hands over the shared loading dialog, and the upload result goes to parseUploadResult
        // along with the validated name.
        NetWorkUtil.uploadPic(nowActivity, imageUrl, progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
            @Override
            public void toDo(String result) {
                parseUploadResult(result, userName);
            }
        }, false, "idPhoto");
    }

    /**
     * 解析图片上传返回的结果
     */
    private void parseUploadResult(String result, String userName) {
        // An empty upload response ends the save: the dialog is cancelled and no update is sent.
        if (TextUtils.isEmpty(result)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        // The server path comes from the data field of the upload response.
        UploadResultBean uploadResultBean = gson.fromJson(result, UploadResultBean.class);
        String imgUrl = uploadResultBean.getData();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Decodes encoded slashes, for example "pics%2Fa.jpg" becomes "pics/a.jpg", before the
            // path is stored for img.
            imgUrl = imgUrl.replace("%2F", "/");
            mUploadImage = imgUrl;
        } else {
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            // Without a path the image field is cleared and the save stops, so the update is never
            // sent with a failed upload.
            mUploadImage = "";
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs only when the upload returned a path, which is saved as the img value.
        updateAdmin(userName);
    }

}
