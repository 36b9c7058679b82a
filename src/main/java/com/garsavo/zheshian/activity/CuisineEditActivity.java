/*
 * Edits an existing finished dish passed in through the intent extra "cuisine". initData copies
 * that dish into the form and loads two dictionaries from the server into dialogData: dish
 * categories ("cpbq") and meal times ("cc"). The user then picks a category from a wheel, a meal
 * time from a grid and a photo from the camera or gallery. On confirm, onViewClicked checks the
 * form, then either sends the known network image URL straight away or uploads local photos one at
 * a time. Each upload is chained through parseUploadResult and the handler, using num as the
 * shared counter, before addegetables posts the update and finishes with RESULT_OK.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.FoodListBean2;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.MealTimeAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成品编辑
 */
public class CuisineEditActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    @BindView(R.id.gv_meal_time)
    GridView gvMealTime;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.tv_foodinput_typename)
    TextView tvFoodType;
    @BindView(R.id.explain)
    EditText explain;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.btnSure)
    TextView btnSure;

    private RelativeLayout btnFoodType;

    /**
     * FoodType holds the category dictionary id and must be non-empty before saving; it is filled
     * either by the category wheel or by onUpdateUI.
     */
    private String FoodType = "",typeName = "";//所属类型的ID类型 名称
    /**
     * Sent as "img": either the comma-joined network URLs or the URL returned by an upload.
     */
    private String strImage = "";//添加成品上传返回的图片url
    /**
     * Number of uploads finished in the current chain, which is also the index in foodListPathUp
     * of the next file to upload.
     */
    private int num = 0;
    private String tvName;

    //菜品图片
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Index 0 is always the empty placeholder added in initData. New local picks are inserted at
     * index 1, and the dish's existing network image has an empty valueUrl with its URL kept in
     * textUrl.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();

    private MealTimeAdapter mealTimeAdapter;
    /**
     * Meal-time dictionary id sent as "mealTime"; a grid tap replaces it, as does matching the
     * dish's meal time once the "cc" list loads.
     */
    private String selectorPosition = "363";
    private String tvPrice = "", tvExplain = "";
    private MyChoseView typeChoseView;//所属类型
    private PhotoAdapter photoAdapter;
    private FoodListBean2.RowsBean mCuisineMo;
    private List<DictionaryBean> mList;
    private LoadingDialog progressDialog;

    /**
     * Dictionary lists cached by their type key, so the category wheel can open without another
     * request.
     */
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_food_input;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        btnFoodType = findViewById(R.id.btn_foodinput_type);
        btnFoodType.setOnClickListener(new View.OnClickListener() {//菜品所属类型的选择
            @Override
            public void onClick(View v) {
                // The wheel opens only after the "cpbq" request has succeeded; until then a "no
                // data" toast is shown.
                if (dialogData.get("cpbq") != null) {
                    typeChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter(nowActivity, dialogData.get("cpbq")) {
                        @Override
                        protected CharSequence getItemText(int position) {
                            DictionaryBean bean = dialogData.get("cpbq").get(position);
                            if (bean != null) {
                                return bean.getKeyValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object newValue) {
                            // Wheel items are the DictionaryBean objects from the cached list, so
                            // the cast holds; the id goes to FoodType and the label to the visible
                            // text.
                            DictionaryBean bean = (DictionaryBean) newValue;
                            tvFoodType.setText(bean.getKeyValue());
                            FoodType = bean.getId();
                        }
                    });
                    typeChoseView.bindData(dialogData.get("cpbq"));
                    Utils.hideKeyBoard(nowActivity);
                    typeChoseView.show(v);
                } else {
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                }
            }
        });
    }

    @Override
    public void initData() {
        mCuisineMo = (FoodListBean2.RowsBean) getIntent().getSerializableExtra("cuisine");
        progressDialog = ShowDialog(R.string.please_wait);
        tvTitle.setText("食品成品编辑");
        //初始化菜品图片
        ImgUrl photo1 = new ImgUrl();
        photo1.setTextUrl("");
        photo1.setValueUrl("");
        listPath.add(photo1);
        this.photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);//设置图片的回调接口
        photoRecyclerView.setAdapter(photoAdapter);

        //餐段选择
        mList = new ArrayList<>();
        mealTimeAdapter = new MealTimeAdapter(this, mList);
        gvMealTime.setAdapter(mealTimeAdapter);
        gvMealTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mealTimeAdapter.changeState(i);
                // Stores the dictionary id of the tapped item, not its grid position.
                selectorPosition = mList.get(i).getId();//餐段选择
            }
        });

        // Without the "cuisine" extra the form starts empty.
        if (mCuisineMo != null) {
            onUpdateUI();
        }
        // Both requests share progressDialog, which each one shows when it starts.
        getDictionaryByType("cpbq");
        getDictionary("cc");
    }

    //餐段选择
    private void getDictionary(final String type) {
        // Loads the meal-time list into mList for the grid, then highlights the entry matching the
        // dish being edited.
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("type", type);

        NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen.example/api/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String message, int pageIndex) {
                try {
                    // The response is a JSON object whose "items" value is a JSON array string;
                    // Gson turns it into a list of DictionaryBean.
                    JSONObject jsonObject = new JSONObject(response);
                    String str = jsonObject.getString("items");

                    Type jsonType = new TypeToken<List<DictionaryBean>>() {
                    }.getType();
                    List<DictionaryBean> dictionaryBean = new Gson().fromJson(str, jsonType);
                    dialogData.put(type, dictionaryBean);

                    // Only the "cc" type fills the grid; any other type is just cached in
                    // dialogData.
                    switch (type) {
                        case "cc":// 餐次
                            mList.addAll(dictionaryBean);
                            mealTimeAdapter.notifyDataSetChanged();
                            break;
                    }

                    //选中当前成品的餐次
                    for (int i = 0; i < mList.size(); i++) {
                        DictionaryBean bean = mList.get(i);
                        if (bean.getId().equals(String.valueOf(mCuisineMo.getMealTime()))) {
                            selectorPosition = bean.getId();
                            mealTimeAdapter.changeState(i);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String message, int pageIndex) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Fetches a dictionary only to cache it in dialogData; it is called for "cpbq", which the
     * category wheel reads.
     */
    private void getDictionaryByType(final String type) {
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("type", type);

        NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen.example/api/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String message, int pageIndex) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String str = jsonObject.getString("items");

                    Type jsonType = new TypeToken<List<DictionaryBean>>() {
                    }.getType();
                    List<DictionaryBean> dictionaryBean = new Gson().fromJson(str, jsonType);
                    dialogData.put(type, dictionaryBean);
                    progressDialog.cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String message, int pageIndex) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void setOnListener() {
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so a warning may appear on each keystroke while a symbol
                // stays in the name.
                compileExChar(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 判断是否含有特殊符号
     */
    private void compileExChar(CharSequence str) {
        // A single character class holding ASCII and full-width punctuation; find() reports any
        // one match, so "鱼香肉丝!" triggers the toast, but the text is only warned about, never
        // changed or rejected.
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            Toast.makeText(nowActivity, "不允许输入特殊符号！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks the form and then either saves at once or uploads photos first. Name and category are
     * required, while price and explanation may be empty.
     */
    @OnClick(R.id.btnSure)
    public void onViewClicked() {
        tvName = name.getText().toString().trim();
        if (TextUtils.isEmpty(tvName)) {
            ToastUtil.showToast(nowActivity, "请输入成品名称");
            return;
        }
        tvPrice = price.getText().toString().trim();

        // Price is optional and is normalised to an empty string.
        if (Util.isEmpty(tvPrice)) {
            tvPrice = "";
        }

        if (Util.isEmpty(FoodType)) {
            Toast.makeText(nowActivity, "请选择所属分类", Toast.LENGTH_SHORT).show();
            return;
        }
        typeName = tvFoodType.getText().toString().trim();

        tvExplain = explain.getText().toString().trim();

        // Local picks sit at index 1 with a non-empty valueUrl, while the placeholder and network
        // images have an empty one; so this is true only when the user has picked a new photo.
        if (listPath.size() > 1 && !Util.isEmpty(listPath.get(1).getValueUrl())) {
            //有上传
            progressDialog.show();
            // Clearing the list and num here means a retry after a failure restarts the chain from
            // the first file.
            foodListPathUp.clear();
            num = 0;
            // Example: with listPath [placeholder, local2, local1, network], foodListPathUp
            // becomes [local2, local1], because the placeholder and network entries have an empty
            // valueUrl.
            for (int i = 0; i < listPath.size(); i++) {
                if (!Util.isEmpty(listPath.get(i).getValueUrl())) {
                    foodListPathUp.add(listPath.get(i).getValueUrl());
                }
            }
            if (foodListPathUp.size() <= 0) {
                //没有本地图片，使用已有的网络图片
                StringBuffer stringBuffis = new StringBuffer();
                for (int i = 0; i < networkListPath.size(); i++) {
                    stringBuffis.append(networkListPath.get(i));
                    if (i < networkListPath.size() - 1) {
                        stringBuffis.append(",");
                    }
                }
                strImage = stringBuffis.toString();

                addegetables();
            } else {
                // Uploads only the first file here; the rest follow one by one through
                // parseUploadResult and the handler.
                NetWorkUtil.uploadPic(nowActivity, foodListPathUp.get(0), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                    @Override
                    public void toDo(String response) {
                        parseUploadResult(response);
                    }
                }, false, "other");
            }
        } else {
            //不需要图片上传
            StringBuffer stringBuff = new StringBuffer();
            for (int i = 0; i < networkListPath.size(); i++) {
                stringBuff.append(networkListPath.get(i));
                if (i < networkListPath.size() - 1) {
                    stringBuff.append(",");
                }
            }
            strImage = stringBuff.toString();

            addegetables();
        }
    }

    //解析上传返回数据
    private void parseUploadResult(String response) {
        // Handles one upload response: on success it records the URL and advances the chain, and
        // on any failure it stops the chain without saving.
        if (TextUtils.isEmpty(response)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
        } else {
            UploadResultBean bean = new Gson().fromJson(response, UploadResultBean.class);
            String data = bean.getData();
            if (!TextUtils.isEmpty(data)) {
                // Replaces the percent-encoded "%2F" with "/". Each success overwrites strImage,
                // so after the chain it holds the URL from the last upload.
                strImage = data.replace("%2F", "/");
                num++;
                // Continues on the handler rather than calling the next upload directly from the
                // upload callback.
                handler.sendEmptyMessage(1);
            } else {
                Log.e(getClass().getSimpleName(), "图片上传失败！");
                // Resets the chain; addegetables is not reached, so the dish is not updated.
                num = 0;
                strImage = "";
                progressDialog.cancel();
                Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Message 1 means one upload finished. The handler compares num with the file count to decide
     * whether to upload the next file or to submit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Example with two files: after the first upload num is 1, so
                // foodListPathUp.get(1) is uploaded; after the second num is 2, which is at least
                // 2, so the update is sent.
                if (num >= foodListPathUp.size()) {
                    addegetables();
                } else {
                    NetWorkUtil.uploadPic(nowActivity, foodListPathUp.get(num), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                        @Override
                        public void toDo(String response) {
                            parseUploadResult(response);
                        }
                    }, false, "other");
                }
            }
        }
    };

    ArrayList<String> foodListPathUp = new ArrayList<>();

    //更新菜品
    public void addegetables() {
        // Disabled while the request is in flight, so a second tap cannot send a duplicate; it is
        // re-enabled only on failure.
        btnSure.setEnabled(false);

        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        // The id and goodId come from the dish passed in, so the update targets that record; the
        // other values come from the form.
        map.put("id", String.valueOf(mCuisineMo.getId()));
        map.put("goodId", String.valueOf(mCuisineMo.getGoodId()));
        map.put("goodName", tvName);
        map.put("priceForView", "" + tvPrice);
        map.put("explain", tvExplain);
        map.put("type", FoodType);
        map.put("typeName", typeName);
        map.put("mealTime", selectorPosition);
        map.put("img", strImage);
        // The user id is read from shared preferences and is 0 when none is stored.
        map.put("updateUser", SharedPrefUtils.getInt(getApplicationContext(), "id", 0) + "");

        NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen.example/api/app/goods/updateGood", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String message, int pageIndex) {
                        ToastUtil.showToast(nowActivity, R.string.com_success);
                        progressDialog.cancel();
                        // Reports the save to the starting activity before closing.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String response, int total, String message, int pageIndex) {
                        num = 1;
                        progressDialog.cancel();
                        btnSure.setEnabled(true);
                        Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or gallery leaves listPath unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 188 falls through to 909; both codes match the forResult calls in onAlbum and
            // onCamera, and both are handled the same way.
            case 188:
                //系统相册返回
            case 909://拍照返回
                if (data != null) {
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList != null && mSelectList.size() > 0) {
                        Iterator iterator = mSelectList.iterator();
                        while (iterator.hasNext()) {
                            LocalMedia localMedia = (LocalMedia) iterator.next();
                            ImgUrl imgUrl = new ImgUrl();
                            imgUrl.setTextUrl("");
                            // The compressed file is preferred when compression ran, since
                            // compress(true) is requested.
                            if (localMedia.isCompressed()) {
                                imgUrl.setValueUrl(localMedia.getCompressPath());
                            } else {
                                imgUrl.setValueUrl(localMedia.getPath());
                            }
                            // Inserting at index 1 puts each new pick ahead of older picks and the
                            // network image, so index 1 always holds the newest local photo.
                            listPath.add(1, imgUrl);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onCamera() {
        // Single-image capture with compression, returned through onActivityResult with code 909.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).maxSelectNum(1).compress(true).forResult(909);
    }

    @Override
    public void onAlbum() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).isCamera(false).compress(true).forResult(188);
    }

    /**
     * Copies the passed-in dish into both the form and the cached fields, so a save with no edits
     * sends the original category, type name and image.
     */
    private void onUpdateUI() {
        tvName = mCuisineMo.getGoodName();
        tvPrice = mCuisineMo.priceForView;
        tvExplain = mCuisineMo.getExplain();
        FoodType = mCuisineMo.getType() + "";
        typeName = mCuisineMo.getTypeName();
        strImage = mCuisineMo.getImg();
        name.setText(mCuisineMo.getGoodName());
        price.setText(mCuisineMo.priceForView);

        tvFoodType.setText(mCuisineMo.getTypeName());
        explain.setText(mCuisineMo.getExplain());

        if (!TextUtils.isEmpty(mCuisineMo.getImg())) {
            ImgUrl imgUrl = new ImgUrl();
            // An empty valueUrl keeps the network image out of the upload list; its URL is instead
            // kept in textUrl and in networkListPath.
            imgUrl.setValueUrl("");
            imgUrl.setTextUrl(mCuisineMo.getImg());

            networkListPath.add(mCuisineMo.getImg());
            listPath.add(imgUrl);
            photoAdapter.notifyDataSetChanged();
        }
    }
}
