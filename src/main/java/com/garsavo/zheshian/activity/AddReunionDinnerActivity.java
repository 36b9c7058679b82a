/*
 * Collects a venue's reunion-dinner figures from a form, uploads the chosen menu photos one at a
 * time, and then posts the form together with the uploaded image paths. Pressing the confirm
 * button validates every field, then starts an upload chain: each upload result is parsed, its
 * path is appended to a comma-joined string, and a Handler message triggers the next upload until
 * the photo list is exhausted. Only then does submit send all the values. The photo list always
 * holds an empty placeholder at index 0, so picked photos live from index 1 onward and uploads
 * start there. Four price fields are clamped as the user types to at most 99999.99 and two decimal
 * places.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.databinding.AcAddReunionDinnerBinding;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PhotoDialogs.PhotoCallback so the photo dialog can route the camera and album choices
 * back here via onCamera and onAlbum.
 */
public class AddReunionDinnerActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {
    private LoadingDialog progressDialog;
    private AcAddReunionDinnerBinding mBinding;
    private String mUserName;
    private String mPhone;
    private String mTables;
    private String mRooms;
    private String mChefs;
    private String mWaiters;
    private String mLunchNum;
    private String mLunchPersonNum;
    private String mDinnerNum;
    private String mDinnerPersonNum;
    private String mAddNum;
    private String mAddPersonNum;
    private String mLunchAverage;
    private String mDinnerAverage;
    private String mMaxPrince;
    private String mMinPrince;
    /**
     * Handed to PhotoAdapter alongside listPath; nothing else in this class reads or fills it.
     */
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Index 0 is the empty placeholder added in initData; real photos occupy indexes 1 and up,
     * which is why checkSubmit, the upload chain and onActivityResult all treat index 1 as the
     * first photo.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Index in listPath of the photo being uploaded; reset to 1 before each chain and on failure.
     */
    private int mIndex;
    /**
     * Comma-terminated list of uploaded image paths built during the chain, e.g.
     * "a/1.jpg,a/2.jpg," for two photos, sent as menuImg.
     */
    private String mStrImage = "";

    @Override
    protected int setContentViewId() {
        return R.layout.ac_add_reunion_dinner;
    }

    @Override
    public void initView() {
        // The same dialog instance stays showing across the whole upload chain and the final post,
        // and is cancelled only on an error or on the post result.
        progressDialog = ShowDialog(R.string.please_wait);
        mBinding = DataBindingUtil.setContentView(this, setContentViewId());

        // The venue name is shown as is, while contact and phone are prefilled only when stored
        // values exist, leaving the field's own text otherwise.
        String name = SharedPrefUtils.getString(this, "name", "");
        mBinding.tvFullName.setText(name);

        String userName = SharedPrefUtils.getString(this, "username", "");
        if(!TextUtils.isEmpty(userName)){
            mBinding.etContact.setText(userName);
        }

        String phone = SharedPrefUtils.getString(this, "phone", "");
        if(!TextUtils.isEmpty(phone)){
            mBinding.etPhone.setText(phone);
        }

        // Photos are laid out three per row; the adapter shares listPath, so later changes to that
        // list appear after notifyDataSetChanged.
        mBinding.photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, 10, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        mBinding.photoRecyclerView.setAdapter(photoAdapter);
        // Keeps the lunch average price to at most 99999.99 and two decimals; each setText below
        // re-fires this watcher, which then finds the corrected text acceptable and changes
        // nothing, so the recursion stops after one extra pass.
        mBinding.etLunchAverage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone "." is left alone, since neither can be parsed as a
                // BigDecimal yet.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    // Anything above the cap is replaced outright, e.g. typing "100000" gives
                    // "99999.99".
                    if (new BigDecimal(s.toString()).compareTo(new BigDecimal("99999.99")) > 0) {
                        mBinding.etLunchAverage.setText("99999.99");
                    } else {
                        // Formatting with at most two decimals and comparing by value detects a
                        // third decimal digit: "12.346" formats to "12.35", which differs from
                        // 12.346.
                        DecimalFormat df = new DecimalFormat("#.##");
                        BigDecimal big = new BigDecimal(s.toString());
                        if (new BigDecimal(df.format(big)).compareTo(new BigDecimal(s.toString())) != 0) {//输入的最后一个字符会被抹去
                            // Both branches end up dropping the last typed character: for "12.346"
                            // the prefix "12.34" differs from "12.35", so the prefix is written;
                            // for "12.345" the format gives "12.34", equal to the prefix, and that
                            // is written.
                            if (s.toString().substring(0, s.toString().length() - 1).equals(String.valueOf(df.format(big)))) {
                                mBinding.etLunchAverage.setText(String.valueOf(df.format(big)));
                            } else {
                                mBinding.etLunchAverage.setText(s.toString().substring(0, s.toString().length() - 1));
                            }
                        } else {
                            // Reached when the value already has at most two significant decimals
                            // but trailing zeros make the text longer, e.g. "12.300" equals 12.3
                            // by value, so it is cut to "12.30" here.
                            String[] split = s.toString().split("\\.");
                            if (split != null) {
                                if (split.length == 2) {
                                    String s1 = split[1];
                                    if (s1.length() > 2) {
                                        mBinding.etLunchAverage.setText(split[0] + "." + s1.substring(0, 2));
                                    }
                                }
                            }
                        }
                    }
                    // Puts the cursor at the end, since setText would otherwise move it to the
                    // start.
                    mBinding.etLunchAverage.setSelection(mBinding.etLunchAverage.getText().toString().trim().length());
                }
            }
        });
        // Same clamping rules as the lunch average watcher, applied to the dinner average field.
        mBinding.etDinnerAverage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    if (new BigDecimal(s.toString()).compareTo(new BigDecimal("99999.99")) > 0) {
                        mBinding.etDinnerAverage.setText("99999.99");
                    } else {
                        DecimalFormat df = new DecimalFormat("#.##");
                        BigDecimal big = new BigDecimal(s.toString());
                        if (new BigDecimal(df.format(big)).compareTo(new BigDecimal(s.toString())) != 0) {//输入的最后一个字符会被抹去
                            if (s.toString().substring(0, s.toString().length() - 1).equals(String.valueOf(df.format(big)))) {
                                mBinding.etDinnerAverage.setText(String.valueOf(df.format(big)));
                            } else {
                                mBinding.etDinnerAverage.setText(s.toString().substring(0, s.toString().length() - 1));
                            }
                        } else {
                            String[] split = s.toString().split("\\.");
                            if (split != null) {
                                if (split.length == 2) {
                                    String s1 = split[1];
                                    if (s1.length() > 2) {
                                        mBinding.etDinnerAverage.setText(split[0] + "." + s1.substring(0, 2));
                                    }
                                }
                            }
                        }
                    }
                    mBinding.etDinnerAverage.setSelection(mBinding.etDinnerAverage.getText().toString().trim().length());
                }
            }
        });
        // Same clamping rules, applied to the per-table maximum price field.
        mBinding.etMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    if (new BigDecimal(s.toString()).compareTo(new BigDecimal("99999.99")) > 0) {
                        mBinding.etMax.setText("99999.99");
                    } else {
                        DecimalFormat df = new DecimalFormat("#.##");
                        BigDecimal big = new BigDecimal(s.toString());
                        if (new BigDecimal(df.format(big)).compareTo(new BigDecimal(s.toString())) != 0) {//输入的最后一个字符会被抹去
                            if (s.toString().substring(0, s.toString().length() - 1).equals(String.valueOf(df.format(big)))) {
                                mBinding.etMax.setText(String.valueOf(df.format(big)));
                            } else {
                                mBinding.etMax.setText(s.toString().substring(0, s.toString().length() - 1));
                            }
                        } else {
                            String[] split = s.toString().split("\\.");
                            if (split != null) {
                                if (split.length == 2) {
                                    String s1 = split[1];
                                    if (s1.length() > 2) {
                                        mBinding.etMax.setText(split[0] + "." + s1.substring(0, 2));
                                    }
                                }
                            }
                        }
                    }
                    mBinding.etMax.setSelection(mBinding.etMax.getText().toString().trim().length());
                }
            }
        });
        // Same clamping rules, applied to the per-table minimum price field.
        mBinding.etMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    if (new BigDecimal(s.toString()).compareTo(new BigDecimal("99999.99")) > 0) {
                        mBinding.etMin.setText("99999.99");
                    } else {
                        DecimalFormat df = new DecimalFormat("#.##");
                        BigDecimal big = new BigDecimal(s.toString());
                        if (new BigDecimal(df.format(big)).compareTo(new BigDecimal(s.toString())) != 0) {//输入的最后一个字符会被抹去
                            if (s.toString().substring(0, s.toString().length() - 1).equals(String.valueOf(df.format(big)))) {
                                mBinding.etMin.setText(String.valueOf(df.format(big)));
                            } else {
                                mBinding.etMin.setText(s.toString().substring(0, s.toString().length() - 1));
                            }
                        } else {
                            String[] split = s.toString().split("\\.");
                            if (split != null) {
                                if (split.length == 2) {
                                    String s1 = split[1];
                                    if (s1.length() > 2) {
                                        mBinding.etMin.setText(split[0] + "." + s1.substring(0, 2));
                                    }
                                }
                            }
                        }
                    }
                    mBinding.etMin.setSelection(mBinding.etMin.getText().toString().trim().length());
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Seeds the empty placeholder at index 0 that the rest of the class skips; it must be the
        // first entry before any photo is added.
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        listPath.add(imgUrl);
    }

    @Override
    public void setOnListener() {
        mBinding.ibBack.setOnClickListener(this);
        mBinding.tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back simply closes the screen; confirm validates and then starts the upload chain.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_sure:
                if (checkSubmit()) {
                    // Index 1 is the first real photo; the string is cleared so a retry after a
                    // failed chain starts fresh.
                    mIndex = 1;
                    mStrImage = "";
                    progressDialog.show();
                    // Only the first photo is uploaded here; parseUploadResult and the handler
                    // continue with the rest.
                    NetWorkUtil.uploadPic(nowActivity, listPath.get(mIndex).getValueUrl(),
                            progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                                @Override
                                public void toDo(String json) {
                                    parseUploadResult(json);
                                }
                            }, true, "suCheck");
                }
                break;
        }
    }

    /**
     * Checks fields in screen order, stops at the first empty one with a toast, and stores each
     * trimmed value in its field for submit to send later.
     */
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
        mTables = mBinding.etTables.getText().toString().trim();
        if (TextUtils.isEmpty(mTables)) {
            ToastUtil.showToast(this, "请输入大厅桌数");
            return false;
        }
        mRooms = mBinding.etRooms.getText().toString().trim();
        if (TextUtils.isEmpty(mRooms)) {
            ToastUtil.showToast(this, "请输入包间桌数");
            return false;
        }
        mChefs = mBinding.etChefs.getText().toString().trim();
        if (TextUtils.isEmpty(mChefs)) {
            ToastUtil.showToast(this, "请输入厨师人数");
            return false;
        }
        mWaiters = mBinding.etWaiters.getText().toString().trim();
        if (TextUtils.isEmpty(mWaiters)) {
            ToastUtil.showToast(this, "请输入服务员人数");
            return false;
        }
        mLunchNum = mBinding.etLunchNum.getText().toString().trim();
        if (TextUtils.isEmpty(mLunchNum)) {
            ToastUtil.showToast(this, "请输入中餐桌数");
            return false;
        }
        mLunchPersonNum = mBinding.etLunchPersonNum.getText().toString().trim();
        if (TextUtils.isEmpty(mLunchPersonNum)) {
            ToastUtil.showToast(this, "请输入中餐人数");
            return false;
        }
        mDinnerNum = mBinding.etDinnerNum.getText().toString().trim();
        if (TextUtils.isEmpty(mDinnerNum)) {
            ToastUtil.showToast(this, "请输入晚餐桌数");
            return false;
        }
        mDinnerPersonNum = mBinding.etDinnerPersonNum.getText().toString().trim();
        if (TextUtils.isEmpty(mDinnerPersonNum)) {
            ToastUtil.showToast(this, "请输入晚餐人数");
            return false;
        }
        mAddNum = mBinding.etAddNum.getText().toString().trim();
        if (TextUtils.isEmpty(mAddNum)) {
            ToastUtil.showToast(this, "请输入年增桌数");
            return false;
        }
        mAddPersonNum = mBinding.etAddPersonNum.getText().toString().trim();
        if (TextUtils.isEmpty(mAddPersonNum)) {
            ToastUtil.showToast(this, "请输入年增人数");
            return false;
        }
        mLunchAverage = mBinding.etLunchAverage.getText().toString().trim();
        if (TextUtils.isEmpty(mLunchAverage)) {
            ToastUtil.showToast(this, "请输入中餐均价");
            return false;
        }
        mDinnerAverage = mBinding.etDinnerAverage.getText().toString().trim();
        if (TextUtils.isEmpty(mDinnerAverage)) {
            ToastUtil.showToast(this, "请输入晚餐均价");
            return false;
        }
        mMaxPrince = mBinding.etMax.getText().toString().trim();
        if (TextUtils.isEmpty(mMaxPrince)) {
            ToastUtil.showToast(this, "请输入每桌最高价");
            return false;
        }

        mMinPrince = mBinding.etMin.getText().toString().trim();
        if (TextUtils.isEmpty(mMinPrince)) {
            ToastUtil.showToast(this, "请输入每桌最低价");
            return false;
        }
        // Equal maximum and minimum prices pass; only a maximum strictly below the minimum is
        // rejected.
        if (Double.valueOf(mMaxPrince) < Double.valueOf(mMinPrince)) {
            ToastUtil.showToast(this, "最高价不能低于最低价");
            return false;
        }
        // A size of 1 means only the placeholder is present, i.e. no photo was picked.
        if (listPath.size() <= 1) {
            ToastUtil.showToast(nowActivity, R.string.must_one);
            return false;
        }
        return true;
    }

    /**
     * Receives each upload's response; on success it records the path and advances the chain, on
     * an empty or pathless response it stops the chain and resets its state.
     */
    private void parseUploadResult(String json) {
        if (TextUtils.isEmpty(json)) {
            Log.e(this.getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
        } else {
            // The response is expected to carry the stored image path in its data field.
            UploadResultBean result = new Gson().fromJson(json, UploadResultBean.class);
            String strImagePath = result.getData();
            if (!TextUtils.isEmpty(strImagePath)) {
                // Turns URL-encoded slashes back into "/" before the path is stored.
                strImagePath = strImagePath.replace("%2F", "/");
                mStrImage += (strImagePath + ",");
                mIndex += 1;
                // Posting to the handler rather than uploading directly lets the next step run
                // from the main thread's message queue.
                handler.sendEmptyMessage(1);
            } else {
                Log.e(this.getClass().getSimpleName(), "图片上传失败！");
                // Resetting here means the next confirm press re-uploads every photo from the
                // first one.
                mIndex = 1;
                mStrImage = "";
                progressDialog.cancel();

                Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created with the no-argument constructor at field initialisation, so it uses the Looper of
     * the thread constructing the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With two photos the list size is 3: index 1 and 2 are uploaded, then mIndex
                    // reaches 3 and the form is posted.
                    if (mIndex >= listPath.size()) {
                        submit();
                    } else {
                        NetWorkUtil.uploadPic(nowActivity,
                                listPath.get(mIndex).getValueUrl(),
                                progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                                    @Override
                                    public void toDo(String json) {
                                        parseUploadResult(json);
                                    }
                                }, true, "suCheck");
                    }
                    break;
            }
        }
    };


    @Override
    public void onCamera() {
        // The 10 matches the photo limit given to PhotoAdapter; one is subtracted from the
        // adapter's item count before taking the remainder, e.g. an item count of 4 leaves 7 more
        // picks.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(10 - (photoAdapter.getItemCount() - 1))
                .compress(true)
                .forResult(188);
    }

    @Override
    public void onAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(10 - (photoAdapter.getItemCount() - 1))
                .isCamera(false)
                .compress(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code passed to forResult in both pickers.
        if (requestCode == 188 && resultCode == RESULT_OK && data != null) {
            // 图片选择结果回调，已压缩时取压缩路径
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia localMedia : selectList) {
                    ImgUrl item = new ImgUrl();
                    item.setTextUrl("");
                    if (localMedia.isCompressed()) {
                        item.setValueUrl(localMedia.getCompressPath());
                    } else {
                        item.setValueUrl(localMedia.getPath());
                    }
                    // Each item is inserted right after the placeholder, so the picked batch ends
                    // up in reverse order ahead of earlier photos: picking A then B gives
                    // placeholder, B, A.
                    listPath.add(1, item);
                }
                // Needed because the adapter holds the same list and is not told about the inserts
                // otherwise.
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the handler only after every photo has been uploaded, so mStrImage is complete and
     * the validated field values are current.
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        // A missing stored id is sent as "-1".
        params.put("orgId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        params.put("orgName", SharedPrefUtils.getString(this, "name", ""));
        params.put("contact", mUserName);
        params.put("mobile", mPhone);
        params.put("hallTableNum", mTables);
        params.put("boxTableNum", mRooms);
        params.put("cookerNum", mChefs);
        params.put("waiterNum", mWaiters);
        params.put("lunchTableNum", mLunchNum);
        params.put("lunchPeopleNum", mLunchPersonNum);
        params.put("dinnerTableNum", mDinnerNum);
        params.put("dinnerPeopleNum", mDinnerPersonNum);
        params.put("increaseTableNum", mAddNum);
        params.put("increasePeopleNum", mAddPersonNum);
        params.put("lunchAveragePrice", mLunchAverage);
        params.put("dinnerAveragePrice", mDinnerAverage);
        params.put("maxPrice", mMaxPrince);
        params.put("minPrice", mMinPrince);
        String remark = mBinding.etRemark.getText().toString().trim();
        // The remark is optional and is sent as an empty string when left blank.
        params.put("remark", TextUtils.isEmpty(remark) ? "" : remark);
        params.put("menuImg", mStrImage);
        params.put("type", "1");
        // Creator and updater are both the stored user id.
        params.put("createUser", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        params.put("updateUser", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));

        // The permission fields carry the constant, user id and organisation id with every post.
        params.put("permissionCode",Constants.appcomYeardinner_delete);
        params.put("permissionUserId",String.valueOf(SharedPrefUtils.getInt(nowActivity,"id",-1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity,"jydId",-1)));

        // The dialog is cancelled in both outcomes, since it has stayed open since the first
        // upload.
        NetWorkUtil.loadDataPost(nowActivity, "https://app.example/api/app/yearDinner/insert", params, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String json, int id, String msg, int typeChoose) {
                progressDialog.cancel();
                // Tells the opening screen the record was saved before closing.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String json, int id, String msg, int typeChoose) {
                progressDialog.cancel();
                ToastUtil.showToast(AddReunionDinnerActivity.this, msg);
            }
        }));
    }
}
