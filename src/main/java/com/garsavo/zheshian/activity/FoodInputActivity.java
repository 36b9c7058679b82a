/*
 * Screen for adding a dish. On start it loads two dictionary lists from the server: categories are
 * cached in dialogData and feed a wheel picker, and meal slots fill mList behind a grid. The user
 * enters name, price, description, category and meal slot, and can add photos. On submit, the
 * photos in listPath (index 0 is a blank placeholder) are uploaded one at a time, chaining through
 * parseUploadResult and the handler with num as the cursor. The insert request runs only after the
 * last upload, and the created item goes back to the caller through setResult.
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
import android.widget.RadioGroup;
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
import com.garsavo.zheshian.bean.AddFoodMo;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.PhotoUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加菜品信息
 */
public class FoodInputActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    /**
     * Looked up by hand in initView rather than bound by annotation, so the binding class does not
     * touch it.
     */
    private RelativeLayout btnFoodType;
    @BindView(R.id.gv_meal_time)
    GridView gvMealTime;
    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.numberGroup)
    RadioGroup numberGroup;
    @BindView(R.id.tv_foodinput_typename)
    TextView tvFoodType;
    @BindView(R.id.explain)
    EditText explain;
    private MyChoseView typeChoseView;
    /**
     * FoodType holds the chosen category id, and submission is refused while it is empty; typeName
     * is read from the visible label only at submit time.
     */
    private String FoodType = "", typeName = "";
    /**
     * Server path of the most recently uploaded photo, sent as "img"; it stays empty when no photo
     * was added.
     */
    private String strImage = "";
    private LoadingDialog progressDialog;
    /**
     * Index in listPath of the next photo to upload. It starts at 1 to skip the placeholder and is
     * reset to 1 after any failure, so a retry restarts from the first photo.
     */
    private int num = 1;
    private ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Element 0 is the placeholder added in initData, and picked photos are inserted from index 1
     * on, so size() - 1 is the number of real photos.
     */
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    private PhotoUtils photoUtils;
    private PhotoAdapter photoAdapter;
    private String jydId;
    /**
     * Id of the meal-slot grid entry last tapped, sent as "mealTime" on insert; it keeps "363"
     * until the user taps an entry.
     */
    private String selectorPostion = "363";

    private String userId = "";
    /**
     * Set by the radio group in setOnListener to a value from "0" to "4".
     */
    private String mealTime = "0";
    private String type = "";
    private String tvName;
    private String tvPrice = "";
    private String tvExplain = "";
    private int number = 0;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.btnSure)
    TextView btnSure;
    private MealTimeAdapter mealTimeAdapter;
    /**
     * Backing list shared with mealTimeAdapter; the "cc" dictionary response is appended to it.
     */
    private List<DictionaryBean> mList;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_food_input;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        btnFoodType = findViewById(R.id.btn_foodinput_type);

        btnFoodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after the "cpbq" list has been cached. Before that request
                // finishes, or after it fails, the click shows a no-data toast instead. A new
                // MyChoseView is built on every click.
                if (dialogData.get("cpbq") != null) {
                    typeChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter(nowActivity, dialogData.get("cpbq")) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            // Reads by index from the same cached list the adapter was given, so
                            // the labels line up with the items.
                            DictionaryBean bean = dialogData.get("cpbq").get(index);
                            if (bean != null) {
                                return bean.getKeyValue();
                            } else {
                                return null;
                            }
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object o) {
                            tvFoodType.setText(((DictionaryBean) o).getKeyValue());
                            // Storing the id here is what lets onViewClicked get past its category
                            // check.
                            FoodType = ((DictionaryBean) o).getId();
                        }
                    });
                    typeChoseView.bindData(dialogData.get("cpbq"));
                    // The keyboard is hidden first so it does not cover the wheel picker.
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
        tvTitle.setText(getString(R.string.food_product_input));
        progressDialog = ShowDialog(R.string.please_wait);
        // The stored ints fall back to -1 and 0 when the keys are missing, and are turned into
        // strings by concatenation, so 12 becomes "12".
        jydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "";
        userId = SharedPrefUtils.getInt(nowActivity, "id", 0) + "";
        type = getIntent().getStringExtra("type");
        // Placeholder entry with empty URLs; it must stay at index 0 because the upload loop and
        // onActivityResult both count from 1.
        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        listPath.add(imgUrl);
        photoUtils = new PhotoUtils(nowActivity);
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter shares listPath, so inserts into it show up after notifyDataSetChanged.
        // setCallback(this) routes the photo dialog's choices to onCamera and onAlbum.
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);

        mList = new ArrayList<>();
        mealTimeAdapter = new MealTimeAdapter(this, mList);
        gvMealTime.setAdapter(mealTimeAdapter);
        gvMealTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击后改变选中状态，适配器里封装
                mealTimeAdapter.changeState(position);
                // Keeps the dictionary id of the tapped entry, not its grid position.
                selectorPostion = mList.get(position).getId();
            }
        });
        // The category request shows and later cancels the progress dialog, and the meal-slot
        // request fills the grid.
        getDictionaryByType("cpbq");
        //获取餐次
        getDictionaryByNew("cc");
    }
    /**
     * Posts the type together with otherType "10" to a base URL from shared preferences plus a
     * fixed path. The response's "items" array is parsed into DictionaryBean objects, cached in
     * dialogData under the type, and for "cc" appended to mList.
     */
    private void getDictionaryByNew(final String type) {
        //other  cc cpbq dw
        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("otherType", "10");
        // Plain concatenation, so a stored base URL must end with "/" the way the fallback does.
        String url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://api.cloud.example/pro-api/")+"zsabasedata/dictionary/getDictionaryByTypeAndOtherType";
        NetWorkUtil.loadPostWfw(nowActivity, url, maps, new MyStringCallback(nowActivity, new DealCallBacks() {

            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String items = jsonObj.getString("items");
                    Gson gson = new Gson();
                    List<DictionaryBean> data = gson.fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    // put replaces any list cached earlier for the same type.
                    dialogData.put(type, data);
                    switch (type) {
                        case "cpbq":
                            break;
                        case "dw":
                            break;
                        case "cc":
                            // addAll appends, so a second "cc" response would show its entries
                            // twice in the grid.
                            mList.addAll(data);
                            mealTimeAdapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Same parsing and caching as getDictionaryByNew, but it posts only the type to a fixed
     * endpoint and shows the progress dialog first.
     */
    private void getDictionary(final String type) {
        progressDialog.show();
        //other  cc cpbq dw
        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafe.example/zsacom/app/dictionary/getDictionaryByType", maps, new MyStringCallback(nowActivity, new DealCallBacks() {

            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String items = jsonObj.getString("items");
                    Gson gson = new Gson();
                    List<DictionaryBean> data = gson.fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    dialogData.put(type, data);
                    switch (type) {
                        case "cpbq":
                            break;
                        case "dw":
                            break;
                        case "cc":
                            mList.addAll(data);
                            mealTimeAdapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Dictionary lists keyed by type code, such as "cpbq" for categories and "cc" for meal slots.
     */
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();

    //http获取字典值
    private void getDictionaryByType(final String type) {
        // The dialog stays up for the request and is cancelled on success, on a parse error and on
        // failure.
        progressDialog.show();
        //other  cc cpbq dw
        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafe.example/zsacom/app/dictionary/getDictionaryByType", maps, new MyStringCallback(nowActivity, new DealCallBacks() {

            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // getString throws JSONException when "items" is absent; the catch below
                    // cancels the dialog and shows a toast.
                    String items = jsonObj.getString("items");
                    Gson gson = new Gson();
                    List<DictionaryBean> data = gson.fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    dialogData.put(type, data);
                    progressDialog.cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void setOnListener() {
        numberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        mealTime = "0";
                        break;
                    case R.id.radio2:
                        mealTime = "1";
                        break;
                    case R.id.radio3:
                        mealTime = "2";
                        break;
                    case R.id.radio4:
                        mealTime = "3";
                        break;
                    case R.id.radio5:
                        mealTime = "4";
                        break;
                }
            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so each keystroke that leaves a listed symbol in the name
                // shows the toast again.
                compileExChar(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 是否含有特殊字符
    private void compileExChar(CharSequence s) {
        String string = s.toString().trim();
        // One matching character is enough for find(); the set mixes ASCII symbols with full-width
        // punctuation. "鱼香肉丝!" matches, while "a-b" and "a_b" do not, because neither hyphen nor
        // underscore is listed. The check only warns and leaves the text as typed.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";//要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);
        if (m.find()) {
            Toast.makeText(nowActivity, "不允许输入特殊符号！", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btnSure)
    public void onViewClicked() {
        // Checks run in order: the name is required, the price is optional, and a category is
        // required. Only then is the dialog shown and the upload or insert started.
        tvName = name.getText().toString().trim();
        if (TextUtils.isEmpty(tvName)) {
            ToastUtil.showToast(nowActivity, "请输入成品名称");
            return;
        }

        tvPrice = price.getText().toString().trim();
        if (Util.isEmpty(tvPrice)) {
            tvPrice = "";
        }
        if (Util.isEmpty(FoodType)) {
            Toast.makeText(nowActivity, "请选择所属分类", Toast.LENGTH_SHORT).show();
            return;
        }
        typeName = tvFoodType.getText().toString().trim();
        tvExplain = explain.getText().toString().trim();
        progressDialog.show();
        // More than one entry means at least one real photo besides the placeholder, and the chain
        // starts at listPath.get(num) with num at 1. With no photos the insert goes out directly
        // with an empty img.
        if (listPath.size() > 1) {
            NetWorkUtil.uploadPic(nowActivity, listPath.get(num).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                @Override
                public void toDo(String result) {
                    parseUploadResult(result);
                }
            }, false, "other");
        } else {
            addegetables(tvName);
        }
    }

    /**
     * An empty response or empty data resets num, closes the dialog and shows a toast, which ends
     * the chain. Otherwise "%2F" is decoded to "/", so "img%2Fa.jpg" becomes "img/a.jpg", num
     * moves forward, and message 1 lets the handler choose the next step.
     */
    private void parseUploadResult(String result) {
        if (TextUtils.isEmpty(result)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            num = 1;
            progressDialog.cancel();
            Toast.makeText(this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
        } else {
            Gson g = new Gson();
            UploadResultBean urb = g.fromJson(result, UploadResultBean.class);
            String images = urb.getData();
            if (!TextUtils.isEmpty(images)) {
                strImage = images.replace("%2F", "/");
                num++;
                // The next upload or the insert starts from the handler's message processing, not
                // from inside this upload callback.
                handler.sendEmptyMessage(1);
            } else {//上传失败
                Log.e(getClass().getSimpleName(), "图片上传失败！");
                num = 1;
                strImage = "";
                progressDialog.cancel();
                Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the activity, and the chained uploads and the insert start there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With listPath [placeholder, B, A] (size 3): num 1 uploads B, success makes
                    // num 2 and uploads A, success makes num 3, which equals the size, so the
                    // insert runs. Each success overwrites strImage, so it then holds A's path.
                    if (num == listPath.size()) {
                        addegetables(tvName);
                    } else if (num > listPath.size() - 1) {
                        return;
                    } else {
                        NetWorkUtil.uploadPic(nowActivity, listPath.get(num).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
                            @Override
                            public void toDo(String result) {
                                parseUploadResult(result);
                            }
                        }, false, "other");
                    }
                    break;
            }
        }
    };


    /**
     * Disables btnSure while the request runs, so repeated taps cannot post a second insert. On
     * success the response is parsed into AddFoodMo, returned under "food" with RESULT_OK, and the
     * screen finishes. On failure num is reset, the button is enabled again and the server's
     * message is shown.
     */
    public void addegetables(String productName) {
        btnSure.setEnabled(false);
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("name", productName);
        map.put("type", FoodType);
        map.put("typeName", typeName);
        map.put("img", strImage);
        map.put("priceForView", tvPrice + "");
        map.put("mealTime", selectorPostion);
        // organizationId is read again here with a default of 0, not taken from the jydId field
        // read in initData.
        map.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        map.put("explain", tvExplain);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafe.example/zsacom/app/goods/insertGood", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, R.string.com_success);
                progressDialog.cancel();
                AddFoodMo foodMo = new Gson().fromJson(response, AddFoodMo.class);
                Intent intent = new Intent();
                intent.putExtra("food", foodMo);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                num = 1;
                progressDialog.cancel();
                btnSure.setEnabled(true);
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 and 188 are the request codes passed to forResult in onCamera and onAlbum.
        if (resultCode == RESULT_OK && (requestCode == 909 || requestCode == 188) && data != null) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null && localMedia.size() > 0) {
                for (LocalMedia bean : localMedia
                ) {
                    ImgUrl imgUrl = new ImgUrl();
                    imgUrl.setTextUrl("");
                    // Both pickers set compress(true), so the compressed file is preferred when
                    // the library produced one.
                    if (bean.isCompressed()) {
                        imgUrl.setValueUrl(bean.getCompressPath());
                    } else {
                        imgUrl.setValueUrl(bean.getPath());
                    }
                    // Inserting at 1 keeps the placeholder first and puts the newest photo ahead
                    // of older ones. Each pick adds one photo, and repeated picks accumulate.
                    listPath.add(1, imgUrl);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 调取拍照
     */
    @Override
    public void onCamera() {
        // Opens the camera for one image, compressed, with the result delivered to
        // onActivityResult under 909.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .forResult(909);
    }

    /**
     * 调取相册
     */
    @Override
    public void onAlbum() {
        // maxSelectNum(1) limits each gallery pick to one image.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)//是否显示拍照按钮
                .compress(true)//压缩
                .forResult(188);//结果回调onActivityResult code
    }
}
