/*
 * Tests the my-warnings screen, whose pager holds an enterprise-warning tab and a quick-warning
 * tab, each a fragment with a RecyclerView inside a pull-to-refresh layout. tab() finds a tab's
 * fragment by class, and rows() forces a layout so rows exist to tap; tests wait on adapter counts
 * because the lists fill only after the screen starts. The tests cover paging and refresh, opening
 * handled and open warnings, feedback, marking a quick warning read, deleting one, and how a push
 * opens the screen.
 */
package com.garsavo.zheshian.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.MyWarningActivity;
import com.garsavo.zheshian.activity.RapidWarningDetailActivity;
import com.garsavo.zheshian.activity.WarningFeedbackAct;
import com.garsavo.zheshian.fragment.QiyeWarningListFrg;
import com.garsavo.zheshian.fragment.RapidWarningListFrg;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My warnings: the enterprise and quick-warning tabs, opening, feedback, deleting, and the pushed warning. */
@RunWith(RobolectricTestRunner.class)
public class MyWarningTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private static Fragment tab(MyWarningActivity a, Class<?> cls) {
        // Scans the fragments the activity's manager holds and returns the first of the given
        // type; if none was added, the test fails with the class's simple name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError(cls.getSimpleName());
    }

    private static RecyclerView rows(Fragment f) {
        // Same forced layout as the certificate list: without a layout pass the RecyclerView has
        // no child views to tap or long-press.
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    @Test
    public void enterpriseTabPagesOpensAndTakesFeedback() {
        Warn.login("");
        MyWarningActivity a = Warn.start(MyWarningActivity.class, new Intent());
        Fragment qiye = tab(a, QiyeWarningListFrg.class);
        TestSupport.await(() -> rows(qiye).getAdapter().getItemCount() == 2);
        PullToRefreshLayout pull = qiye.getView().findViewById(R.id.activity_recycler_view);
        // Loading the next page finds no records beyond the two seeded ones, so the screen shows
        // its end-of-data toast.
        pull.pullUp();
        TestSupport.await(() -> "没有更多数据了".equals(Warn.toast()));
        // Pulling down reloads the first page, and the count settles back at two.
        pull.pullDown();
        TestSupport.await(() -> rows(qiye).getAdapter().getItemCount() == 2);

        Warn.tap(rows(qiye).getChildAt(1));
        Intent handled = Warn.next(a);
        // Row 1 is a handled warning, and its intent carries isHandled true.
        assertTrue(handled.getBooleanExtra("isHandled", false));
        Warn.tap(rows(qiye).getChildAt(0));
        Intent open = Warn.next(a);
        assertEquals("1", open.getStringExtra("id"));
        // The default is true, so a false result proves row 0's intent explicitly set isHandled to
        // false; its id extra is the string "1".
        assertFalse(open.getBooleanExtra("isHandled", true));

        // The feedback screen is started with the very intent the row produced, so it receives the
        // same id.
        WarningFeedbackAct feedback = Warn.start(WarningFeedbackAct.class, open);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("地面已清洁");
        Warn.tap(feedback.findViewById(R.id.btnSure));
        TestSupport.await(feedback::isFinishing);
        // The typed text is saved to the feedback field of assignment record "1".
        assertEquals("地面已清洁", Warn.record("assignment", "1").get("feedback").getAsString());
        // Replaying result code 1 to the screen makes the enterprise tab reload, and it still
        // holds two rows.
        shadowOf(a).receiveResult(open, 1, null);
        TestSupport.await(() -> rows(qiye).getAdapter().getItemCount() == 2);
    }

    @Test
    public void quickWarningTabOpensMarksReadAndDeletes() {
        Warn.login("");
        MyWarningActivity a = Warn.start(MyWarningActivity.class, new Intent());
        Fragment rapid = tab(a, RapidWarningListFrg.class);
        TestSupport.await(() -> rows(rapid).getAdapter().getItemCount() == 2);
        Warn.tap(rows(rapid).getChildAt(0));
        Intent open = Warn.next(a);
        // Quick warnings pass their id in qkId rather than id.
        assertEquals("1", open.getStringExtra("qkId"));
        // Opening a row marks the warning read by writing an updateUser field on its record; the
        // store name is used as the server spells it.
        TestSupport.await(() -> Warn.record("qucikWarning", "1").has("updateUser"));
        RapidWarningDetailActivity detail = Warn.start(RapidWarningDetailActivity.class, open);
        TestSupport.await(() -> "冷库温度偏高".equals(((TextView) detail.findViewById(R.id.tv_warn_title)).getText().toString()));

        // A long press asks for confirmation; the dialog's positive button then deletes the row's
        // warning, record "2".
        rows(rapid).getChildAt(1).performLongClick();
        TestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> rows(rapid).getAdapter().getItemCount() == 1);
        // Warn.record returns null when no record has that id, which proves the deletion reached
        // the server.
        assertNull(Warn.record("qucikWarning", "2"));
    }

    @Test
    public void pushedQuickWarningOpensTabOneAndIsMarkedRead() {
        Warn.login("");
        MyWarningActivity a = Warn.start(MyWarningActivity.class,
                new Intent().putExtra("isFromPush", true).putExtra("type", "107").putExtra("id", "1"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        Intent open = Warn.next(a);
        assertEquals(RapidWarningDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("qkId"));
        TestSupport.await(() -> Warn.record("qucikWarning", "1").has("updateUser"));
        // The read mark is the logged-in user's id, 1.
        assertEquals("1", Warn.record("qucikWarning", "1").get("updateUser").getAsString());
        // a push without the id stays on the first tab
        MyWarningActivity plain = Warn.start(MyWarningActivity.class, new Intent().putExtra("isFromPush", true).putExtra("type", "107"));
        assertEquals(0, ((ViewPager) plain.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
