/*
 * Shows the name, account, phone and birthday saved in shared preferences as four labelled lines,
 * with an empty value for any missing key. submit is left empty, so nothing is sent.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.utils.SharedPrefUtils;

/**
 * 个人信息：姓名、账号、手机号、生日（登录时记下的）
 */
public class PersonalInfoActivity extends StartFormActivity {
    @Override
    public void initData() {
        tvTitle.setText("个人信息");
        tvInfo.setText("姓名：" + SharedPrefUtils.getString(this, "username", "")
                + "\n账号：" + SharedPrefUtils.getString(this, "loginName", "")
                + "\n手机号：" + SharedPrefUtils.getString(this, "phone", "")
                + "\n生日：" + SharedPrefUtils.getString(this, "birth", ""));
        show(tvInfo);
    }

    @Override
    protected void submit() {
    }
}
