package com.garsavo.zheshian.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.AdditiveChoseMeunActivity;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.adapter.SchoolPhotoAdapter;
import com.garsavo.zheshian.adapter._AddAdditiveAdapter;
import com.garsavo.zheshian.bean.AdditiveBean;
import com.garsavo.zheshian.bean.AdditiveNameBean;
import com.garsavo.zheshian.bean.AdditivesDetailsBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.FoodBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.NewAdditiveUserListBean;
import com.garsavo.zheshian.bean.SupplierBean;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.ButtonUtils;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.PhotoUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.MyListView;
import com.garsavo.zheshian.widgets.SchoolPhotoDialogs;
import com.garsavo.zheshian.widgets.TakePicture;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.MealTimeAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Shaoxing_AddAdditiveActivity extends BaseActivity implements SchoolPhotoDialogs.PhotoCallback {

    @BindView(R.id.camera_tv)
    SurfaceView cameraTv;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.additive_name)
    TextView additiveName;
    @BindView(R.id.btn_additive_name)
    LinearLayout btnAdditiveName;
    @BindView(R.id.product_name)
    TextView tvproductName;
    @BindView(R.id.btn_product_name)
    LinearLayout btnProductName;
    @BindView(R.id.text_supplier)
    TextView textSupplier;
    @BindView(R.id.btn_supplier)
    LinearLayout btnSupplier;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.my_list_view)
    MyListView myListView;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.explain)
    EditText tvexplain;
    @BindView(R.id.btnSure)
    TextView btnSure;
    @BindView(R.id.gv_meal_time)
    GridView gvMealTime;
    @BindView(R.id.additive_time)
    TextView tvAdditiveTime;
    @BindView(R.id.btn_additive_time)
    LinearLayout llAdditiveTime;
    private SchoolPhotoAdapter photoAdapter; // 照片适配器
    private String strImage = ""; // 已上传图片的网络地址
    private PhotoUtils photoUtils; // 拍照的工具类

    private _AddAdditiveAdapter addAdditiveAdapter;
    private int num = 1;
    private ArrayList<String> networkListPath = new ArrayList<>(); // 可以删除的网络图片的网络路径集合
    private ArrayList<ImgUrl> listPath = new ArrayList<>(); // 本地图片的地址和网络图片的地址只有一个有效
    private String yydId = ""; // 幼儿园ID
    private LoadingDialog progressDialog;
    private String userId = ""; // 使用人
    private String mealTime = "0";
    private TextView tvCpName;
    private String productName = "";// 产品名称
    private String productId = ""; // 产品ID
    private String explain = ""; // 备注
    private String creatUser = ""; // 申请添人id
    private String AdditiveFood = ""; // 消耗品集合
    /**
     * Sent as mealTime until a meal grid item is tapped, which replaces it with that item's id.
     */
    private String selectorPostion = "363";
    private int number = 0;
    private List<DictionaryBean> mList;
    private MealTimeAdapter mealTimeAdapter;
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();
    private String type = "";
    private String additiveId = "";
    private String gysId = "";

    private NewCustomDatePicker datePicker;
    private MyChoseView typeChoseView, choseProject, additiveTypeChoseView, choseSupplier, choseUser, choseFinishedProduct;
    private SimpleDateFormat sdf;
    private String additiveTime = "";
    private String cpId = "";
    private List<NewAdditiveUserListBean> userList;
    private List<AdditivesDetailsBean.MList> mLists;
    private String json = "";

    private String goodsId = "";
    private String foodName = "";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // listPath[0] is the empty add tile, so photos sit at indexes 1..size-1 and num is
                // the index of the next one to upload. When num reaches size, every photo is
                // uploaded and the form is submitted. With 3 photos (size 4) the chain uploads
                // indexes 1, 2 and 3, then num == 4 triggers submit().
                if (num == listPath.size()) {
                    submit();
                } else {
                    // Camera photos ("0") are sent with the captured snapshot path in
                    // netCaptureUrl. Album photos ("1") are sent with an empty capture path. An
                    // entry with any other flag uploads nothing, and the chain stops there.
                    if(listPath.get(num).getIsCapture().equals("0")){
                        NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(num).getValueUrl(),
                                netCaptureUrl,progressDialog, new NetWorkUtil.
                                        DoWhenUpImgOver() {
                                    @Override
                                    public void toDo(String result) {
                                        parseUploadResult(result);
                                    }
                                },true,"additive",tvTitle.getText().toString());
                    }else if(listPath.get(num).getIsCapture().equals("1")){
                        NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(num).getValueUrl(),
                                "",progressDialog, new NetWorkUtil.
                                        DoWhenUpImgOver() {
                                    @Override
                                    public void toDo(String result) {
                                        parseUploadResult(result);
                                    }
                                },true,"additive",tvTitle.getText().toString());
                    }
                }
            }
        }
    };

    private String netCaptureUrl = "";
    private boolean isCapture = false;
    private String pathCapture = "";  // 摄像路径
    private Handler handlerCapture = new Handler();
    /**
     * Runs 200 ms after TakePicture reports a saved file. From then on netCaptureUrl points at
     * pathCapture and isCapture stays true for the rest of this screen.
     */
    private Runnable runnableCapture = new Runnable() {
        @Override
        public void run() {
            progressDialog.cancel();
            netCaptureUrl = pathCapture;
            isCapture = true;
        }
    };


    private List<AdditiveBean> additiveBeanList = new ArrayList<>();
    private List<AdditiveNameBean> projectBeanList = new ArrayList<>();
    private List<SupplierBean> gysBeanList = new ArrayList<>();
    private List<FoodBean> foodBeanList = new ArrayList<>();


    @Override
    protected int setContentViewId() {
        return R.layout.activity_sx_add_additive;
    }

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
        tvTitle.setText(getString(R.string.input_of_additive_category));
        progressDialog = ShowDialog(R.string.please_wait);
        // Minutes come from the format and seconds are always ":00", matching the picker output
        // below.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        additiveTime = sdf.format(new Date())+":00";
        tvAdditiveTime.setText(additiveTime);

        pathCapture = CommonUtils.getDiskCachePath(nowActivity) + "/myPicture.jpg";
        // Stored as a string. When the key is missing this becomes "-1", whereas the request maps
        // below default to 0.
        yydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "";
        creatUser = SharedPrefUtils.getInt(nowActivity, "id", -1) + "";
        String nameString = SharedPrefUtils.getString(nowActivity,
                "username", "");
        userName.setText(nameString);

        // Defaults to the stored user so a save works without opening the user chooser. Picking
        // from choseUser overwrites it with the chosen id.
        userId = SharedPrefUtils.getString(nowActivity, "userOrId", "");

        ImgUrl imgUrl = new ImgUrl();
        imgUrl.setTextUrl("");
        imgUrl.setValueUrl("");
        listPath.add(imgUrl);
        photoUtils = new PhotoUtils(nowActivity); // 创建拍照工具类

        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter shares listPath and networkListPath with this activity, so entries it adds
        // or removes are what the upload chain reads.
        photoAdapter = new SchoolPhotoAdapter(this, 6, 0, listPath, networkListPath, true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);
        // The details list starts with one empty row so there is always a row to fill in.
        mLists = new ArrayList<>();
        AdditivesDetailsBean.MList firstItem = new AdditivesDetailsBean().new MList();
        mLists.add(firstItem);
        addAdditiveAdapter = new _AddAdditiveAdapter(nowActivity, mLists);
        myListView.setAdapter(addAdditiveAdapter);

        userList = new ArrayList<>();

        mList = new ArrayList<>();
        mealTimeAdapter = new MealTimeAdapter(this, mList);
        gvMealTime.setAdapter(mealTimeAdapter);
        gvMealTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mealTimeAdapter.changeState(position);
                selectorPostion = Shaoxing_AddAdditiveActivity.this.mList.get(position).getId();
            }
        });

        // These four loads run in parallel and share one progressDialog. Whichever callback
        // cancels it first hides it for all of them.
        getUser_2();
        getDictionaryByType("tjjgys");
        getDictionary("cc");
        getCP();
    }

    private void getDictionary(final String type) {
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity,
                "https://www.foodsafe.example/canteen/app/dictionary/getDictionaryByType", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {

                    @Override
                    public void onSuccess(String result, int code, String msg, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String data = jsonObject.getString("items");
                            List<DictionaryBean> list1 = new Gson().fromJson(data, new TypeToken<List<DictionaryBean>>() {
                            }.getType());
                            // Results are cached by type. Only "cc" also feeds the meal grid; the
                            // rest are read later from dialogData.
                            dialogData.put(type, list1);
                            switch (type) {

                                case "cc": // 幼儿园餐次
                                    mList.addAll(list1);
                                    mealTimeAdapter.notifyDataSetChanged();
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(nowActivity, "加载失败，请稍后再试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String result, int code, String msg, int id) {
                        progressDialog.cancel();
                        Toast.makeText(nowActivity, "网络连接错误！",
                                Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void getDictionaryByType(final String type) {
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity,
                "https://www.foodsafe.example/canteen/app/dictionary/getDictionaryByType", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {

                    @Override
                    public void onSuccess(String result, int code, String msg, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String data = jsonObject.getString("items");
                            List<DictionaryBean> list1 = new Gson().fromJson(data, new TypeToken<List<DictionaryBean>>() {
                            }.getType());
                            // Only caches the list. The additive chooser reads "tjjgys" from
                            // dialogData and shows a no-data toast while it is absent.
                            dialogData.put(type, list1);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(nowActivity, "加载失败，请稍后再试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String result, int code, String msg, int id) {
                        progressDialog.cancel();
                        Toast.makeText(nowActivity, "网络连接错误！",
                                Toast.LENGTH_SHORT).show();

                    }
                }));
    }


    private void getUser_2() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafe.example/canteen/app/userOrganization/selectUserOrganizationListByOrgId", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {

                    @Override
                    public void onSuccess(String result, int code, String msg, int id) {
                        progressDialog.cancel();
                        List<NewAdditiveUserListBean> list = new Gson().fromJson(result, new TypeToken<List<NewAdditiveUserListBean>>() {
                        }.getType());
                        if (list != null) {
                            userList.addAll(list);
                        }
                    }

                    @Override
                    public void onFailure(String result, int code, String msg, int id) {
                        progressDialog.cancel();
                    }
                }));
    }

    private void getAdditive(final boolean isShowDialog) {
        //添加剂分类
        additiveBeanList.clear();
        progressDialog.show();
    }

    private void getProject(final boolean isShowDialog) {
        //添加剂包括产品列表
        if (isShowDialog) {
            progressDialog.show();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        // Products are filtered by the chosen additive id, so this must run after additiveId is
        // set.
        map.put("type", additiveId);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafe.example/canteen/app/additiveCount/getAdditiveByType", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {

                    @Override
                    public void onSuccess(String result, int code, String msg, int id) {
                        if (isShowDialog) {
                            progressDialog.cancel();
                        }
                        projectBeanList.clear();
                        List<AdditiveNameBean> list = new Gson().fromJson(result, new TypeToken<List<AdditiveNameBean>>() {
                        }.getType());
                        if (list != null) {
                            projectBeanList.addAll(list);
                            if (projectBeanList.size() <= 0) {
                                ToastUtil.showToast(nowActivity, "请添加添加剂相关的产品");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result, int code, String msg, int id) {
                        progressDialog.cancel();
                    }
                }));
    }

    private void getGYS(final boolean isShowDialog, String name) {
        if (isShowDialog) {
            progressDialog.show();
        }
        Map<String, String> map = new HashMap<String, String>();

        // Suppliers are looked up by the chosen product name, not by an id.
        map.put("criteria", name);
        map.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafe.example/canteen/app/additiveCount/getSupplierByAId", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {

                    @Override
                    public void onSuccess(String result, int code, String msg, int id) {
                        progressDialog.cancel();

                        List<SupplierBean> list = new Gson().fromJson(result, new TypeToken<List<SupplierBean>>() {
                        }.getType());
                        if (list != null) {
                            // The old list is replaced only when parsing gives a list. On failure
                            // the list keeps what the caller left, which is empty after a product
                            // change.
                            gysBeanList.clear();
                            gysBeanList.addAll(list);
                            if (gysBeanList.size() <= 0) {
                                ToastUtil.showToast(nowActivity, "请添加添加剂相关的产品");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result, int code, String msg, int id) {
                        progressDialog.cancel();

                    }
                }));
    }


    private void getCP() {
        //成品列表
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        map.put("type", additiveId);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafe.example/canteen/app/goods/getGoodsByOrgId", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {

                    @Override
                    public void onSuccess(String result, int code, String msg, int id) {
                        progressDialog.cancel();

                        List<FoodBean> list = new Gson().fromJson(result, new TypeToken<List<FoodBean>>() {
                        }.getType());
                        if (list != null) {
                            foodBeanList.clear();
                            foodBeanList.addAll(list);
                        }
                    }

                    @Override
                    public void onFailure(String result, int code, String msg, int id) {
                        progressDialog.cancel();
                    }
                }));


    }

    /**
     * Remembers which row and which text view asked for a finished product, because the chooser
     * result arrives later in onActivityResult.
     */
    public void choseCP(final int mmposition, final TextView view) {
        position = mmposition;
        tvCpName = view;
        Intent intent = new Intent(nowActivity, AdditiveChoseMeunActivity.class).putExtra("json", json);
        startActivityForResult(intent, 2);


    }

    int position;

    /**
     * Each successful upload appends "path," to strImage, bumps num and posts message 1 to upload
     * the next photo. Two photos give "p1,p2,", with the trailing comma kept as sent. Any failure
     * resets num to 1 and clears strImage, so the next save starts from the first photo.
     */
    private void parseUploadResult(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(getClass().getSimpleName(), "上传错误，返回为空！");
            num = 1;
            strImage = "";
            progressDialog.cancel();
            Toast.makeText(Shaoxing_AddAdditiveActivity.this, "网络传输失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        UploadResultBean uploadResultBean = gson.fromJson(jsonStr, UploadResultBean.class);
        String serverImagePath = uploadResultBean.getData();
        if (!TextUtils.isEmpty(serverImagePath)) { // 上传之后的图片地址不为空
            // The server path comes back with "/" encoded as "%2F". Only that sequence is decoded
            // here.
            serverImagePath = serverImagePath.replace("%2F", "/");
            strImage = strImage + serverImagePath + ",";
            num++;
            handler.sendEmptyMessage(1);
        } else { // 图片上传失败
            Log.e(getClass().getSimpleName(), "图片上传失败！");
            num = 1;
            strImage = "";
            progressDialog.cancel();
            Toast.makeText(Shaoxing_AddAdditiveActivity.this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    //提交
    private void submit() {
        // Every detail row is serialized as the "list" field. This happens at submit time, so
        // edits made while photos upload are included.
        AdditiveFood = new Gson().toJson(mLists);

        Map<String, String> map = new HashMap<String, String>();

        map.put("creatTime", additiveTime);

        map.put("additiveId", productId);
        map.put("userOrganizationId", userId);
        map.put("productName", productName); // 产品名称
        map.put("gysId", gysId); // 供应商ID
        map.put("mealTime", selectorPostion); // 营养餐的餐次
        map.put("imgs", strImage); // 图片的网络地址没有的话传入空字符串
        map.put("yydId", yydId); // 该营养餐是哪个学校的
        map.put("list", AdditiveFood);
        map.put("creatUser", creatUser);
        map.put("explain", explain); // 备注
        // useTime is whatever the time field shows, possibly picked later. creatTime stays the
        // time captured when the screen opened.
        map.put("useTime", tvAdditiveTime.getText().toString());

        map.put("permissionCode", Constants.appcomAdditiveBill_delete);
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity,
                "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity,
                "jydId", -1)));

        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafe.example/canteen/app/additiveCount/insert", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {

                    @Override
                    public void onSuccess(String result, int code, String msg, int id) {
                        // Resetting num lets a later save restart from the first photo.
                        num = 1; // 第几张图片开始上传
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, R.string.com_success);
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onFailure(String result, int code, String msg, int id) {
                        num = 1;
                        progressDialog.cancel();
                        Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @OnClick({R.id.user_name, R.id.btnSure,R.id.btn_product_name,R.id.btn_supplier,R.id.btn_add,R.id.btn_additive_name,R.id.btn_additive_time})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btn_additive_time:
                datePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker returns minutes only, so ":00" is appended to keep the same
                        // shape as the initial value.
                        tvAdditiveTime.setText((time+":00"));
                    }
                }, "2010-01-01 00:00", sdf.format(new Date()), true);
                datePicker.showSpecificTime(true);
                datePicker.setIsLoop(false);
                datePicker.show(tvAdditiveTime.getText().toString());
                break;

            // A new row is allowed only when every existing row has a food name, a consumed number
            // and a product number. The goods list is then reloaded for the new row.
            case R.id.btn_add:
                for (int i = 0; i < mLists.size(); i++) {
                    if (Util.isEmpty(mLists.get(i).getFoodName()) || Util.isEmpty(mLists.get(i).getConsumeNum()) || Util.isEmpty(mLists.get(i).getProductNum())) {
                        ToastUtil.showToast(nowActivity, "请完善已添加的选项!");
                        return;
                    }
                }
                AdditivesDetailsBean.MList mList = new AdditivesDetailsBean().new MList();
                mLists.add(mList);
                addAdditiveAdapter.notifyDataSetChanged();
                getCP();
                break;

            case R.id.btn_supplier:
                // Suppliers depend on the product, so the chooser is refused until a product is
                // picked.
                if (Util.isEmpty(productName)) {
                    ToastUtil.showToast(nowActivity, "请选择产品");
                    break;
                }
                choseSupplier = new MyChoseView<>(nowActivity, new BaseWheelAdapter<SupplierBean>(nowActivity, gysBeanList) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        SupplierBean item = gysBeanList.get(index);
                        if (item != null) {
                            return item.getName();
                        }
                        return null;
                    }
                }, new OnChangeListener() {
                    @Override
                    public void onChange(Object now) {
                        SupplierBean itemChange = (SupplierBean) now;
                        gysId = itemChange.getOrganizationId() + "";
                        textSupplier.setText(itemChange.getName());

                    }
                });
                choseSupplier.bindData(gysBeanList);
                Utils.hideKeyBoard(this);
                choseSupplier.show(view);
                break;

            case R.id.btn_product_name:
                // Products depend on the additive, so the chooser is refused until an additive is
                // picked.
                if (Util.isEmpty(additiveId)) {
                    ToastUtil.showToast(nowActivity, "请选择添加剂");
                    break;
                }
                choseProject = new MyChoseView<>(nowActivity, new BaseWheelAdapter<AdditiveNameBean>(nowActivity, projectBeanList) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        AdditiveNameBean item = projectBeanList.get(index);
                        if (item != null) {
                            return item.getProductName();
                        }
                        return null;
                    }
                }, new OnChangeListener() {
                    @Override
                    public void onChange(Object now) {
                        AdditiveNameBean itemChange = (AdditiveNameBean) now;
                        productName = itemChange.getProductName() + "";
                        productId = itemChange.getId()+"";
                        tvproductName.setText(productName);
                        // Changing the product drops the previous supplier choice and list before
                        // loading suppliers for the new product.
                        gysId = "";
                        textSupplier.setText("");
                        cpId = itemChange.getId();
                        gysBeanList.clear();

                        getGYS(true, productName);
                    }
                });
                choseProject.bindData(projectBeanList);
                Utils.hideKeyBoard(this);
                choseProject.show(view);
                break;

            case R.id.btn_additive_name:
                if (dialogData.get("tjjgys") != null) {

                    typeChoseView = new MyChoseView<>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("tjjgys")) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DictionaryBean item = dialogData.get("tjjgys").get(index);
                            if (item != null) {
                                return item.getKeyValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object now) {
                            DictionaryBean itemChange = (DictionaryBean) now;
                            additiveName.setText(itemChange.getKeyValue());
                            additiveId = itemChange.getId();

                            // Changing the additive clears the shown product and supplier and both
                            // lists, then reloads products without a dialog.
                            tvproductName.setText("");
                            textSupplier.setText("");
                            projectBeanList.clear();
                            gysBeanList.clear();
                            getProject(false);
                        }
                    });
                    typeChoseView.bindData(dialogData.get("tjjgys"));
                    Utils.hideKeyBoard(nowActivity);
                    typeChoseView.show(view);
                } else {
                    ToastUtil.showToast(nowActivity, nowActivity.getString(R.string.not_data));
                }
                break;

            case R.id.user_name:
                // The user chooser is built once and rebound to userList on each open, so users
                // loaded after the first open still appear.
                if (choseUser == null) {
                    choseUser = new MyChoseView<>(nowActivity, new BaseWheelAdapter<NewAdditiveUserListBean>(nowActivity, userList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            NewAdditiveUserListBean item = userList.get(index);
                            if (item != null) {
                                return item.getName();
                            }
                            return null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object now) {
                            NewAdditiveUserListBean itemChange = (NewAdditiveUserListBean) now;
                            userId = itemChange.getId() + "";
                            userName.setText(itemChange.getName());
                        }
                    });
                }
                choseUser.bindData(userList);
                Utils.hideKeyBoard(this);
                choseUser.show(view);
                break;

            case R.id.btnSure:
                //  判断使用人也没填写

                if (ButtonUtils.isFastDoubleClick(R.id.btnSure, 3000)) {
                    return;
                }
                // Checks run in the order of the form and stop at the first empty field with its
                // own toast.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtil.showToast(nowActivity, "请选择使用人");
                    return;
                }

                if (TextUtils.isEmpty(additiveId)) {
                    ToastUtil.showToast(nowActivity, "请选择添加剂");
                    return;
                }

                if (TextUtils.isEmpty(tvproductName.getText().toString().trim())) {
                    ToastUtil.showToast(nowActivity, "请选择产品名称");
                    return;
                }
                if (TextUtils.isEmpty(textSupplier.getText().toString().trim())) {
                    ToastUtil.showToast(nowActivity, "请选择供应商");
                    return;
                }

                // For each row, the consumed amount may not exceed the finished amount times 1000.
                // With a product number of 2 the limit is 2000, so a consumption of 2500 is
                // rejected. A row is only compared when both numbers are filled; the completeness
                // check below rejects rows with either one empty.
                for (int i = 0; i < mLists.size(); i++) {
                    if (!Util.isEmpty(mLists.get(i).getProductNum()) && !Util.isEmpty(mLists.get(i).getConsumeNum())) {
                        double kg = Double.valueOf(mLists.get(i).getProductNum()) * 1000;
                        double consumeNum = Double.valueOf(mLists.get(i).getConsumeNum());
                        if (consumeNum > kg) {

                            ToastUtil.showToast(nowActivity, "消耗数量不得大于成品数量!");
                            return;
                        }
                    }

                    if (Util.isEmpty(mLists.get(i).getFoodName()) || Util.isEmpty(mLists.get(i).getConsumeNum()) || Util.isEmpty(mLists.get(i).getProductNum())) {
                        ToastUtil.showToast(nowActivity, "请完善已添加的成品选项!");
                        return;
                    }
                }

                explain = tvexplain.getText().toString().trim(); // 备注

                // A size of 1 means only the add tile is present. At least one photo is required
                // before anything is uploaded or submitted.
                if (listPath.size() == 1) { //说明只有一张加号的图片
                    ToastUtil.showToast(nowActivity, R.string.must_one);
                    return;
                } else { // 说明添加了图片
                    progressDialog.show();
                    // netCaptureUrl holds the snapshot path only once runnableCapture has run.
                    // Until then it is blanked, so no stale or unfinished snapshot path is sent.
                    if (!isCapture) {
                        netCaptureUrl = "";
                    }
                    // num is 1 here on a fresh attempt, because submit() and every failure path
                    // reset it. So this starts the chain at the first real photo. Later photos are
                    // driven by the handler.
                    if(listPath.get(num).getIsCapture().equals("0")){
                        NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(num).getValueUrl(),
                                netCaptureUrl,progressDialog, new NetWorkUtil.
                                        DoWhenUpImgOver() {
                                    @Override
                                    public void toDo(String result) {
                                        parseUploadResult(result);

                                    }
                                },true,"additive",tvTitle.getText().toString());
                    }else if(listPath.get(num).getIsCapture().equals("1")){
                        NetWorkUtil.uploadPicCapture(nowActivity, listPath.get(num).getValueUrl(),
                                "",progressDialog, new NetWorkUtil.
                                        DoWhenUpImgOver() {
                                    @Override
                                    public void toDo(String result) {
                                        parseUploadResult(result);

                                    }
                                },true,"additive",tvTitle.getText().toString());
                    }
                }

                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 909 || requestCode == 188) {
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        //  图片选择结果回调
                        for (LocalMedia media : selectList) {
                            ImgUrl imgUrl = new ImgUrl();
                            imgUrl.setTextUrl("");
                            if (media.isCompressed()) {
                                imgUrl.setValueUrl(media.getCompressPath());
                            } else {
                                imgUrl.setValueUrl(media.getPath());
                            }
                            // 攝像需要调用攝像头，耗时长。此处拉去拍照之后的图片信息将图片信息项传拍照的图片，其他照片为相册选取的照片，不需要获取URI
                            if (requestCode == 909){
                                imgUrl.setIsCapture("0");
                                if (!isCapture){
                                    progressDialog.show();
                                    // The snapshot is started off the main thread after a 200 ms
                                    // wait. On save, the result is posted back through
                                    // handlerCapture, which was created on the main thread, so the
                                    // dialog is cancelled on that thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            new TakePicture(nowActivity, cameraTv, new TakePicture.SaveCallBack() {
                                                @Override
                                                public void saveSuccess() {
                                                    handlerCapture.postDelayed(runnableCapture,200);
                                                }
                                            });
                                        }
                                    }).start();
                                }
                            }else {
                                imgUrl.setIsCapture("1");
                            }
                            // New photos go in at index 1, so the add tile stays at index 0 and
                            // the newest photo shows first.
                            listPath.add(1,imgUrl);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // This matches on resultCode 2 from the chooser, not on request code 2. The returned json
        // maps goods ids to names and is kept in the field, so the next choseCP call passes it
        // back to the chooser.
        if (resultCode == 2) {
            if (data != null) {
                json = data.getStringExtra("json");
                StringBuffer sb1 = new StringBuffer();
                StringBuffer sb2 = new StringBuffer();
                Map<String, String> gsons = new Gson().fromJson(json
                        , new TypeToken<Map<String, String>>() {
                        }.getType());
                Set<String> sets = gsons.keySet();

                // Keys and values are read in the same loop, so the nth id lines up with the nth
                // name. {"5":"A","7":"B"} gives goodsId "5,7" and foodName "A、B" once the last
                // separator is cut off.
                for (String n : sets) {
                    sb1.append(n);
                    sb1.append(",");
                    sb2.append(gsons.get(n));
                    sb2.append("、");
                }

                String s = sb2.substring(0, sb2.length() - 1);
                String v = sb1.substring(0, sb1.length() - 1);
                goodsId = v;
                foodName = s;

                // position and tvCpName were stored by choseCP before the chooser opened. The
                // result is written to the row and the view that started it.
                mLists.get(position).setFoodId(goodsId);
                mLists.get(position).setFoodName(foodName);
                mLists.get(position).setYydId(yydId);
                tvCpName.setText(foodName);

                addAdditiveAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(6-(photoAdapter.getItemCount()-1))
                .compress(true) // 是否压缩
                .forResult(909);
    }

    @Override
    public void onAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6-(photoAdapter.getItemCount()-1))
                .isCamera(false)
                .compress(true) // 是否压缩
                .forResult(188);
    }

    @Override
    public void setOnListener() {

    }

}
