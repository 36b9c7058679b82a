package com.garsavo.zheshian.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** How the device tests drive the screens: open the screen a screen started, click, pick a photo, read the server. */
final class Screens {

    private Screens() {
    }

    /** The prefs login leaves: the user 1 of organisation 1, with the devices' permission codes. */
    static void login() throws Exception {
        TestSupport.server();
        // ButterKnife's click debouncer is a static flag whose reset may be lost with the last test's looper
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        SharedPrefUtils.setInt(RuntimeEnvironment.getApplication(), "jydId", 1);
        SharedPrefUtils.setInt(RuntimeEnvironment.getApplication(), "id", 1);
        SharedPrefUtils.setString(RuntimeEnvironment.getApplication(), "code", "appcomIntelligent_select,appcomIntelligent_delete");
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen {@code from} started for result {@code requestCode}, now open. */
    static <T extends Activity> T next(Activity from, Class<T> cls, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return open(cls, started.intent);
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static void clickRow(RecyclerView list, int position) {
        rowView(list, position).performClick();
        TestSupport.idle();
    }

    static View rowView(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void awaitRows(RecyclerView list, int count) {
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** A photo picked from the gallery, as the picture picker hands it back. */
    static void pickPhoto(Activity a) throws Exception {
        File png = File.createTempFile("install", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((PhotoDialogs.PhotoCallback) a).onAlbum();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The record of a store whose field {@code key} is {@code value} (null if none). */
    static JsonObject record(String store, String key, String value) {
        for (JsonObject o : TestSupport.server().records(store)) {
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
