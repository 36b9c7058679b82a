/*
 * Collects a name, a usage scene, temperature and humidity ranges, an installation photo and the
 * current coordinates for the device passed in by intent, then registers it with the server.
 * initData loads the scene tags and preselects the first one, which fills in its default ranges.
 * Tag clicks change sceneId and reload the defaults, and camera or album picks are inserted into
 * listPath. Confirm validates the form, uploads the newest photo, extracts the stored path in
 * parseUploadResult, then submit posts every field and closes with result code 17 on success.
 * sceneId, listPath, jwdStr and progressDialog are the state shared along this path.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.GetLocationUtil;
import com.garsavo.zheshian.utils.InputFilterMinMaxUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

public class NBDeviceAddSuccessActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {
    @BindView(R.id.et_device_name)
    EditText etName;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.et_temperature_start)
    EditText etTempStart;
    @BindView(R.id.et_temperature_end)
    EditText etTempEnd;
    @BindView(R.id.et_humidity_start)
    EditText etHumStart;
    @BindView(R.id.et_humidity_end)
    EditText etHumEnd;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;

    private TagAdapter<DictionaryBean> mTagAdapter;
    private List<DictionaryBean> sceneBeanList;
    private LoadingDialog progressDialog;
    /**
     * Value of the selected scene tag, or "" when none is selected; it is sent as deviceType and
     * picks the default ranges.
     */
    private String sceneId = "";
    private String devId = "";
    private DeviceTypeBean deviceTypeBean;

    private PhotoAdapter photoAdapter;
    /**
     * Nothing in this class adds to networkListPath; it is only handed to the photo adapter.
     */
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Holds a blank placeholder at index 0; picked photos are inserted from index 1, newest first.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();

    /**
     * "longitude,latitude" from the location callback; it stays "" until a non-null fix arrives
     * and is sent as it stands.
     */
    private String jwdStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // deviceTypeBean is dereferenced right away, so starting this screen without that extra
        // fails with a NullPointerException.
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        devId = getIntent().getStringExtra("devId");
        tvTitle.setText(deviceTypeBean.getKeyName());

        etName.setText(deviceTypeBean.getKeyName());
        // Places the cursor after the pre-filled name.
        etName.setSelection(deviceTypeBean.getKeyName().length());

        // Each range field gets a filter built with the bounds shown: -99 to 99 for temperature
        // and -99 to 100 for humidity.
        etTempStart.setFilters(new InputFilter[]{new InputFilterMinMaxUtil("-99", "99")});
        etTempEnd.setFilters(new InputFilter[]{new InputFilterMinMaxUtil("-99", "99")});
        etHumStart.setFilters(new InputFilter[]{new InputFilterMinMaxUtil("-99", "100")});
        etHumEnd.setFilters(new InputFilter[]{new InputFilterMinMaxUtil("-99", "100")});

        progressDialog = ShowDialog(R.string.please_wait);
        //加载使用场景
        sceneBeanList = new ArrayList<>();
        // The adapter keeps a reference to sceneBeanList, so filling that list later and calling
        // notifyDataChanged is enough to show the tags.
        mTagAdapter = new TagAdapter<DictionaryBean>(sceneBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, DictionaryBean DictionaryBean) {
                TextView tv = (TextView) LayoutInflater.from(nowActivity).inflate(R.layout.item_scene_type, flowLayout, false);
                tv.setText(DictionaryBean.getKeyName());
                return tv;
            }
        };
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                DictionaryBean bean = mTagAdapter.getItem(position);
                // Clicking the selected tag again clears sceneId to "". setDefaultValue ignores
                // that value, so the range fields keep their last contents; clicking another tag
                // selects it and loads its defaults.
                if (sceneId.equals(bean.getKeyValue())) {
                    sceneId = "";
                } else {
                    sceneId = bean.getKeyValue();
                }
                setDefaultValue(sceneId);
                return false;
            }
        });
        flowLayout.setAdapter(mTagAdapter);
        getSceneListData();

        // Placeholder entry at index 0 with empty URLs; the photo check in onViewClicked treats a
        // list holding only this entry as having no photo.
        ImgUrl imgUr = new ImgUrl();
        imgUr.setTextUrl("");
        imgUr.setValueUrl("");
        listPath.add(imgUr);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);

        new GetLocationUtil(nowActivity, new GetLocationUtil.AddressImpl() {
            @Override
            public void getAddress(BDLocation bdLocation) {
                if (bdLocation != null) {
                    jwdStr = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
                }
            }
        });
    }

    @Override
    public void setOnListener() {

    }

    /**
     * Fills the four range fields for known scene values and leaves them untouched for any other
     * value, including "". Example: "2" gives temperature -25 to -12 and humidity 0 to 75, while
     * "4" gives temperature 0 to 8 and humidity 0 to 75.
     */
    private void setDefaultValue(String type) {
        switch (type) {
            case "1":
            case "3":
                etTempStart.setText("0");
                etTempEnd.setText("25");
                etHumStart.setText("0");
                etHumEnd.setText("75");
                break;
            case "2":
                etTempStart.setText("-25");
                etTempEnd.setText("-12");
                etHumStart.setText("0");
                etHumEnd.setText("75");
                break;
            case "4":
                etTempStart.setText("0");
                etTempEnd.setText("8");
                etHumStart.setText("0");
                etHumEnd.setText("75");
                break;
        }
    }

    /*
     * 获取使用场景
     * */
    private void getSceneListData() {
        // Requests the dictionary entries of type "wk_cj"; the "items" field of the reply is
        // parsed as a JSON array of DictionaryBean.
        Map<String, String> params = new HashMap<>();
        params.put("type", "wk_cj");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/api/app/dictionary/getDictionaryByType", params,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String error, int statusCode) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String sceneStr = obj.getString("items");
                            Gson gson = new Gson();
                            List<DictionaryBean> bean = gson.fromJson(sceneStr, new TypeToken<List<DictionaryBean>>() {
                            }.getType());
                            sceneBeanList.addAll(bean);
                            if (sceneBeanList != null && sceneBeanList.size() > 0) {
                                // Preselects the first scene: tag 0 is marked, sceneId takes its
                                // value and its default ranges are filled, so the form is
                                // populated before any click.
                                Set<Integer> integers = new HashSet<>();
                                integers.add(0);
                                sceneId = sceneBeanList.get(0).getKeyValue();
                                setDefaultValue(sceneId);//设置默认温湿度
                                mTagAdapter.setSelectedList(integers);
                                mTagAdapter.notifyDataChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(String errorMsg, int code, String error, int statusCode) {

                    }
                }));
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in order and stop at the first failure: name, then scene ("" or "-1"
                // count as none), both temperature bounds, both humidity bounds, and finally a
                // photo.
                if (Util.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showToast(nowActivity, "设备名称不可为空");
                    return;
                }
                if (Util.isEmpty(sceneId) || "-1".equals(sceneId)) {
                    ToastUtil.showToast(nowActivity, "使用场景不可为空");
                    return;
                }
                if (Util.isEmpty(etTempStart.getText().toString().trim())
                        || Util.isEmpty(etTempEnd.getText().toString().trim())) {
                    ToastUtil.showToast(nowActivity, "请完善正常温度范围");
                    return;
                }
                if (Util.isEmpty(etHumStart.getText().toString().trim())
                        || Util.isEmpty(etHumEnd.getText().toString().trim())) {
                    ToastUtil.showToast(nowActivity, "请完善正常湿度范围");
                    return;
                }
                // Size 1 means only the placeholder is present.
                if (listPath.size() == 1) {
                    ToastUtil.showToast(nowActivity, "请上传安装照片！");
                    return;
                }
                // Only the newest photo, at index 1, is uploaded; the server reply goes to
                // parseUploadResult, which goes on to submit.
                NetWorkUtil.uploadPicCapture(nowActivity, (listPath.get(1)).getValueUrl(),
                        "", progressDialog,
                        new NetWorkUtil.DoWhenUpImgOver() {
                            @Override
                            public void toDo(String response) {
                                parseUploadResult(response);
                            }
                        }, true, "", "");
                break;
        }
    }

    /*
     * 解析上传结果
     * */
    private void parseUploadResult(String response) {
        // An empty reply, or an empty data field below, stops the flow, closes the dialog and
        // shows a toast; nothing is submitted.
        if (TextUtils.isEmpty(response)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        UploadResultBean bean = gson.fromJson(response, UploadResultBean.class);
        String result = bean.getData();
        if (!TextUtils.isEmpty(result)) {
            // Turns the percent-encoded slash "%2F" back into "/" before sending the path.
            // Example: "a%2Fb.jpg" becomes "a/b.jpg".
            submit(result.replace("%2F", "/"));
        } else {
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts the node with the trimmed form values, the stored "jydId" and "id" ints (sent as "-1"
     * when missing), the device id from the intent, the scene value as deviceType, the uploaded
     * image path and the coordinates.
     */
    private void submit(String imgPath) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("wkname", etName.getText().toString().trim());
        params.put("wkstartvalue", etTempStart.getText().toString().trim());
        params.put("wkendvalue", etTempEnd.getText().toString().trim());
        params.put("sdstartval", etHumStart.getText().toString().trim());
        params.put("sdendval", etHumEnd.getText().toString().trim());
        params.put("jyd", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        params.put("deviceId", devId);
        params.put("deviceType", sceneId);
        params.put("createUser", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("installImg", imgPath);
        params.put("installCoordinate", jwdStr);

        NetWorkUtil.loadDataPost(nowActivity, "https://www.service-host.example/api/app/stock/addNBWkNode", params,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String error, int statusCode) {
                        progressDialog.cancel();
                        ToastUtil.showMessage("添加成功");
                        // Returns result code 17 to the caller, then closes this screen.
                        setResult(17);
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMsg, int code, String error, int statusCode) {
                        progressDialog.cancel();
                        // Shows the error text passed to the callback.
                        ToastUtil.showMessage(error);
                    }
                }));

    }

    /**
     * Opens the camera for one compressed image; the result arrives in onActivityResult under
     * REQUEST_CAMERA.
     */
    @Override
    public void onCamera() {
        PictureSelector.create(nowActivity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Opens the gallery, without its camera entry, for one compressed image; the result arrives
     * under CHOOSE_REQUEST.
     */
    @Override
    public void onAlbum() {
        PictureSelector.create(nowActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful camera or gallery picks; other request codes and cancelled picks
        // are ignored.
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.REQUEST_CAMERA
                || requestCode == PictureConfig.CHOOSE_REQUEST)) {
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        ImgUrl url = new ImgUrl();
                        url.setTextUrl("");
                        // Uses the compressed file when compression produced one, otherwise the
                        // original path.
                        if (media.isCompressed()) {
                            url.setValueUrl(media.getCompressPath());
                        } else {
                            url.setValueUrl(media.getPath());
                        }
                        // Inserting at 1 keeps the placeholder at 0 and puts the latest pick where
                        // onViewClicked reads it; earlier picks shift down but stay in the list.
                        listPath.add(1, url);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_nb_device_add_success;
    }
}
