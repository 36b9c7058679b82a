/*
 * Sets a new password for the account named by the "userName" and "phone" extras. Without a phone,
 * it starts NextFindPwd and closes. Otherwise it shows only the two password fields and the
 * button. submit() posts userName, phone and the password that newPassword() accepted. It then
 * returns to LoginActivity with the screens above it cleared.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：没有已验证的手机号（userName、phone）时先去 NextFindPwd 验证手机，验证后在这里设新密码并回到登录页
 */
public class UpdatePwd extends StartFormActivity {
    private String userName;
    private String phone;

    @Override
    public void initData() {
        tvTitle.setText("设置新密码");
        userName = getIntent().getStringExtra("userName");
        phone = getIntent().getStringExtra("phone");
        if (Util.isEmpty(phone)) {
            startActivity(new Intent(this, NextFindPwd.class));
            finish();
            return;
        }
        // The info line and phone field stay hidden, so submit uses only the extras for the
        // account.
        show(etPwd, etPwdAgain, btnSure);
    }

    @Override
    protected void submit() {
        String pwd = newPassword();
        if (pwd == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("phone", phone);
        map.put("password", pwd);
        post(HttpUrl.UPATE_PWD, map, "密码修改成功，请重新登录", () -> {
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing LoginActivity in this task and
            // finishes the screens above it.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
