/*
 * Collects the settings for a newly added temperature and humidity sensor and registers it with
 * the server. initData reads the device type and id from the intent and loads the scene options
 * into a tag layout. It preselects the first scene, fills that scene's default ranges and starts a
 * location lookup that fills jwdStr in the background. The photo grid calls back into onCamera or
 * onAlbum, and each chosen image is inserted into listPath just after a placeholder entry. Confirm
 * validates the form, uploads the photo at index 1 and, when the upload returns a path, submit
 * posts every field with it; success returns RESULT_OK and closes the screen.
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

/**
 * PhotoDialogs.PhotoCallback lets the photo adapter ask this screen to open the camera or the
 * gallery through onCamera and onAlbum.
 */
public class CqNlDeviceAddSuccessActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {
    @BindView(R.id.et_device_name)
    EditText etName;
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
    /**
     * Holds the keyValue of the selected scene tag, or an empty string after the user deselects
     * it; it picks the default ranges and is sent as deviceType.
     */
    private String sceneId = "";
    /**
     * Device type from the caller; its key name prefills the name field and its key value decides
     * the manufactory parameter in submit.
     */
    private DeviceTypeBean deviceTypeBean;

    private LoadingDialog progressDialog;
    private String devId = "";
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Index 0 holds the empty placeholder added in initData and picked photos are inserted from
     * index 1, so a size of 1 means no photo has been chosen yet.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Holds "longitude,latitude" from the location callback, for example "120.15,30.28"; it stays
     * empty if no location arrives before submit and is sent as installCoordinate.
     */
    private String jwdStr = "";

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("添加温湿度传感器");
        // The caller must put a DeviceTypeBean under deviceTypeBean, because its key name is read
        // just below; devId is forwarded unchanged as deviceId.
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        devId = getIntent().getStringExtra("devId");

        etName.setText(deviceTypeBean.getKeyName());
        // Places the cursor after the prefilled name so typing adds to it.
        etName.setSelection(deviceTypeBean.getKeyName().length());

        // Filters are built with bounds -99 to 99 for both temperature fields and -99 to 100 for
        // both humidity fields.
        etTempStart.setFilters(new InputFilter[]{new InputFilterMinMaxUtil("-99", "99")});
        etTempEnd.setFilters(new InputFilter[]{new InputFilterMinMaxUtil("-99", "99")});
        etHumStart.setFilters(new InputFilter[]{new InputFilterMinMaxUtil("-99", "100")});
        etHumEnd.setFilters(new InputFilter[]{new InputFilterMinMaxUtil("-99", "100")});

        // A single dialog serves both the upload and the submit request, and each shown response
        // branch cancels it.
        progressDialog = ShowDialog(R.string.please_wait);
        sceneBeanList = new ArrayList<>();
        // The adapter wraps sceneBeanList itself, so getSceneListData fills that list in place and
        // then calls notifyDataChanged.
        mTagAdapter = new TagAdapter<DictionaryBean>(sceneBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, DictionaryBean sceneBean) {
                TextView tv = (TextView) LayoutInflater.from(nowActivity).inflate(R.layout.item_scene_type, flowLayout, false);
                tv.setText(sceneBean.getKeyName());
                return tv;
            }
        };
        /*设置流式布局的点击监听*/
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                DictionaryBean sceneBean = mTagAdapter.getItem(position);
                // Tapping the selected tag again clears sceneId to an empty string, while tapping
                // another tag takes its value; setDefaultValue leaves the fields untouched for an
                // empty id.
                if (sceneId.equals(sceneBean.getKeyValue())) {
                    sceneId = "";
                } else {
                    sceneId = sceneBean.getKeyValue();
                }
                setDefaultValue(sceneId);
                return false;
            }
        });
        flowLayout.setAdapter(mTagAdapter);
        getSceneListData();

        // This placeholder stays at index 0 of listPath; onActivityResult inserts after it and
        // confirm reads index 1.
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        listPath.add(imgUrl);

        //设置管理数据
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns; the adapter gets this activity as its callback so its picker actions
        // reach onCamera and onAlbum.
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);

        //本地化地理信息
        new GetLocationUtil(nowActivity, new GetLocationUtil.AddressImpl() {
            // Called when a location is obtained; a null location leaves jwdStr as it was.
            @Override
            public void getAddress(BDLocation location) {
                if (null != location)
                    jwdStr = location.getLongitude() + "," + location.getLatitude();
            }
        });
    }

    /**
     * Fills the four range fields from a fixed table keyed by scene value; for "2" the temperature
     * becomes -40 to 8 and the humidity 0 to 100. Any other value, including "" or "5", matches no
     * case and leaves the fields as they are.
     */
    private void setDefaultValue(String sceneId) {
        switch (sceneId) {
            case "1":
            case "6":
                etTempStart.setText("0");
                etTempEnd.setText("25");
                etHumStart.setText("0");
                etHumEnd.setText("100");
                break;
            case "2":
            case "4":
                etTempStart.setText("-40");
                etTempEnd.setText("8");
                etHumStart.setText("0");
                etHumEnd.setText("100");
                break;
            case "3":
                etTempStart.setText("0");
                etTempEnd.setText("40");
                etHumStart.setText("0");
                etHumEnd.setText("100");
                break;
        }
    }

    /**
     * 获取场景类型列表
     */
    private void getSceneListData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "wk_cj");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/zsacom/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String backInfo, int total, String msg, int errcode) {
                try {
                    JSONObject jsonObject = new JSONObject(backInfo);
                    String items = jsonObject.getString("items");
                    // The "items" string is parsed as a JSON array of DictionaryBean and appended
                    // to the list the tag adapter already holds.
                    sceneBeanList.addAll(new Gson().fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType()));
                    // Preselects the first scene: index 0 is marked selected, sceneId takes its
                    // value and the ranges follow it, so a first entry with value "3" gives a
                    // temperature range of 0 to 40.
                    if (sceneBeanList != null && sceneBeanList.size() > 0) {
                        Set<Integer> paramList = new HashSet<>();
                        paramList.add(0);
                        sceneId = sceneBeanList.get(0).getKeyValue();
                        setDefaultValue(sceneId);
                        mTagAdapter.setSelectedList(paramList);
                        mTagAdapter.notifyDataChanged();
                    }
                } catch (JSONException e) {
                    // A missing "items" field or malformed JSON lands here and shows a
                    // load-failure toast, leaving the tag list empty.
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String results, int total, String msg, int errcode) {
            }
        }));
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        // Checks run in order and stop at the first failure with a toast: name, scene, both
        // temperature bounds, both humidity bounds, then a photo.
        switch (view.getId()) {
            case R.id.btn_confirm:
                String deviceNameStr = etName.getText().toString().trim();
                if (Util.isEmpty(deviceNameStr)) {
                    ToastUtil.showToast(nowActivity, "设备名称不可为空");
                    return;
                }
                // The scene fails when Util.isEmpty reports it empty, as after a tag is
                // deselected, or when it equals "-1".
                if (Util.isEmpty(sceneId) || "-1".equals(sceneId)) {
                    ToastUtil.showToast(nowActivity, "使用场景不可为空");
                    return;
                }
                String strTemplStart = etTempStart.getText().toString().trim();
                String strTemplEnd = etTempEnd.getText().toString().trim();
                if (Util.isEmpty(strTemplStart) || Util.isEmpty(strTemplEnd)) {
                    ToastUtil.showToast(nowActivity, "请完善正常温度范围");
                    return;
                }
                String strHuStart = etHumStart.getText().toString().trim();
                String strHuEnd = etHumEnd.getText().toString().trim();
                if (Util.isEmpty(strHuStart) || Util.isEmpty(strHuEnd)) {
                    ToastUtil.showToast(nowActivity, "请完善正常湿度范围");
                    return;
                }

                // Only the placeholder is present, so no photo has been picked.
                if (listPath.size() == 1) {
                    ToastUtil.showToast(nowActivity, "请上传安装照片！");
                    return;
                }
                // Uploads the photo at index 1, which is the most recently picked one because
                // onActivityResult inserts each new photo there; the result string goes to
                // parseUploadResult.
                NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(1).getValueUrl(), "", progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                    @Override
                    public void toDo(String result) {
                        parseUploadResult(result);
                    }
                }, true, "", "");
                break;
        }
    }

    /**
     * Turns the upload response into the stored file path and submits it; an empty response or
     * empty data field instead cancels the dialog, shows a toast and stops.
     */
    private void parseUploadResult(String back) {
        if (TextUtils.isEmpty(back)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(CqNlDeviceAddSuccessActivity.this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        UploadResultBean uploadResultBean = new Gson().fromJson(back, UploadResultBean.class);
        String filePaths = uploadResultBean.getData();
        if (!TextUtils.isEmpty(filePaths)) {
            // Decodes percent-encoded slashes, so "a%2Fb.jpg" becomes "a/b.jpg" before it is sent
            // as installImg.
            filePaths = filePaths.replace("%2F", "/");
            submit(filePaths);
        } else {
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(CqNlDeviceAddSuccessActivity.this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Field values are read again here, so any edits made while the photo uploaded are the ones
     * sent.
     */
    private void submit(String filePaths) {
        if (progressDialog != null) progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("wkname", etName.getText().toString().trim());
        map.put("wkstartvalue", etTempStart.getText().toString().trim());
        map.put("wkendvalue", etTempEnd.getText().toString().trim());
        map.put("sdstartval", etHumStart.getText().toString().trim());
        map.put("sdendval", etHumEnd.getText().toString().trim());
        // Stored ints default to -1, so the text "-1" is sent when the preference is absent;
        // createUser works the same way.
        map.put("jyd", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        //设备id
        map.put("deviceId", devId);
        //温湿度传感器类型
        map.put("deviceType", sceneId);
        map.put("createUser", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        // Device types 15, 16 and 17 map to manufactory 1, 2 and 4; any other type sends no
        // manufactory key.
        String type = deviceTypeBean.getKeyValue();
        if ("15".equals(type)) {
            map.put("manufactory", "1");
        } else if ("16".equals(type)) {
            map.put("manufactory", "2");
        } else if ("17".equals(type)) {
            map.put("manufactory", "4");
        }
        map.put("installImg", filePaths);
        map.put("installCoordinate", jwdStr);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/zsacom/app/stock/addWifiWkNode", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String backInfo, int total, String msg, int errcode) {
                // On success the caller receives RESULT_OK and this screen closes; on failure the
                // server message is shown and the form stays open for another try.
                progressDialog.cancel();
                ToastUtil.showMessage("添加成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String results, int total, String msg, int errcode) {
                progressDialog.cancel();
                ToastUtil.showMessage(msg);
            }
        }));
    }

    @Override
    public void setOnListener() {

    }

    /**
     * Opens the camera for one compressed image; request code 909 must match the check in
     * onActivityResult.
     */
    @Override
    public void onCamera() {
        //照相
        PictureSelector.create(nowActivity)
                .openCamera(PictureMimeType.ofImage())//全部·PictureMimeType.ofAll()、照片·PictureMimeType.ofImage()、视频·PictureMimeType.ofVideo()、音频·PictureMimeType.ofAudio()
                .maxSelectNum(1)  //最大选择数
                .compress(true)//是否压缩
                .forResult(909);
    }

    /**
     * Opens the gallery without its built-in camera for one compressed image under request code
     * 188, which onActivityResult also handles.
     */
    @Override
    public void onAlbum() {
        //从相册
        PictureSelector.create(nowActivity)
                .openGallery(PictureMimeType.ofImage())
                // 是否开启摄像机
                .isCamera(false)
                .compress(true)
                .maxSelectNum(1)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the camera (909) or gallery (188) requests are handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188 || requestCode == 909) {
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                        for (LocalMedia media : selectList) {
                            ImgUrl imgUrl = new ImgUrl();
                            imgUrl.setTextUrl("");
                            // Uses the compressed file when compression produced one, otherwise
                            // the original path.
                            if (media.isCompressed()) {
                                imgUrl.setValueUrl(media.getCompressPath());
                            } else {
                                imgUrl.setValueUrl(media.getPath());
                            }
                            // Inserting at index 1 keeps the placeholder first and puts the newest
                            // photo where confirm reads it.
                            listPath.add(1, imgUrl);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cq_nl_device_add_success;
    }
}
