package com.garsavo.zheshian.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** What the start tests share: the server, ButterKnife's click guard, the prefs sign-in leaves, driving a screen. */
public abstract class StartScreens {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void releaseClicks() throws ReflectiveOperationException {
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** The prefs LoginActivity writes for admin (organisation 1), the permission list included. */
    static void signedIn() {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setInt(c, "id", 1);
        SharedPrefUtils.setInt(c, "jydId", 1);
        SharedPrefUtils.setString(c, "organizationId", "1");
        SharedPrefUtils.setString(c, "node", "1");
        SharedPrefUtils.setString(c, "loginName", "admin");
        SharedPrefUtils.setString(c, "username", "张管理");
        SharedPrefUtils.setString(c, "phone", "13800000000");
        SharedPrefUtils.setString(c, "name", "示范食堂");
        SharedPrefUtils.setString(c, "qiyeList", "[{\"id\":1,\"name\":\"示范食堂\"},{\"id\":3,\"name\":\"示范二食堂\"}]");
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** Clicks the first view under root whose text is text. */
    static boolean click(View root, String text) {
        View shown = TestSupport.find(root, text);
        return shown != null && shown.performClick();
    }

    /** The next screen a started (permission requests skipped), or null. */
    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    /** Waits for a to start a screen and gives it. */
    static Intent waitNext(Activity a) {
        TestSupport.await(() -> {
            while (shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() == null) {
                shadowOf(a).getNextStartedActivity();
            }
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return next(a);
    }

    static String nextName(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getShortClassName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
