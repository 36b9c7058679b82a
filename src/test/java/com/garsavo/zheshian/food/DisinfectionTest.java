/*
 * Robolectric tests of the tableware disinfection ledger screen and its settings screen. Each test
 * logs in through Ui.login, with a permission code where it deletes, and TestSupport.settle() runs
 * after each one. Started activities are not launched, so a test opens each started intent itself
 * and hands the child's result back with receiveResult, as the app would. Saves are then checked
 * in TestSupport.server().records, not only on screen.
 */
package com.garsavo.zheshian.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddDisinfectionLedgerActivity;
import com.garsavo.zheshian.activity.DisinfectionLedgerActivity;
import com.garsavo.zheshian.activity.PersonSelectActivity;
import com.garsavo.zheshian.activity.TablewareDisinfectionSetActivity;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** The tableware disinfection ledger (list, add, delete) and its smart-ledger settings. */
@RunWith(RobolectricTestRunner.class)
public class DisinfectionTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void settle() {
        // Runs after every test so work still pending from one test does not land in the next.
        TestSupport.settle();
    }

    /**
     * Finds a view by id inside row pos; methodText reads that row's method label through it.
     */
    private static View method(RecyclerView rv, int pos, int id) {
        return Ui.row(rv, pos).findViewById(id);
    }

    private static String methodText(RecyclerView rv, int pos) {
        return ((TextView) method(rv, pos, R.id.tv_method)).getText().toString();
    }

    @Test
    public void listsAddsAndDeletesRecords() {
        // The delete code is what lets the delete icon ask for confirmation; PurchaseTest shows
        // that without such a code no dialog appears.
        Ui.login("appcomDftion_delete");
        DisinfectionLedgerActivity a = Ui.open(DisinfectionLedgerActivity.class);
        // Waits for both the seeded row and the tv_save button before clicking it.
        TestSupport.await(() -> Ui.names(a).contains("餐具饮具") && a.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE);
        Ui.click(a, R.id.tv_save);
        assertEquals(TablewareDisinfectionSetActivity.class.getName(), Ui.next(a).getComponent().getClassName());

        Ui.click(a, R.id.tv_add);
        // The form is started for a result; the test opens it with the same intent and later
        // passes its result code back so the list reloads.
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        AddDisinfectionLedgerActivity form = Ui.open(AddDisinfectionLedgerActivity.class, add);
        // An empty submit is refused first for the missing object name.
        Ui.click(form, R.id.btnSure);
        assertEquals("请输入消毒对象", Ui.toast());
        Ui.type(form, R.id.et_disinfection, "刀具砧板");
        Ui.type(form, R.id.et_method, "紫外线灯消毒");
        Ui.click(form, R.id.btnSure);
        // Saving is asynchronous; the form finishes only after the server answers.
        TestSupport.await(form::isFinishing);
        shadowOf(a).receiveResult(add, shadowOf(form).getResultCode(), null);
        TestSupport.await(() -> Ui.names(a).contains("刀具砧板"));

        Ui.click(Ui.row(a, "待删对象").findViewById(R.id.tv_delete));
        Ui.sure();
        TestSupport.await(() -> !Ui.names(a).contains("待删对象"));
        // Checking the server's records shows that row 672 was deleted there and not only hidden
        // from the list.
        assertTrue(TestSupport.server().records("dftionStatistics").stream().noneMatch(r -> r.get("id").getAsInt() == 672));
    }

    @Test
    public void loadsTheSettingsAndSavesThemOverTheOldOnes() {
        Ui.login();
        TablewareDisinfectionSetActivity a = Ui.open(TablewareDisinfectionSetActivity.class);
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        RecyclerView cameras = a.findViewById(R.id.recycler_view_camera);
        // Four rows and row 2's method label are the last things to load, so both are awaited
        // before reading the other fields.
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 4 && "紫外线灯消毒".equals(methodText(rows, 2)));
        assertEquals("张管理", Ui.text(a, R.id.tv_charge));
        assertEquals("100", ((TextView) method(rows, 0, R.id.et_number)).getText().toString());
        assertEquals("消毒柜消毒", methodText(rows, 1));

        ((TextView) method(rows, 1, R.id.et_number)).setText("20");
        ((TextView) method(rows, 2, R.id.et_number)).setText("5");
        // Rows 1 and 2 get new quantities, row 2's method is changed through the wheel picker, and
        // camera row 0 is picked the same way.
        Ui.click(method(rows, 2, R.id.tv_method));
        Ui.wheel("酒精消毒");
        assertEquals("酒精消毒", methodText(rows, 2));
        Ui.click(Ui.row(cameras, 0));
        Ui.wheel("后厨摄像头");
        assertEquals("后厨摄像头", ((TextView) Ui.row(cameras, 0).findViewById(R.id.tv_info)).getText().toString());

        // The person picker is opened by hand; clicking its item 1 sets RESULT_OK, and its result
        // intent is passed back so tv_charge shows the picked name.
        Ui.click(a, R.id.tv_charge);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PersonSelectActivity people = Ui.open(PersonSelectActivity.class, pick);
        ListView lv = people.findViewById(R.id.lv);
        TestSupport.await(() -> lv.getCount() >= 2);
        lv.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        assertEquals("陈厨师", Ui.text(a, R.id.tv_charge));

        Ui.click(a, R.id.tv_sure);
        TestSupport.await(a::isFinishing);
        // Exactly one record for organisation 1 and ledger type 1 shows that saving replaced the
        // earlier settings instead of adding to them.
        List<JsonObject> sets = TestSupport.server().records("ledgerSceneSet").stream()
                .filter(r -> r.get("organizationId").getAsString().equals("1") && r.get("ledgerType").getAsString().equals("1"))
                .collect(Collectors.toList());
        assertEquals(1, sets.size());
        assertEquals("3", sets.get(0).get("workPersonId").getAsString());
        // The rows are stored as a JSON string inside the record; it holds 3 entries, with entry 1
        // carrying the typed 20 and entry 2 the method chosen by the wheel.
        JsonArray config = JsonParser.parseString(sets.get(0).get("disinfectionConfigJson").getAsString()).getAsJsonArray();
        assertEquals(3, config.size());
        assertEquals("20", config.get(1).getAsJsonObject().get("number").getAsString());
        assertEquals("154", config.get(2).getAsJsonObject().get("methodId").getAsString());
        assertEquals("631", sets.get(0).getAsJsonArray("disinfectionWkDevices").get(0).getAsJsonObject().get("monitorId").getAsString());
    }

    @Test
    public void savingNeedsAPersonAndOneFilledObject() {
        Ui.login();
        // jydId 2 selects another organisation, whose rows start with "红外线消毒" and which has no
        // responsible person yet.
        SharedPrefUtils.setInt(RuntimeEnvironment.getApplication(), "jydId", 2);
        TablewareDisinfectionSetActivity a = Ui.open(TablewareDisinfectionSetActivity.class);
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 4 && "红外线消毒".equals(methodText(rows, 0)));
        Ui.click(a, R.id.tv_sure);
        // The person is checked before the rows.
        assertEquals("请选择工作责任人", Ui.toast());
        Ui.click(a, R.id.tv_charge);
        // The result is passed back directly, with the name and id extras the screen reads,
        // without opening the picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "陈厨师").putExtra("id", "3"));
        Ui.click(a, R.id.tv_sure);
        // With a person set, saving still fails until at least one object is filled, and the
        // screen stays open.
        assertEquals("至少填写一种消毒对象!", Ui.toast());
        assertTrue(!a.isFinishing());
    }
}
