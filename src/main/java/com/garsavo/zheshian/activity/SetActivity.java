/*
 * Uses StartFormActivity's form to show the saved login name and a logout button. Logging out sets
 * "isAutoLogin" to false, opens LoginActivity in a new task with the old task cleared, and
 * finishes this screen.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import com.garsavo.zheshian.utils.SharedPrefUtils;

/**
 * 设置：当前账号和退出登录（回到登录页，不再自动登录）
 */
public class SetActivity extends StartFormActivity {
    @Override
    public void initData() {
        tvTitle.setText("设置");
        tvInfo.setText("当前账号：" + SharedPrefUtils.getString(this, "loginName", ""));
        btnSure.setText("退出登录");
        // Hides the phone and password fields, leaving only the info line and the button.
        show(tvInfo, btnSure);
    }

    @Override
    protected void submit() {
        SharedPrefUtils.setBoolean(this, "isAutoLogin", false);
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
