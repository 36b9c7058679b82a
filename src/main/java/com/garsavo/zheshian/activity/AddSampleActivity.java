/*
 * Builds the food-sample form on top of the shared food form by supplying its layout, title and
 * post address. On start it loads the meal-time dictionary entries (type "cc") into a grid and
 * remembers the tapped entry. readForm requires a dish name and a chosen meal time. It then fills
 * the request map with the form text, the meal's id and name, the current time and the stored
 * "jydId". Until the dictionary request answers, the grid is empty, so no meal can be chosen and
 * readForm refuses.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.MealTimeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增留样：菜品、餐次(字典cc)、重量、留样人，留样时间为现在
 */
public class AddSampleActivity extends FoodFormActivity {

    /**
     * Backing list shared with mealTimeAdapter. Filling it and notifying the adapter is how the
     * grid gets its cells, so grid position i is always meals.get(i).
     */
    private final List<DictionaryBean> meals = new ArrayList<>();
    private MealTimeAdapter mealTimeAdapter;
    /**
     * Null until a grid cell is tapped. readForm refuses to build the request while it is null.
     */
    private DictionaryBean meal;

    @Override
    protected int setContentViewId() {
        return R.layout.ac_food_add_sample;
    }

    @Override
    protected String formTitle() {
        return getString(R.string.title_sample);
    }

    @Override
    protected String formUrl() {
        return HttpUrl.SAMPLE_ADD;
    }

    @Override
    public void initData() {
        super.initData();
        GridView gvMealTime = findViewById(R.id.gv_meal_time);
        mealTimeAdapter = new MealTimeAdapter(this, meals);
        gvMealTime.setAdapter(mealTimeAdapter);
        gvMealTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter marks the tapped cell. The entry is read from the same list by the
                // same index, which is why the adapter must be built on meals itself.
                mealTimeAdapter.changeState(position);
                meal = meals.get(position);
            }
        });
        Map<String, String> map = params();
        // "cc" selects the meal-time dictionary among the entries that DICTIONARY_DICTIONARY
        // serves.
        map.put("type", "cc");
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.DICTIONARY_DICTIONARY, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                try {
                    // The success payload is a JSON object whose "items" field holds the entry
                    // array. If "items" is missing, getString throws JSONException and the
                    // load-failure toast is shown instead.
                    List<DictionaryBean> items = new Gson().fromJson(new JSONObject(data).getString("items"),
                            new TypeToken<List<DictionaryBean>>() {
                            }.getType());
                    // Appends rather than replaces, which relies on initData running once for the
                    // activity.
                    meals.addAll(items);
                    mealTimeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtil.showToast(nowActivity, "加载失败，请稍后再试！");
                }
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    protected Map<String, String> readForm() {
        // Only the dish name and the meal time are required. Weight and sample user are sent even
        // when empty.
        if (text(R.id.et_mealname).isEmpty()) {
            ToastUtil.showToast(nowActivity, "请输入留样菜品");
            return null;
        }
        if (meal == null) {
            ToastUtil.showToast(nowActivity, "请选择餐次");
            return null;
        }
        Map<String, String> map = params();
        map.put("mealname", text(R.id.et_mealname));
        map.put("mealTime", meal.getId());
        map.put("mealTimeName", meal.getKeyValue());
        map.put("weight", text(R.id.et_weight));
        map.put("sampleUserName", text(R.id.et_sample_user));
        // The sample time is not entered by the user. It is the moment of submitting, formatted to
        // the minute.
        map.put("sampleTime", now("yyyy-MM-dd HH:mm"));
        // The stored int under key "jydId" is sent as "yydId". If nothing is stored, the default 0
        // is sent as "0".
        map.put("yydId", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        // A new sample record always goes out with eliminate "0".
        map.put("eliminate", "0");
        return map;
    }
}
