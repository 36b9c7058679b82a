/*
 * Lets the user pick one person of the organization. initData fetches every user for the stored
 * organization id and fills two parallel lists: the beans, and their names, which the ArrayAdapter
 * shows. A tap's list position indexes the bean list, which works because both lists are appended
 * in the same order.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.AdditiveUserBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择人员：企业的人员列表，点一人返回 RESULT_OK 及 name、id
 */
public class PersonSelectActivity extends BaseActivity {

    /**
     * Kept in step with names: index i of each list is the same person.
     */
    private final List<AdditiveUserBean> users = new ArrayList<>();
    /**
     * Backing list of the ArrayAdapter; the rows show exactly these strings.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.ac_food_person_select;
    }

    @Override
    public void initView() {
        ListView lv = findViewById(R.id.lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("name", users.get(position).getName());
                // The id is put as a string, so the caller must read it with getStringExtra rather
                // than as a number.
                data.putExtra("id", users.get(position).getId() + "");
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.food_person_select);
        Map<String, String> map = new HashMap<>();
        // A missing organization id falls back to 0 here.
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.USER_ALL_LIST, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                // The reply itself is parsed as a JSON array of users, not as an object holding
                // rows.
                List<AdditiveUserBean> list = new Gson().fromJson(data, new TypeToken<List<AdditiveUserBean>>() {
                }.getType());
                // Appends to both lists in the same step so their indexes keep matching.
                for (AdditiveUserBean user : list) {
                    users.add(user);
                    names.add(user.getName());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    public void setOnListener() {
    }
}
