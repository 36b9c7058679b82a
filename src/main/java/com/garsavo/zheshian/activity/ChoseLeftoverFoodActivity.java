/*
 * Dishes from the "rows" JSON back a multiple-choice ListView whose row i is foods.get(i), so
 * ticks are set and read by position. foods is the state shared by initData and onClick: initData
 * ticks rows from the incoming "json" map, and onClick rebuilds that map from the ticks.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.GoodsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择剩余食品：列出"rows"里的菜品，"json"里已选的(id → 名称)打勾；确定后以结果码2和"json"返回所选
 */
public class ChoseLeftoverFoodActivity extends BaseActivity {

    private ListView lvFood;
    private List<GoodsBean> foods;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_chose_leftover_food;
    }

    @Override
    public void initView() {
        lvFood = (ListView) findViewById(R.id.lv_food);
    }

    @Override
    public void initData() {
        tvTitle.setText("选择剩余食品");
        foods = new Gson().fromJson(getIntent().getStringExtra("rows"), new TypeToken<List<GoodsBean>>() {
        }.getType());
        // A missing or JSON-null "rows" extra leaves an empty list, so both loops below run zero
        // times.
        if (foods == null) {
            foods = new ArrayList<>();
        }
        Map<String, String> chosen = new Gson().fromJson(getIntent().getStringExtra("json"), new TypeToken<Map<String, String>>() {
        }.getType());
        List<String> names = new ArrayList<>();
        for (GoodsBean food : foods) {
            names.add(food.getGoodName());
        }
        lvFood.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvFood.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < foods.size(); i++) {
            // chosen is null when "json" is absent, and then every row starts unticked. Example:
            // ids "3" and "7" with json {"7":"B"} tick only row 1.
            lvFood.setItemChecked(i, chosen != null && chosen.containsKey(foods.get(i).getId()));
        }
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_save) {
            // LinkedHashMap keeps the list's order in the returned JSON; unticked dishes are left
            // out, so nothing ticked gives {}.
            Map<String, String> chosen = new LinkedHashMap<>();
            for (int i = 0; i < foods.size(); i++) {
                if (lvFood.isItemChecked(i)) {
                    chosen.put(foods.get(i).getId(), foods.get(i).getGoodName());
                }
            }
            setResult(2, new Intent().putExtra("json", new Gson().toJson(chosen)));
            finish();
        }
    }
}
