package com.garsavo.zheshian.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.utils.SharedPrefUtils;

import com.garsavo.zheshian.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the staff tests share: the prefs a signed-in admin of organisation 1 has, and reading what a screen shows. */
final class Staff {

    private Staff() {
    }

    static void login(String isCity) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setInt(c, "id", 1);
        SharedPrefUtils.setInt(c, "jydId", 1);
        SharedPrefUtils.setString(c, "organizationId", "1");
        SharedPrefUtils.setString(c, "userOrId", "11");
        SharedPrefUtils.setString(c, "node", "1");
        SharedPrefUtils.setString(c, "isCity", isCity);
        SharedPrefUtils.setString(c, "code", "[\"appcomPeopleManager_select\",\"appcomPeopleManager_delete\","
                + "\"appcomInspection_select\",\"appcomInspection_delete\"]");
    }

    /** Lets ButterKnife's clicks through again (its debouncer is a static flag re-set on the main looper). */
    static void releaseClicks() {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts fields (name, value, ...) to the stand-in server as the app does and answers the reply's data. */
    static JsonObject post(String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().url() + path).openConnection();
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new member of organisation 1 (what the staff form saves), answering its id. */
    static String member(String name, String... more) {
        String[] kv = new String[more.length + 4];
        kv[0] = "organizationId";
        kv[1] = "1";
        kv[2] = "name";
        kv[3] = name;
        System.arraycopy(more, 0, kv, 4, more.length);
        return post("/zsacom/app/userOrganization/save", kv).get("data").getAsString();
    }

    /** The next activity the screen starts for a result, once the network callbacks have started it. */
    static Intent nextForResult(Activity a) {
        Intent[] next = new Intent[1];
        TestSupport.await(() -> {
            ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            next[0] = r != null ? r.intent : next[0];
            return next[0] != null;
        });
        return next[0];
    }

    /** The shown dialog's view (the latest one). */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts of a list's rows, each row's texts joined by "|" (the list is laid out first). */
    static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(texts(rv.getChildAt(i)));
        }
        return out;
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    /** Clicks the first view under root whose own text is text. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
