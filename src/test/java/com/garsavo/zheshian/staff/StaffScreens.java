package com.garsavo.zheshian.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the staff tests share: the stand-in server, the prefs a signed-in admin of organisation 1 has, ButterKnife's
 * click guard (a static flag re-set on the main looper) let go after each test, and reading and driving a screen.
 */
public abstract class StaffScreens {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void releaseClicks() throws ReflectiveOperationException {
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    static void login(String isCity) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setInt(c, "id", 1);
        SharedPrefUtils.setInt(c, "jydId", 1);
        SharedPrefUtils.setString(c, "organizationId", "1");
        SharedPrefUtils.setString(c, "node", "1");
        SharedPrefUtils.setString(c, "isCity", isCity);
        SharedPrefUtils.setString(c, "code", "[\"appcomPeopleManager_select\",\"appcomPeopleManager_delete\","
                + "\"appcomInspection_select\",\"appcomInspection_delete\"]");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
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
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            sb.append(sb.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return sb.toString();
    }

    /** Clicks the first view under root whose own text is text. */
    static boolean click(View root, String text) {
        View shown = TestSupport.find(root, text);
        return shown != null && shown.performClick();
    }

    /** The latest dialog's view. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps a button of the latest question (DialogUtils). */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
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

    /** A new member of organisation 1 with the given fields (what the staff form saves): its id. */
    static String member(String name, String... more) {
        List<String> kv = new ArrayList<>(List.of("organizationId", "1", "name", name));
        kv.addAll(List.of(more));
        return TestSupport.post("/zsacom/app/userOrganization/save", kv.toArray(new String[0])).get("data").getAsString();
    }

    /** The stored record of a store whose key has the value, or null. */
    static JsonObject record(String store, String key, String value) {
        return TestSupport.server().records(store).stream()
                .filter(r -> r.has(key) && r.get(key).getAsString().equals(value)).findFirst().orElse(null);
    }
}
