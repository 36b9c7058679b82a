package com.garsavo.zheshian.warn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the area's tests share: a signed-in user's prefs, taps, the next screen, records and picked photos. */
final class Warn {

    /** Prefs login writes for the seeded admin of organisation 1, with the given permission codes. */
    static void login(String codes) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setInt(c, "jydId", 1);
        SharedPrefUtils.setInt(c, "id", 1);
        SharedPrefUtils.setString(c, "organizationId", "11");
        SharedPrefUtils.setString(c, "node", "1");
        SharedPrefUtils.setString(c, "name", "示范食堂");
        SharedPrefUtils.setString(c, "username", "张管理");
        SharedPrefUtils.setString(c, "code", codes);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        TestSupport.idle();
        return a;
    }

    static void tap(View v) {
        TestSupport.idle();
        v.performClick();
        TestSupport.idle();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static JsonObject record(String store, String id) {
        for (JsonObject o : TestSupport.server().records(store)) {
            if (o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    /** Answers the picker request the screen just made with a small image file, as the gallery would. */
    static void pickPhoto(Activity a) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent req = next(a);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("path", f.getPath()));
        TestSupport.idle();
    }

    private Warn() {
    }
}
