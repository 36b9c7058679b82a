package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.utils.ToastUtil;

/**
 * 新增合作商第一步：名称及证照号，下一步(AddCooperativeFirmNextActivity)填其余并保存。
 * The next step broadcasts "update", which refreshes the partner list.
 */
public class AddCooperativeFirmActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.ac_food_add_partner;
    }

    @Override
    public void initView() {
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.vendor_registration_entry);
    }

    @Override
    public void setOnListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSure) {
            String name = value(R.id.et_full_name);
            if (name.isEmpty()) {
                ToastUtil.showToast(nowActivity, "请输入合作商名称");
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(nowActivity, "com.garsavo.zheshian.activity.AddCooperativeFirmNextActivity");
            intent.putExtra("isAdd", true);
            intent.putExtra("organizationProvideName", name);
            intent.putExtra("licenseno", value(R.id.et_licenseno));
            intent.putExtra("permitnumberno", value(R.id.et_permitnumberno));
            intent.putExtra("gysId", "");
            intent.putExtra("type", 0);
            startActivity(intent);
            setResult(1);
            finish();
        }
    }

    private String value(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
