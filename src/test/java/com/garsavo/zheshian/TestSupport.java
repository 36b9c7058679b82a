package com.garsavo.zheshian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Waits for the app's network calls: they finish on OkHttp's threads and post back to the main looper. */
public class TestSupport {

    private static StandInServer server;

    /** Starts the stand-in server once per run and points the app's client at it (read in MyApplication.onCreate). */
    public static StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("zheshian.server", server.url()); // again: another test may have pointed it elsewhere
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until the app's HTTP client has no call queued or running, and runs what their replies posted. */
    public static void settle() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            boolean busy = calls.runningCallsCount() + calls.queuedCallsCount() > 0;
            idle(); // a reply is posted before its call counts as finished
            if (!busy && calls.runningCallsCount() + calls.queuedCallsCount() == 0) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Lets the screen's loads finish (a reply may refill the list under an open picker), then taps
     * the button until its wheel picker offers the label, picks it and confirms.
     */
    public static void openAndPick(View button, String label) {
        settle();
        PopupWindow[] shown = new PopupWindow[1];
        View[] item = new View[1];
        await(() -> {
            button.performClick();
            idle();
            shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            item[0] = shown[0] != null && shown[0].isShowing() ? find(shown[0].getContentView(), label) : null;
            if (shown[0] != null && item[0] == null) {
                shown[0].dismiss(); // shown again on the next tap, laid out with what has arrived
            }
            return item[0] != null;
        });
        item[0].performClick();
        idle();
        shown[0].getContentView().findViewById(R.id.confirm_button).performClick();
        idle();
    }

    /** The first view under view showing text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Posts fields (name, value, ...) to the stand-in server as the app does and answers the reply. */
    public static JsonObject post(String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().url() + path).openConnection();
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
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
}
