/*
 * Checks the shop's device list and the SIM card detail screen against the records on the test
 * server. The list test finds rows by the stored stockName of each seeded id, clicks them, and
 * checks which screen each starts, with the id extra. The SIM test pages the use records, renames
 * the card and deletes it through its dialogs, checking the server after each step. It then drops
 * the delete permission in the prefs and opens a device without state. login() before each test
 * restores shop 1, user 1 and both permission codes.
 */
package com.garsavo.zheshian.device;

import static com.garsavo.zheshian.device.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.DeviceAdditionActivity;
import com.garsavo.zheshian.activity.MoreSwitchActivity;
import com.garsavo.zheshian.activity.MultiPanelSwitchActivity;
import com.garsavo.zheshian.activity.ObjectAssociationListActivity;
import com.garsavo.zheshian.activity.SimListDetailActivity;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shop's devices and the SIM card's state and use records. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void theShopsDevicesOpenTheirScreensAndTheAddHub() {
        // The list is opened with a longitude and latitude extra.
        ObjectAssociationListActivity list = open(ObjectAssociationListActivity.class, new Intent().putExtra("lng", 120.1).putExtra("lat", 30.2));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // At least three rows must load; more may exist, so rows are matched by name rather than
        // by position.
        TestSupport.await(() -> rows.getAdapter().getItemCount() >= 3);
        String[] ids = {"GW0001", "MS0001", "MP0001"};
        Class<?>[] screens = {SimListDetailActivity.class, MoreSwitchActivity.class, MultiPanelSwitchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            int row = -1;
            // The scan runs from the end and overwrites row on each match, which leaves the lowest
            // matching position. If no row matches, row stays -1.
            for (int r = rows.getAdapter().getItemCount() - 1; r >= 0; r--) { // the seeded one comes first
                row = text(rowView(rows, r), R.id.tv_name).equals(record("stock", "id", ids[i]).get("stockName").getAsString()) ? r : row;
            }
            clickRow(rows, row);
            // The request code is not checked here, so the intent is read without next().
            Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(ids[i], started.getStringExtra("id"));
        }
        click(list, R.id.tv_save);
        // The save button opens the add hub with request code 1.
        next(list, DeviceAdditionActivity.class, 1);
    }

    /**
     * Reads a TextView inside a row view. Because this overload hides Screens.text, the activity
     * calls below name Screens explicitly.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theSimCardPagesItsUseRecordsIsRenamedAndRemoved() {
        SimListDetailActivity sim = open(SimListDetailActivity.class, new Intent().putExtra("id", "SIM0001"));
        RecyclerView records = sim.findViewById(R.id.recycler_view);
        // The first page holds 10 records.
        awaitRows(records, 10);
        assertEquals("设备状态", Screens.text(sim, R.id.tv_title));
        assertEquals("用电器使用中", Screens.text(sim, R.id.tv_wifi_out_let_detail_status));
        assertEquals("24小时", Screens.text(sim, R.id.tv_wifi_out_let_detail_length_time)); // 12 uses of 2小时
        PullToRefreshLayout pull = sim.findViewById(R.id.activity_recycler_view);
        // loadMore is called directly. The second page brings the total to 12; a third call only
        // shows the no-more-data toast and keeps 12.
        sim.loadMore();
        awaitRows(records, 12);
        sim.loadMore();
        TestSupport.await(() -> "没有更多数据了".equals(toast()));
        assertEquals(12, records.getAdapter().getItemCount());
        // Refreshing reloads from the first page, so the count drops back to 10.
        pull.setRefeshing();
        awaitRows(records, 10);

        // The edit button is visible because the prefs hold the delete code.
        assertEquals(View.VISIBLE, sim.findViewById(R.id.tv_save).getVisibility());
        click(sim, R.id.tv_save);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 修改名称
        TestSupport.idle();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.txt_msg)).setText("后厨插座");
        // Confirming the rename updates both the title and the stored stockName.
        rename.findViewById(R.id.btn_pos).performClick();
        TestSupport.await(() -> "后厨插座".equals(Screens.text(sim, R.id.tv_title)));
        assertEquals("后厨插座", record("stock", "id", "SIM0001").get("stockName").getAsString());

        click(sim, R.id.tv_save);
        choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose.getListView()).performItemClick(1); // 移除设备
        // After choosing removal, the positive button opens a confirmation dialog, whose own
        // positive button deletes the card.
        choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(sim::isFinishing);
        assertNull(record("stock", "id", "SIM0001"));

        // without the delete permission there is no edit, and a device without state still opens
        SharedPrefUtils.setString(RuntimeEnvironment.getApplication(), "code", "appcomIntelligent_select");
        // GW0001 has no outlet state, and the title extra is passed in.
        SimListDetailActivity plain = open(SimListDetailActivity.class, new Intent().putExtra("id", "GW0001").putExtra("title", "ZigBee网关"));
        // The layout may not exist yet, so it is null-checked before its show state is polled.
        TestSupport.await(() -> plain.findViewById(R.id.activity_recycler_view) != null
                && ((PullToRefreshLayout) plain.findViewById(R.id.activity_recycler_view)).getShowState() == 2);
        assertEquals(View.GONE, plain.findViewById(R.id.tv_save).getVisibility());
        // Without state, the status text stays empty.
        assertEquals("", Screens.text(plain, R.id.tv_wifi_out_let_detail_status));
    }
}
