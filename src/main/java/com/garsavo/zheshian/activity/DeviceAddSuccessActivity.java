/*
 * Finishes registering a newly paired device with the backend: it shows an editable name, a scene
 * picker loaded from the server, per-switch rows for key values 3, 4 and 5, and an installation
 * photo grid. initData reads the intent extras and requests the scene list. For key values 3 to 5,
 * the scene response, whether it succeeds or fails, then triggers building switch rows from the
 * Tuya device schema. Confirm validates the inputs, uploads the newest photo, and posts the device
 * with the uploaded image URL and the located coordinates.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.DeviceTypeItemAdapter;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.DeviceAddListBean;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.SceneBean;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.GetLocationUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PhotoDialogs.PhotoCallback so the photo adapter can ask it to open the camera or the
 * gallery; both paths return through onActivityResult.
 */
public class DeviceAddSuccessActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    /**
     * Filled from intent extras in initData; deviceId keys both the Tuya device lookup and the id
     * sent on submit.
     */
    private String deviceId = "";
    private String deviceName = "";
    private String zigbeeId = "";
    /**
     * Key value of the chosen shared scene. Empty means none is chosen, and confirm also treats
     * "-1" as none.
     */
    private String sceneId = "";
    /**
     * Its key value selects which scene and switch-row branch applies. Its type is sent as
     * stockNatureType and decides whether parentId is sent.
     */
    private DeviceTypeBean deviceTypeBean;
    @BindView(R.id.et_device_name)
    EditText etName;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * 照片
     */
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    private DeviceBean mDevBean;
    private LoadingDialog progressDialog;

    private TagAdapter<SceneBean> mTagAdapter;
    /**
     * sceneBeanList is given to both the tag adapter and the row adapter, so filling it in place
     * feeds both; addListBeans holds one row per kept boolean datapoint.
     */
    private List<SceneBean> sceneBeanList;
    private List<DeviceAddListBean> addListBeans;
    private DeviceTypeItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind also runs in initView; both calls bind the same fields to this
        // activity's views.
        ButterKnife.bind(this);

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_device_add_success;
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // Read first because the title and both visibility checks below dereference it.
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        progressDialog = ShowDialog(R.string.please_wait);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        zigbeeId = getIntent().getStringExtra("zigbeeId");
        tvTitle.setText("连接" + deviceTypeBean.getKeyName());

        // Key value 12 and key values 3 to 5 hide the shared scene picker. For 3 to 5 each switch
        // row carries its own scene instead, and 12 sends no scene at all.
        if ("12".equals(deviceTypeBean.getKeyValue())) {
            llScene.setVisibility(View.GONE);
        }
        if ("3".equals(deviceTypeBean.getKeyValue()) || "4".equals(deviceTypeBean.getKeyValue()) || "5".equals(deviceTypeBean.getKeyValue())) {
            llScene.setVisibility(View.GONE);
        }

        sceneBeanList = new ArrayList<>();
        addListBeans = new ArrayList<>();
        adapter = new DeviceTypeItemAdapter(nowActivity, addListBeans, sceneBeanList);
        recyclerView.setAdapter(adapter);
        // Each tag is a TextView inflated against flowLayout without attaching it, showing the
        // scene's key name.
        mTagAdapter = new TagAdapter<SceneBean>(sceneBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, SceneBean bean) {
                TextView tv = (TextView) LayoutInflater.from(nowActivity)
                        .inflate(R.layout.item_scene_type, flowLayout, false);
                tv.setText(bean.getKeyName());
                return tv;
            }
        };
        // Clicking the selected scene again clears the selection
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            SceneBean bean = mTagAdapter.getItem(position);
            if (!sceneId.equals(bean.getKeyValue())) {
                sceneId = bean.getKeyValue();
            } else {
                sceneId = "";
            }
            return false;
        });
        flowLayout.setAdapter(mTagAdapter);

        etName.setText(deviceName);
        if (deviceName.length() < 20) {
            etName.setSelection(deviceName.length());
        }
        getSceneListData();

        // Index 0 of listPath is an empty placeholder entry, so real photos start at index 1 and a
        // size of 1 means no photo was added; confirm and onActivityResult rely on this.
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        listPath.add(imgUrl);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);

        // The location arrives asynchronously and is stored as longitude then latitude, e.g.
        // "120.1,30.2"; jwdStr stays empty if no location is delivered before submit.
        new GetLocationUtil(nowActivity, new GetLocationUtil.AddressImpl() {
            @Override
            public void getAddress(BDLocation bdLocation) {
                if (bdLocation != null) {
                    jwdStr = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
                }
            }
        });
    }

    /**
     * schemaBeanArrayList holds every datapoint sorted by numeric id; schemaBeans keeps only the
     * filtered boolean ones that become rows.
     */
    List<SchemaBean> schemaBeanArrayList = new ArrayList<>();
    private List<SchemaBean> schemaBeans = new ArrayList<>();

    /**
     * Builds one item per boolean datapoint (id below 9) of the device.
     */
    private void getItemListData() {
        // Reads the cached Tuya device. If there is no bean for deviceId, no rows are built, and
        // confirm's row check then has nothing to reject.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (mDevBean != null) {
            for (Map.Entry<String, SchemaBean> map : mDevBean.getSchemaMap().entrySet()) {
                schemaBeanArrayList.add(map.getValue());
            }

            // Sorts by numeric datapoint id, so ids "10" and "2" come out as 2 then 10 rather than
            // in string order.
            Collections.sort(schemaBeanArrayList, new Comparator<SchemaBean>() {
                public int compare(SchemaBean arg0, SchemaBean arg1) {
                    return Integer.valueOf(arg0.getId()) < Integer.valueOf(arg1.getId()) ? -1 : 1;
                }
            });

            for (SchemaBean bean : schemaBeanArrayList) {
                // Keeps boolean datapoints whose id is non-empty and below 9. For example, bool
                // ids 1, 2 and 3 give three rows, while id 9 or a non-bool datapoint is skipped.
                if ("bool".equals(bean.getSchemaType()) && !Util.isEmpty(bean.getId()) && Integer.valueOf(bean.getId()) < 9 ) {
                    schemaBeans.add(bean);
                }
            }

            for (int i = 0; i < schemaBeans.size(); i++) {
                DeviceAddListBean addListBean = new DeviceAddListBean();
                addListBean.setId(schemaBeans.get(i).getId());
                addListBean.setName(schemaBeans.get(i).getName());
                // When scenes have loaded, every row defaults to the first scene and sceneId is
                // set to it; otherwise rows take the current sceneId, which is still empty on the
                // failure path.
                if (null != sceneBeanList && sceneBeanList.size() > 0) {
                    sceneId = sceneBeanList.get(0).getKeyValue();
                }
                addListBean.setSecen(sceneId);
                // Rows are numbered from 1 in sorted order, so the second kept datapoint gets the
                // subtitle for switch 2.
                addListBean.setSubTitleName("开关" + (i + 1) + "设置");
                addListBeans.add(addListBean);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the device type and key value to fetch the applicable scenes; the response drives the
     * tag list and, for key values 3 to 5, row building.
     */
    private void getSceneListData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", deviceTypeBean.getType());
        params.put("stockNature", deviceTypeBean.getKeyValue());
        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/StockScene/selectList", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int totalPages, String message, int countNum) {
                // Parses the result as a JSON array of scenes and appends it in place, so both
                // adapters see the new entries.
                List<SceneBean> beans = new Gson().fromJson(result, new TypeToken<List<SceneBean>>() {
                }.getType());
                sceneBeanList.addAll(beans);
                if (sceneBeanList != null && sceneBeanList.size() > 0) {
                    // Preselects the first tag and mirrors it in sceneId, so confirm passes the
                    // scene check without a tap whenever scenes exist.
                    Set<Integer> set = new HashSet<>();
                    set.add(0);
                    sceneId = sceneBeanList.get(0).getKeyValue();
                    mTagAdapter.setSelectedList(set);
                    mTagAdapter.notifyDataChanged();
                }
                if ("3".equals(deviceTypeBean.getKeyValue()) || "4".equals(deviceTypeBean.getKeyValue()) || "5".equals(deviceTypeBean.getKeyValue())) {
                    // Rows are built only after the scenes arrive, because each row's default
                    // scene comes from sceneBeanList.
                    adapter.refresh();
                    getItemListData();
                }
            }

            @Override
            public void onFailure(String message, int total, String msg, int code) {
                ToastUtil.showToast(nowActivity, msg);
                // Items are still built, with no scene, so confirm asks the user to complete them.
                if ("3".equals(deviceTypeBean.getKeyValue()) || "4".equals(deviceTypeBean.getKeyValue()) || "5".equals(deviceTypeBean.getKeyValue())) {
                    getItemListData();
                }

            }
        }));
    }

    /**
     * Checks run in order and stop at the first failure: the name, then the shared scene (skipped
     * for key values 12, 3, 4 and 5), then every row's name and scene for 3 to 5, then a photo.
     */
    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_confirm) {
            if (Util.isEmpty(etName.getText().toString().trim())) {
                ToastUtil.showToast(nowActivity, "设备名称不可为空");
                return;
            }
            if (!"12".equals(deviceTypeBean.getKeyValue()) && !"3".equals(deviceTypeBean.getKeyValue()) && !"4".equals(deviceTypeBean.getKeyValue()) && !"5".equals(deviceTypeBean.getKeyValue()) && (Util.isEmpty(sceneId) || "-1".equals(sceneId))) {
                ToastUtil.showToast(nowActivity, "使用场景不可为空");
                return;
            }
            if ("3".equals(deviceTypeBean.getKeyValue()) || "4".equals(deviceTypeBean.getKeyValue()) || "5".equals(deviceTypeBean.getKeyValue())) {
                if (null != addListBeans && addListBeans.size() > 0) {
                    for (int i = 0; i < addListBeans.size(); i++) {
                        if (Util.isEmpty(addListBeans.get(i).getName()) || Util.isEmpty(addListBeans.get(i).getSecen())) {
                            ToastUtil.showToast(nowActivity, "请完善设备信息");
                            return;
                        }
                    }
                }
            }
            if (listPath.size() == 1) {
                ToastUtil.showToast(nowActivity, "请上传安装照片！");
                return;
            }

            // Uploads only listPath.get(1), the most recently added photo, because
            // onActivityResult inserts new photos at index 1; the response string goes to
            // parseUploadResult.
            NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(1).getValueUrl(), "", progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                @Override
                public void toDo(String imgUrl) {
                    parseUploadResult(imgUrl);
                }
            }, true, "", "");
        }
    }

    /**
     * An empty response or an empty data URL cancels the dialog and shows an error; otherwise the
     * URL is submitted.
     */
    private void parseUploadResult(String result) {
        if (TextUtils.isEmpty(result)) {
            Log.e(this.getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
        } else {
            UploadResultBean uploadResultBean = new Gson().fromJson(result, UploadResultBean.class);

            String url = uploadResultBean.getData();
            if (!TextUtils.isEmpty(url)) {
                // Turns percent-encoded slashes back into slashes, e.g. "a%2Fb.jpg" becomes
                // "a/b.jpg".
                String imgUrl = url.replace("%2F", "/");
                submit(imgUrl);
            } else {
                Log.e(this.getClass().getSimpleName(), "图片上传失败！");
                progressDialog.cancel();
                Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the insert request. stockType is sent only for types that use the shared scene,
     * parentId only when the type is "2", and itemJson only for key values 3 to 5 that have rows.
     */
    private void submit(String urlStr) {
        if (null != progressDialog) {
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", deviceId);
        params.put("stockName", etName.getText().toString().trim());
        if (!"12".equals(deviceTypeBean.getKeyValue()) && !"3".equals(deviceTypeBean.getKeyValue()) && !"4".equals(deviceTypeBean.getKeyValue()) && !"5".equals(deviceTypeBean.getKeyValue())) {
            params.put("stockType", sceneId);
        }
        params.put("stockNature", deviceTypeBean.getKeyValue());
        // The organization id comes from stored preferences; when none is stored, the string "-1"
        // is sent.
        params.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        if ("2".equals(deviceTypeBean.getType())) {
            params.put("parentId", zigbeeId);
        }
        params.put("stockNatureType", deviceTypeBean.getType());
        if ("3".equals(deviceTypeBean.getKeyValue()) || "4".equals(deviceTypeBean.getKeyValue()) || "5".equals(deviceTypeBean.getKeyValue())) {
            if (null != addListBeans && addListBeans.size() > 0) {
                // Each row becomes an object holding groupNo (datapoint id), itemName and itemType
                // (scene key value), and the array is sent as one string.
                JSONArray array = new JSONArray();
                JSONObject object = null;
                for (DeviceAddListBean bean : addListBeans) {
                    object = new JSONObject();
                    try {
                        object.put("groupNo", bean.getId());
                        object.put("itemName", bean.getName());
                        object.put("itemType", bean.getSecen());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(object);
                }

                params.put("itemJson", array.toString());
            }
        }
        params.put("installImg", urlStr);
        params.put("installCoordinate", jwdStr);
        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stock/insertStock", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int totalPages, String message, int countNum) {
                // On success the dialog closes, result code 17 goes to the caller and the screen
                // finishes; on failure the screen stays open so the user can confirm again.
                progressDialog.cancel();
                setResult(17);
                finish();
                ToastUtil.showToast(nowActivity, "添加成功");
            }

            @Override
            public void onFailure(String message, int total, String msg, int code) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }


    /**
     * listPath holds the placeholder plus the picked photos; networkListPath is handed to the
     * photo adapter alongside it.
     */
    private ArrayList<String> networkListPath = new ArrayList<>();
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private String jwdStr = "";

    /**
     * Request code 909 marks camera results and 188 marks gallery results in onActivityResult;
     * both allow one compressed image.
     */
    @Override
    public void onCamera() {
        PictureSelector.create(nowActivity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(909);
        }

    @Override
    public void onAlbum() {
        PictureSelector.create(nowActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .compress(true)
                .forResult(188);
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909://拍照返回
                case 188://图库返回
                    if (data != null) {
                        List<LocalMedia> imgs = PictureSelector.obtainMultipleResult(data);
                        if (null != imgs && imgs.size() > 0) {
                            ImgUrl imgUrl;
                            for (LocalMedia localMedia : imgs) {
                                imgUrl = new ImgUrl();
                                imgUrl.setTextUrl("");
                                // Uses the compressed file when compression ran, otherwise the
                                // original path.
                                if (localMedia.isCompressed()) {
                                    imgUrl.setValueUrl(localMedia.getCompressPath());
                                } else {
                                    imgUrl.setValueUrl(localMedia.getPath());
                                }

                                // Inserting at index 1 keeps the placeholder first and puts the
                                // newest photo where confirm reads it; earlier photos shift right.
                                listPath.add(1, imgUrl);
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
