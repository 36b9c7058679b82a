/*
 * Robolectric tests for WebSPViewActivity, which shows a web page in a WebView with an "Android"
 * JavaScript bridge, and for the screens it leads to. web() and js() reach that WebView and call
 * bridge methods by reflection, as page script would, and page() starts the activity with the
 * shared URL and title. The tests cover loading and the two buttons, the FeedbackActivity form
 * from validation to the saved record, and the bridge's finish and back calls. They also cover the
 * choice of video player by monitorType and YytVideoPlayerActivity getting a fresh stream address
 * when play fails or resumes. Each test logs in through Warn.login before starting anything.
 */
package com.garsavo.zheshian.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.FeedbackActivity;
import com.garsavo.zheshian.activity.WebSPViewActivity;
import com.garsavo.zheshian.video.eut.YytVideoPlayerActivity;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The kitchen-video web page: loading, its "Android" bridge, the feedback form it opens, and the stream player. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The address page() passes as the "url" extra; pageFeedbackAndReload expects it as the first
     * loaded URL and again after the form returns its result.
     */
    private static final String URL = "https://h5.example/comWebappnew/index.html?organizationId=1";

    /**
     * Runs once before any test in the class; pageFeedbackAndReload later reads the posted
     * feedback through the same TestSupport.server() call.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * The WebView is the first child of the R.id.webView container, not the container itself; if
     * child 0 were another view, the cast would throw ClassCastException.
     */
    private static WebView web(Activity a) {
        return (WebView) ((ViewGroup) a.findViewById(R.id.webView)).getChildAt(0);
    }

    /**
     * A null arg picks the bridge's no-argument overload and any other value picks the single
     * String overload; setAccessible lets reflection call a method whose class is not public, and
     * TestSupport.idle() runs before the caller's asserts.
     */
    private static void js(Activity a, String method, String arg) throws Exception {
        Object bridge = shadowOf(web(a)).getJavascriptInterface("Android");
        Method m = arg == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        if (arg == null) m.invoke(bridge); else m.invoke(bridge, arg);
        TestSupport.idle();
    }

    /**
     * putExtra returns the same Intent, so the caller's Intent also gains the url and the "阳光厨房"
     * title.
     */
    private static WebSPViewActivity page(Intent extras) {
        return Warn.start(WebSPViewActivity.class, extras.putExtra("url", URL).putExtra("title_text", "阳光厨房"));
    }

    @Test
    public void pageFeedbackAndReload() throws Exception {
        Warn.login("");
        // isShowBtn, isShowRightBtn and rightBtnText turn on the two buttons tapped below (btnSure
        // and tv_save); resultId R1 must travel on to the feedback form.
        WebSPViewActivity page = page(new Intent().putExtra("isShowBtn", true).putExtra("isShowRightBtn", true)
                .putExtra("rightBtnText", "反馈").putExtra("resultId", "R1"));
        assertEquals(URL, shadowOf(web(page)).getLastLoadedUrl());
        Warn.tap(page.findViewById(R.id.btnSure));
        // btnSure calls page script by loading a javascript: URL, not by navigating.
        assertEquals("javascript:setButton()", shadowOf(web(page)).getLastLoadedUrl());
        Warn.tap(page.findViewById(R.id.tv_save));
        // The Intent started by the tv_save tap; it is reused below to start the form and to feed
        // its result back.
        Intent open = Warn.next(page);
        assertEquals("R1", open.getStringExtra("resultId"));

        FeedbackActivity form = Warn.start(FeedbackActivity.class, open);
        // The wait needs a dialog to have been shown: with none, ShadowDialog.getLatestDialog()
        // returns null and the lambda throws.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // departments loaded
        Warn.tap(form.findViewById(R.id.btnSure));
        // With every field blank, the first message is about duration. Once duration is 30, the
        // next message is about departments, so duration is checked first.
        assertEquals("持续时长不能为空", Warn.toast());
        ((EditText) form.findViewById(R.id.duration)).setText("30");
        Warn.tap(form.findViewById(R.id.btnSure));
        assertEquals("请选择参与部门", Warn.toast());
        Warn.tap(form.findViewById(R.id.company));
        // The department chooser opens as a PopupWindow, taken from the application shadow's
        // latest popup.
        ViewGroup chooser = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView departments = chooser.findViewById(R.id.lv_mult);
        assertEquals(3, departments.getCount()); // 后厨, 仓库 and the staff list's 前厅
        // Checking rows 0 and 1 must show "后厨、仓库" in the company field and later save department
        // as "1,2".
        departments.setItemChecked(0, true);
        departments.setItemChecked(1, true);
        Warn.tap(chooser.findViewById(R.id.confirm_button));
        assertEquals("后厨、仓库", ((TextView) form.findViewById(R.id.company)).getText().toString());
        ((EditText) form.findViewById(R.id.event_presentation)).setText("更换冷库密封条");
        ((EditText) form.findViewById(R.id.result_description)).setText("温度恢复正常");
        // onAlbum is called directly and Warn.pickPhoto supplies the image. The saved imgs field
        // must then be one files/<name>.png path followed by a trailing comma.
        form.onAlbum();
        Warn.pickPhoto(form);
        Warn.tap(form.findViewById(R.id.btnSure));
        TestSupport.await(form::isFinishing);
        // Saving finishes the form with result code 1.
        assertEquals(1, shadowOf(form).getResultCode());
        JsonObject saved = null;
        // Keeps the last record with resultId R1, so if the server holds several, the one last in
        // list order is checked.
        for (JsonObject o : TestSupport.server().records("feedback")) if ("R1".equals(o.get("resultId").getAsString())) saved = o;
        assertEquals("1,2", saved.get("department").getAsString());
        assertTrue(saved.get("imgs").getAsString().matches("files/\\w+\\.png,"));

        // Handing result code 1 back for the tv_save Intent makes the page load URL again,
        // replacing the javascript: URL as the last load.
        shadowOf(page).receiveResult(open, 1, null);
        assertEquals(URL, shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void bridgeGoesBackOrFinishesWithResult() throws Exception {
        Warn.login("");
        WebSPViewActivity page = page(new Intent());
        // "false" leaves the page open; "true" finishes it with result code 3.
        js(page, "actionFromJsWithParam", "false");
        assertFalse(page.isFinishing());
        js(page, "actionFromJsWithParam", "true");
        assertTrue(page.isFinishing());
        assertEquals(3, shadowOf(page).getResultCode());
        // A fresh page is needed because the first is already finishing; actionGoBack, called with
        // no argument, finishes it as well.
        WebSPViewActivity other = page(new Intent());
        js(other, "actionGoBack", null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void bridgeOpensAVideoByType() throws Exception {
        Warn.login("");
        WebSPViewActivity page = page(new Intent());
        // The player column names a class under com.garsavo.zheshian.video, and null means no
        // activity may start. Types 1 and 2 expect the same url built from nodeNumber, type 3
        // passes rtmpUrl through, and type 4 carries no url.
        String[][] cases = { // monitorType, extra JSON, player, url
                {"5010", "\"cDeviceIndexCode\":\"IDX5010\"", "eut.YytVideoPlayerActivity", "rtsp://video.example/5010/main"},
                {"7906", "\"monitorBranchId\":\"B7906\"", "eut.YytVideoPlayerActivity", "rtsp://video.example/7906/main"},
                {"1", "\"nodeNumber\":\"N1\"", "rtsp.IjkVideoPlayerActivity", "rtsp://video.example/token/N1"},
                {"2", "\"nodeNumber\":\"N1\"", "rtsp.IjkVideoPlayerActivity", "rtsp://video.example/token/N1"},
                {"3", "\"rtmpUrl\":\"rtmp://video.example/live\"", "rtsp.IjkVideoPlayerActivity", "rtmp://video.example/live"},
                {"4", "\"deviceSn\":\"XM01\",\"channelNumber\":\"2\"", "xm.XMDeviceCameraActivity", null},
                {"99", "\"nodeNumber\":\"N1\"", null, null}};
        for (String[] c : cases) {
            // The JSON is built by hand; for the first row it reads
            // {"monitorType":"5010","monitorName":"后厨","cDeviceIndexCode":"IDX5010"}.
            js(page, "actionFromJsWithParamToApp", "{\"monitorType\":\"" + c[0] + "\",\"monitorName\":\"后厨\"," + c[1] + "}");
            // For a player row, waits until a start is queued; for the 99 row the condition is
            // true at once.
            TestSupport.await(() -> c[2] == null || shadowOf(page).peekNextStartedActivity() != null);
            Intent started = Warn.next(page);
            if (c[2] == null) {
                assertNull(started);
                continue;
            }
            assertEquals("com.garsavo.zheshian.video." + c[2], started.getComponent().getClassName());
            assertEquals(c[3], started.getStringExtra("url"));
            // Row-specific extras: 5010 passes its type on, type 2 adds time "300", and type 4
            // turns channelNumber "2" into the int extra chnId.
            if (c[0].equals("5010")) assertEquals("5010", started.getStringExtra("type"));
            if (c[0].equals("2")) assertEquals("300", started.getStringExtra("time"));
            if (c[0].equals("4")) assertEquals(2, started.getIntExtra("chnId", 0));
        }
    }

    @Test
    public void playerFetchesANewAddressOnError() throws Exception {
        Warn.login("");
        YytVideoPlayerActivity yyt = Warn.start(YytVideoPlayerActivity.class, new Intent().putExtra("url", "rtsp://stale")
                .putExtra("title", "后厨").putExtra("indexCode", "IDX5010").putExtra("type", "5010"));
        StandardGSYVideoPlayer player = yyt.findViewById(R.id.video_player);
        assertEquals("rtsp://stale", player.getUrl());
        player.getVideoAllCallBack().onPlayError("rtsp://stale");
        TestSupport.await(() -> "rtsp://video.example/5010/main".equals(player.getUrl()));
        // The 7906 case gives branchId instead of indexCode and triggers the refresh through
        // onClickResume, not onPlayError; the player must also end up playing.
        YytVideoPlayerActivity ds = Warn.start(YytVideoPlayerActivity.class, new Intent().putExtra("url", "rtsp://stale")
                .putExtra("branchId", "B7906").putExtra("type", "7906"));
        StandardGSYVideoPlayer dsPlayer = ds.findViewById(R.id.video_player);
        dsPlayer.getVideoAllCallBack().onClickResume("rtsp://stale");
        TestSupport.await(() -> "rtsp://video.example/7906/main".equals(dsPlayer.getUrl()) && dsPlayer.isPlaying());
    }
}
