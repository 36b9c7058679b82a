/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, then
 * submits the phone and code. Both actions go through checkData to the same endpoint with the
 * stored account name and the RSA-encrypted phone; flag 0 marks a code request and flag 1 a
 * verification. A successful code request starts a 60-second countdown on the get-code button. A
 * successful verification passes the account and phone to UpdatePwd and closes this screen.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CountDownTimerUtil;
import com.garsavo.zheshian.utils.RSAEncrypt;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.utils.ValidatorUtil;

import java.util.HashMap;

public class NextFindPwd extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_back)
    ImageView ivBack;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    @BindView(R.id.iv_selTime)
    ImageView ivSelTime;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.pb_connect)
    ProgressBar pbConnect;
    @BindView(R.id.rltitle)
    RelativeLayout rltitle;
    @BindView(R.id.tv_selTime)
    TextView tvSelTime;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Phone number read when the get-code button was last tapped.
     */
    private String phone;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Account name loaded from preferences in initData. It is empty when none is saved and is sent
     * as userName in every request.
     */
    String account = "";

    @Override
    protected int setContentViewId() {
        return R.layout.actvity_nextfindpwd;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("找回密码");

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button becomes clickable once the field holds at least 11
                // characters; shorter input greys it out and disables it.
                if (s.length() < 11) {
                    tvGetcode.setTextColor(Color.parseColor("#A8A8A8"));
                    tvGetcode.setBackground(getResources().getDrawable(R.drawable.hollow_gray_corner_4));
                    tvGetcode.setClickable(false);

                } else {
                    tvGetcode.setBackgroundResource(R.drawable.codeyan);
                    tvGetcode.setTextColor(getResources().getColor(R.color.blue));
                    tvGetcode.setBackground(getResources().getDrawable(R.drawable.codeyan));
                    tvGetcode.setClickable(true);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        account = SharedPrefUtils.getString(this,"account","");
    }

    @Override
    public void setOnListener() {
    }

    /**
     * Submit handler. It shows a toast if the phone fails validation or is empty, then if the code
     * is empty. Only when both checks pass does it send the code for verification with flag 1.
     */
    public void onclick(View view) {
        String code = etCode.getText().toString().trim();
        if (!ValidatorUtil.isPhone(etPhone.getText().toString().trim()) | Util.isEmpty(etPhone.getText().toString().trim()))
            ToastUtil.showToast(NextFindPwd.this, "请输入正确的手机号码！");
        else if (Util.isEmpty(code)) {
            ToastUtil.showToast(NextFindPwd.this,"请输入验证码！");

        } else {
            checkData(etPhone.getText().toString().trim(), account, code, 1);
        }
    }

    @OnClick({R.id.tv_getcode})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                phone = etPhone.getText().toString().trim();
                // Checked again here because the button is enabled on length alone, so eleven
                // characters that fail ValidatorUtil.isPhone still reach this point.
                if (!ValidatorUtil.isPhone(phone) | Util.isEmpty(phone)) {
                    ToastUtil.showToast(NextFindPwd.this, "请输入正确的手机号码！");
                    return;
                }
                // Sends an empty code with flag 0; on success only the countdown starts.
                checkData(phone, account, "", 0);
                break;
        }
    }

    private void checkData(final String phone, final String account, String code, final int flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", account);
        // If encryption throws, the stack trace is printed and the request is still sent, without
        // a phone key.
        try {
            map.put("phone", RSAEncrypt.encrypt(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("code", code);

        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.CHECK_ACCOUT, map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                Log.i("gsc",""+response);
                // Counts down 60 seconds in 1-second steps on the get-code view.
                if (flag == 0) {
                    new CountDownTimerUtil(tvGetcode, 60000, 1000).start();
                }
                if (flag == 1) {
                    // The plain phone, not the encrypted one, is passed to UpdatePwd along with
                    // the account name. finish() removes this screen, so going back does not
                    // return to it.
                    Intent intent = new Intent(NextFindPwd.this, UpdatePwd.class);
                    intent.putExtra("userName",account);
                    intent.putExtra("phone",phone);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // Shows the server message. For flag 0 no countdown starts, so the user can tap
                // get-code again.
                ToastUtil.showToast(NextFindPwd.this, msg);
            }
        }));
    }

}
