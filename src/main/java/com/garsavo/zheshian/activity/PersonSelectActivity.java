package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.EmployeeBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择人员：本单位的人员，点一行以 RESULT_OK 交回其姓名("name")和 id("id")
 */
public class PersonSelectActivity extends BaseActivity {

    private final List<EmployeeBean> persons = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_bmlist;
    }

    @Override
    public void initView() {
        tvTitle.setText("选择人员");
        adapter = new ArrayAdapter<>(this, R.layout.item_staff_name, new ArrayList<String>());
        ListView lv = findViewById(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            EmployeeBean person = persons.get(position);
            setResult(RESULT_OK, new Intent().putExtra("name", person.getName()).putExtra("id", person.getId()));
            finish();
        });
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.GET_PERSON_LIST, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                List<EmployeeBean> list = new Gson().fromJson(items, new TypeToken<List<EmployeeBean>>() {
                }.getType());
                if (list != null) {
                    persons.addAll(list);
                    for (EmployeeBean p : list) {
                        adapter.add(p.getName());
                    }
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    public void setOnListener() {
    }
}
