/*
 * Opens the enterprise real-scene layout and sets only its title; no data is loaded, and the view
 * and listener hooks stay empty.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.R;

/**
 * 企业实景展示（资料管理进入）；接口里没有它的数据，只有标题。
 */
public class EnterpriseRealShowActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_enterprise_real_show;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        tvTitle.setText("企业实景展示");
    }

    @Override
    public void setOnListener() {
    }
}
