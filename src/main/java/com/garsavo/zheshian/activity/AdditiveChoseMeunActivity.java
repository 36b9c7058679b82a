/*
 * Lets the user multi-select the unit's finished goods and returns them as an id→name map. A
 * previous selection arrives as JSON in extra "json" and is kept in chosen only to pre-check rows
 * after the goods load. Goods are fetched with the stored "jydId" as organizationId. Their names
 * go into a parallel list shown by a stock multiple-choice ArrayAdapter. On confirm, the checked
 * positions are mapped back to foods by index, and the result (code 2) is rebuilt entirely from
 * what is checked now.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.bean.FoodBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择成品：列出本单位的成品(goods/getGoodsByOrgId)供多选，已选的(extra "json"，id→名称)预先勾上；
 * 确定后以结果码2返回extra "json"：所选成品的id→名称。
 */
public class AdditiveChoseMeunActivity extends BaseActivity {

    private ListView listView;
    private final List<FoodBean> foods = new ArrayList<>();
    /**
     * Parallel to foods: index i in both lists is the same item, and the ListView shows this list.
     * Checked positions are therefore valid indexes into foods.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Holds the caller's previous picks. It is only consulted with containsKey when rows are
     * checked after loading.
     */
    private Map<String, String> chosen = new LinkedHashMap<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_additive_chose_meun;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        // Multiple-choice mode is what makes getCheckedItemPositions track the ticked rows read in
        // onClick.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        tvTitle.setText("选择成品");
        String json = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json)) {
            Map<String, String> before = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            // Gson yields null for a JSON literal null, so the guard leaves chosen empty in that
            // case.
            if (before != null) {
                chosen.putAll(before);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.ADDITIVE_NAME_LIST_SCHOOL, map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String msg, int code) {
                        // Unlike the dictionary calls, this payload is the bare JSON array of
                        // goods. A null parse adds nothing.
                        List<FoodBean> list = new Gson().fromJson(result, new TypeToken<List<FoodBean>>() {
                        }.getType());
                        if (list == null) {
                            return;
                        }
                        foods.addAll(list);
                        for (FoodBean food : list) {
                            names.add(food.name);
                        }
                        // The adapter is notified before setItemChecked so the rows exist when
                        // they are checked. For example, chosen {"7":"A"} with loaded ids [5, 7]
                        // checks only row 1.
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < foods.size(); i++) {
                            listView.setItemChecked(i, chosen.containsKey(foods.get(i).id));
                        }
                    }

                    @Override
                    public void onFailure(String result, int total, String msg, int code) {
                    }
                }));
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSure) {
            Map<String, String> picked = new LinkedHashMap<>();
            // Positions never touched are absent from the array, and get(i) returns false for
            // them.
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < foods.size(); i++) {
                if (checked.get(i)) {
                    // A LinkedHashMap keeps list order. A previous pick that is not in the loaded
                    // list is dropped from the result.
                    picked.put(foods.get(i).id, foods.get(i).name);
                }
            }
            // An empty selection is refused with a toast, and nothing is returned.
            if (picked.isEmpty()) {
                ToastUtil.showToast(nowActivity, "请选择成品");
                return;
            }
            setResult(2, new Intent().putExtra("json", new Gson().toJson(picked)));
            finish();
        }
    }
}
