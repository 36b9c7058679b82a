package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.R;

/**
 * 分步录入员工(编辑时带 id)；各步骤的表单由 StepEmployeeFrg 提供
 */
public class AddStepEmployeeActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_staff_title_only;
    }

    @Override
    public void initView() {
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void setOnListener() {
    }
}
