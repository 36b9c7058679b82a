/*
 * Collects a name, a scene tag, an optional camera and one install photo for a device, then
 * registers it with the server. initData fills the form from intent extras, loads the scene tags
 * and the camera list in parallel, and starts a location lookup. Confirm runs in fixed order:
 * validate fields, upload the photo, parse the returned path, then post the full form. A success
 * sets a result code and closes the screen. sceneId, nodeId and jwdStr are written by async
 * callbacks and user taps and only read when the form is posted.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.bean.VideoNodeBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.GetLocationUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the photo dialog callback, so the photo grid's picker choices come back through
 * onCamera and onAlbum.
 */
public class CqHighPowerDeviceAddSuccessActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {
    @BindView(R.id.et_device_name)
    EditText etName;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.tv_select_camera)
    TextView tvSelectCamera;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    /**
     * Renders sceneBeanList by reference, so adding to that list and calling notifyDataChanged is
     * enough to refresh the tags.
     */
    private TagAdapter<DictionaryBean> mTagAdapter;
    private List<DictionaryBean> sceneBeanList;

    private LoadingDialog progressDialog;
    /**
     * Built lazily on the first camera tap and reused after that, so it keeps the node list it was
     * bound with then.
     */
    private MyChoseView choseCamera;//视频设备
    private List<VideoNodeBean> nodeBeanList;
    private PhotoAdapter photoAdapter;
    /**
     * sceneId and nodeId hold the selected keys sent on submit; empty means nothing is chosen.
     */
    private String sceneId = "", devId = "", nodeName = "", nodeId = "";
    private DeviceTypeBean deviceTypeBean;
    /**
     * Always empty here, but still handed to the photo adapter alongside listPath.
     */
    private ArrayList<String> networkListPath = new ArrayList<>();
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    /**
     * Holds "longitude,latitude" once a fix arrives; it stays empty until then and is posted
     * as-is.
     */
    private String jwdStr="";

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("添加温湿度传感器");
        // Both extras must be present, since the key name is dereferenced right away and devId is
        // sent on submit.
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        devId = getIntent().getStringExtra("devId");
        etName.setText(deviceTypeBean.getKeyName());
        // Puts the cursor after the prefilled name so the user can append to it.
        etName.setSelection(deviceTypeBean.getKeyName().length());

        progressDialog = ShowDialog(R.string.please_wait);
        nodeBeanList = new ArrayList<>();
        sceneBeanList = new ArrayList<>();
        mTagAdapter = new TagAdapter<DictionaryBean>(sceneBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, DictionaryBean bean) {
                TextView tv = (TextView) LayoutInflater.from(nowActivity)
                        .inflate(R.layout.item_scene_type,
                                flowLayout, false);
                tv.setText(bean.getKeyName());
                return tv;
            }
        };
        //点击事件
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag that is already chosen clears sceneId; tapping any other tag
                // replaces it, so at most one scene id is kept.
                DictionaryBean bean = mTagAdapter.getItem(position);
                if (sceneId.equals(bean.getKeyValue())) {
                    sceneId = "";
                } else {
                    sceneId = bean.getKeyValue();
                }
                // Returning false leaves the tag layout's own selection handling in place.
                return false;
            }
        });
        flowLayout.setAdapter(mTagAdapter);
        // Both requests run concurrently and fill their lists in their own callbacks; the order of
        // these calls does not matter.
        getSceneListData();
        getMonitorBranchs();

        // placeholder entry at index 0, picked photos are inserted after it
        ImgUrl localUrl = new ImgUrl();
        localUrl.setTextUrl("");
        localUrl.setValueUrl("");
        listPath.add(localUrl);
        // The grid has three columns; listPath starts with the single placeholder, so the grid
        // initially shows only that entry.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);
        // The callback may fire after the user has already tapped confirm; a null location leaves
        // jwdStr unchanged.
        new GetLocationUtil(nowActivity, new GetLocationUtil.AddressImpl() {
            @Override
            public void getAddress(BDLocation bdLocation) {
                if (bdLocation != null) {
                    jwdStr= bdLocation.getLongitude()+","+bdLocation.getLatitude();
                }
            }
        });
    }

    private void getMonitorBranchs() {
        Map<String, String> map = new HashMap<>();
        // If no organization id is stored, the default -1 is sent as the string "-1".
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://server.example/service/app/stock/getMonitorBranchs", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int errCode, String msgInfo, int total) {
                // Clearing first keeps a repeated load from duplicating cameras; an empty response
                // leaves the list empty, and the camera picker then refuses to open.
                nodeBeanList.clear();
                if (!Util.isEmpty(data)) {
                    try {
                        JSONObject jb = new JSONObject(data);
                        // The camera array is read from the "row" key of the response object.
                        String items = jb.getString("row");
                        List<VideoNodeBean> nodes = new Gson().fromJson(items, new TypeToken<List<VideoNodeBean>>() {
                        }.getType());
                        if (nodes != null) {
                            nodeBeanList.addAll(nodes);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response leaves the list empty and only shows a toast.
                        Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(String data, int errCode, String msgInfo, int total) {

            }
        }));
    }

    private void getSceneListData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "wk_cj1");
        NetWorkUtil.loadDataPost(nowActivity, "https://server.example/service/app/dictionary/getDictionaryByType", params,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String data, int errCode, String msgInfo, int total) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Scene entries come from the "items" array in the response.
                            String items = jsonObject.getString("items");
                            List<DictionaryBean> typesList = new Gson().fromJson(items, new TypeToken<List<DictionaryBean>>() {
                            }.getType());
                            sceneBeanList.addAll(typesList);
                            // After loading, the first tag is preselected and its key becomes
                            // sceneId, so a user who never taps still submits a scene.
                            if (sceneBeanList != null && sceneBeanList.size() > 0) {
                                Set<Integer> selectSet = new HashSet<>();
                                selectSet.add(0);
                                sceneId = sceneBeanList.get(0).getKeyValue();
                                mTagAdapter.setSelectedList(selectSet);
                                mTagAdapter.notifyDataChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String data, int errCode, String msgInfo, int total) {
                    }
                }));
    }

    @Override
    public void setOnListener() {

    }

    @OnClick({R.id.btn_confirm, R.id.tv_select_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in order and stop at the first failure: name, then scene, then photo.
                if (Util.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showToast(nowActivity, "设备名称不可为空");
                    return;
                }
                // A scene key of "-1" is treated the same as no selection.
                if (Util.isEmpty(sceneId) || "-1".equals(sceneId)) {
                    ToastUtil.showToast(nowActivity, "使用场景不可为空");
                    return;
                }
                // A size of 1 means only the placeholder at index 0 is present, so no photo has
                // been picked.
                if(listPath.size()==1){
                    ToastUtil.showToast(nowActivity, "请上传安装照片！");
                    return;
                }
                // Index 1 is the most recently picked photo, because picks are inserted there.
                // Example: picking A then B gives [placeholder, B, A], so B is uploaded. The
                // progress dialog is passed along so the upload can show it.
                NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(1).getValueUrl(), "", progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                    @Override
                    public void toDo(String json) {
                        parseUploadResult(json);
                    }
                }, true, "", "");
                break;
            case R.id.tv_select_camera:
                // The camera list is filled asynchronously, so tapping before it arrives or after
                // an empty response ends here.
                if (nodeBeanList == null || nodeBeanList.size() <= 0) {
                    ToastUtil.showToast(nowActivity, "没有可选择的视频摄像头");
                    return;
                }

                if (choseCamera == null) {
                    choseCamera = new MyChoseView(nowActivity, new BaseWheelAdapter(nowActivity, nodeBeanList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            VideoNodeBean bean = nodeBeanList.get(index);
                            return bean != null ? bean.getMonitorName() : null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object value) {
                            VideoNodeBean bean = (VideoNodeBean) value;
                            // Only this callback sets nodeId; if no camera is chosen, branchId is
                            // posted as an empty string.
                            nodeId = bean.getMonitorBranchId();
                            tvSelectCamera.setText(bean.getMonitorName());

                        }
                    });
                    choseCamera.bindData(nodeBeanList);
                }
                // Hides the soft keyboard so it does not cover the picker wheel.
                Utils.hideKeyBoard(this);
                choseCamera.show(view);
                break;
        }
    }

    private void parseUploadResult(String json) {
        // An empty upload response cancels the dialog and aborts, so submit never runs without a
        // path.
        if (TextUtils.isEmpty(json)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        UploadResultBean uploadResultBean = gson.fromJson(json, UploadResultBean.class);
        // The server returns the stored path in the data field; an empty value is reported as a
        // failed save.
        String filepath = uploadResultBean.getData();
        if (!TextUtils.isEmpty(filepath)) {
            // Decodes encoded slashes, so "img%2Fa.jpg" becomes "img/a.jpg" before it is posted.
            filepath = filepath.replace("%2F", "/");
            submit(filepath);
        } else {
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    private void submit(String filepath) {
        //提交请求
        if (progressDialog != null) {
            // Shows the same dialog again so it stays up while the form request is running.
            progressDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("wkname", etName.getText().toString().trim());
        // User ids are read from preferences with a default of -1, which is sent as "-1" if the
        // value is missing.
        map.put("jyd", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        map.put("deviceId", devId);
        map.put("deviceType", sceneId);
        map.put("createUser", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        // The device type key value "19" selects manufactory "3"; every other type sends "2".
        if ("19".equals(deviceTypeBean.getKeyValue())) {
            map.put("manufactory", "3");
        } else {
            map.put("manufactory", "2");
        }
        // installImg carries the uploaded path, and installCoordinate carries whatever jwdStr
        // holds at this moment.
        map.put("branchId", nodeId);
        map.put("installImg", filepath);
        map.put("installCoordinate",jwdStr);

        NetWorkUtil.loadDataPost(nowActivity, "https://server.example/service/app/stock/addWifiWkNode", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String data, int errCode, String msgInfo, int total) {
                        progressDialog.cancel();
                        ToastUtil.showMessage("添加成功");
                        // The same "19" check picks the result code: 17 for that type, otherwise
                        // RESULT_OK, so the caller can tell the two apart.
                        if ("19".equals(deviceTypeBean.getKeyValue())) {
                            setResult(17);
                        }else{
                            setResult(RESULT_OK);
                        }

                        // The screen closes only on success; on failure it stays open with the
                        // server message, so the user can retry.
                        finish();
                    }

                    @Override
                    public void onFailure(String data, int errCode, String msgInfo, int total) {
                        // Both outcomes cancel the dialog so it never stays up after the request
                        // ends.
                        progressDialog.cancel();
                        ToastUtil.showMessage(msgInfo);
                    }
                }));

    }

    @Override
    public void onCamera() {
        // Both pickers allow one compressed image; the request codes 909 and 188 are matched again
        // in onActivityResult.
        PictureSelector.create(nowActivity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)//最大图片选择数量
                .compress(true)// 是否压缩
                .forResult(909);
    }

    @Override
    public void onAlbum() {
        PictureSelector.create(nowActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .isCamera(false)
                .compress(true)// 是否压缩 true or false
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and are ignored, so listPath is unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909://拍照返回
                case 188://相册返回
                    if (data != null) {
                        List<LocalMedia> listPic = PictureSelector.obtainMultipleResult(data);
                        if (listPic != null && listPic.size() > 0) {
                            for (LocalMedia media : listPic) {
                                ImgUrl localUrl = new ImgUrl();
                                localUrl.setTextUrl("");
                                // The compressed file is preferred when one exists, and the
                                // original path is used otherwise.
                                if (media.isCompressed()) {
                                    localUrl.setValueUrl(media.getCompressPath());
                                } else {
                                    localUrl.setValueUrl(media.getPath());
                                }
                                // Inserting at index 1 keeps the placeholder at index 0 and puts
                                // the newest photo first, which is the one confirm uploads.
                                listPath.add(1, localUrl);
                            }
                            // The whole grid is refreshed once after all picks have been inserted.
                            photoAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to this activity's views; initView binds them as well.
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cq_high_power_device_add_success;
    }
}
