/*
 * Exercises the ordering tabs and the reservation settings screen. Each action is checked by
 * reading back the order and order-time records the test server stored. Orders are looked up by id
 * through order(), and each tab's list is reached through the fragment at that tab's index. Some
 * steps advance the main looper clock by hand, because the order screen reloads after a delay and
 * polls for unread orders.
 */
package com.garsavo.zheshian.misc;

import static com.garsavo.zheshian.misc.Misc.count;
import static com.garsavo.zheshian.misc.Misc.list;
import static com.garsavo.zheshian.misc.Misc.row;
import static com.garsavo.zheshian.misc.Misc.tap;
import static com.garsavo.zheshian.misc.Misc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.OrderTabActivity;
import com.garsavo.zheshian.activity.ReserveSetActivity;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Ordering (OrderTabActivity with its CurrencyFragments) and the reservation settings. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        Misc.login();
    }

    /**
     * Finds the stored order with this id; get() throws when none exists, which fails the test.
     */
    private static JsonObject order(String id) {
        return TestSupport.server().records("kbOrder").stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().get();
    }

    /**
     * Tab i's list, found by fragment index, so this relies on the fragments being registered in
     * tab order.
     */
    private static RecyclerView tab(OrderTabActivity a, int i) {
        return list(Misc.fragment(a, i).getView());
    }

    @Test
    public void waitingOrdersAreAcceptedOrRefusedAndTheClosedTabGetsItsRedDot() {
        OrderTabActivity a = Robolectric.buildActivity(OrderTabActivity.class).setup().get();
        TestSupport.await(() -> count(tab(a, 0)) == 2);
        assertEquals("接单", text(row(tab(a, 0), 0), R.id.tv_row_left));
        tap(row(tab(a, 0), 0).findViewById(R.id.tv_row_left));
        // The accept request finishes asynchronously, so the stored orderType and the success
        // toast are awaited together.
        TestSupport.await(() -> "2".equals(order("7101").get("orderType").getAsString()) && "操作成功！".equals(Misc.toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the list reloads after the answer
        // Once one order is accepted only the other still waits, so it becomes row 0, and its
        // right button refuses it.
        TestSupport.await(() -> count(tab(a, 0)) == 1);
        tap(row(tab(a, 0), 0).findViewById(R.id.tv_row_right));
        TestSupport.await(() -> "4".equals(order("7102").get("orderType").getAsString()));
        // The closed tab has no red dot before the poll runs, so the later check shows that the
        // poll set it.
        assertFalse(a.isRedDotShown(3));
        // the unread poll (every 5 s) marks the closed tab with the refused order
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestSupport.await(() -> a.isRedDotShown(3));
    }

    @Test
    public void aReadyOrderIsSeatedAtATableChosenOnTheWheel() {
        OrderTabActivity a = Robolectric.buildActivity(OrderTabActivity.class).setup().get();
        a.selectTab(1);
        TestSupport.await(() -> count(tab(a, 1)) >= 1);
        int i = 0;
        while (!text(row(tab(a, 1), i), R.id.tv_row_title).endsWith("YD0003")) i++;
        tap(row(tab(a, 1), i).findViewById(R.id.tv_row_left));
        // Seating opens a wheel popup; confirming without turning the wheel must store A01 as the
        // table.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.confirm_button));
        // has() guards the read, because the record has no tableNumber until the seating request
        // lands.
        TestSupport.await(() -> "A01".equals(order("7103").has("tableNumber") ? order("7103").get("tableNumber").getAsString() : ""));
    }

    @Test
    public void theReservationRuleLoadsAndSavesItsMinutesAndAShopWithoutTablesIsTold() {
        ReserveSetActivity a = Robolectric.buildActivity(ReserveSetActivity.class).setup().get();
        a.selectTab(1);
        EditText minutes = Misc.fragment(a, 1).getView().findViewById(R.id.et_arrival_time);
        // The rule tab fills the minutes field from the stored rule, and no dialog may be left
        // showing afterwards.
        TestSupport.await(() -> "15".equals(minutes.getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // An empty field is rejected with a toast before any request is sent.
        minutes.setText("");
        tap(Misc.fragment(a, 1).getView().findViewById(R.id.tv_save));
        assertEquals("请输入保留时长", Misc.toast());
        minutes.setText("30");
        tap(Misc.fragment(a, 1).getView().findViewById(R.id.tv_save));
        TestSupport.await(() -> TestSupport.server().records("kbOrderTime").stream().anyMatch(r -> r.get("arrivalTime").getAsString().equals("30")));
        // Saving updates the organisation's rule in place, so exactly one record for organisation
        // 1 remains.
        assertEquals(1, TestSupport.server().records("kbOrderTime").stream().filter(r -> r.get("organizationId").getAsString().equals("1")).count());

        // With jydId set to 2, a second screen loads a shop that has no tables configured.
        SharedPrefUtils.setInt(RuntimeEnvironment.getApplication(), "jydId", 2);
        // The second screen is built only for its notice dialog; the rest of the test keeps using
        // a.
        Robolectric.buildActivity(ReserveSetActivity.class).setup();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.txt_msg)).getText().toString().startsWith("门店未配置桌台"));
        // The back button on the first screen's tab 0 finishes that screen.
        tap(Misc.fragment(a, 0).getView().findViewById(R.id.tv_back));
        assertTrue(a.isFinishing());
    }
}
