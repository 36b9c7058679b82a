/*
 * Drives the warning screens under Robolectric against the shared server that TestSupport.server
 * starts once per class, and logs in before each test. Each test builds an activity and finds a
 * tab fragment's RecyclerView through Misc. It waits for rows to arrive, taps a row's buttons,
 * then checks both the screen and the server's stored records through record. The confirm helper
 * accepts the clear-warning dialog, so it must follow a tap that raises that dialog. The purchase
 * test also checks that the warning centre's tile count drops once the child screen returns.
 */
package com.garsavo.zheshian.misc;

import static com.garsavo.zheshian.misc.Misc.count;
import static com.garsavo.zheshian.misc.Misc.list;
import static com.garsavo.zheshian.misc.Misc.row;
import static com.garsavo.zheshian.misc.Misc.tap;
import static com.garsavo.zheshian.misc.Misc.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AdditivePurchaseActivity;
import com.garsavo.zheshian.activity.InfraredGratingWarningActivity;
import com.garsavo.zheshian.activity.NewWarnSummarActivity;
import com.garsavo.zheshian.activity.ShowPicDetailActivity;
import com.garsavo.zheshian.activity.VideoWarnActivity;
import com.garsavo.zheshian.activity.school.SiteInspectionActivity;
import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Warnings by kind (infrared, video, purchase), handled and unhandled, the centre's count of them, and the patrol records. */
@RunWith(RobolectricTestRunner.class)
public class WarningsTest {

    @BeforeClass
    public static void server() {
        // The server must exist before the per-test login in setUp sends its request.
        TestSupport.server();
    }

    @Before
    public void setUp() {
        Misc.login();
    }

    private static JsonObject record(String store, String id) {
        // Scans the whole store for the first record whose id matches and returns null when none
        // does; the purchase test relies on that null to mean the record was deleted.
        return TestSupport.server().records(store).stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    private static void confirm() {
        // Dialogs show asynchronously after the tap, so confirm waits for the latest one to be
        // showing before it touches it.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is asserted so that any other dialog fails the test instead of being
        // confirmed by mistake.
        assertEquals("确认消除该预警？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the request the button starts, and the list update that follows, run before
        // callers check the results.
        TestSupport.idle();
    }

    @Test
    public void anInfraredWarningIsClearedAndMovesToTheHandledList() {
        InfraredGratingWarningActivity a = Robolectric.buildActivity(InfraredGratingWarningActivity.class).setup().get();
        RecyclerView open = list(Misc.fragment(a, 0).getView());
        TestSupport.await(() -> count(open) == 1);
        // A row whose warning has no pictures hides its right-hand button.
        assertEquals(View.GONE, row(open, 0).findViewById(R.id.tv_row_right).getVisibility()); // no pictures
        tap(row(open, 0).findViewById(R.id.tv_row_left));
        confirm();
        PullToRefreshLayout pull = Misc.fragment(a, 0).getView().findViewById(R.id.activity_recycler_view);
        // The record is fetched again on every check, so this waits for three things: the server
        // to mark the warning handled ("2"), the open list to show its empty state, and the
        // success toast.
        TestSupport.await(() -> "2".equals(record("rasterWarn", "7401").get("warnHandle").getAsString())
                && pull.getShowState() == PullToRefreshLayout.STATE_EMPTY && "处理成功".equals(Misc.toast()));
        assertEquals(0, count(open));
        a.selectTab(1);
        RecyclerView done = list(Misc.fragment(a, 1).getView());
        TestSupport.await(() -> count(done) >= 1);
        // Handled rows hide the left-hand clear button, so a warning cannot be cleared twice.
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.tv_row_left).getVisibility());
    }

    @Test
    public void aPictureOfAnInfraredWarningOpensFullScreen() {
        InfraredGratingWarningActivity a = Robolectric.buildActivity(InfraredGratingWarningActivity.class).setup().get();
        a.selectTab(1);
        RecyclerView done = list(Misc.fragment(a, 1).getView());
        TestSupport.await(() -> count(done) >= 1);
        int i = 0;
        while (!text(row(done, i), R.id.tv_row_title).equals("仓库光栅")) i++;
        tap(row(done, i).findViewById(R.id.tv_row_right));
        Intent shown = Misc.started(a);
        assertEquals(ShowPicDetailActivity.class.getName(), shown.getComponent().getClassName());
        // The picture path and position 0 (the first picture) travel as extras to the full-screen
        // viewer.
        assertEquals("files/raster7402.png", shown.getStringExtra("pics"));
        assertEquals(0, shown.getIntExtra("position", -1));
    }

    @Test
    public void aVideoWarningIsHandledAndTheHandledListReloadsWhenShown() {
        VideoWarnActivity a = Robolectric.buildActivity(VideoWarnActivity.class).setup().get();
        RecyclerView open = list(Misc.fragment(a, 0).getView());
        RecyclerView done = list(Misc.fragment(a, 1).getView());
        // Both tabs load when the screen opens, so the handled list starts with one row.
        TestSupport.await(() -> count(open) == 1 && count(done) == 1);
        assertEquals("未戴口罩", text(row(open, 0), R.id.tv_row_title));
        tap(row(open, 0).findViewById(R.id.tv_row_left));
        // No confirm dialog here, unlike the infrared and purchase warnings: the tap alone sets
        // postStatus to "1" on the server.
        TestSupport.await(() -> "1".equals(record("messageData", "7501").get("postStatus").getAsString()) && count(open) == 0);
        assertEquals("操作成功", Misc.toast());
        a.selectTab(1);
        // Showing the handled tab reloads it, so the warning just handled brings the count from 1
        // to 2.
        TestSupport.await(() -> count(done) == 2);
    }

    /** The count the warning centre's tile at position i shows. */
    private static String tileCount(GridView grid, int i) {
        // A fresh tile is built through getView with a null convertView, so the adapter's current
        // data is read without laying the grid out.
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_count)).getText().toString();
    }

    @Test
    public void aPurchaseWarningIsClearedFromTheListAndTheCentreCountsOneLess() {
        NewWarnSummarActivity centre = Robolectric.buildActivity(NewWarnSummarActivity.class).setup().get();
        GridView grid = centre.findViewById(R.id.gridView);
        // It waits for a fifth entry before reading tile 4, so getView is never asked for a
        // position that does not exist yet.
        TestSupport.await(() -> grid.getAdapter().getCount() > 4 && "2".equals(tileCount(grid, 4))); // 添加剂采购预警
        grid.performItemClick(null, 4, 4);
        // The centre starts the purchase screen for a result; the same intent builds the child and
        // later carries the result back.
        ShadowActivity.IntentForResult opened = shadowOf(centre).getNextStartedActivityForResult();
        AdditivePurchaseActivity a = Robolectric.buildActivity(AdditivePurchaseActivity.class, opened.intent).setup().get();
        RecyclerView rv = list(Misc.fragment(a, 0).getView());
        TestSupport.await(() -> count(rv) == 2);
        assertEquals("鲜牛奶", text(row(rv, 0), R.id.tv_row_title));
        tap(row(rv, 0).findViewById(R.id.tv_row_left));
        confirm();
        // A cleared purchase warning is deleted from the store rather than flagged, and the list
        // drops from 2 rows to 1.
        TestSupport.await(() -> record("purchaseWarn", "7601") == null && count(rv) == 1);
        // The child's result, even a cancel, makes the centre reload its counts, so tile 4 goes
        // from "2" to "1".
        shadowOf(centre).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        TestSupport.await(() -> "1".equals(tileCount(grid, 4)));
    }

    @Test
    public void patrolRecordsAreListedAllAndMine() {
        SiteInspectionActivity a = Robolectric.buildActivity(SiteInspectionActivity.class).setup().get();
        RecyclerView all = list(Misc.fragment(a, 0).getView());
        RecyclerView mine = list(Misc.fragment(a, 1).getView());
        // The all tab lists both patrol records; the mine tab lists only the signed-in user's one.
        TestSupport.await(() -> count(all) == 2 && count(mine) == 1);
        assertEquals("后厨操作间", text(row(mine, 0), R.id.tv_row_title));
    }
}
