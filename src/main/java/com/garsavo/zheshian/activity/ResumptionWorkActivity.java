/*
 * Shows a screen titled 复工设置 in the title-only layout; it loads no data and registers no
 * listeners.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.R;

/**
 * 复工设置
 */
public class ResumptionWorkActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_staff_title_only;
    }

    @Override
    public void initView() {
        tvTitle.setText("复工设置");
    }

    @Override
    public void initData() {
    }

    @Override
    public void setOnListener() {
    }
}
