package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;

import java.util.Map;

/**
 * The account screens the start opens (ac_start_form): a line of information, a phone, a new password twice and one
 * button; each screen shows the parts it uses and posts them on the button.
 */
public abstract class StartFormActivity extends BaseActivity {
    protected TextView tvInfo;
    protected EditText etPhone;
    protected EditText etPwd;
    protected EditText etPwdAgain;
    protected Button btnSure;

    @Override
    protected int setContentViewId() {
        return R.layout.ac_start_form;
    }

    @Override
    public void initView() {
        tvInfo = findViewById(R.id.tv_info);
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        btnSure = findViewById(R.id.btn_sure);
    }

    @Override
    public void setOnListener() {
        btnSure.setOnClickListener(v -> submit());
    }

    protected abstract void submit();

    /** Shows only the given views of the form. */
    protected void show(View... views) {
        for (View v : new View[]{tvInfo, etPhone, etPwd, etPwdAgain, btnSure}) {
            v.setVisibility(View.GONE);
        }
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /** The new password typed twice alike, or null after telling what is wrong. */
    protected String newPassword() {
        String pwd = etPwd.getText().toString().trim();
        if (Util.isEmpty(pwd)) {
            ToastUtil.showToast(this, "请输入新密码！");
            return null;
        }
        if (!pwd.equals(etPwdAgain.getText().toString().trim())) {
            ToastUtil.showToast(this, "两次输入的密码不一致！");
            return null;
        }
        return pwd;
    }

    protected void post(String url, Map<String, String> params, final String okMsg, final Runnable then) {
        NetWorkUtil.loadDataPost(this, url, params, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, okMsg);
                then.run();
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }
}
