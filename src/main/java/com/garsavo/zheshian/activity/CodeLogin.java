/*
 * Confirmation screen for a web-side scan login: the form shows one prompt and one button, and
 * submit sends the scanned uuid and type together with this user's id.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码登录网页端（扫到 uuid=..,type=..）：确认后用本账号登录
 */
public class CodeLogin extends StartFormActivity {
    @Override
    public void initData() {
        tvTitle.setText("扫码登录");
        tvInfo.setText("确认登录网页端？");
        btnSure.setText("确认登录");
        show(tvInfo, btnSure);
    }

    @Override
    protected void submit() {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", getIntent().getStringExtra("uuid"));
        map.put("type", getIntent().getStringExtra("type"));
        // The user id comes from preferences; "-1" is sent when none is stored.
        map.put("userId", "" + SharedPrefUtils.getInt(this, "id", -1));
        post(HttpUrl.CODE_LOGIN, map, "登录成功", this::finish);
    }
}
