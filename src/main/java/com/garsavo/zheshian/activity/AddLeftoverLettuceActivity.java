/*
 * Builds and submits one leftover-food ledger entry: it loads the organization's staff, three
 * dictionary lists and the food list for the chosen date and meal, then collects the user's
 * choices and posts them as one form. The user's picks live in string fields that the pickers,
 * spinners, radio group and result handler update, and that the submit button validates and copies
 * into the request map. Changing the date or the meal time refetches foods through getFoodList,
 * which also clears the chosen foods so a stale choice cannot be posted. Foods are chosen on a
 * second screen, whose JSON result is turned into a comma-joined id list and a display label.
 * initData sets text on bound views, so initView's binding must run before it.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.SpinnerNewAdapter;
import com.garsavo.zheshian.bean.AdditiveUserBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.GoodsBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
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

/**
 * 添加台账
 */

public class AddLeftoverLettuceActivity extends BaseActivity {

    /**
     * Views are injected by ButterKnife.bind in initView and stay null until that call.
     */
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.ll_leftover_add_account_date)
    LinearLayout llAddDate;
    @BindView(R.id.tv_leftover_add_account_date)
    TextView tvAddDate;
    @BindView(R.id.ll_leftover_add_charge_person)
    LinearLayout llChargePerson;
    @BindView(R.id.tv_leftover_add_charge_person)
    TextView tvChargePerson;
    @BindView(R.id.gv_meal_time)
    GridView gvMealTime;

    @BindView(R.id.chose_food)
    LinearLayout llChoseFood;
    @BindView(R.id.food_name)
    TextView tvFoodName;
    @BindView(R.id.tv_no_food)
    TextView tvNoFood;

    /**
     * Shown or hidden by the surplus radio group; holds the inputs that only apply when there is
     * leftover food.
     */
    @BindView(R.id.ll_is_surpuls)
    LinearLayout llIsSurplus;
    @BindView(R.id.radioGroup)
    RadioGroup rgSurplus;

    @BindView(R.id.ll_leftover_add_enter_time)
    LinearLayout llEnterTime;
    @BindView(R.id.tv_leftover_add_enter_time)
    TextView tvEnterTime;
    @BindView(R.id.sp_temperature)
    Spinner spTemperature;

    @BindView(R.id.ll_leftover_add_out_time)
    LinearLayout llOutTime;
    @BindView(R.id.tv_leftover_add_out_time)
    TextView tvOutTime;
    @BindView(R.id.sp_time)
    Spinner spTime;


    /**
     * One dialog shared by all requests; getFoodList, getDictionary and submit show it and the
     * callbacks cancel it.
     */
    private LoadingDialog progressDialog;
    /**
     * Meal-time ("cc") dictionary entries backing the grid; a grid position indexes straight into
     * this list.
     */
    private List<DictionaryBean> mList;
    private MealTimeAdapter mealTimeAdapter;
    /**
     * Filled in place by getUser_2; the same list instance is handed to the person wheel's
     * adapter.
     */
    private List<AdditiveUserBean> userList;
    private List<DictionaryBean> temperatureList;
    private SpinnerNewAdapter temperatureSpinnerAdapter;
    private List<DictionaryBean> timeList;
    private SpinnerNewAdapter timeSpinnerAdapter;
    /**
     * Pattern "yyyy-MM-dd HH:mm"; date-only values are taken by splitting a formatted string on
     * its single space.
     */
    private SimpleDateFormat sdf;
    /**
     * The ledger-date picker is built once and reused; the fridge-time pickers below are rebuilt
     * on every click.
     */
    private NewCustomDatePicker customDatePicker;
    private NewCustomDatePicker enterDatePicker;
    private NewCustomDatePicker outDatePicker;
    private MyChoseView choseUser;

    /**
     * Captured once in initData and used as the default the fridge-time pickers open on.
     */
    private String now = "";
    /**
     * Stored as an int; a missing value becomes the string "-1" and is still sent as
     * organizationId.
     */
    private String jydId = "";
    /**
     * A missing stored id becomes "0", later sent as createUser.
     */
    private String userId = "";
    /**
     * Starts from the stored "userOrId" and is replaced by the id of whoever is picked on the
     * wheel.
     */
    private String chargePersonId = "";     //负责人id
    /**
     * Each fetched dictionary list, stored under its type code.
     */
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();
    /**
     * Parsed food list; the food row checks it for null or empty to decide between the hint and
     * the chooser screen.
     */
    private List<GoodsBean> goodsBeans;     //食品数据

    /**
     * Holds the id of the chosen meal-time entry, not a grid index; the initial "363" is what the
     * first getFoodList sends before any tap.
     */
    private String selectorPostion = "363"; //餐次选择
    /**
     * Set from the temperature spinner; like warmtime it is sent only when suplus is "1".
     */
    private String temperature = "";    //温度
    private String warmtime = "";   // 保温时间
    /**
     * "1" or "0" from the radio group; starting at "1" means fridge times are required unless the
     * second radio is picked.
     */
    private String suplus = "1";    // 是否有剩余
    private String addDate = "";    // 添加日期
    private String enterTime = "";
    private String outTime = "";
    /**
     * Raw food-list response text, passed unparsed to the chooser screen.
     */
    private String rows = "";
    /**
     * JSON object of chosen food id to name from the chooser, passed back to it on the next open;
     * cleared by getFoodList.
     */
    private String json = "";
    /**
     * Comma-joined chosen food ids, trailing comma kept; empty means no food chosen and blocks
     * submit.
     */
    private String goodsId = "";
    /**
     * Message 1 hides the no-food hint; removeMessages drops queued duplicates, e.g. taps at 0 s
     * and 3 s queue hides at 5 s and 8 s, and the 5 s one cancels the 8 s one.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvNoFood.setVisibility(View.GONE);
                removeMessages(1);
            }
        }
    };

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // tvTitle and ShowDialog come from BaseActivity.
        tvTitle.setText("添加台账");
        progressDialog = ShowDialog(R.string.please_wait);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());

        // Shows only the date part of now, which is also what getFoodList sends as ledgerTime.
        tvAddDate.setText(now.split(" ")[0]);

        jydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "";
        userId = SharedPrefUtils.getInt(nowActivity, "id", 0) + "";

        tvChargePerson.setText(SharedPrefUtils.getString(nowActivity, "username", ""));
        chargePersonId = SharedPrefUtils.getString(nowActivity, "userOrId", "");

        userList = new ArrayList<>();
        temperatureList = new ArrayList<>();
        timeList = new ArrayList<>();

        mList = new ArrayList<>();
        mealTimeAdapter = new MealTimeAdapter(this, mList);
        gvMealTime.setAdapter(mealTimeAdapter);
        // A tap highlights the cell, stores that entry's id and refetches foods, which clears any
        // food already chosen.
        gvMealTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mealTimeAdapter.changeState(position);
                selectorPostion = mList.get(position).getId();
                getFoodList();
            }
        });

        // Both spinner adapters draw each row with no drawables, gray text and the entry's
        // keyValue as label.
        temperatureSpinnerAdapter = new SpinnerNewAdapter<>(this, temperatureList, new SpinnerNewAdapter.SetSpinnerData() {
            @Override
            public void setSpinnerData(TextView tv, int position) {
                tv.setCompoundDrawables(null, null, null, null);
                tv.setTextColor(Color.parseColor("#868686"));
                tv.setText(temperatureList.get(position).getKeyValue());
            }
        });
        spTemperature.setAdapter(temperatureSpinnerAdapter);
        timeSpinnerAdapter = new SpinnerNewAdapter<>(this, timeList, new SpinnerNewAdapter.SetSpinnerData() {
            @Override
            public void setSpinnerData(TextView tv, int position) {
                tv.setCompoundDrawables(null, null, null, null);
                tv.setTextColor(Color.parseColor("#868686"));
                tv.setText(timeList.get(position).getKeyValue());
            }
        });
        spTime.setAdapter(timeSpinnerAdapter);


        // Five requests start at once and finish in any order; each callback fills only its own
        // list.
        getUser_2();    //获取机构人员
        // （餐次）
        getDictionary("cc");
        // （剩余）加热温度
        getDictionary("jrwd");
        // 加热时间
        getDictionary("jrsj");
        getFoodList();

    }

    /**
     * Clears goodsId, json and the food label before posting, so foods chosen for an earlier date
     * or meal cannot be submitted; on success the raw text is kept in rows and parsed as a JSON
     * array of GoodsBean.
     */
    private void getFoodList() {
        progressDialog.show();
        goodsId = "";
        json = "";
        tvFoodName.setText("");
        Map<String, String> map = new HashMap<>();
        map.put("ledgerTime", tvAddDate.getText().toString());
        map.put("mealTime", selectorPostion);
        map.put("organizationId", jydId);
        NetWorkUtil.loadDataPost(nowActivity, "https://ledger-service.example/api/app/billLeftovers/getFoodList", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        progressDialog.cancel();

                        rows = response;
                        Gson gson = new Gson();
                        goodsBeans = gson.fromJson(rows, new TypeToken<List<GoodsBean>>() {
                        }.getType());

                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        progressDialog.cancel();
                        Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * 根据机构id获取人员列表
     */
    private void getUser_2() {
        // Posts the organization id and replaces userList's contents in place; a null parse result
        // leaves the list empty.
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", jydId);
        NetWorkUtil.loadDataPost(nowActivity, "https://ledger-service.example/api/app/userOrganization/selectUserOrganizationListByOrgId", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        progressDialog.cancel();

                        userList.clear();
                        Gson gson = new Gson();
                        List<AdditiveUserBean> mList = gson.fromJson(response, new TypeToken<List<AdditiveUserBean>>() {
                        }.getType());
                        if (mList != null) {
                            userList.addAll(mList);
                        }

                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
    }

    /**
     * 获取各种字典值
     */
    private void getDictionary(final String type) {
        // The response is a JSON object whose "items" field holds the array; type is final so the
        // callback can choose which list to append to.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        NetWorkUtil.loadDataPost(nowActivity, "https://ledger-service.example/api/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String items = jo.getString("items");
                    Gson gson = new Gson();
                    List<DictionaryBean> mList = gson.fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    dialogData.put(type, mList);
                    switch (type) {
                        case "cc":
                            // Qualified with the outer this because the local mList shadows the
                            // grid's field.
                            AddLeftoverLettuceActivity.this.mList.addAll(mList);
                            mealTimeAdapter.notifyDataSetChanged();
                            break;
                        case "jrwd":
                            temperatureList.addAll(mList);
                            temperatureSpinnerAdapter.notifyDataSetChanged();
                            break;
                        case "jrsj":
                            timeList.addAll(mList);
                            timeSpinnerAdapter.notifyDataSetChanged();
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

    @Override
    public void setOnListener() {
        // Each spinner maps the selected position to that entry's id; no-selection events change
        // nothing.
        spTemperature.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                temperature = temperatureList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                warmtime = timeList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Any checked id other than the two radios leaves suplus and the panel as they are.
        rgSurplus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:   //有剩余
                        suplus = "1";
                        llIsSurplus.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio2:   //无剩余
                        suplus = "0";
                        llIsSurplus.setVisibility(View.GONE);
                        break;
                }

            }
        });
    }


    /**
     * Single click handler for the back button, the pickers, the food row and the submit button.
     */
    @OnClick({R.id.ib_back, R.id.ll_leftover_add_account_date, R.id.ll_leftover_add_charge_person,
            R.id.ll_leftover_add_enter_time, R.id.ll_leftover_add_out_time,
            R.id.chose_food, R.id.btnSure
    })
    public void onClikedView(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // Leaving discards the unsaved entry, so the user must confirm; cancel does
                // nothing.
                DialogUtils.showAlertDialog(this, "", "添加台账尚未提交，是否确认返回？",
                        "确认", "取消", new DialogUtils.DialogOnClickSureOrCancle() {
                            @Override
                            public void sure() {
                                finish();
                            }

                            @Override
                            public void cancle() {

                            }
                        });


                break;

            case R.id.ll_leftover_add_account_date:
                // Built on first use; its upper bound is the time at creation and is not refreshed
                // on later opens.
                if (customDatePicker == null) {
                    customDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            // The picker returns "date time"; only the date part is kept, and
                            // foods are refetched for it.
                            tvAddDate.setText(time.split(" ")[0]);
                            getFoodList();
                        }
                    }, "2010-01-01 00:00", sdf.format(new Date()), true);
                    customDatePicker.showSpecificTime(false);//不显示时和分
                    customDatePicker.setIsLoop(false);     //设置时间是否可以循环
                }
                customDatePicker.show(tvAddDate.getText().toString());
                break;
            case R.id.ll_leftover_add_charge_person:
                // The wheel lists userList by name; a pick casts the chosen object to
                // AdditiveUserBean and stores its id and name.
                if (choseUser == null) {
                    choseUser = new MyChoseView<AdditiveUserBean>(nowActivity, new BaseWheelAdapter(nowActivity, userList) {
                        @Override
                        protected CharSequence getItemText(int posion) {
                            AdditiveUserBean bean = userList.get(posion);
                            if (bean != null) {
                                return bean.getName();
                            }
                            // A null entry yields no label.
                            return null;
                        }
                    },
                            new OnChangeListener() {
                                @Override
                                public void onChange(Object o) {
                                    AdditiveUserBean bean = (AdditiveUserBean) o;
                                    chargePersonId = bean.getId() + "";
                                    tvChargePerson.setText(bean.getName());
                                }
                            });
                    choseUser.bindData(userList);
                }
                // The keyboard is hidden first so it doesn't cover the wheel.
                Utils.hideKeyBoard(this);
                choseUser.show(view);

                break;

            case R.id.ll_leftover_add_enter_time:
                // Built fresh each click with hours and minutes shown; it opens on the current
                // label, or on now when the label is empty.
                enterDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvEnterTime.setText(time);
                    }
                }, "2010-01-01 00:00", sdf.format(new Date()), true);
                enterDatePicker.showSpecificTime(true);//显示时和分
                enterDatePicker.setIsLoop(false);     //设置时间是否可以循环
                // 未选择时默认显示当前时间
                String enter = tvEnterTime.getText().toString();
                if (Util.isEmpty(enter)) {
                    enter = now;
                }
                enterDatePicker.show(enter);
                break;

            case R.id.ll_leftover_add_out_time:
                // Same as the enter-time picker but writes the fridge-out label.
                outDatePicker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvOutTime.setText(time);
                    }
                }, "2010-01-01 00:00", sdf.format(new Date()), true);
                outDatePicker.showSpecificTime(true);//显示时和分
                outDatePicker.setIsLoop(false);     //设置时间是否可以循环
                // 未选择时默认显示当前时间
                String out = tvOutTime.getText().toString();
                if (Util.isEmpty(out)) {
                    out = now;
                }
                outDatePicker.show(out);
                break;

            case R.id.chose_food:
                // With no foods the hint shows and message 1 hides it after 5000 ms.
                if (goodsBeans == null || goodsBeans.size() == 0) {
                    tvNoFood.setVisibility(View.VISIBLE);
                    mhandler.sendEmptyMessageDelayed(1, 5000);
                } else {

                    // Request code 2; the chooser gets the raw food list, the previous selection,
                    // the date, the organization and the meal id.
                    startActivityForResult(new Intent(nowActivity, ChoseLeftoverFoodActivity.class)
                            .putExtra("rows", rows)
                            .putExtra("json", json)
                            .putExtra("time", tvAddDate.getText().toString())
                            .putExtra("jydId", jydId)
                            .putExtra("mealTime", selectorPostion)
                            , 2);
                }
                break;

            // Checks run in order and the first failure toasts and returns; fridge times are
            // required only when suplus is "1", and temperature and warm time are not checked.
            case R.id.btnSure:
                if (Util.isEmpty(tvAddDate.getText().toString())) {
                    Toast.makeText(nowActivity, "请选择台账日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(chargePersonId)) {
                    Toast.makeText(nowActivity, "请选择负责人员", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(selectorPostion)) {
                    Toast.makeText(nowActivity, "请选择餐次", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(goodsId)) {
                    Toast.makeText(nowActivity, "请选择食品", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(suplus)) {
                    Toast.makeText(nowActivity, "请选择是否剩余", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("1".equals(suplus)) {
                    if (Util.isEmpty(tvEnterTime.getText().toString())) {
                        Toast.makeText(nowActivity, "请选择入冰箱时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(tvOutTime.getText().toString())) {
                        Toast.makeText(nowActivity, "请选择出冰箱时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                submit();
                break;

        }
    }

    /**
     * Posts the entry; the four fridge fields are added only when suplus is "1". Success sets
     * result 1 and closes the screen; failure shows the server message and keeps the form.
     */
    private void submit() {
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("ledgerTime", tvAddDate.getText().toString());
        map.put("leader", chargePersonId);

        map.put("mealTime", selectorPostion);

        map.put("isSurplus", suplus);        //是否有剩余
        map.put("leftoversFoods", goodsId);

        if ("1".equals(suplus)) {
            map.put("intoTime", tvEnterTime.getText().toString());
            map.put("outTime", tvOutTime.getText().toString());
            map.put("temperature", temperature);
            map.put("warmTime", warmtime);
        }

        map.put("organizationId", jydId);
        map.put("createUser", userId);
        NetWorkUtil.loadDataPost(nowActivity, "https://ledger-service.example/api/app/billLeftovers/insertSelective", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        progressDialog.cancel();
                        Toast.makeText(nowActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        // Result code 1 tells the caller an entry was added.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        progressDialog.cancel();
                        Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_leftover_lettuce;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result with code 2 and data is taken regardless of requestCode; json maps food id to
        // name, e.g. {"5":"A","9":"B"} gives goodsId "5,9," and label "A、B" in the map's iteration
        // order.
        if (resultCode == 2 && data != null) {
            json = data.getStringExtra("json");
            StringBuffer stringId = new StringBuffer();
            StringBuffer stringName = new StringBuffer();
            Gson gson = new Gson();
            Map<String, String> foods = gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            Set<String> strings = foods.keySet();
            for (String key :
                    strings) {
                stringId.append(key).append(",");
                stringName.append(foods.get(key)).append("、");
            }
            String goodsName = "";
            // Drops the final "、"; when the buffer is one character or less the label stays empty.
            if (stringName.length() > 1) {
                goodsName = stringName.substring(0, stringName.length() - 1);
            }
            // The trailing comma stays in goodsId and is sent as is.
            goodsId = stringId.toString();
            tvFoodName.setText(goodsName);

        }
    }

}
