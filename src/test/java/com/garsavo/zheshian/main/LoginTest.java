/*
 * Robolectric tests of LoginActivity against the shared server. signIn types an account and
 * password, optionally ticks the agreement box and taps login. It returns the activity so the test
 * can wait for a toast or the next started screen. The remembered-account test seeds prefs before
 * start(). The others check which toast, pref or screen each server reply leads to. The
 * forgotten-password test walks UpdatePwd, NextFindPwd and UpdatePwd, then checks the new password
 * in the server's "user" records.
 */
package com.garsavo.zheshian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.LoginActivity;
import com.garsavo.zheshian.activity.NextFindPwd;
import com.garsavo.zheshian.activity.UpdatePwd;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher: remembered account, sign-in and its refusals, the agreements, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StartScreens {

    private static LoginActivity start() {
        // Each call builds a fresh instance, so prefs changed between calls are read again at
        // creation.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static LoginActivity signIn(String account, String pwd, boolean agree) {
        LoginActivity a = start();
        type(a, R.id.et_userName, account);
        type(a, R.id.et_pwd, pwd);
        // Tapping toggles the box, so agree=true assumes it starts unticked. The refusal test
        // shows that holds.
        if (agree) {
            click(a, R.id.cb_xy);
        }
        click(a, R.id.tv_login);
        return a;
    }

    @Test
    public void startFillsTheRememberedAccountOnlyWithRememberPasswordTicked() {
        Context c = RuntimeEnvironment.getApplication();
        // An account and password are saved, but "isRemPwd" is not yet set, so only the account is
        // filled in.
        SharedPrefUtils.setString(c, "account", "admin");
        SharedPrefUtils.setString(c, "pwd", "123456");
        LoginActivity a = start();
        assertEquals("admin", ((TextView) a.findViewById(R.id.et_userName)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.et_pwd)).getText().toString());
        // Once "isRemPwd" is true, a fresh start also fills in the saved password.
        SharedPrefUtils.setBoolean(c, "isRemPwd", true);
        a = start();
        assertEquals("123456", ((TextView) a.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void signInSavesTheAccountsSettingsAndOpensTheMainScreen() {
        LoginActivity a = signIn("admin", "123456", true);
        // The main screen starts only after the server's reply, hence waitNext. Sign-in also saves
        // the unit id, the column list and a service address on the local test server.
        assertEquals(".activity.MainActivity", waitNext(a).getComponent().getShortClassName());
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(1, SharedPrefUtils.getInt(c, "jydId", -1));
        assertTrue(SharedPrefUtils.getString(c, "appColumnList", "").contains("appcom:video"));
        assertTrue(SharedPrefUtils.getString(c, "wfwUrl", "").startsWith("https://127.0.0.1:"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachRefusalSaysWhy() {
        // The missing-agreement refusal is checked at once. Each later one waits for its own text,
        // because toast() gives only the latest toast and a stale one must not pass the check.
        signIn("admin", "123456", false);
        assertEquals("请阅读并勾选下方《用户协议》和《隐私政策》", toast());
        signIn("", "123456", true);
        TestSupport.await(() -> "用户名不能为空!".equals(toast()));
        signIn("admin", "", true);
        TestSupport.await(() -> "密码不能为空!".equals(toast()));
        // The server knows "noorg" as an account without a linked unit, and "nobody" as no account
        // at all.
        signIn("noorg", "123456", true);
        TestSupport.await(() -> "尚未关联相关企业".equals(toast()));
        signIn("nobody", "123456", true);
        TestSupport.await(() -> "账号或密码错误".equals(toast()));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity a = signIn("admin", "654321", true);
        TestSupport.await(() -> "账号或密码错误".equals(toast()));
        // Right after the refusal, no screen has been started.
        assertNull(next(a));
    }

    @Test
    public void theInitialPasswordReplyOpensTheChangeForTheAccount() {
        LoginActivity a = signIn("initpwd", "123456", true);
                // The initial-password reply opens the change form, carrying the account's id "4"
                // as a string extra.
                Intent next = waitNext(a);
        assertEquals(".activity.InnerModiyPwdActivity", next.getComponent().getShortClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void agreementsOpenTheirPages() {
        LoginActivity a = start();
        // The protocol link opens the privacy page, passing its title and a url ending in
        // privacy.html.
        click(a, R.id.tv_protocol);
        Intent i = next(a);
        assertEquals("隐私政策", i.getStringExtra("title_text"));
        assertTrue(i.getStringExtra("url").endsWith("privacy.html"));
    }

    @Test
    public void forgottenPasswordChecksThePhoneThenSetsTheNewOne() {
        LoginActivity a = start(); // a typed account, never remembered
        type(a, R.id.et_userName, "zsa602");
        click(a, R.id.tv_forget);
        // The forget link starts UpdatePwd with the typed account. That first UpdatePwd at once
        // starts NextFindPwd during setup.
        UpdatePwd first = Robolectric.buildActivity(UpdatePwd.class, waitNext(a)).setup().get();
        assertEquals(".activity.NextFindPwd", nextName(first));
        // NextFindPwd is built with its default intent, not the one UpdatePwd queued, which is
        // only checked by name.
        NextFindPwd find = Robolectric.buildActivity(NextFindPwd.class).setup().get();
        type(find, R.id.et_phone, "13933334444");
        type(find, R.id.et_code, "1234");
        click(find, R.id.btn_next);
        // After the phone and code are accepted, the next screen carries the phone number as its
        // "phone" extra.
        Intent next = waitNext(find);
        assertEquals("13933334444", next.getStringExtra("phone"));
        UpdatePwd set = Robolectric.buildActivity(UpdatePwd.class, next).setup().get();
        type(set, R.id.et_pwd, "654321");
        type(set, R.id.et_pwd_again, "654321");
        click(set, R.id.btn_sure);
        // Saving finishes the form once the server replies. The server's user record for "zsa602"
        // then holds the new password.
        TestSupport.await(set::isFinishing);
        assertTrue(TestSupport.server().records("user").stream()
                .anyMatch(u -> u.get("loginName").getAsString().equals("zsa602") && u.get("password").getAsString().equals("654321")));
    }
}
