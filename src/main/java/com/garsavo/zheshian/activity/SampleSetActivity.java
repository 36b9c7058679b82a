package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.R;

/**
 * 留样设置(销样设置入口)。The code gives it no endpoint or fields: it shows its title only.
 */
public class SampleSetActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.ac_food_sample_set;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.food_sample_set);
    }

    @Override
    public void setOnListener() {
    }
}
