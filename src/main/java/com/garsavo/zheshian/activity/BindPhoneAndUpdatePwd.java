/*
 * Initial-password change that also binds a phone number. The phone field is prefilled from the
 * stored "phone", and the form shows phone, password and repeat fields. submit validates the
 * phone, then takes the password from newPassword(), and posts id, phone and password to
 * UPATE_PWD_NEW. On success it stores the phone, sets "initial" to "0" and closes.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.ValidatorUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改初始密码并绑定手机号（主界面的初始密码提示）：成功后不再是初始密码
 */
public class BindPhoneAndUpdatePwd extends StartFormActivity {
    @Override
    public void initData() {
        tvTitle.setText("修改初始密码");
        // Prefilled with the stored number, or left empty when none is stored.
        etPhone.setText(SharedPrefUtils.getString(this, "phone", ""));
        show(etPhone, etPwd, etPwdAgain, btnSure);
    }

    @Override
    protected void submit() {
        final String phone = etPhone.getText().toString().trim();
        if (!ValidatorUtil.isPhone(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号码！");
            return;
        }
        String pwd = newPassword();
        // Null from newPassword() means no usable password was entered, so submit stops without
        // posting.
        if (pwd == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + SharedPrefUtils.getInt(this, "id", -1));
        map.put("phone", phone);
        map.put("password", pwd);
        post(HttpUrl.UPATE_PWD_NEW, map, "修改成功", () -> {
            SharedPrefUtils.setString(this, "phone", phone);
            // "initial" becomes "0" only after the server accepts the change, marking that the
            // password is no longer the initial one.
            SharedPrefUtils.setString(this, "initial", "0");
            finish();
        });
    }
}
