/*
 * Tests the morning check screens with Robolectric against the test server. open() signs in and
 * waits for StaffCheckActivity to list its records. The first day's numbers appear in the summary
 * and each record is a row with a delete label. Adding and opening go through
 * StaffCheckContentActivity: the "isNewAdd" extra tells a new record from an existing one. The
 * settings screen must have a person in charge picked from PersonSelectActivity before it saves.
 * Results are passed back with receiveResult, and the effect is checked in the rows, the toasts or
 * the server's stored records.
 */
package com.garsavo.zheshian.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.EmployeeManagementActivity;
import com.garsavo.zheshian.activity.PersonSelectActivity;
import com.garsavo.zheshian.activity.StaffCheckActivity;
import com.garsavo.zheshian.activity.StaffCheckContentActivity;
import com.garsavo.zheshian.activity.StaffCheckSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The morning check: the records with the day's summary, deleting, adding and opening one, and its settings. */
@RunWith(RobolectricTestRunner.class)
public class StaffCheckTest extends StaffScreens {

    private static StaffCheckActivity open() {
        login("0");
        StaffCheckActivity a = Robolectric.buildActivity(StaffCheckActivity.class).setup().get();
        // A loaded list has at least one row, so the tests can index rows right away.
        TestSupport.await(() -> rows(a).size() > 0);
        return a;
    }

    private static List<String> rows(Activity a) {
        return rows(a.findViewById(R.id.recycler_view));
    }

    @Test
    public void theRecordsShowWithTheFirstDaysSummary() {
        StaffCheckActivity a = open();
        // The summary fields show the first record's date and counts: 12 expected, 11 checked and,
        // in the qualified field, 10.
        assertEquals("2026-12-17|12|11|10", text(a, R.id.tv_check_time) + "|" + text(a, R.id.tv_should_count) + "|"
                + text(a, R.id.tv_actual_count) + "|" + text(a, R.id.tv_qualified_count));
        // Each row joins date, the counts line and the delete label with "|".
        assertEquals("2026-12-17|应检 12  实检 11  不合格 1|删除", rows(a).get(0));
        a.findViewById(R.id.tv_item).performClick();
        // Tapping the summary item opens the staff list without asking for a result.
        assertEquals(EmployeeManagementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordIsDeletedAfterTheQuestion() {
        // The record is saved through the server before the screen opens, and its id from the
        // reply's "data" is kept to look it up in the store.
        String id = TestSupport.post("/zsacom/app/InspectionStatistics/save", "organizationId", "1", "dateTime", "2026-12-01",
                "shouldCount", "5", "actualCount", "5", "unqualifiedCount", "0").get("data").getAsString();
        StaffCheckActivity a = open();
        int row = rows(a).indexOf("2026-12-01|应检 5  实检 5  不合格 0|删除");
        click(((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(row), "删除");
        answer(AlertDialog.BUTTON_POSITIVE);
        // The list must also be non-empty, so a list that is empty midway through the reload
        // cannot count as the record being gone.
        TestSupport.await(() -> !rows(a).isEmpty() && rows(a).stream().noneMatch(r -> r.startsWith("2026-12-01")));
        assertNull(record("InspectionStatistics", "id", id));
    }

    @Test
    public void aRecordIsAddedThenOpened() {
        StaffCheckActivity a = open();
        a.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        // The add button marks the form as new with "isNewAdd"; opening a row below sets it to
        // false.
        assertTrue(add.getBooleanExtra("isNewAdd", false));
        StaffCheckContentActivity c = Robolectric.buildActivity(StaffCheckContentActivity.class, add).setup().get();
        type(c, R.id.et_check_date, "2026-12-15");
        c.findViewById(R.id.tv_sure).performClick();
        // A date alone is refused; the three counts are required as well.
        assertEquals("请填写晨检日期和人数", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_should_count, "9");
        type(c, R.id.et_actual_count, "8");
        type(c, R.id.et_unqualified_count, "2");
        c.findViewById(R.id.tv_sure).performClick();
        TestSupport.await(c::isFinishing);
        // No data is passed back; the list reloads on the form's result code alone.
        shadowOf(a).receiveResult(add, shadowOf(c).getResultCode(), null);
        TestSupport.await(() -> rows(a).contains("2026-12-15|应检 9  实检 8  不合格 2|删除"));

        int row = rows(a).indexOf("2026-12-15|应检 9  实检 8  不合格 2|删除");
        ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
        // Opening a row starts the form without asking for a result.
        Intent open = shadowOf(a).getNextStartedActivity();
        // The default is true here, so the check passes only if the screen set the extra to false.
        assertFalse(open.getBooleanExtra("isNewAdd", true));
        StaffCheckContentActivity seen = Robolectric.buildActivity(StaffCheckContentActivity.class, open).setup().get();
        // An opened record's fields come from the server, so the test waits until the count is
        // filled before reading the date.
        TestSupport.await(() -> text(seen, R.id.et_unqualified_count).equals("2"));
        assertEquals("2026-12-15", text(seen, R.id.et_check_date));
    }

    @Test
    public void theSettingsKeepThePersonInCharge() {
        StaffCheckActivity list = open();
        // tv_save opens the settings screen here.
        list.findViewById(R.id.tv_save).performClick();
        Intent settings = shadowOf(list).getNextStartedActivity();
        StaffCheckSetActivity a = Robolectric.buildActivity(StaffCheckSetActivity.class, settings).setup().get();
        // idle() lets the settings finish loading before the empty-form check.
        TestSupport.idle();
        a.findViewById(R.id.tv_sure).performClick();
        TestSupport.idle();
        // Saving without a person in charge stops with this toast.
        assertEquals("请选择工作责任人", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_charge).performClick();
        TestSupport.idle();
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        PersonSelectActivity p = Robolectric.buildActivity(PersonSelectActivity.class, choose).setup().get();
        ListView lv = p.findViewById(R.id.lv);
        TestSupport.await(() -> lv.getAdapter().getCount() > 0);
        // Keeps the index of the last row equal to "张三". It stays -1 if no row matches, and then
        // the click below picks nothing valid.
        int zhang = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            zhang = "张三".equals(lv.getAdapter().getItem(i)) ? i : zhang;
        }
        lv.performItemClick(null, zhang, zhang);
        // The picker's result is passed back through the same intent the settings screen started,
        // so the screen fills tv_charge from it.
        shadowOf(a).receiveResult(choose, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("张三", text(a, R.id.tv_charge));
        a.findViewById(R.id.tv_sure).performClick();
        TestSupport.await(a::isFinishing);

        // A new settings screen reads the saved person back from the server, which shows the
        // choice was stored and not just displayed.
        StaffCheckSetActivity again = Robolectric.buildActivity(StaffCheckSetActivity.class).setup().get();
        TestSupport.await(() -> text(again, R.id.tv_charge).equals("张三"));
        // The stored setting for member 601 (张三) carries ledgerType "4".
        assertEquals("4", record("ledgerSceneSet", "workPersonId", "601").get("ledgerType").getAsString());
    }
}
