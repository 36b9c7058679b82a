/*
 * Robolectric tests that drive the kept-sample list screens against the shared test server and
 * check both the screen and the server's "enSample" records. Each test logs in through Ui with a
 * set of permission codes and opens a list activity. It waits for the rows the server returns,
 * then acts on them through taps, the list's "more" popup and confirm dialogs. The Shaoxing test
 * compares a login without codes to one with "appcomSample_delete". Without the code, the add
 * button is hidden and destruction is refused.
 */
package com.garsavo.zheshian.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddSampleActivity;
import com.garsavo.zheshian.activity.FoodListActivity;
import com.garsavo.zheshian.activity.SampleListActivity;
import com.garsavo.zheshian.activity.SampleSetActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_AddSampleActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_SampleListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import razerdp.widget.QuickPopup;

/** The kept samples: list by date and meal, add, destroy chosen ones, delete; the Shaoxing list. */
@RunWith(RobolectricTestRunner.class)
public class SampleTest {

    @BeforeClass
    public static void server() {
        // Runs once before the class's tests for the effect of TestSupport.server(). The returned
        // object is ignored here and fetched again by sample().
        TestSupport.server();
    }

    @After
    public void settle() {
        // Runs after every test, whether it passed or failed, so each one ends with
        // TestSupport.settle().
        TestSupport.settle();
    }

    private static JsonObject sample(String id) {
        // Scans the server's "enSample" records for the one whose "id" string equals id. It
        // answers null when none matches, which is how the delete tests prove a record is gone.
        // Every record needs an "id" field, or getAsString fails.
        return TestSupport.server().records("enSample").stream().filter(r -> r.get("id").getAsString().equals(id))
                .findFirst().orElse(null);
    }

    /** Taps an item of the list's "more" popup. */
    private static void more(android.app.Activity a, int item) throws Exception {
        // The tap comes first so the popup exists and is shown before one of its items is clicked.
        Ui.click(a, R.id.ly_more);
        // The popup's items live in a separate window, so they can't be found through the
        // activity's views. Instead its private popupBuilder is read by reflection.
        // getDeclaredField only sees fields declared on the exact runtime class, so each list
        // activity passed here must declare popupBuilder itself.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("popupBuilder");
        f.setAccessible(true);
        Ui.click(((QuickPopup) f.get(a)).getContentView().findViewById(item));
    }

    @Test
    public void listsSamplesAndAddsOne() throws Exception {
        Ui.login();
        SampleListActivity a = Ui.open(SampleListActivity.class);
        // Rows come from the server asynchronously, so the test waits until a known dish appears
        // before reading any row.
        TestSupport.await(() -> Ui.names(a).contains("米饭"));
        TextView info = Ui.row(a, "红烧肉").findViewById(R.id.tv_info);
        // The info line starts with the meal name, two spaces, then the weight, e.g. "午餐  125" for
        // the red-braised pork row.
        assertTrue(info.getText().toString().startsWith("午餐  125"));

        Ui.click(a, R.id.tv_add);
        // The add button starts the form for a result. The same intent is used to build the form
        // and later to hand its result back to the list.
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        AddSampleActivity form = Ui.open(AddSampleActivity.class, add);
        // The two empty-form toasts show the check order: the dish name is checked before the meal
        // choice.
        Ui.click(form, R.id.btnSure);
        assertEquals("请输入留样菜品", Ui.toast());
        Ui.type(form, R.id.et_mealname, "清蒸鱼");
        Ui.click(form, R.id.btnSure);
        assertEquals("请选择餐次", Ui.toast());
        GridView meals = form.findViewById(R.id.gv_meal_time);
        // The meal grid fills asynchronously. The test waits for its four choices before picking
        // position 2 (the third) with id 2.
        TestSupport.await(() -> meals.getCount() == 4);
        meals.performItemClick(null, 2, 2);
        Ui.type(form, R.id.et_weight, "125");
        Ui.click(form, R.id.btnSure);
        TestSupport.await(form::isFinishing);
        // Saving finishes the form with result code 1. Robolectric doesn't route that back, so
        // receiveResult delivers it to the list, which then reloads and shows the new dish.
        assertEquals(1, shadowOf(form).getResultCode());
        shadowOf(a).receiveResult(add, 1, null);
        TestSupport.await(() -> Ui.names(a).contains("清蒸鱼"));

        // The popup's "set" item and the tv_item button each start a screen at once, so next() can
        // read the intent without waiting.
        more(a, R.id.set);
        assertEquals(SampleSetActivity.class.getName(), Ui.next(a).getComponent().getClassName());
        Ui.click(a, R.id.tv_item);
        assertEquals(FoodListActivity.class.getName(), Ui.next(a).getComponent().getClassName());
    }

    @Test
    public void destroysTheChosenSamplesAndDeletesOne() throws Exception {
        Ui.login("appcomSample_delete");
        SampleListActivity a = Ui.open(SampleListActivity.class);
        TestSupport.await(() -> Ui.names(a).contains("米饭"));
        // Choosing destruction from the popup shows the ll_tool bar of checkboxes and a confirm
        // button.
        more(a, R.id.destruction);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tool).getVisibility());
        // Confirming with nothing checked is refused with a toast before any dialog opens.
        Ui.click(a, R.id.btn_sure);
        assertEquals("请选择销样选项", Ui.toast());
        Ui.click(Ui.row(a, "米饭").findViewById(R.id.cb_chose));
        Ui.click(a, R.id.btn_sure);
        // The confirm is a custom dialog, so its positive button is found by id rather than
        // through AlertDialog.
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        TestSupport.await(() -> "销样成功".equals(Ui.toast()));
        // The rice row is record 652 on the server; destroying it sets its "eliminate" field to
        // "1".
        assertEquals("1", sample("652").get("eliminate").getAsString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_tool).getVisibility());
        // After the reload, the rice row stays in the list with its info line ending in the
        // destroyed mark.
        TestSupport.await(() -> Ui.names(a).contains("米饭") && ((TextView) Ui.row(a, "米饭").findViewById(R.id.tv_info)).getText().toString().endsWith("已销样"));

        // Deleting asks for confirmation first. Ui.sure presses the dialog's positive button,
        // after which the row and server record 653 both disappear.
        Ui.click(Ui.row(a, "待删留样").findViewById(R.id.tv_delete));
        Ui.sure();
        TestSupport.await(() -> !Ui.names(a).contains("待删留样"));
        assertEquals(null, sample("653"));
    }

    @Test
    public void shaoxingListAddsAndDeletesOnlyWithThePermission() throws Exception {
        Ui.login();
        Shaoxing_SampleListActivity plain = Ui.open(Shaoxing_SampleListActivity.class);
        // With no permission codes the add button is hidden, and choosing destruction only gives
        // the refusal toast.
        assertEquals(View.GONE, plain.findViewById(R.id.iv_add_account).getVisibility());
        more(plain, R.id.destruction);
        assertEquals("无权限操作", Ui.toast());

        // Logging in again overwrites the "code" pref with just this code, so a new screen
        // instance sees the permission.
        Ui.login("appcomSample_delete");
        Shaoxing_SampleListActivity a = Ui.open(Shaoxing_SampleListActivity.class);
        TestSupport.await(() -> Ui.names(a).contains("绍兴待删"));
        Ui.click(a, R.id.iv_add_account);
        // The add button starts the Shaoxing form for a result. Only the target class is checked
        // here.
        assertEquals(Shaoxing_AddSampleActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Ui.click(Ui.row(a, "绍兴待删").findViewById(R.id.tv_delete));
        Ui.sure();
        TestSupport.await(() -> !Ui.names(a).contains("绍兴待删"));
        assertEquals(null, sample("654"));
    }
}
