/*
 * Drives the ledger list screens under Robolectric against the server that SchoolKit hands out,
 * with one test per screen flow. Each test first writes the signed-in prefs with SchoolKit.signIn,
 * whose code string decides whether add and delete controls act. It then starts a screen, waits
 * for its recycler rows to load, and follows clicks into detail or form screens through the
 * intents the list records. Forms run through SchoolKit.forResult so their result reaches the
 * list, and each change is checked twice: in the list's row count, and in the server's records for
 * the matching collection.
 */
package com.garsavo.zheshian.school;

import static com.garsavo.zheshian.school.SchoolKit.click;
import static com.garsavo.zheshian.school.SchoolKit.row;
import static com.garsavo.zheshian.school.SchoolKit.rows;
import static com.garsavo.zheshian.school.SchoolKit.start;
import static com.garsavo.zheshian.school.SchoolKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddDailyClaeanLinessActivity;
import com.garsavo.zheshian.activity.DailyCleanLinessDetailActivity;
import com.garsavo.zheshian.activity.DailyCleanlinessActivity;
import com.garsavo.zheshian.activity.ExaminationRecordListActivity;
import com.garsavo.zheshian.activity.NewDistributeActivity;
import com.garsavo.zheshian.activity.PesticideDetectionActivity;
import com.garsavo.zheshian.activity.school.School_AddDailyClaeanLinessActivity;
import com.garsavo.zheshian.activity.school.School_AddPesticideDetectionActivity;
import com.garsavo.zheshian.activity.school.School_DailyCleanLinessDetailActivity;
import com.garsavo.zheshian.activity.school.School_DailyCleanlinessActivity;
import com.garsavo.zheshian.activity.school.School_PesticideDetectionActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_DistributeDetailActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_NewDistributeActivity;
import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The ledger lists: cleaning (plain and school), pesticide tests, exam records and distribution. */
@RunWith(RobolectricTestRunner.class)
public class LedgerListsTest {

    /**
     * Set once for the class. Tests read its record lists by collection name to confirm what a
     * form posted or a delete removed.
     */
    private static StandInServer server;

    /**
     * Runs before any test, so every test reads server.records through this one instance.
     */
    @BeforeClass
    public static void serve() {
        server = SchoolKit.server();
    }

    @Test
    public void dailyCleaningListsByDateOpensADayAndAddsARecord() {
        // With this code the add button is expected to be visible, as checked below.
        SchoolKit.signIn("appcomClean_delete");
        DailyCleanlinessActivity list = start(DailyCleanlinessActivity.class);
        // Waits for the asynchronous first load. At least one row is needed because row 0 is
        // opened next.
        TestSupport.await(() -> rows(list) >= 2);
        // Count taken before adding, so the later check expects exactly one more row whatever the
        // server started with.
        int before = rows(list);
        assertEquals("2026-12-01", text(row(list, 0), R.id.tv_name));

        click(row(list, 0));
        // Under Robolectric a click only records the intent, so the test starts the detail screen
        // itself with it; the date extra carried there is what the detail screen lists by.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("2026-12-01", open.getStringExtra("date"));
        DailyCleanLinessDetailActivity day = start(DailyCleanLinessDetailActivity.class, open);
        TestSupport.await(() -> rows(day) == 2);
        assertEquals("餐厅", text(row(day, 1), R.id.tv_name));

        // The add button lives on the list screen, not the day screen, which is still open but not
        // used again.
        View add = list.findViewById(R.id.ib_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        click(add);
        // The first save with nothing picked must be refused with a toast asking for the area.
        // Only after picking from the wheel does the form finish, and forResult then hands its
        // result back so the list reloads.
        SchoolKit.forResult(list, AddDailyClaeanLinessActivity.class, form -> {
            click(form.findViewById(R.id.btnSure));
            assertEquals("请选择清洁区域", ShadowToast.getTextOfLatestToast());
            TestSupport.openAndPick(form.findViewById(R.id.tv_pick), "餐厅");
            click(form.findViewById(R.id.btnSure));
            TestSupport.await(form::isFinishing);
        });
        TestSupport.await(() -> rows(list) == before + 1);
        // Index before is the record just after those listed earlier; organizationId is expected
        // to be 1, the organisation signIn sets up.
        JsonObject saved = server.records("daily").get(before);
        assertEquals("餐厅", saved.get("spaceName").getAsString());
        assertEquals("1", saved.get("organizationId").getAsString());
    }

    @Test
    public void schoolCleaningLedgerOpensADayAndAddsAnEntry() {
        // Same flow on the school cleaning ledger under its own code; its entries land in the
        // cleanLedger collection, storing the picked item as contentName.
        SchoolKit.signIn("appcomCleanDisinfect_delete");
        School_DailyCleanlinessActivity list = start(School_DailyCleanlinessActivity.class);
        TestSupport.await(() -> rows(list) >= 1);
        int before = rows(list);
        click(row(list, 0));
        School_DailyCleanLinessDetailActivity day = start(School_DailyCleanLinessDetailActivity.class,
                shadowOf(list).getNextStartedActivity());
        TestSupport.await(() -> rows(day) == 1);
        assertEquals("餐桌餐椅清洗", text(row(day, 0), R.id.tv_name));

        click(list.findViewById(R.id.ib_add));
        SchoolKit.forResult(list, School_AddDailyClaeanLinessActivity.class, form -> {
            TestSupport.openAndPick(form.findViewById(R.id.tv_pick), "地面消毒");
            click(form.findViewById(R.id.btnSure));
            TestSupport.await(form::isFinishing);
        });
        TestSupport.await(() -> rows(list) == before + 1);
        assertEquals("地面消毒", server.records("cleanLedger").get(before).get("contentName").getAsString());
    }

    @Test
    public void pesticideTestsListDeleteAndAdd() {
        SchoolKit.signIn("appcomPesticides_delete");
        School_PesticideDetectionActivity list = start(School_PesticideDetectionActivity.class);
        TestSupport.await(() -> rows(list) >= 2);
        int before = rows(list);
        // The id of the first server record is kept before deleting row 0, so the check afterwards
        // proves that very record left the server; the test relies on row 0 showing server record
        // 0.
        String firstId = server.records("pesticidesBill").get(0).get("id").getAsString();

        // The delete asks for confirmation in an AlertDialog, and pressing its positive button is
        // what sends the delete.
        click(row(list, 0).findViewById(R.id.tv_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> rows(list) == before - 1);
        assertTrue(server.records("pesticidesBill").stream().noneMatch(r -> r.get("id").getAsString().equals(firstId)));

        click(list.findViewById(R.id.ib_add));
        SchoolKit.forResult(list, School_AddPesticideDetectionActivity.class, form -> {
            click(form.findViewById(R.id.btnSure));
            assertEquals("请输入样品名称", ShadowToast.getTextOfLatestToast());
            ((android.widget.EditText) form.findViewById(R.id.et_name)).setText("豆角");
            click(form.findViewById(R.id.rb_fail));
            click(form.findViewById(R.id.btnSure));
            TestSupport.await(form::isFinishing);
        });
        // One row was removed and one added, so the count returns to before. The new record sits
        // at before - 1 because one record was removed ahead of it.
        TestSupport.await(() -> rows(list) == before);
        JsonObject added = server.records("pesticidesBill").get(before - 1);
        assertEquals("豆角", added.get("sampleName").getAsString());
        assertEquals("不合格", added.get("result").getAsString());
    }

    @Test
    public void withoutTheDeleteCodeThePesticideLedgerOnlyReads() {
        // An empty code string grants neither add nor delete: the add button is hidden and a row's
        // delete opens no dialog, leaving the rows unchanged.
        SchoolKit.signIn("");
        PesticideDetectionActivity list = start(PesticideDetectionActivity.class);
        TestSupport.await(() -> rows(list) >= 1);
        int before = rows(list);
        assertEquals(View.GONE, list.findViewById(R.id.ib_add).getVisibility());
        click(row(list, 0).findViewById(R.id.tv_del));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(before, rows(list));
    }

    @Test
    public void examRecordsOfOneTask() {
        SchoolKit.signIn("");
        // The screen lists by taskId and shows taskName as its title. Task 72 is expected to hold
        // one record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminationRecordListActivity.class)
                .putExtra("taskName", "食品安全考试").putExtra("taskId", "72");
        ExaminationRecordListActivity list = start(ExaminationRecordListActivity.class, intent);
        TestSupport.await(() -> rows(list) == 1);
        assertEquals("食品安全考试", text(list.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("李清洁", text(row(list, 0), R.id.tv_name));
        assertEquals("80", text(row(list, 0), R.id.tv_info));
    }

    @Test
    public void examRecordsPageByTenUntilNoneAreLeft() throws Exception {
        SchoolKit.signIn("");
        // Twelve records posted for task 73 make paging visible: a first page of ten, a second of
        // two, then a third pull that finds none.
        for (int i = 0; i < 12; i++) {
            TestSupport.post("/zsacom/app/examRecord/save", "taskId", "73", "userName", "u" + i, "score", String.valueOf(60 + i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminationRecordListActivity.class)
                .putExtra("taskName", "第三次考试").putExtra("taskId", "73");
        ExaminationRecordListActivity list = start(ExaminationRecordListActivity.class, intent);
        TestSupport.await(() -> rows(list) == 10);
        PullToRefreshLayout pull = list.findViewById(R.id.activity_recycler_view);
        pull.pullUp();
        TestSupport.await(() -> rows(list) == 12);
        pull.pullUp();
        // The empty third page is reported with a no-more-data toast and leaves the rows at 12.
        TestSupport.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(list));
        // Pulling down reloads from the first page, replacing the twelve rows with the first ten.
        pull.pullDown();
        TestSupport.await(() -> !pull.isRefreshing());
        assertEquals(10, rows(list));
    }

    @Test
    public void distributionOrdersOpenAndConfirm() {
        SchoolKit.signIn("");
        // The home screen must load its single order first; the list below is built directly,
        // without the idle that start adds, so its load is awaited separately.
        NewDistributeActivity home = start(NewDistributeActivity.class);
        TestSupport.await(() -> rows(home) == 1);
        Shaoxing_NewDistributeActivity list = Robolectric.buildActivity(Shaoxing_NewDistributeActivity.class).setup().get();
        TestSupport.await(() -> rows(list) == 1);
        assertEquals("配送台账", text(list.getWindow().getDecorView(), R.id.tv_title));

        click(row(list, 0));
        // The row opens the detail with the order id and showBottom set to true; the detail's
        // btnSure is then used to confirm.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("5231", open.getStringExtra("id"));
        assertTrue(open.getBooleanExtra("showBottom", false));
        Shaoxing_DistributeDetailActivity detail = start(Shaoxing_DistributeDetailActivity.class, open);
        TestSupport.await(() -> "PS20261201001".equals(text(detail.getWindow().getDecorView(), R.id.tv_order)));
        assertEquals(1, ((android.widget.ListView) detail.findViewById(R.id.list_view)).getAdapter().getCount());
        click(detail.findViewById(R.id.btnSure));
        TestSupport.await(detail::isFinishing);
        // Confirming must move the order's orderStatus on the server to 2.
        assertEquals("2", server.records("warehous").get(0).get("orderStatus").getAsString());

        // After the refresh the confirmed order no longer lists. The test waits until the layout
        // reports show state 2 before checking that no rows remain.
        list.refresh();
        TestSupport.await(() -> ((PullToRefreshLayout) list.findViewById(R.id.activity_recycler_view)).getShowState() == 2);
        assertEquals(0, rows(list));
        click(list.findViewById(R.id.tv_back));
        assertTrue(list.isFinishing());
    }
}
