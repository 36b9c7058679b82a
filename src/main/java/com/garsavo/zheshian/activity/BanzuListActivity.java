package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.widget.ListView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 班组: picks one of the department's team groups (extra "banzu", the list; "bmid", the department) and returns it
 * with result code 300, extra "bz".
 */
public class BanzuListActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.ac_banzu_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        tvTitle.setText("班组");
        List<GroupBean> groups = (List<GroupBean>) getIntent().getSerializableExtra("banzu");
        final List<GroupBean> list = groups == null ? new ArrayList<>() : groups;
        List<String> names = new ArrayList<>();
        for (GroupBean g : list) {
            names.add(g.getName());
        }
        ListView lv = findViewById(R.id.lv);
        lv.setAdapter(new android.widget.ArrayAdapter<>(this, R.layout.item_misc_text, R.id.tv_text, names));
        lv.setOnItemClickListener((parent, view, position, id) -> {
            setResult(300, new Intent().putExtra("bz", list.get(position)));
            finish();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void setOnListener() {
    }
}
