/*
 * Reuses StartFormActivity's form for a forced password change. initData shows only the notice,
 * the two password boxes and the button. submit posts the new password with the intent's id and
 * finishes on success.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改初始密码（登录返回 8888 时，id 为该用户）：设新密码后回到登录页
 */
public class InnerModiyPwdActivity extends StartFormActivity {
    @Override
    public void initData() {
        tvTitle.setText("修改初始密码");
        tvInfo.setText("您的密码为初始密码，请修改后重新登录");
        show(tvInfo, etPwd, etPwdAgain, btnSure);
    }

    @Override
    protected void submit() {
        String pwd = newPassword();
        // A null from newPassword stops the submit before any parameter is built.
        if (pwd == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        map.put("password", pwd);
        post(HttpUrl.MODIY_PWD, map, "密码修改成功，请重新登录", this::finish);
    }
}
