/*
 * Tests the warning centre: the grid of tiles it loads from the server, the activity each tile or
 * push type starts, and three of the screens those routes lead to. tilesAndTheirRoutes posts two
 * warning records before starting the centre, then clicks every tile in order and checks each
 * started intent, or the empty-list toast, against a route table. Every routed tile must use
 * request code 10001. pushRoutesByType checks which screen a push type opens, and
 * warningListsShowTheirRecords loads two list screens and the web page.
 */
package com.garsavo.zheshian.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.BafflePlateWarningListActivity;
import com.garsavo.zheshian.activity.NewWarnSummarActivity;
import com.garsavo.zheshian.activity.NewWebViewActivity;
import com.garsavo.zheshian.activity.SamplingRatioActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The warning centre: its tiles from the server, each tile's route, the push routes and the lists they open. */
@RunWith(RobolectricTestRunner.class)
public class WarnCenterTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Test
    public void tilesAndTheirRoutes() {
        Warn.login("");
        TestSupport.post("/zsacom/app/schoolLedgerWarn/save", "organizationId", "1"); // tiles 9 and 14 count their lists
        TestSupport.post("/zsacom/app/disinfectWarn/save", "organizationId", "1");
        NewWarnSummarActivity centre = Warn.start(NewWarnSummarActivity.class, new Intent());
        GridView grid = centre.findViewById(R.id.gridView);
        // The seed yields ten tiles, and the wait ends once all ten are loaded.
        TestSupport.await(() -> grid.getAdapter().getCount() == 10);
        // Builds tile 2's view straight from the adapter to read its label, without needing a
        // layout pass.
        View tile = grid.getAdapter().getView(2, null, grid);
        assertEquals("缺证预警", ((TextView) tile.findViewById(R.id.tv_name)).getText().toString());
        // seed order: warningIndex 0,1,2,3,4,7,9,11,14,25; 11 counts its empty list (level 1)
        String[] routes = {"NewWarnListActivity", "NewWebViewActivity", "CertificateUploadingActivity", null,
                "AdditivePurchaseActivity", "VideoWarnActivity", "school.BillWarningActivity", null,
                "HandDisinfectionWarningActivity", "InfraredGratingWarningActivity"};
        // Each tile is clicked in turn. A null route, as at indexes 3 and 7, means nothing may be
        // started and the empty-list toast must show; any other index must start the named
        // activity with request code 10001.
        for (int i = 0; i < routes.length; i++) {
            grid.performItemClick(null, i, i);
            TestSupport.idle();
            ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
            if (routes[i] == null) {
                assertNull(started);
                assertEquals("暂无预警消息.", Warn.toast());
                continue;
            }
            assertEquals("com.garsavo.zheshian.activity." + routes[i], started.intent.getComponent().getClassName());
            assertEquals(10001, started.requestCode);
            if (i == 1) {
                assertTrue(started.intent.getBooleanExtra("isHidTitle", false));
                // Tile 1 opens a web page with its title bar hidden, and the URL carries the
                // organisation id and the app flag.
                assertTrue(started.intent.getStringExtra("url").contains("organizationId=1&isZsaApp=1"));
            }
            // Tile 8 tells its list it was opened from the warning centre.
            if (i == 8) assertEquals("isWarn", started.intent.getStringExtra("isFrom"));
        }
    }

    @Test
    public void pushRoutesByType() {
        Warn.login("");
        // Each pair is a push type and the screen it should open; type "20" must open nothing.
        String[][] cases = {{"3", "BafflePlateWarningListActivity"}, {"2", "VideoWarnActivity"},
                {"107", "VideoWarnActivity"}, {"20", null}};
        for (String[] c : cases) {
            NewWarnSummarActivity centre = Warn.start(NewWarnSummarActivity.class,
                    new Intent().putExtra("isFromPush", true).putExtra("type", c[0]));
            Intent started = Warn.next(centre);
            // getShortClassName gives ".activity.VideoWarnActivity" for an activity in the app's
            // package, and stripping ".activity." leaves "VideoWarnActivity" for the comparison.
            assertEquals(c[1], started == null ? null : started.getComponent().getShortClassName().replace(".activity.", ""));
        }
    }

    @Test
    public void warningListsShowTheirRecords() {
        Warn.login("");
        BafflePlateWarningListActivity baffle = Warn.start(BafflePlateWarningListActivity.class, new Intent());
        ListView rows = baffle.findViewById(R.id.lv_list);
        TestSupport.await(() -> rows.getAdapter().getCount() == 1);
        // The single baffle-plate warning's item text begins with the warning name.
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("挡鼠板未放置"));
        SamplingRatioActivity empty = Warn.start(SamplingRatioActivity.class, new Intent());
        // The sampling-ratio screen has no records, so it shows its empty view.
        TestSupport.await(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        NewWebViewActivity page = Warn.start(NewWebViewActivity.class,
                new Intent().putExtra("url", "https://h5.example/warn?id=1").putExtra("isHidTitle", true));
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("https://h5.example/warn?id=1", shadowOf(web).getLastLoadedUrl());
        // isHidTitle hides the title bar, and the WebView loads the passed URL unchanged.
        assertEquals(View.GONE, page.findViewById(R.id.rltitle).getVisibility());
    }
}
