/*
 * Exercises the app-column editor, the safety-admin detail form and the leftovers ledger against
 * the shared TestSupport server, signing in through PartnerSupport before each test. Tests seed
 * SharedPrefUtils or build screens from intents that an earlier screen started for result. They
 * then push results back with receiveResult to drive the parent's refresh. Checks cover both what
 * the screen shows and the records the server stores, read through PartnerSupport.record.
 * openChooser exists because the food chooser opens only after the meal's foods load, and layout
 * because grid tiles exist as views only after measuring.
 */
package com.garsavo.zheshian.partner;

import static com.garsavo.zheshian.partner.PartnerSupport.click;
import static com.garsavo.zheshian.TestSupport.find;
import static com.garsavo.zheshian.partner.PartnerSupport.record;
import static com.garsavo.zheshian.partner.PartnerSupport.text;
import static com.garsavo.zheshian.partner.PartnerSupport.toast;
import static com.garsavo.zheshian.partner.PartnerSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddApplicationActivity;
import com.garsavo.zheshian.activity.AddLeftoverLettuceActivity;
import com.garsavo.zheshian.activity.AdminDetailActivity;
import com.garsavo.zheshian.activity.ChoseLeftoverFoodActivity;
import com.garsavo.zheshian.activity.LeftoverLettuceListActivity;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App management, the food-safety admin detail and the leftovers ledger. */
@RunWith(RobolectricTestRunner.class)
public class AppsAdminLeftoversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void signIn() {
        PartnerSupport.signIn(app);
        PartnerSupport.forgetLastClick();
    }

    @Test
    public void removeAnAppAndAddItBackThroughTheServer() {
        JsonArray all = new JsonArray();
        // Every appColumn record is copied into both the full list and the user's list, so the two
        // grids start at 34 and 11.
        for (JsonObject column : TestSupport.server().records("appColumn")) {
            all.add(column);
        }
        SharedPrefUtils.setString(app, "appColumnAll", all.toString());
        SharedPrefUtils.setString(app, "appColumnList", all.toString());
        AddApplicationActivity screen = Robolectric.buildActivity(AddApplicationActivity.class).setup().get();
        GridView mine = screen.findViewById(R.id.existing_application);
        GridView third = screen.findViewById(R.id.third_application);
        assertEquals(34, mine.getCount());
        assertEquals(11, third.getCount());

        // find needs laid-out tiles; the tile's clickable view is the parent of its title text.
        click((View) find(layout(mine), "年夜饭上报").getParent());
        // Removing an app drops its key from the saved list and sets the server record's show flag
        // to "0".
        TestSupport.await(() -> !SharedPrefUtils.getString(app, "appColumnList", "").contains("appcom:yeardinner"));
        assertEquals("0", record("appColumn", "id", "132").get("show").getAsString());
        assertEquals(33, mine.getCount());
        View tile = (View) find(layout(third), "年夜饭上报").getParent();
        // The removed app's tile in the third grid now offers to add it.
        assertEquals("添加", ((android.widget.TextView) tile.findViewById(R.id.tv_app_mark)).getText().toString());

        click(tile);
        TestSupport.await(() -> SharedPrefUtils.getString(app, "appColumnList", "").contains("appcom:yeardinner"));
        assertEquals("1", record("appColumn", "id", "132").get("show").getAsString());
        assertEquals(34, mine.getCount());
        // Tapping the tile of an app already added leaves the count at 34, so it is never listed
        // twice.
        click((View) find(layout(third), "年夜饭上报").getParent());
        assertEquals(34, mine.getCount());
    }

    @Test
    public void openTheAdminEditAndSaveWithTheFullNumbers() {
        // This code list grants the security permission under which the edit button is shown.
        SharedPrefUtils.setString(app, "code", "[\"appcomSecurity_delete\"]");
        Intent intent = new Intent(app, AdminDetailActivity.class).putExtra("id", 1L);
        AdminDetailActivity screen = Robolectric.buildActivity(AdminDetailActivity.class, intent).setup().get();
        TestSupport.await(() -> text(screen, R.id.et_name).equals("赵食安"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_save).getVisibility());
        // In view mode the ID card number is masked; the first save tap switches to edit mode,
        // showing the full number and enabling the fields.
        assertEquals("3301**********0033", text(screen, R.id.et_idCard));
        assertEquals("B", text(screen, R.id.tv_classify));
        assertFalse(screen.findViewById(R.id.et_name).isEnabled());

        click(screen, R.id.tv_save);
        assertEquals("330100199001010033", text(screen, R.id.et_idCard));
        assertTrue(screen.findViewById(R.id.et_name).isEnabled());
        type(screen, R.id.et_name, "赵安全");
        click(screen, R.id.tv_save);
        TestSupport.await(() -> "修改成功".equals(toast()));

        JsonObject saved = record("securityPersonne", "id", "1");
        assertEquals("赵安全", saved.get("name").getAsString());
        // Fields that were not edited keep their stored values.
        assertEquals("13700000003", saved.get("phone").getAsString());
        assertEquals("1", saved.get("type").getAsString());
        // The store still holds one record, so saving updated it in place instead of adding one.
        assertEquals(1, TestSupport.server().records("securityPersonne").size());
        // After saving, the form goes back to view mode with its edit label and shows the new
        // name.
        TestSupport.await(() -> "编辑".equals(text(screen, R.id.tv_save)) && text(screen, R.id.et_name).equals("赵安全"));
    }

    @Test
    public void addALeftoverEntryWithChosenFoodsFromTheList() {
        LeftoverLettuceListActivity list = Robolectric.buildActivity(LeftoverLettuceListActivity.class).setup().get();
        click(list, R.id.ib_add);
        // The list starts the form for a result; this intent is used again when the result is
        // handed back to the list.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddLeftoverLettuceActivity form = Robolectric.buildActivity(AddLeftoverLettuceActivity.class, add).setup().get();
        assertEquals("张管理", text(form, R.id.tv_leftover_add_charge_person));
        GridView meals = form.findViewById(R.id.gv_meal_time);
        // The four meal times come from the server and must be in before the chooser can be
        // opened.
        TestSupport.await(() -> meals.getCount() == 4);
        Intent choose = openChooser(form);
        // The chosen meal's value is passed to the chooser as mealTime.
        assertEquals("363", choose.getStringExtra("mealTime"));

        ChoseLeftoverFoodActivity chooser = Robolectric.buildActivity(ChoseLeftoverFoodActivity.class, choose).setup().get();
        ListView foods = chooser.findViewById(R.id.lv_food);
        assertEquals(3, foods.getCount());
        // Position 1 is picked from the meal's three foods; the chooser returns its choice with
        // result code 2.
        foods.performItemClick(null, 1, 1);
        click(chooser, R.id.tv_save);
        assertEquals(2, shadowOf(chooser).getResultCode());
        // The chooser's result intent is handed to the form, which fills food_name from it.
        shadowOf(form).receiveResult(choose, 2, shadowOf(chooser).getResultIntent());
        assertEquals("红烧肉", text(form, R.id.food_name));

        // Choosing radio2 hides the surplus section, so the saved record has isSurplus "0" and no
        // intoTime.
        click(form, R.id.radio2);
        assertEquals(View.GONE, form.findViewById(R.id.ll_is_surpuls).getVisibility());
        click(form, R.id.btnSure);
        TestSupport.await(form::isFinishing);
        assertEquals(1, shadowOf(form).getResultCode());
        // The record is found by its leftoversFoods value, the chosen food id followed by a comma.
        JsonObject saved = record("billLeftovers", "leftoversFoods", "502,");
        assertEquals("0", saved.get("isSurplus").getAsString());
        assertEquals("11", saved.get("leader").getAsString());
        assertNull(saved.get("intoTime"));

        // Result 1 from the form makes the list reload from the server.
        shadowOf(list).receiveResult(add, 1, null);
        ListView rows = list.findViewById(R.id.lv);
        int entries = TestSupport.server().records("billLeftovers").size();
        // The list must show one row per stored record; the newest is last and reads as having
        // nothing left over.
        TestSupport.await(() -> rows.getCount() == entries);
        assertTrue(rows.getItemAtPosition(entries - 1).toString().endsWith("无剩余"));
    }

    @Test
    public void aLeftoverEntryNeedsAFoodAndWithLeftoversTheFridgeTimes() {
        AddLeftoverLettuceActivity form = Robolectric.buildActivity(AddLeftoverLettuceActivity.class).setup().get();
        GridView meals = form.findViewById(R.id.gv_meal_time);
        TestSupport.await(() -> meals.getCount() == 4);
        // Validation asks for a food first, then, since leftovers are kept by default, for the
        // fridge time.
        click(form, R.id.btnSure);
        assertEquals("请选择食品", toast());
        // A json map of food id to name is enough to fill food_name, without running the chooser
        // screen.
        shadowOf(form).receiveResult(openChooser(form), 2, new Intent().putExtra("json", "{\"501\":\"番茄炒蛋\"}"));
        assertEquals("番茄炒蛋", text(form, R.id.food_name));
        click(form, R.id.btnSure);
        assertEquals("请选择入冰箱时间", toast());
        // A failed validation leaves the form open.
        assertFalse(form.isFinishing());
    }

    /** Taps 选择食品 once the meal's food list has come (until then it only says there is none). */
    private static Intent openChooser(AddLeftoverLettuceActivity form) {
        // The tap is repeated until a start-for-result shows up, because until the foods load it
        // only reports that there are none.
        TestSupport.await(() -> {
            click(form, R.id.chose_food);
            return shadowOf(form).peekNextStartedActivityForResult() != null;
        });
        // peek above does not consume the started intent; this get does.
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    /** Lays a grid out so its tiles exist as views. */
    private static GridView layout(GridView grid) {
        // Exactly 480 wide and up to 4000 tall, so every tile in the grid is laid out and
        // findable.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 4000);
        return grid;
    }
}
