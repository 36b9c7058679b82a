/*
 * Screen for composing a post of text plus photos and sending it to the backend. Photos live in
 * listPath after a placeholder entry at index 0. Submitting uploads them one at a time: each
 * upload callback appends the returned path to strImage and posts message 1 to the handler, which
 * either uploads the next index or calls submit once every photo is done. submit posts the text,
 * the comma-joined paths, stored user and organization values and, when one was loaded at start,
 * an activity id, then closes the screen and broadcasts "update". Back navigation asks for
 * confirmation once text or photos exist.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.ActivityMo;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.AlertDialog;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddReleaseActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.tv_intro)
    TextView tvIntro;

    private PhotoAdapter photoAdapter;
    /**
     * Passed to the adapter; nothing in this class adds to it.
     */
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Index 0 holds an empty placeholder added in initData and picked photos are inserted from
     * index 1, so size() > 1 means at least one photo and size() − 1 is the photo count.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    private LoadingDialog progressDialog;
    /**
     * Accumulates uploaded paths, each followed by a comma; submit drops the last comma, so "a,b,"
     * is sent as "a,b".
     */
    private String strImage = "";
    /**
     * Index in listPath of the next photo to upload; starts at 1 to skip the placeholder and is
     * reset to 1 after a failed save or an upload that returned no id.
     */
    private int num = 1;

    /**
     * Continues the upload chain. parseUploadResult has already advanced num, so with three photos
     * (size 4) this uploads indices 2 and 3, and when num reaches 4 it calls submit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (num == listPath.size()) {
                    submit();
                } else {
                    NetWorkUtil.uploadPic(nowActivity, listPath.get(num).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String result) {
                            parseUploadResult(result);
                        }
                    }, false, "other");
                }
            }
        }
    };
    /**
     * Activity id from getActivityDetail; −1 means none was found, and activityId is then left out
     * of the request.
     */
    private int mActivityId = -1;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_release;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("新建发布");
        progressDialog = ShowDialog(R.string.please_wait);
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        // This placeholder must stay at index 0: the upload loop, the photo-count checks and the
        // insert position all assume it.
        listPath.add(imgUrl);

        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives listPath itself, so the inserts made in onActivityResult show up
        // after notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, 9, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);
        getActivityDetail();

    }

    @Override
    public void setOnListener() {
        etContent.addTextChangedListener(new MyEditViewTextWacher());
        //提交
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCanSubmit();
            }
        });
        //返回
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes directly only when there is no text and only the placeholder remains;
                // otherwise it asks for confirmation. onBackPressed and onKeyDown repeat the same
                // test.
                if (Util.isEmpty(etContent.getText().toString().trim()) && listPath.size() <= 1) {
                    finish();
                } else {
                    isBack();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (Util.isEmpty(etContent.getText().toString().trim()) && listPath.size() <= 1) {
            super.onBackPressed();
        } else {
            isBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the empty check alone decides between
        // closing and confirming.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Util.isEmpty(etContent.getText().toString().trim()) && listPath.size() <= 1) {
                finish();
            } else {
                isBack();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * The cancel button keeps the draft; the positive button closes the screen without saving.
     */
    private void isBack() {
        AlertDialog dialog = new AlertDialog(nowActivity).builder();
        dialog.setNegativeButton(getResources().getString(R.string.cancel), null);
        dialog.setCancelable(false).setTitle("提示").setMsg("是否放弃新建本条消息").setPositiveButton("放弃新建", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).show();
    }

    /**
     * Shows the progress dialog, then either starts the chain with the photo at num (1 on a fresh
     * attempt) or, with no photos, submits the text alone.
     */
    private void isCanSubmit() {
        progressDialog.show();
        if (listPath.size() > 1) {
            NetWorkUtil.uploadPic(nowActivity, listPath.get(num).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                @Override
                public void toDo(String result) {
                    parseUploadResult(result);
                }
            }, false, "other");
        } else {
            submit();
        }
    }

    private void submit() {
        // Removes the trailing comma left by parseUploadResult; with no photos strImage is empty
        // and is sent as is.
        if (strImage.length() > 0) {
            strImage = strImage.substring(0, strImage.length() - 1);
        }
        Map<String, String> map = new HashMap<>();
        map.put("topicContent", etContent.getText().toString().trim());
        map.put("img", strImage);
        // organizationId is read as a stored string, and createUser comes from the stored int "id"
        // with 0 as the default.
        map.put("organizationId", SharedPrefUtils.getString(nowActivity, "organizationId", ""));
        map.put("createUser", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", 0)));
        if (mActivityId != -1) {
            map.put("activityId", String.valueOf(mActivityId));
        }
        NetWorkUtil.loadDataPost(nowActivity, "https://www.backend.example/svc/app/foodSafety/insertSelective", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String responds, int count, String message, int code) {
                // Closes the screen, then broadcasts the "update" action.
                progressDialog.cancel();
                Toast.makeText(nowActivity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
                //发送刷新列表广播
                Intent updateList = new Intent("update");
                sendBroadcast(updateList);
            }

            @Override
            public void onFailure(String responds, int count, String message, int code) {
                // Resetting num and strImage lets a retry re-upload every photo from index 1
                // instead of appending duplicate paths.
                num = 1;
                strImage = "";
                progressDialog.cancel();
                Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void parseUploadResult(String uploadResult) {
        // An empty result stops the chain with an error toast; only the dialog is closed on this
        // path, and num and strImage keep their values.
        if (TextUtils.isEmpty(uploadResult)) {
            progressDialog.cancel();
            Toast.makeText(AddReleaseActivity.this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        UploadResultBean response = new Gson().fromJson(uploadResult, UploadResultBean.class);
        String id = response.getData();
        if (!TextUtils.isEmpty(id)) {
            // Turns encoded slashes into "/" before appending, e.g. "img%2Fa.jpg" becomes
            // "img/a.jpg,".
            String strTemp = id.replace("%2F", "/");
            strImage += strTemp + ",";
            num++;
            // Advances to the next index and hands control to the handler, which chooses between
            // another upload and submit.
            handler.sendEmptyMessage(1);
        } else {
            num = 1;
            strImage = "";
            progressDialog.cancel();
            Toast.makeText(AddReleaseActivity.this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCamera() {
        // Allows 9 minus (adapter item count − 1) picks; with an item count of 3 the picker allows
        // 7. The result returns with request code 909.
        PictureSelector.create(nowActivity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(9 - (photoAdapter.getItemCount() - 1))
                .compress(true)
                .forResult(909);
    }

    @Override
    public void onAlbum() {
        // Same limit as onCamera, but the gallery opens with its in-picker camera turned off and
        // returns with request code 188.
        PictureSelector.create(nowActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - (photoAdapter.getItemCount() - 1))
                .isCamera(false)
                .compress(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 909 || requestCode == 188) {//拍照或相册
                if (data != null) {
                    List<LocalMedia> temp = PictureSelector.obtainMultipleResult(data);
                    if (temp != null && temp.size() > 0) {
                        for (LocalMedia localMedia : temp) {
                            ImgUrl url = new ImgUrl();
                            url.setTextUrl("");
                            // Prefers the compressed file when the picker produced one, so that
                            // file is the one uploaded later.
                            if (localMedia.isCompressed()) {//是否是压缩过的照片
                                url.setValueUrl(localMedia.getCompressPath());
                            } else {
                                url.setValueUrl(localMedia.getPath());
                            }
                            // Each item goes to index 1, right after the placeholder, so picking A
                            // then B leaves listPath as [placeholder, B, A].
                            listPath.add(1, url);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                    // Rechecks the submit button now that the photo count may have changed.
                    setEnable();
                }
            }
        }
    }

    /**
     * Acts only when the text is empty: enabled with at least one photo, greyed otherwise. When
     * text is present it leaves the state the text watcher set.
     */
    public void setEnable() {
        if (Util.isEmpty(etContent.getText().toString().trim())) {
            if (listPath.size() > 1) {
                tvSubmit.setEnabled(true);
                tvSubmit.setBackgroundResource(R.drawable.btn_bg_rangle_25);
            } else {
                tvSubmit.setEnabled(false);
                tvSubmit.setBackgroundResource(R.drawable.btn_bg_gray_25);
            }
        }
    }

    private void getActivityDetail() {
        Map<String, String> map = new HashMap<>();
        // Queries by the stored int "jydId" (default 0), a different key from the "organizationId"
        // string that submit sends.
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", 0)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.backend.example/svc/app/foodSafety/getActivityByOrgId", map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                if (!TextUtils.isEmpty(response)) {
                    List<ActivityMo> list = new Gson().fromJson(response, new TypeToken<List<ActivityMo>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // Only the first returned activity is used: its id goes to mActivityId and
                        // its title to the intro line. Empty or failed responses clear the intro
                        // but leave mActivityId unchanged.
                        ActivityMo activityMo = list.get(0);
                        mActivityId = activityMo.id;
                        tvIntro.setText("此动态将参与“"+activityMo.title+"”");
                    }else {
                        tvIntro.setText("");
                    }
                }else {
                    tvIntro.setText("");
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                tvIntro.setText("");
            }
        }));
    }

    /**
     * Keeps the submit button in step with the form: enabled while there is text or at least one
     * photo, greyed when both are missing.
     */
    class MyEditViewTextWacher implements TextWatcher {
        /**
         * 编辑框的内容发生改变之前的回调方法
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 编辑框的内容正在发生改变时的回调方法
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!Util.isEmpty(s)) {
                tvSubmit.setEnabled(true);
                tvSubmit.setBackgroundResource(R.drawable.btn_bg_rangle_25);
            } else {
                // With the text cleared, the button stays enabled only if a photo beyond the
                // placeholder exists.
                if (listPath.size() > 1) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackgroundResource(R.drawable.btn_bg_rangle_25);
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackgroundResource(R.drawable.btn_bg_gray_25);
                }
            }
        }

        /**
         * 编辑框的内容改变以后,用户没有继续输入时 的回调方法
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
