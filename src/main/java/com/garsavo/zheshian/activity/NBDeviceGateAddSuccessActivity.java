/*
 * Final step of adding a device: the user names it, picks a usage scene and attaches one install
 * photo. The photo is uploaded, and the returned image path is posted with the device id, the
 * scene, the stored user and organization ids and the current coordinates. initData reads the
 * device type and id from the intent, fills the scene tags from a server list and starts a
 * location lookup that writes into jwdStr. Confirm validates the form, uploads the photo at
 * listPath index 1 and hands the response to parseUploadResult, which picks submitWfw or submit by
 * the type's key value. On success both submit methods set result code 17 and finish.
 */
package com.garsavo.zheshian.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Passed to the photo adapter as its PhotoCallback, so onCamera and onAlbum start a picker whose
 * result comes back through onActivityResult.
 */
public class NBDeviceGateAddSuccessActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {
    @BindView(R.id.et_device_name)
    EditText etName;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.ll_dev_7)
    LinearLayout llDev7;
    @BindView(R.id.tv_dev_20)
    TextView tvDev20;
    private TagAdapter<SceneBean> mTagAdapter;
    /**
     * Starts empty and is filled by getSceneListData, so tag positions index straight into it.
     */
    private List<SceneBean> sceneBeanList;


    private PhotoAdapter photoAdapter;
    private LoadingDialog progressDialog;
    private DeviceTypeBean deviceTypeBean;
    /**
     * sceneId holds the key value of the selected scene tag, or "" when none is selected; devId
     * comes from the intent and is sent as the record id.
     */
    private String sceneId="",devId="";
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Index 0 holds a placeholder with empty URLs and picked photos are inserted from index 1, so
     * a size of 1 means no photo has been picked.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    /**
     * "longitude,latitude" once the location callback fires; it stays empty if no location arrives
     * before submit and is sent as it is.
     */
    private String jwdStr = "";


    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Requires the deviceTypeBean extra; it is used right away without a null check.
        deviceTypeBean= (DeviceTypeBean) getIntent().getSerializableExtra("deviceTypeBean");
        devId=getIntent().getStringExtra("devId");
        tvTitle.setText(deviceTypeBean.getKeyName());
        etName.setText(deviceTypeBean.getKeyName());
        // The cursor moves to the end of the prefilled name only when the name is shorter than 20
        // characters.
        if (deviceTypeBean.getKeyName().length()<20){
            etName.setSelection(deviceTypeBean.getKeyName().length());
        }

        // Key value "20" swaps the llDev7 block for the tvDev20 text; every other type shows
        // llDev7.
        if ("20".equals(deviceTypeBean.getKeyValue())){
            llDev7.setVisibility(View.GONE);
            tvDev20.setVisibility(View.VISIBLE);
        }else{
            llDev7.setVisibility(View.VISIBLE);
            tvDev20.setVisibility(View.GONE);
        }

        // One dialog for the whole screen: shown by the submit methods and cancelled in their
        // success and failure branches.
        progressDialog = ShowDialog(R.string.please_wait);

        sceneBeanList=new ArrayList<>();

        mTagAdapter = new TagAdapter<SceneBean>(sceneBeanList) {

            @Override
            public View getView(FlowLayout parent, int position, SceneBean bean) {
                TextView tv = (TextView) LayoutInflater.from(nowActivity).inflate(R.layout.item_scene_type,
                        flowLayout, false);
                tv.setText(bean.getKeyName());
                return tv;
            }

        };

        // Tapping the selected scene clears sceneId, and tapping another sets it to that scene's
        // key value; e.g. with sceneId "3", tapping "3" gives "" and then tapping "5" gives "5".
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SceneBean sceneBean=mTagAdapter.getItem(position);
                if(sceneId.equals(sceneBean.getKeyValue())){
                    sceneId="";
                }else{
                    sceneId=sceneBean.getKeyValue();
                }
                return false;
            }
        });

        flowLayout.setAdapter(mTagAdapter);

        // Called after the adapter is attached, so the response can fill sceneBeanList and refresh
        // the tags in place.
        getSceneListData();

        ImgUrl mo = new ImgUrl();
        mo.setTextUrl("");
        mo.setValueUrl("");
        listPath.add(mo);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, 1,0, listPath, networkListPath,true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);

        // Asynchronous; a null location leaves jwdStr at its previous value.
        new GetLocationUtil(nowActivity, new GetLocationUtil.AddressImpl() {
            @Override
            public void getAddress(BDLocation bdLocation) {
                if(null!=bdLocation){
                    jwdStr=bdLocation.getLongitude()+","+bdLocation.getLatitude();
                }
            }
        });


    }

    /**
     * Posts the type and key value to fetch the scenes and appends the parsed list to
     * sceneBeanList. When the list is non-empty, it highlights the first tag and stores that tag's
     * key value in sceneId, so confirm passes the scene check without a tap unless that value is
     * "-1". On failure nothing changes, and the empty sceneId blocks confirm.
     */
    private void getSceneListData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", deviceTypeBean.getType());
        paramsMap.put("stockNature", deviceTypeBean.getKeyValue());
        NetWorkUtil.loadDataPost(nowActivity, "https://www.server.example/zsacom/app/StockScene/selectList", paramsMap, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String tip, int code, String setJson, int dialogShowTIme) {
                List<SceneBean> tem= new Gson().fromJson(tip, new TypeToken<List<SceneBean>>() {
                }.getType());
                sceneBeanList.addAll(tem);
                if (null!=sceneBeanList&&sceneBeanList.size()>0){
                    Set<Integer> set = new HashSet<Integer>();
                    set.add(0);
                    sceneId = sceneBeanList.get(0).getKeyValue();
                    mTagAdapter.setSelectedList(set);
                    mTagAdapter.notifyDataChanged();
                }
            }
            @Override
            public void onFailure(String tip, int code, String setJson, int dialogShowTime) {

            }
        }));
    }

    /**
     * Checks the name, then the scene, then the photo, stopping at the first failure with a toast;
     * a sceneId of "" or "-1" counts as no scene. Only listPath index 1, the most recently picked
     * photo, is uploaded, using the shared dialog, and the response goes to parseUploadResult.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_confirm){
            if (Util.isEmpty(etName.getText().toString().trim())) {
                ToastUtil.showToast(nowActivity, "设备名称不可为空");
                return;
            }
            if (Util.isEmpty(sceneId)||"-1".equals(sceneId)) {
                ToastUtil.showToast(nowActivity, "使用场景不可为空");
                return;
            }
            if (listPath.size() == 1) {
                ToastUtil.showToast(nowActivity, "请上传安装照片！");
                return;
            }else{
                NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(1).getValueUrl(), "", progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                    @Override
                    public void toDo(String result) {
                        parseUploadResult(result);
                    }
                },true,"","");
            }
        }
    }

    /**
     * An empty response or an empty data field cancels the dialog and shows a toast. Otherwise
     * data is the uploaded image's address with %2F turned back into slashes, e.g. "img%2Fa.jpg"
     * becomes "img/a.jpg". Key value "21" sends it through submitWfw, and any other type through
     * submit.
     */
    private void parseUploadResult(String result) {
        if (TextUtils.isEmpty(result)) {
            Log.e(this.getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        Gson gson = new Gson();
        UploadResultBean bean = gson.fromJson(result, UploadResultBean.class);
        String jsonMessage = bean.getData();

        if (!TextUtils.isEmpty(jsonMessage)) {
            jsonMessage=jsonMessage.replace("%2F","/");
            if("21".equals(deviceTypeBean.getKeyValue())){
                submitWfw(jsonMessage);
            }else{
                submit(jsonMessage);
            }
        } else {
            Log.e(this.getClass().getSimpleName(), "图片上传失败！");
            progressDialog.cancel();
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    //物防网提交
    private void submitWfw(String httpUrl){
        // Sends the same form as submit, with three differences: the user id goes under userId, no
        // stockNature is sent, and the host comes from the wfwUrl preference with a built-in
        // default.
        if (null!=progressDialog){
            progressDialog.show();
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Missing preferences fall back to -1, so the server receives "-1" as the organization or
        // user id.
        paramsMap.put("organizationId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId",-1)));
        paramsMap.put("id", devId);
        paramsMap.put("stockName", etName.getText().toString().trim());
        paramsMap.put("stockType", sceneId);
        paramsMap.put("userId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        paramsMap.put("installImg", httpUrl);
        paramsMap.put("installCoordinate", jwdStr);

        // The path is appended directly, so a stored wfwUrl must end with a slash, as the default
        // does.
        String url=SharedPrefUtils.getString(nowActivity,"wfwUrl","https://yq.cloud.example/pro-api/")+"zsaiot/stock/xdf/insertXDF";
        NetWorkUtil.loadPostWfw(nowActivity, url, paramsMap, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String tip, int code, String setJson, int dialogShowTIme) {
                progressDialog.cancel();
                ToastUtil.showMessage("添加成功");
                // Result code 17 makes the input-code screen finish as well, closing the whole add
                // flow.
                setResult(17);
                finish();
            }

            @Override
            public void onFailure(String tip, int code, String setJson, int dialogShowTIme) {
                progressDialog.cancel();
                ToastUtil.showMessage(setJson);
            }
        }));
    }

    /**
     * 提交NB
     * @param httpUrl 图片地址
     */
    private void submit(String httpUrl) {
        // Differs from submitWfw by sending the user id as createUser and by adding stockNature
        // only for key value "20".
        if (null!=progressDialog){
            progressDialog.show();
        }
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("organizationId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId",-1)));
        paramsMap.put("id", devId);
        paramsMap.put("stockName", etName.getText().toString().trim());
        paramsMap.put("stockType", sceneId);
        paramsMap.put("createUser", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        paramsMap.put("installImg", httpUrl);
        paramsMap.put("installCoordinate", jwdStr);
        if("20".equals(deviceTypeBean.getKeyValue()) ){
            paramsMap.put("stockNature",deviceTypeBean.getKeyValue());
        }
        NetWorkUtil.loadDataPost(nowActivity, "https://www.server.example/zsacom/app/stock/addNBStock", paramsMap, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String tip, int code, String setJson, int dialogShowTIme) {
                progressDialog.cancel();
                ToastUtil.showMessage("添加成功");
                setResult(17);
                finish();
            }

            @Override
            public void onFailure(String tip, int code, String setJson, int dialogShowTIme) {
                progressDialog.cancel();
                ToastUtil.showMessage(setJson);
            }
        }));
    }

    /**
     * Captures one compressed image; request code 909 is handled together with the gallery code in
     * onActivityResult.
     */
    @Override
    public void onCamera() {
        PictureSelector.create(nowActivity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(909);
    }

    /**
     * Picks one compressed image from the gallery with the camera tile hidden; request code 188.
     */
    @Override
    public void onAlbum() {
        PictureSelector.create(nowActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .compress(true)
                .forResult(188);
    }

    /**
     * Only RESULT_OK for 188 or 909 is handled; a cancel or any other code leaves listPath
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                case 909:
                    if (data != null) {
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        if (null != list && list.size() > 0) {
                            for (LocalMedia localMedia : list) {
                                ImgUrl po = new ImgUrl();
                                po.setTextUrl("");
                                if (localMedia.isCompressed()) {
                                    po.setValueUrl(localMedia.getCompressPath());
                                } else {
                                    po.setValueUrl(localMedia.getPath());
                                }
                                // Inserting at 1 keeps the placeholder at 0 and puts the newest
                                // photo first, which is the one confirm uploads; e.g. picking A
                                // then B gives [placeholder, B, A].
                                listPath.add(1, po);
                            }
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
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_device_gate_nbadd;
    }

    @Override
    public void setOnListener() {

    }
}
