/*
 * Collects the remaining details for a multi-switch device after it has been added: a name, a
 * scene per switch, one installation photo and the phone's coordinates. It then posts them to the
 * stock insert endpoint. initData reads the device type, the raw device JSON and the id from the
 * intent, builds the scene tag list, the switch row list and the photo grid, and requests the
 * scene list. That response fills the tags and, for keyValue "5", builds one row per switch.
 * Confirm validates the inputs and uploads the newest picked photo; only after the upload returns
 * a URL does submit send the form and finish with result code 17.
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.DeviceTypeItemAdapter;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.DeviceAddListBean;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.NBMoreSwitchDeviceInfoBean;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多开关设备的第二部进设备信息设置页面
 */

public class NBMoreSwitchAddSuccessActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    @BindView(R.id.et_device_name)
    EditText etName;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;

    /**
     * Raw device JSON from the intent. getItemListData parses it into NBMoreSwitchDeviceInfoBean
     * to read the per-switch itemIds.
     */
    private String jsonStr = "";
    private DeviceTypeItemAdapter adapter;
    private String deviceId = "";
    private String deviceName = "";
    /**
     * Key value of the chosen scene tag; empty means none is chosen. It is set to the first scene
     * after loading and reused as the default scene for each switch row.
     */
    private String sceneId = "";
    private DeviceTypeBean deviceTypeBean;
    private List<SceneBean> sceneBeanList;
    private TagAdapter<SceneBean> mTagAdapter;
    /**
     * One row per switch, shared with DeviceTypeItemAdapter. submit turns each row into an
     * itemJson entry.
     */
    private List<DeviceAddListBean> addListBeans;
    private LoadingDialog progressDialog;
    private PhotoAdapter photoAdapter;
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Index 0 holds a blank ImgUrl added in initData, and picked photos are inserted at index 1.
     * So a size of 1 means no photo has been picked, and index 1 is the newest photo.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    /**
     * Holds "longitude,latitude" from the location callback; for example, longitude 120.5 and
     * latitude 30.25 give "120.5,30.25". It stays empty if no location arrives before submit.
     */
    private String jwdStr = "";

    @Override
    protected int setContentViewId() {
        return R.layout.activity_n_b_more_switch_add_success;
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        //多选按键设备添加场景选择
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        llScene.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        jsonStr = getIntent().getStringExtra("jsonStr");
        deviceId = getIntent().getStringExtra("devId");
        // Created here, shown in submit, and cancelled when the upload result is bad or the submit
        // request ends.
        progressDialog = ShowDialog(R.string.please_wait);

        sceneBeanList = new ArrayList<>();
        addListBeans = new ArrayList<>();
        //多选按键设备每个按键的列表
        adapter = new DeviceTypeItemAdapter(nowActivity, addListBeans, sceneBeanList);
        recyclerView.setAdapter(adapter);

        mTagAdapter = new TagAdapter<SceneBean>(sceneBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, SceneBean sceneBean) {
                TextView tv = (TextView) LayoutInflater.from(nowActivity).inflate(R.layout.item_scene_type, flowLayout, false);
                tv.setText(sceneBean.getKeyName());
                return tv;
            }
        };
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag whose key matches sceneId clears the choice, and tapping any
                // other tag selects it, so only one scene is tracked at a time.
                SceneBean sceneBean = mTagAdapter.getItem(position);
                if (sceneId.equals(sceneBean.getKeyValue())) {
                    sceneId = "";
                } else {
                    sceneId = sceneBean.getKeyValue();
                }

                return false;
            }
        });
        flowLayout.setAdapter(mTagAdapter);

        etName.setText(deviceName);
        // Puts the cursor after the prefilled name; this is skipped when the name is 20 characters
        // or longer.
        if (deviceName.length() < 20) {
            etName.setSelection(deviceName.length());
        }

        // Must run after both adapters exist, because its callbacks update mTagAdapter and
        // adapter.
        getSceneListData();

        //拍照上传图片
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        listPath.add(imgUrl);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);

        // The callback runs later, and jwdStr changes only when it delivers a non-null location.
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
     * Posts the device type and keyValue to fetch the scenes for this type. On success the first
     * scene is preselected in both the tags and sceneId. For keyValue "5" the switch rows are
     * built afterwards on either outcome, so they pick up the first scene when one loaded and
     * otherwise keep the current sceneId.
     */
    private void getSceneListData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", deviceTypeBean.getType());
        map.put("stockNature", deviceTypeBean.getKeyValue());
        NetWorkUtil.loadDataPost(nowActivity, "https://www.backend.example/service/app/StockScene/selectList", map, new MyStringCallback(nowActivity, new DealCallBacks() {

            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                Gson gson = new Gson();
                List<SceneBean> sceneBeans = gson.fromJson(data, new TypeToken<List<SceneBean>>() {
                }.getType());
                // Guards against a response body that Gson parses to null.
                if (sceneBeans != null) {
                    sceneBeanList.addAll(sceneBeans);
                }
                if (sceneBeanList != null && sceneBeanList.size() > 0) {
                    // The selected set {0} checks the first tag, matching the sceneId assigned
                    // just below.
                    Set<Integer> set = new HashSet<>();
                    set.add(0);
                    sceneId = sceneBeanList.get(0).getKeyValue();
                    mTagAdapter.setSelectedList(set);
                    mTagAdapter.notifyDataChanged();
                }
                //多选按键列表数据
                if ("5".equals(deviceTypeBean.getKeyValue())) {
                    adapter.refresh();
                    getItemListData();
                }
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                // On failure no scenes are loaded, so the rows built below carry the current
                // sceneId, normally empty.
                ToastUtil.showToast(nowActivity, msg);
                //多选按键列表数据
                if ("5".equals(deviceTypeBean.getKeyValue())) {
                    getItemListData();
                }
            }
        }));
    }

    /**
     * Builds one row per iotData entry. For example, three entries give rows 开关1, 开关2 and 开关3,
     * each keyed by its itemId. Nothing is added when jsonStr parses to null or has no or an empty iotData.
     */
    private void getItemListData() {
        Gson gson = new Gson();
        NBMoreSwitchDeviceInfoBean deviceInfoBean = gson.fromJson(jsonStr, NBMoreSwitchDeviceInfoBean.class);
        if (deviceInfoBean != null && deviceInfoBean.getIotData() != null && deviceInfoBean.getIotData().size() > 0) {
            for (int i = 0; i < deviceInfoBean.getIotData().size(); i++) {
                DeviceAddListBean deviceAddListBean = new DeviceAddListBean();
                // The itemId becomes the row id, which submit later sends as groupNo.
                deviceAddListBean.setId(deviceInfoBean.getIotData().get(i).getItemId());
                deviceAddListBean.setName("开关" + (i + 1));
                if (sceneBeanList != null && sceneBeanList.size() > 0) {
                    // Inside the loop this resets sceneId to the first scene, replacing any tag
                    // tapped before the rows were built.
                    sceneId = sceneBeanList.get(0).getKeyValue();
                }
                deviceAddListBean.setSecen(sceneId);
                deviceAddListBean.setSubTitleName("开关" + (i + 1) + "设置");
                addListBeans.add(deviceAddListBean);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Checks run in order: a nonblank name, then a name and scene for each switch row when
     * keyValue is "5", then a picked photo. The first failure shows a toast and stops, and the
     * photo is uploaded only when all checks pass.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_confirm) {
            if (Util.isEmpty(etName.getText().toString().trim())) {
                ToastUtil.showToast(nowActivity, "设备名称不可为空");
                return;
            }
            if ("5".equals(deviceTypeBean.getKeyValue())) {
                if (addListBeans != null && addListBeans.size() > 0) {
                    for (int i = 0; i < addListBeans.size(); i++) {
                        if (Util.isEmpty(addListBeans.get(i).getName()) || Util.isEmpty(addListBeans.get(i).getSecen())) {
                            ToastUtil.showToast(nowActivity, "请完善设备信息");
                            return;
                        }
                    }
                }
            }
            if (listPath.size()==1){
                ToastUtil.showToast(nowActivity, "请上传安装照片！");
                return;
            }

            // Uploads index 1, the newest picked photo, and passes the raw response string to
            // parseUploadResult. The form itself is not sent from here.
            NetWorkUtil.uploadPicCapture(nowActivity,
                    listPath.get(1).getValueUrl(), "", progressDialog
                    , new NetWorkUtil.DoWhenUpImgOver() {
                @Override
                public void toDo(String url) {
                    parseUploadResult(url);
                }
            }, true, "", "");

        }
    }


    /**
     * 解析上传图片接口返回的图片参数
     */
    private void parseUploadResult(String sl) {
        if (TextUtils.isEmpty(sl)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        UploadResultBean uploadResultBean = gson.fromJson(sl, UploadResultBean.class);
        // The data field of the upload response carries the stored image URL.
        String url = uploadResultBean.getData();
        if (!TextUtils.isEmpty(url)) {
            // Only the %2F escape is decoded; for example, "img%2Fa.jpg" becomes "img/a.jpg".
            url = url.replace("%2F", "/");

            submit(url);
        } else {
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the form with the uploaded URL and the coordinates. organizationId comes from the
     * shared preference "jydId" and is sent as "-1" when that preference is unset.
     */
    private void submit(String url) {
        if (progressDialog != null) {
            progressDialog.show();
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", deviceId);
        map.put("stockName", etName.getText().toString().trim());
        map.put("stockNature", deviceTypeBean.getKeyValue());
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        map.put("stockNatureType", deviceTypeBean.getType());
        // itemJson is a JSON array with one object of groupNo, itemName and itemType per row, so
        // two rows give two objects. The key is left out when there are no rows.
        if (addListBeans != null && addListBeans.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (DeviceAddListBean deviceAddListBean : addListBeans) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("groupNo", deviceAddListBean.getId());
                    jsonObject.put("itemName", deviceAddListBean.getName());
                    jsonObject.put("itemType", deviceAddListBean.getSecen());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            map.put("itemJson", jsonArray.toString());
        }

        map.put("installImg", url);
        map.put("installCoordinate", jwdStr);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.backend.example/service/app/stock/insertStock", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                progressDialog.cancel();
                // Result code 17 is set before finish so the calling activity receives it.
                setResult(17);
                NBMoreSwitchAddSuccessActivity.this.finish();
                ToastUtil.showToast(nowActivity, "添加成功");
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    public void onCamera() {    //拍照
        // Takes one compressed image, returned to onActivityResult with REQUEST_CAMERA.
        PictureSelector.create(nowActivity).openCamera(PictureMimeType.ofImage()).maxSelectNum(1).compress(true).forResult(PictureConfig.REQUEST_CAMERA);
    }

    @Override
    public void onAlbum() {     //相册
        // Opens the gallery without a camera tile and takes one compressed image, returned with
        // CHOOSE_REQUEST.
        PictureSelector.create(nowActivity).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).isCamera(false).compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results that are not RESULT_OK and request codes other than the two picker
        // codes.
        if (resultCode == RESULT_OK) {

            if (requestCode != PictureConfig.REQUEST_CAMERA && requestCode != PictureConfig.CHOOSE_REQUEST) {
                return;
            }

            // 图片选择结果回调
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {

                    for (LocalMedia localMedia : selectList) {

                        ImgUrl imgUrl = new ImgUrl();
                        imgUrl.setTextUrl("");
                        // Prefers the compressed file path when the picker produced one.
                        if (localMedia.isCompressed()) {
                            imgUrl.setValueUrl(localMedia.getCompressPath());
                        } else {
                            imgUrl.setValueUrl(localMedia.getPath());
                        }
                        // Inserting at 1 keeps the blank entry first and makes the newest photo
                        // the one onViewClicked uploads.
                        listPath.add(1,imgUrl);

                    }
                    photoAdapter.notifyDataSetChanged();

                }
            }
        }


    }
}
