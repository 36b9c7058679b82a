/*
 * Checks how ResponseUtil routes a reply envelope, and what form body NetWorkUtil.loadDataPost
 * sends, against a local HttpServer on a free port. The server decodes each form field, plus the
 * request path, into the shared received map and always answers with code 10000. Its address goes
 * into the zheshian.server system property, which the post test expects to replace the URL's host
 * while the path is kept. Recorder captures whichever callback fires, so its fields are read only
 * after waiting.
 */
package com.garsavo.zheshian.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.utils.MD5;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The reply envelope and the signed form POST, through the app's own network classes. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilTest {

    private static HttpServer server;
    /**
     * The server thread writes this map under its lock; keys from a later request overwrite those
     * of an earlier one.
     */
    private static final Map<String, String> received = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                for (String pair : body.split("&")) {
                    // The limit of 2 splits only at the first "=", so a value may itself contain
                    // "=": "a=b=c" stores a → "b=c". A pair with no "=" stores an empty value.
                    String[] kv = pair.split("=", 2);
                    received.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                received.put("path", exchange.getRequestURI().getPath());
            }
            // A fixed envelope whose data object {"n":1} is what the post test expects to reach
            // onSuccess.
            byte[] reply = "{\"code\":10000,\"msg\":\"ok\",\"data\":{\"n\":1},\"total\":1}".getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count rather than the character count, which matters
            // once text is multi-byte.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The property is set only after start, because the chosen port is known only then.
        System.setProperty("zheshian.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Clearing the property keeps later classes from being pointed at a stopped server.
        System.clearProperty("zheshian.server");
    }

    /**
     * The callback fields start empty and code starts at 0; both callbacks set code, so a nonzero
     * code means one of them has run.
     */
    static class Recorder extends DealCallBacks {
        String success;
        String failureMsg;
        int code;

        @Override
        public void onSuccess(String data, int total, String msg, int status) {
            success = data;
            code = status;
        }

        @Override
        public void onFailure(String data, int total, String msg, int status) {
            failureMsg = msg;
            code = status;
        }
    }

    @Test
    public void envelopeGoesToSuccessFailureOrLoginOut() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder ok = new Recorder();
        // Code 10000 with data reaches onSuccess, and the data arrives as raw JSON text.
        ResponseUtil.dealResponse(context, "{\"code\":10000,\"msg\":\"\",\"data\":[1,2],\"total\":2}", ok);
        assertEquals("[1,2]", ok.success);

        Recorder noData = new Recorder();
        // Code 10000 with no data field calls neither callback in a way that sets a field.
        ResponseUtil.dealResponse(context, "{\"code\":10000,\"msg\":\"\"}", noData);
        assertNull(noData.success);
        assertNull(noData.failureMsg);

        Recorder refused = new Recorder();
        // Code 20000 reaches onFailure with the server's message and status.
        ResponseUtil.dealResponse(context, "{\"code\":20000,\"msg\":\"账号或密码错误\",\"data\":\"\"}", refused);
        assertEquals("账号或密码错误", refused.failureMsg);
        assertEquals(20000, refused.code);

        Recorder broken = new Recorder();
        // A reply that is not JSON becomes a failure carrying the app's http_failure string.
        ResponseUtil.dealResponse(context, "<html>", broken);
        assertEquals(context.getString(com.garsavo.zheshian.R.string.http_failure), broken.failureMsg);

        String[] type = new String[1];
        // The one-element array lets the anonymous receiver hand the broadcast's type back to the
        // test.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                type[0] = intent.getStringExtra("type");
            }
        }, new IntentFilter("LoginOut"), Context.RECEIVER_NOT_EXPORTED);
        Recorder loggedOut = new Recorder();
        ResponseUtil.dealResponse(context, "{\"code\":40001,\"msg\":\"\",\"data\":\"\"}", loggedOut);
        // Idling delivers the LoginOut broadcast that code 40001 sends with type "0"; no failure
        // message is recorded for it.
        TestSupport.idle();
        assertEquals("0", type[0]);
        assertNull(loggedOut.failureMsg);
    }

    @Test
    public void loadDataPostSignsTheKeyNamesAndReachesTheSettingsServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These preferences feed the signed fields: id becomes _sysuserid and headToken is the
        // signing key.
        SharedPrefUtils.setInt(activity, "id", 7);
        SharedPrefUtils.setInt(activity, "jydId", 3);
        SharedPrefUtils.setString(activity, "headToken", "HT");
        Map<String, String> params = new HashMap<>();
        params.put("Name", "张三");
        Recorder recorder = new Recorder();
        // The URL's host cannot be reached, so a reply arriving at all shows the zheshian.server
        // setting took its place.
        NetWorkUtil.loadDataPost(activity, "https://www.unreachable.example/zsacom/app/department/insert", params,
                new MyStringCallback(activity, recorder));
        TestSupport.await(() -> recorder.success != null);

        assertEquals("{\"n\":1}", recorder.success);
        assertEquals("/zsacom/app/department/insert", received.get("path"));
        assertEquals("张三", received.get("Name"));
        assertEquals("1", received.get("node"));
        assertEquals("5007", received.get("logUserId"));
        assertEquals("5003", received.get("logOrganizationId"));
        assertEquals("7", received.get("_sysuserid"));
        // The signed list is the form's own field names, lowercased, sorted and joined by commas.
        // Underscore fields such as _sysuserid are left out. _token is the MD5 of that list, "|",
        // the sent _datetime, "|", and headToken.
        String signed = "appuserid,logorganizationid,loguserid,name,node";
        assertEquals(MD5.getMD5(signed + "|" + received.get("_datetime") + "|HT"), received.get("_token"));
        // Only the presence of _userorganizationid is checked, not its value.
        assertTrue(received.containsKey("_userorganizationid"));
    }
}
