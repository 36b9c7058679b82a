/*
 * Runs whole requests through NetWorkUtil.loadDataPost and MyStringCallback to the shared
 * TestSupport server. The URL's path selects the server operation. post waits until a Recorder
 * callback sets a nonzero code, so each result is ready before the next request goes out. One test
 * saves a stockType record, finds it by id in the list, deletes it and checks it is gone; the
 * other checks that a refused login reaches onFailure.
 */
package com.garsavo.zheshian.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garsavo.zheshian.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The app's own NetWorkUtil reaches the stand-in server through the zheshian.server setting. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    private NetWorkUtilTest.Recorder post(Activity activity, String path, Map<String, String> params) {
        NetWorkUtilTest.Recorder recorder = new NetWorkUtilTest.Recorder();
        NetWorkUtil.loadDataPost(activity, "https://www.merchant-portal.example/zsacom/app/" + path, params,
                new MyStringCallback(activity, recorder));
        // Both callbacks set code, so this wait ends on success or on failure alike.
        TestSupport.await(() -> recorder.code != 0);
        return recorder;
    }

    @Test
    public void aSavedRecordIsListedThenDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> save = new HashMap<>();
        save.put("keyName", "门磁传感器");
        save.put("type", "1");
        NetWorkUtilTest.Recorder saved = post(activity, "stockType/insert", save);
        // The insert reply carries the new record, and its server-assigned id ties the following
        // steps together.
        String id = new JSONObject(saved.success).getString("id");

        Map<String, String> list = new HashMap<>();
        list.put("type", "1");
        JSONArray rows = new JSONArray(post(activity, "stockType/selectList", list).success);
        boolean found = false;
        for (int i = 0; i < rows.length(); i++) {
            // The match is ORed across every row, so the record may sit anywhere in the list; both
            // its id and its keyName must match.
            found |= id.equals(rows.getJSONObject(i).getString("id"))
                    && "门磁传感器".equals(rows.getJSONObject(i).getString("keyName"));
        }
        assertTrue(found);

        Map<String, String> delete = new HashMap<>();
        delete.put("id", id);
        // Delete reports success with code 10000.
        assertEquals(10000, post(activity, "stockType/delete", delete).code);
        rows = new JSONArray(post(activity, "stockType/selectList", list).success);
        for (int i = 0; i < rows.length(); i++) {
            // After the delete, no listed row may carry the deleted id.
            assertTrue(!id.equals(rows.getJSONObject(i).getString("id")));
        }
    }

    @Test
    public void aRefusedLoginReachesOnFailureWithItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> login = new HashMap<>();
        login.put("loginName", "nobody");
        login.put("password", "x");
        NetWorkUtilTest.Recorder refused = post(activity, "system/logins", login);
        // An unknown account is refused and the server's message reaches the failure callback.
        assertEquals("账号或密码错误", refused.failureMsg);
    }
}
