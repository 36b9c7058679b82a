/*
 * Phone-binding form on StartFormActivity that shows only the phone field and the confirm button.
 * submit checks the number with ValidatorUtil and posts the stored user "id" with the phone to
 * BIND_DATA. On success it stores the phone under "phone" and closes.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.ValidatorUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号（主界面提示，flag 90）：绑定后记下手机号
 */
public class BindPhoneAct extends StartFormActivity {
    @Override
    public void initData() {
        tvTitle.setText("绑定手机号");
        show(etPhone, btnSure);
    }

    @Override
    protected void submit() {
        // Trimmed before validation, so surrounding spaces never reach the server or the stored
        // value.
        final String phone = etPhone.getText().toString().trim();
        if (!ValidatorUtil.isPhone(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号码！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + SharedPrefUtils.getInt(this, "id", -1));
        map.put("phone", phone);
        // The phone is stored locally only in the success callback, so a failed bind leaves the
        // stored phone unchanged.
        post(HttpUrl.BIND_DATA, map, "绑定成功", () -> {
            SharedPrefUtils.setString(this, "phone", phone);
            finish();
        });
    }
}
