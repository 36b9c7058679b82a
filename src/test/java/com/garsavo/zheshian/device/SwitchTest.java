/*
 * Robolectric tests that drive the switch screens against whatever TestSupport.server() prepares,
 * logging in through Screens' login() before each test. The first test goes from the device list
 * into a multi-switch's rows, toggles one row and checks that the cloud device's data points
 * change, then checks which detail screen each row starts. The second covers a panel's countdown
 * dialog and a device id the SDK does not know. The third covers a cabinet's record span, its lamp
 * toggle and its rename. All tests read and change the same device objects through cloud(), so a
 * state is read at the start of a test as its baseline rather than assumed.
 */
package com.garsavo.zheshian.device;

import static com.garsavo.zheshian.device.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.DisinfectionCabinetDetailActivity;
import com.garsavo.zheshian.activity.MoreSwitchActivity;
import com.garsavo.zheshian.activity.MultiPanelSwitchActivity;
import com.garsavo.zheshian.activity.ObjectAssociationListActivity;
import com.garsavo.zheshian.activity.UltravioletLampDetailActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The switch panels and the detail of one switch (the disinfection cabinet and its kin). */
@RunWith(RobolectricTestRunner.class)
public class SwitchTest {

    /**
     * Runs once per class, before any activity is built, so every screen's first request finds the
     * server ready.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts logged in, because the screens load their data on creation.
        login();
    }

    /** The cloud's device (the stand-in's devices.json, as the tests before this one left it). */
    private static DeviceBean cloud(String devId) {
        // The returned bean's dps map is live state: tests put values into it to seed a screen and
        // read it back after a click.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Test
    public void theMultiSwitchShowsNamedSwitchesTogglesThemAndOpensEachItemsDetail() {
        // Seeded before any screen opens so that MoreSwitchActivity reads it while loading; the
        // countdown assertion on row 1 below depends on it.
        cloud("MS0001").getDps().put("10", 90); // switch 2 is counting down
        ObjectAssociationListActivity devices = open(ObjectAssociationListActivity.class, new Intent().putExtra("lng", 120.1).putExtra("lat", 30.2));
        RecyclerView listed = devices.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously, so the test polls until at least two exist before reading
        // them.
        TestSupport.await(() -> listed.getAdapter().getItemCount() >= 2);
        // The expected name comes from the record store, and the loop scans rows until one shows
        // it, so the test does not hard-code the row order.
        String name = record("stock", "id", "MS0001").get("stockName").getAsString();
        int row = 0;
        while (!name.equals(((TextView) rowView(listed, row).findViewById(R.id.tv_name)).getText().toString())) {
            row++; // the seeded one comes first
        }
        clickRow(listed, row);
        MoreSwitchActivity screen = next(devices, MoreSwitchActivity.class, 1);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        String first = record("stockItem", "id", "641").get("itemName").getAsString();
        // Waiting for row 0 to show item 641's name proves both that the rows loaded and that this
        // item is listed first.
        TestSupport.await(() -> first.equals(((TextView) rowView(rows, 0).findViewById(R.id.tv_multi_name)).getText().toString()));
        assertEquals("紫外线灯", ((TextView) rowView(rows, 1).findViewById(R.id.tv_multi_name)).getText().toString());
        assertEquals("消毒柜", ((TextView) rowView(rows, 0).findViewById(R.id.tv_multi_type)).getText().toString());
        assertEquals("开关3", ((TextView) rowView(rows, 2).findViewById(R.id.tv_multi_name)).getText().toString());
        assertTrue(((TextView) rowView(rows, 1).findViewById(R.id.tv_multi_count_down)).getText().toString().endsWith("后开启"));

        // Boolean.TRUE.equals counts a missing or non-boolean value as off, giving a baseline
        // whatever earlier tests left.
        boolean on = Boolean.TRUE.equals(cloud("MS0001").getDps().get("1"));
        ((SwitchButton) rowView(rows, 0).findViewById(R.id.switch_on_off)).performClick();
        // Lets the work posted by the click run before the cloud value is read.
        TestSupport.idle();
        // The click must invert the baseline: a switch that was off (false) must now read true,
        // and the reverse.
        assertEquals(!on, cloud("MS0001").getDps().get("1"));

        clickRow(rows, 0); // 372
        // The cabinet detail is started for a result, so its intent is read from
        // getNextStartedActivityForResult to check its from and groupNo extras.
        Intent cabinet = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DisinfectionCabinetDetailActivity.class.getName(), cabinet.getComponent().getClassName());
        assertEquals("345", cabinet.getStringExtra("from"));
        assertEquals("1", cabinet.getStringExtra("groupNo"));
        clickRow(rows, 1); // 374
        next(screen, UltravioletLampDetailActivity.class, 1);
        // A row with no item falls back to the same UltravioletLampDetailActivity as row 1.
        clickRow(rows, 2); // no item: the lamp's screen too
        next(screen, UltravioletLampDetailActivity.class, 1);
        screen.finish();
    }

    @Test
    public void thePanelSetsASwitchsCountdown() {
        MultiPanelSwitchActivity panel = open(MultiPanelSwitchActivity.class, new Intent().putExtra("id", "MP0001").putExtra("title", "开关面板"));
        RecyclerView rows = panel.findViewById(R.id.recycler_view);
        awaitRows(rows, 2);
        clickRow(rows, 1);
        // Clicking a row shows an AlertDialog list; item 1 is one minute, stored on the device as
        // 60, which is 1 × 60 seconds.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1); // 1分钟
        TestSupport.idle();
        assertEquals(60, cloud("MP0001").getDps().get("10"));
        assertTrue(((TextView) rowView(rows, 1).findViewById(R.id.tv_multi_count_down)).getText().toString().endsWith("后开启"));
        panel.finish();

        // a device the cloud doesn't know
        MoreSwitchActivity gone = open(MoreSwitchActivity.class, new Intent().putExtra("id", "NONE").putExtra("title", "多路开关"));
        assertEquals("设备不在线", toast());
        assertEquals(null, ((RecyclerView) gone.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void theCabinetShowsItsRecordsBySpanTurnsItsLampAndIsRenamed() {
        // The baseline is taken before opening because the lamp text follows it: true shows "开启中",
        // anything else "已关闭".
        boolean on = Boolean.TRUE.equals(cloud("MS0001").getDps().get("1"));
        DisinfectionCabinetDetailActivity cabinet = open(DisinfectionCabinetDetailActivity.class, new Intent().putExtra("id", "MS0001")
                .putExtra("title", "消毒柜").putExtra("itemId", "641").putExtra("itemType", "372").putExtra("groupNo", "1").putExtra("from", "345"));
        // By default the span is today, which has no records, so the screen shows its
        // error/refresh view instead of rows.
        TestSupport.await(() -> cabinet.findViewById(R.id.error_refresh).getVisibility() == View.VISIBLE); // nothing today
        assertEquals("今日", text(cabinet, R.id.tv_time_type));
        assertEquals(on ? "开启中" : "已关闭", text(cabinet, R.id.tv_lamp_status));

        // The custom range panel appears only after rb_diy is checked; its start is then set one
        // day after its end.
        click(cabinet, R.id.rb_diy);
        assertEquals(View.VISIBLE, cabinet.findViewById(R.id.ll_diy).getVisibility());
        ((TextView) cabinet.findViewById(R.id.start_date)).setText("2026-12-02");
        ((TextView) cabinet.findViewById(R.id.end_date)).setText("2026-12-01");
        click(cabinet, R.id.tv_sure);
        // A start later than the end is refused with a toast; the start is then set equal to the
        // end, a one-day span holding one record of one hour.
        assertEquals("开始日期不能晚于结束日期", toast());
        ((TextView) cabinet.findViewById(R.id.start_date)).setText("2026-12-01");
        click(cabinet, R.id.tv_sure);
        RecyclerView records = cabinet.findViewById(R.id.recycler_view);
        awaitRows(records, 1);
        assertEquals("1小时", text(cabinet, R.id.tv_duration_user));

        // Toggling the lamp flips the status text relative to the baseline.
        click(cabinet, R.id.iv_lamp);
        assertEquals(on ? "已关闭" : "开启中", text(cabinet, R.id.tv_lamp_status));

        // ly_more opens a rename dialog whose positive button saves; the save is asynchronous, so
        // the test waits for RESULT_OK before checking the record, the title and that the dialog
        // closed.
        click(cabinet, R.id.ly_more);
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.txt_msg)).setText("一号消毒柜");
        rename.findViewById(R.id.btn_pos).performClick();
        TestSupport.await(() -> shadowOf(cabinet).getResultCode() == Activity.RESULT_OK);
        assertEquals("一号消毒柜", record("stockItem", "id", "641").get("itemName").getAsString());
        assertEquals("一号消毒柜", text(cabinet, R.id.tv_title));
        assertFalse(rename.isShowing());
    }
}
