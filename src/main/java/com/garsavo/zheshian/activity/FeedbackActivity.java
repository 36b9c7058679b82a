/*
 * Collects a feedback form (a date that defaults to today, a duration, participating departments,
 * two text fields and up to six photos) and posts it to one of three save endpoints. The
 * department choices are loaded by selectAlldept at start-up, and the chooser popup writes the
 * picked ids into departmentIds. The confirm button validates the form, then uploads the photos
 * one at a time: parseUploadResult appends each returned path to strImage, advances num and posts
 * message 1 to the handler, which uploads the next photo or calls submit once num reaches the end
 * of listPath. num and strImage are shared by this chain and are reset to their starting values
 * whenever it ends.
 */
package com.garsavo.zheshian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.DepartmentBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBackError;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.PhotoUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.ChoseMultView;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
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

public class FeedbackActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.btnSure)
    TextView btnSure;
    @BindView(R.id.duration)
    EditText duration;
    @BindView(R.id.disinfection_time)
    TextView disinfectionTime;
    @BindView(R.id.btn_disinfection_time)
    LinearLayout btnDisinfectionTime;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.personnel)
    TextView personnel;
    @BindView(R.id.event_presentation)
    EditText eventPresentation;
    @BindView(R.id.result_description)
    EditText resultDescription;
    /**
     * Filled once by selectAlldept; the chooser built on first click keeps this same reference, so
     * rows that arrive after the chooser exists still appear in it as long as the list is never
     * reassigned.
     */
    private List<DepartmentBean> departmentBeanList = new ArrayList<>();
    private ChoseMultView typeChoseView;
    private PhotoAdapter photoAdapter;
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Index 0 always holds the empty placeholder added in initData; real photos sit at index 1 and
     * above, which is why uploads start at index 1 and new photos are inserted there.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    private PhotoUtils photoUtils;
    /**
     * Passed in by the caller; submit picks the special endpoint when mIsSpecial is set, otherwise
     * the third-party endpoint when mIsThird is set, otherwise the plain one.
     */
    private boolean mIsThird,mIsSpecial;
    /**
     * departmentIds holds the comma-joined ids from the chooser and must be non-empty to submit;
     * resultId comes from the Intent and is sent as "" when empty or null.
     */
    private String subjectId = "", departmentIds = "", resultId = "";
    private LoadingDialog progressDialog;
    private NewCustomDatePicker customDatePicker;
    /**
     * Pattern "yyyy-MM-dd HH:mm"; every place that shows or sends the date keeps only the part
     * before the space.
     */
    private SimpleDateFormat sdf;
    /**
     * Built on the main thread, so it runs there. Trace with two photos: listPath has size 3 and
     * num starts at 1; the upload of index 1 succeeds and num becomes 2, 2 != 3 so index 2 is
     * uploaded; num becomes 3, which equals the size, so submit runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (num == listPath.size()) {
                    submit();
                } else {
                    // Uploads the photo at the current num; its result re-enters
                    // parseUploadResult, which sends the next message only on success, so a
                    // failure stops the chain.
                    NetWorkUtil.uploadPic(nowActivity, listPath.get(num).getValueUrl(), progressDialog,
                            new NetWorkUtil.DoWhenUpImgOver() {
                                @Override
                                public void toDo(String fileUrl) {
                                    parseUploadResult(fileUrl);
                                }
                            }, false, "suCheck");
                }
            }
        }
    };
    private InputMethodManager manager;
    /**
     * Grows as "path1,path2," with a trailing comma; set to "," when there are no photos, and
     * reset to "" whenever the chain ends.
     */
    private String strImage = "";
    /**
     * Index of the next photo to upload; it starts at 1 to skip the placeholder and goes back to 1
     * after every success, failure or error so the next attempt starts from the first photo.
     */
    private int num = 1;

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        progressDialog = ShowDialog(R.string.please_wait);
        // The InputMethodManager is kept in this field, while the chooser branch hides the
        // keyboard through Utils.hideKeyBoard instead.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tvTitle.setText(getString(R.string.add_rapid_warning_fank));
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = sdf.format(new Date());
        // For example "2024-05-01 09:30" shows as "2024-05-01".
        disinfectionTime.setText(time.split(" ")[0]);
        // The extra key must match the one the calling screen puts, spelling included.
        companyName.setText(getIntent().getStringExtra("comanyName"));
        resultId = getIntent().getStringExtra("resultId");
        mIsThird= getIntent().getBooleanExtra("isThird",false);
        mIsSpecial= getIntent().getBooleanExtra("isSpecial",false);
        // Placeholder entry with empty URLs; it is never uploaded because the upload index starts
        // at 1.
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        listPath.add(imgUrl);
        photoUtils = new PhotoUtils(nowActivity);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 6 matches the cap that onCamera and onAlbum compute their selection limits from.
        photoAdapter = new PhotoAdapter(this, 6, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);
        // Departments are requested at start-up so the chooser has data by the time the user opens
        // it.
        selectAlldept();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_feedback;
    }

    @Override
    public void setOnListener() {

    }

    @OnClick({R.id.btnSure, R.id.btn_disinfection_time, R.id.company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_disinfection_time:
                // The picker is created once, so its range is fixed at 2010-01-01 up to the moment
                // it was first opened; later opens keep that upper bound.
                if (customDatePicker == null) {
                    customDatePicker = new NewCustomDatePicker(this,
                            new NewCustomDatePicker.ResultHandler() {
                                @Override
                                public void handle(String time) {
                                    disinfectionTime.setText(time.split(" ")[0]);
                                }
                            }, "2010-01-01 00:00", sdf.format(new Date()), true);

                    // Only the date is picked, and the wheels stop at their ends instead of
                    // wrapping.
                    customDatePicker.showSpecificTime(false);
                    customDatePicker.setIsLoop(false);
                }
                // Opens on the date currently shown, so the previous choice is kept.
                customDatePicker.show(disinfectionTime.getText().toString());
                break;
            case R.id.company:
                if (typeChoseView == null) {
                    typeChoseView = new ChoseMultView(nowActivity, departmentBeanList,
                            new ChoseMultView.SetTiemView() {
                                @Override
                                public void setItemTextView(int index, TextView tv) {
                                    tv.setText(departmentBeanList.get(index).getName());
                                }
                            }, new OnChangeListener() {
                        @Override
                        public void onChange(Object object) {
                            // Cleared first so that a null selection leaves departmentIds empty
                            // and submit is blocked. Picking A with id 3 and B with id 7 shows
                            // "A、B" and stores "3,7".
                            departmentIds = "";
                            List<DepartmentBean> list = (List<DepartmentBean>) object;
                            if (list != null) {
                                StringBuffer stringBuffer = new StringBuffer();
                                StringBuffer Mstringbuff = new StringBuffer();
                                for (int i = 0; i < list.size(); i++) {
                                    stringBuffer.append(list.get(i).getName());
                                    Mstringbuff.append(list.get(i).getId());
                                    if (i < list.size() - 1) {
                                        stringBuffer.append("、");
                                        Mstringbuff.append(",");
                                    }
                                }
                                departmentIds = Mstringbuff.toString();
                                company.setText(stringBuffer.toString());
                            }
                        }
                    });
                }
                // The keyboard is hidden before the popup is anchored to the tapped view.
                Utils.hideKeyBoard(nowActivity);
                typeChoseView.show(view);
                break;
            case R.id.btnSure:
                // The checks run in order: duration, departments, then the two text fields; the
                // first empty one shows its message and stops the submission.
                if (TextUtils.isEmpty(duration.getText().toString().trim())) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, R.string.duration_cannot_be_empty);
                    return;
                }
                if (Util.isEmpty(departmentIds)) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "请选择参与部门");
                    return;
                }
                if (Util.isEmpty(eventPresentation.getText().toString())) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "请输入整改措施");
                    return;
                }
                if (Util.isEmpty(resultDescription.getText().toString())) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "请输入整改结果");
                    return;
                }
                String job = eventPresentation.getText().toString().trim();
                String wrongWay = resultDescription.getText().toString().trim();
                // A size of 1 means only the placeholder is present, so there is nothing to upload
                // and submit runs at once with "," as the image list.
                if (listPath.size() == 1) {
                    progressDialog.show();
                    strImage = ",";
                    submit();
                } else {
                    progressDialog.show();
                    // Starts the upload chain at num, which is 1 here because every earlier chain
                    // reset it.
                    NetWorkUtil.uploadPic(nowActivity, listPath.get(num).getValueUrl(), progressDialog,
                            new NetWorkUtil.DoWhenUpImgOver() {
                                @Override
                                public void toDo(String fileUrl) {
                                    parseUploadResult(fileUrl);
                                }
                            }, false, "suCheck");
                }
                break;
        }
    }

    /**
     * An empty upload response ends the chain: num and strImage go back to their starting values
     * so the next press re-uploads every photo from index 1.
     */
    private void parseUploadResult(String uploadResult) {
        if (TextUtils.isEmpty(uploadResult)) {
            num = 1;
            strImage = "";
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(FeedbackActivity.this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The response is JSON whose data field carries the stored file path.
        UploadResultBean fileBean = new Gson().fromJson(uploadResult, UploadResultBean.class);
        String path = fileBean.getData();
        if (!TextUtils.isEmpty(path)) {
            // Encoded slashes are restored, so "img%2Fa.jpg" becomes "img/a.jpg" before it is
            // appended.
            path = path.replace("%2F", "/");
            strImage += (path + ",");
            num += 1;
            // Advancing num before posting the message makes the handler upload the next index or,
            // once num equals the list size, call submit.
            handler.sendEmptyMessage(1);
        } else {
            num = 1;
            strImage = "";
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(FeedbackActivity.this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    private void submit() {
        final String duration_ = duration.getText().toString().trim();
        final String evacuationPlan = eventPresentation.getText().toString().trim();
        final String Msg = resultDescription.getText().toString().trim();
        // The text is already date-only; the split keeps just the date part even if a time were
        // present.
        String disinfectionTime_ = disinfectionTime.getText().toString().split(" ")[0];
        // The user id defaults to 0 here when the preference is missing, while selectAlldept uses
        // -1 for its missing organization id.
        int eid = SharedPrefUtils.getInt(nowActivity, "id", 0);
        String userId = eid + "";
        String url=mIsSpecial? "https://www.api-host.example/zsacom/app/feedbackSpecial/save"
                :mIsThird?"https://www.api-host.example/zsacom/app/feedbackDsf/save"
                :"https://www.api-host.example/zsacom/app/feedback/save";
        Map<String, String> mapCommit = new HashMap<>();
        mapCommit.put("dateTime", disinfectionTime_);
        mapCommit.put("userId", userId);
        // The subject field is always sent as "0".
        mapCommit.put("subject", "0");
        mapCommit.put("jydId", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        mapCommit.put("continueTime", duration_);
        mapCommit.put("department", departmentIds);
        mapCommit.put("introduce", evacuationPlan);
        mapCommit.put("result", Msg);
        mapCommit.put("imgs", strImage);
        mapCommit.put("resultId", Util.isEmpty(resultId) ? "" : resultId);
        NetWorkUtil.loadDataPost(nowActivity, url, mapCommit, new MyStringCallback(this, new DealCallBackError() {
            @Override
            public void onSuccess(String items, int total, String info, int status) {
                // Every outcome resets num and strImage, so a retry after a failed save uploads
                // all photos again.
                num = 1;
                strImage = "";
                progressDialog.cancel();
                // Reports result code 1 to the caller before closing.
                setResult(1);
                ToastUtil.showToast(nowActivity, R.string.com_success);
                finish();
            }

            @Override
            public void onFailure(String items, int total, String info, int status) {
                num = 1;
                strImage = "";
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e) {
                num = 1;
                strImage = "";
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Adds to departmentBeanList without clearing it, so it is called only once, from initData.
     */
    private void selectAlldept() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.api-host.example/zsacom/app/department/selectListByOrganizationId", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String JsonStr, int total, String msg, int errorCode) {
                        progressDialog.cancel();
                        List<DepartmentBean> list = new Gson().fromJson(JsonStr,
                                new TypeToken<List<DepartmentBean>>() {
                                }.getType());
                        if (list != null) {
                            departmentBeanList.addAll(list);
                        }
                    }

                    @Override
                    public void onFailure(String JsonStr, int total, String msg, int errorCode) {
                        progressDialog.cancel();
                        Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are handled the same way, and cancelled or failed picks are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia media : selectList) {
                                ImgUrl imgUrl = new ImgUrl();
                                imgUrl.setTextUrl("");
                                // The compressed file is preferred when the picker produced one.
                                if (media.isCompressed()) {
                                    imgUrl.setValueUrl(media.getCompressPath());
                                } else {
                                    imgUrl.setValueUrl(media.getPath());
                                }
                                // Each photo is inserted at index 1, just after the placeholder,
                                // so the selection order is reversed: picking A then B gives
                                // placeholder, B, A, and uploads follow that order.
                                listPath.add(1, imgUrl);
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCamera() {
        PictureSelector.create(FeedbackActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(6 - (photoAdapter.getItemCount() - 1))
                .compress(true)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    @Override
    public void onAlbum() {
        PictureSelector.create(FeedbackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6 - (photoAdapter.getItemCount() - 1))
                .isCamera(false)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
