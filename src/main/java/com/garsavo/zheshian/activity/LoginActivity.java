/*
 * Runs the sign-in screen and its network chain. On start it shows a loading dialog builder,
 * restores the saved account (and the password when remembering is on), and colours the two
 * agreement titles. A login tap, allowed only with the agreement box checked, resolves a base host
 * from the current node, requests a signed token from that host, and then posts the RSA-encrypted
 * credentials. On success it stores the session fields in shared preferences and opens the main
 * screen. The node field and the single loading dialog are shared across these callbacks. The
 * forgot-password path first looks up the node for the typed account.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.manager.account.XMAccountManager;
import com.umeng.analytics.MobclickAgent;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.school.Shaoxing_SampleListActivity;
import com.garsavo.zheshian.bean.LoginBeforeBean;
import com.garsavo.zheshian.bean.LoginUserBean;
import com.garsavo.zheshian.bean.TokenBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.MD5;
import com.garsavo.zheshian.utils.RSAEncrypt;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.SystemUtil;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private final String TAG = "login";
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_remPwd)
    CheckBox cbRemPwd;

    @BindView(R.id.tv_login)
    Button tvLogin;
    @BindView(R.id.cb_xy)
    CheckBox cbXy;
    @BindView(R.id.tv_protocol_user)
    TextView tvProtocolUser;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    /**
     * One dialog instance is shown at each step of the login chain and cancelled only at end
     * points: a failure, an empty-field check, or the final login response.
     */
    private LoadingDialog loadingDialog;
    private XMAccountManager xmAccountManager;
    /**
     * Starts as "1" and is replaced by the node from a getUrl response, with "1" restored when
     * that node is empty. getHttpUrl sends it as the "node" parameter.
     */
    private String node = "1";
    private String funUserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Created once here so every later show/cancel call in the chain acts on the same dialog;
        // it must exist before any click handler runs.
        loadingDialog = DialogUtils.createLoadingDialog(nowActivity, "正在登录...");

        boolean isReadXy = SharedPrefUtils.getBooelan(nowActivity, "isReadXy", false);
        boolean isRemPwd = SharedPrefUtils.getBooelan(this, "isRemPwd", false);
        // With remembering on, both saved fields are restored; otherwise only the account is
        // filled and the password box stays empty.
        if (isRemPwd) {
            cbRemPwd.setChecked(true);
            String pwd = SharedPrefUtils.getString(this, "pwd", "");
            etUserName.setText(SharedPrefUtils.getString(this, "account", ""));
            etPwd.setText(pwd);
        } else {
            etUserName.setText(SharedPrefUtils.getString(this, "account", ""));
        }
        String str = "已阅读并同意浙江外卖在线商户端《用户协议》";
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        ColorStateList csl = ColorStateList.valueOf(Color.parseColor("#FC8D6A"));
        // Offset 15 is the count of characters before the opening 《, so only the trailing 《用户协议》
        // (indices 15 to 21) gets the colour; changing the sentence wording means recounting this
        // offset.
        style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl, null), 15, style.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        tvProtocolUser.setText(style);

        SpannableStringBuilder style1 = new SpannableStringBuilder("《隐私政策》");
        // The privacy label is coloured from index 0 to its length, so the whole bracketed title
        // takes the colour.
        style1.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl, null), 0, style1.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        tvProtocol.setText(style1);
        xmAccountManager = XMAccountManager.getInstance();
    }

    @Override
    public void setOnListener() {
        // The flag is written the moment the box is toggled, before any login; a successful login
        // writes it again from the box's state at that time.
        cbRemPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbRemPwd.isChecked()) {
                    SharedPrefUtils.setBoolean(nowActivity, "isRemPwd", true);
                } else {
                    SharedPrefUtils.setBoolean(nowActivity, "isRemPwd", false);
                }
            }
        });
        // Mirrors the agreement box into "isReadXy"; the login button itself checks the box state,
        // not this stored flag.
        cbXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbXy.isChecked()) {
                    SharedPrefUtils.setBoolean(nowActivity, "isReadXy", true);
                } else {
                    SharedPrefUtils.setBoolean(nowActivity, "isReadXy", false);
                }
            }
        });
    }

    private void forgetPassword() {
        Intent intent = new Intent(this, UpdatePwd.class);
        startActivity(intent);
    }

    /**
     * Looks up the node for the typed account before opening the password-update screen; an empty
     * account stops here with a toast and no request.
     */
    private void getNodeBeforeGoToForgert() {
        String account = etUserName.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("loginName", account);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.merchant-portal.example/zsacom/app/system/getUrl",
                map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String message, int code) {
                        // The dialog is cancelled first, so it closes even if the parsing below
                        // fails.
                        loadingDialog.cancel();
                        if (!Util.isEmpty(result)) {
                            Gson gson = new Gson();
                            LoginBeforeBean loginBeforeBean = gson.fromJson(result, LoginBeforeBean.class);
                            if (loginBeforeBean != null) {
                                node = loginBeforeBean.getNode();
                            }
                        }
                        // Covers both an empty result and a response whose node is empty, so
                        // "node" is never stored empty on this path.
                        if (Util.isEmpty(node)) {
                            node = "1";
                        }
                        // Both values are persisted before the next screen starts, so that screen
                        // starts with them already stored.
                        SharedPrefUtils.setString(nowActivity, "node", node);
                        SharedPrefUtils.setString(nowActivity, "account", account);
                        forgetPassword();
                    }

                    @Override
                    public void onFailure(String result, int total, String message, int code) {
                        loadingDialog.cancel();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }));


    }

    private void loginBefore(String login) {
        String account = etUserName.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("loginName", account);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.merchant-portal.example/zsacom/app/system/getUrl",
                map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String message, int code) {
                        if (!Util.isEmpty(result)) {
                            Gson gson = new Gson();
                            LoginBeforeBean loginBeforeBean = gson.fromJson(result, LoginBeforeBean.class);
                            if (loginBeforeBean != null) {
                                node = loginBeforeBean.getNode();
                            }
                        }
                        if (Util.isEmpty(node)) {
                            node = "1";
                        }
                        SharedPrefUtils.setString(nowActivity, "node", node);
                        getHttpUrl();
                    }

                    @Override
                    public void onFailure(String result, int total, String message, int code) {
                        loadingDialog.cancel();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }));


    }

    /**
     * First step of the login chain: exchanges the current node for a base host. Each outcome
     * continues to login, either through getToken on success or directly on failure.
     */
    private void getHttpUrl() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("node", node);
        NetWorkUtil.loadPublicUrl(nowActivity,
                "https://api.merchant-portal.example/pro-api/zsabasedata/userLogin/loginGetUrlByNode", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String message, int code) {
                        SharedPrefUtils.setString(nowActivity, "wfwUrl", "https://" + result);
                        getToken(result);
                    }

                    @Override
                    public void onFailure(String result, int total, String message, int code) {
                        // The dialog is closed and the error shown, yet login still runs next,
                        // without the dialog, using the host stored from an earlier run if any.
                        loadingDialog.cancel();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        login();
                    }
                }));
    }

    /**
     * Second step: requests a user token from the resolved host with appId, a millisecond
     * timestamp and the derived accessToken. Success or failure both end in login.
     */
    private void getToken(String urlStr) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The same timestamp string goes into the map and into the MD5 source, so the server can
        // recompute the same digest.
        String timestamp = String.valueOf(System.currentTimeMillis());

        String APPIP = "YOUR_APP_ID";
        String APPKEY = "YOUR_APP_SECRET";

        map.put("appId", APPIP);
        map.put("timestamp", timestamp);
        // The access token is the MD5 of appId, timestamp and secret
        String sourceMD5 = "appId=" + APPIP + "&timestamp=" + timestamp +
                "&appSecret=" + APPKEY;
        String accessToken;
        // If hashing throws, the map has no accessToken entry and the request is still sent with
        // only appId and timestamp.
        try {
            accessToken = MD5.getMD5(sourceMD5);
            map.put("accessToken", accessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://" + urlStr + "zsabasedata/systemUser/login/getToken";
        NetWorkUtil.loadPublicUrl(nowActivity, url, map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String message, int code) {
                        Gson gson = new Gson();
                        TokenBean tokenBean = gson.fromJson(result, TokenBean.class);
                        // Token and userId are stored only when present; missing values leave any
                        // earlier stored values untouched, and login runs either way.
                        if (tokenBean.getUser() != null) {
                            if (tokenBean.getUser().getToken() != null) {
                                SharedPrefUtils.setString(nowActivity, "token", tokenBean.getUser().getToken());
                            }
                            if (tokenBean.getUser().getUserId() != null) {
                                SharedPrefUtils.setString(nowActivity, "userId", tokenBean.getUser().getUserId());
                            }
                        }
                        login();
                    }

                    @Override
                    public void onFailure(String result, int total, String message, int code) {
                        // As in getHttpUrl, a token failure still proceeds to login after closing
                        // the dialog.
                        loadingDialog.cancel();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        login();
                    }
                }));


    }

    /**
     * Final step: posts the account and encrypted password and, on success, fills shared
     * preferences and opens the main screen. The fields are checked again here because this runs
     * from async callbacks. Each early return cancels the dialog the chain opened.
     */
    private void login() {
        String account = etUserName.getText().toString();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
            loadingDialog.cancel();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
            loadingDialog.cancel();
            return;
        }


        String shebeiName = SystemUtil.getDeviceBrand();
        String shebeiModel = SystemUtil.getSystemModel();
        String shebeiVersion = SystemUtil.getSystemVersion();
        String shebeiImei = SystemUtil.getUUID();
        String shebeiAndroidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> map = new HashMap<>();
        map.put("loginName", account);
        // The "encrypt" flag is set to "1" only after encryption succeeds. If RSA encryption
        // throws, neither "password" nor "encrypt" is put in the map.
        try {
            String data = RSAEncrypt.encrypt(pwd);
            map.put("password", data);
            map.put("encrypt", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "platform" is always "2" on this request.
        map.put("platform", "2");
        map.put("ip", Util.isEmpty("") ? "" : "");
        map.put("mac", Util.isEmpty("") ? "" : "");


        NetWorkUtil.loadDataPost(nowActivity, "https://www.merchant-portal.example/zsacom/app/system/logins", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String message, int code) {
                        loadingDialog.cancel();
                        // Remembering stores the plain password and turns auto-login on. Otherwise
                        // the stored password is blanked and auto-login is turned off, while the
                        // account value from earlier runs is left as it was.
                        if (cbRemPwd.isChecked()) {
                            SharedPrefUtils.setBoolean(nowActivity, "isRemPwd", true);
                            SharedPrefUtils.setBoolean(nowActivity, "isAutoLogin", true);
                            SharedPrefUtils.setBoolean(nowActivity, "isClean", false);
                            SharedPrefUtils.setString(nowActivity, "account", account);
                            SharedPrefUtils.setString(nowActivity, "pwd", pwd);

                        } else {
                            SharedPrefUtils.setBoolean(nowActivity, "isRemPwd", false);
                            SharedPrefUtils.setBoolean(nowActivity, "isAutoLogin", false);
                            SharedPrefUtils.setString(nowActivity, "pwd", "");
                        }

                        // These writes happen before the response is parsed, so they apply even
                        // when the organization check below rejects the account.
                        SharedPrefUtils.setBoolean(nowActivity, "isReadXy", true);
                        SharedPrefUtils.setString(nowActivity, "columnAccount", account);
                        SharedPrefUtils.setString(nowActivity, "columnPsw", pwd);
                        Gson gson = new Gson();
                        LoginUserBean loginBean = gson.fromJson(result, LoginUserBean.class);
                        // All three organization objects must be present. If any is null, only a
                        // toast is shown, the user stays on this screen, and no session fields
                        // below are written.
                        if (loginBean.getOrganization() == null || loginBean.getOrganizationDetail() == null || loginBean.getRoleOrganization() == null) {
                            ToastUtil.showToast(nowActivity,"尚未关联相关企业");
                        } else {
                            // Registers the analytics sign-in with the numeric user id as a
                            // string, e.g. id 42 becomes "42".
                            MobclickAgent.onProfileSignIn(loginBean.getUser().getId() + "");

                            // The column list is saved as JSON only when present, whereas the full
                            // column list below is serialized unconditionally.
                            if (loginBean.getAppColumnList() != null) {
                                Gson gson1 = new Gson();
                                String jsonColumns = gson1.toJson(loginBean.getAppColumnList());
                                SharedPrefUtils.setString(nowActivity, "appColumnList", jsonColumns);
                            }
                            SharedPrefUtils.setString(nowActivity, "headToken", loginBean.getUser().getToken());

                            // The organization list is stored only when it has at least one entry,
                            // so an empty list leaves any earlier "qiyeList" value in place.
                            if (loginBean.getLoginInfo().organizations != null && loginBean.getLoginInfo().organizations.size() > 0) {
                                SharedPrefUtils.setString(nowActivity, "qiyeList", new Gson().toJson(loginBean.getLoginInfo().organizations));
                            }
                            Gson allColumnGon = new Gson();
                            String jsonAllColumns = allColumnGon.toJson(loginBean.getAppColumnAll());
                            SharedPrefUtils.setString(nowActivity, "appColumnAll", jsonAllColumns);
                            // Integer ids use setInt; the organization id is also stored as a
                            // string under "organizationId", e.g. 7 is saved as both int 7
                            // ("jydId") and "7".
                            SharedPrefUtils.setInt(nowActivity, "id", loginBean.getUser().getId());
                            SharedPrefUtils.setString(nowActivity, "appToken", loginBean.getUser().getAppUserToken());
                            SharedPrefUtils.setString(nowActivity, "userOrId", loginBean.getUser().getUserOrganizationId());
                            SharedPrefUtils.setString(nowActivity, "username", loginBean.getUser().getZhName());
                            SharedPrefUtils.setString(nowActivity, "chargeArea", loginBean.getOrganization().getChargeArea());
                            SharedPrefUtils.setString(nowActivity, "chargeType", loginBean.getOrganization().getChargeType());
                            SharedPrefUtils.setString(nowActivity, "titleName", loginBean.getOrganization().getAppTitleName());
                            SharedPrefUtils.setString(nowActivity, "fullName", loginBean.getOrganization().getFullName());
                            SharedPrefUtils.setString(nowActivity, "name", loginBean.getOrganization().getName());
                            SharedPrefUtils.setInt(nowActivity, "jydId", loginBean.getOrganization().getId());
                            SharedPrefUtils.setString(nowActivity, "organizationId", loginBean.getOrganization().getId() + "");
                            SharedPrefUtils.setString(nowActivity, "birth", loginBean.getUser().getBirth());
                            SharedPrefUtils.setString(nowActivity, "icons", loginBean.getUser().getIcons());
                            SharedPrefUtils.setInt(nowActivity, "monitorStatus", loginBean.getOrganizationDetail().getMonitorStatus());
                            SharedPrefUtils.setString(nowActivity, "initial", loginBean.getUser().getInitial());
                            SharedPrefUtils.setString(nowActivity, "phone", loginBean.getUser().getPhone());
                            SharedPrefUtils.setString(nowActivity, "city", loginBean.getOrganization().getCity());
                            SharedPrefUtils.setString(nowActivity, "loginName", loginBean.getUser().getLoginName());
                            SharedPrefUtils.setString(nowActivity, "isCity", loginBean.getLoginInfo().getIfCity());
                            SharedPrefUtils.setString(nowActivity, "chargeAreaCode", loginBean.getChargeAreaCode());

                            // Navigation happens only after every preference above is written, so
                            // the next screen can read them on start.
                            goHomePage(loginBean);
                        }
                    }

                    @Override
                    public void onFailure(String result, int total, String message, int code) {
                        loadingDialog.cancel();
                        // Code 8888 opens the password-change screen instead of showing an error,
                        // passing the response body as the "id" extra and saving the typed
                        // account.
                        if (code == 8888) {
                            startActivity(new Intent(nowActivity, InnerModiyPwdActivity.class).putExtra("id", result));
                            SharedPrefUtils.setString(nowActivity, "account", account);
                        } else {
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }

    private void goSchoolSample(String isCity) {
        if ("1".equals(isCity)) {
            startActivity(new Intent(nowActivity, Shaoxing_SampleListActivity.class));
        } else {
            startActivity(new Intent(nowActivity, SampleListActivity.class));
        }
    }

    private void goHomePage(LoginUserBean bean) {
        // The "1" origin marker is written both to preferences and to the intent extras.
        SharedPrefUtils.setString(nowActivity, "isFrom", "1");//来源于登录界面
        Intent intent = new Intent(nowActivity, MainActivity.class);
        intent.putExtra("title", bean.getOrganization().getAppTitleName());
        // Carries the avatar index character from the user record to the main screen.
        intent.putExtra("initial", bean.getUser().getInitial());//头像的索引字
        intent.putExtra("phone", bean.getUser().getPhone());
        intent.putExtra("isFrom", "1");
        startActivity(intent);
        // Finishing removes the login screen, so pressing back from the main screen does not
        // return here.
        finish();
    }

    /**
     * Routes the four clickable views: login, forgot password, and the two agreement pages.
     */
    @OnClick({R.id.tv_login, R.id.tv_forget, R.id.tv_protocol, R.id.tv_protocol_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Login is blocked until the agreement box is ticked, and no request is made
                // before that.
                if (!cbXy.isChecked()) {
                    ToastUtil.showToast(nowActivity, "请阅读并勾选下方《用户协议》和《隐私政策》");
                    return;
                }
                // Stores the current node before the chain starts: "1" by default, or the node
                // last resolved on the forgot-password path in this screen instance.
                SharedPrefUtils.setString(nowActivity, "node", node);
                getHttpUrl();
                break;
            case R.id.tv_forget:
                getNodeBeforeGoToForgert();
                break;
            case R.id.tv_protocol_user:
                // Both agreement links open the same in-app web screen, differing only in the
                // "title_text" and "url" extras.
                startActivity(new Intent(this, NativeWebViewActivity.class).putExtra("title_text", "用户协议").putExtra("url",
                        "https://www.merchant-portal.example/statusweb/h5/zsaAgreement/index.html"));
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, NativeWebViewActivity.class).putExtra("title_text", "隐私政策").putExtra("url",
                        "https://www.merchant-portal.example/statusweb/h5/zsaAgreement/privacy.html"));
                break;
        }
    }
}
