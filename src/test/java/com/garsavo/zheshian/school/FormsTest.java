/*
 * Drives the school entry forms against the SchoolKit server: additive use with its pickers,
 * finished products and photo, additive registration, and the disinfection ledger with its air
 * rows and lamp list. List tests start the list, open the form from its add button and hand the
 * form to a lambda through SchoolKit.forResult, then wait for the list to grow by one row. Pickers
 * are driven with openAndPick, photos come from SchoolKit.albumPhoto, and repeated submits first
 * move the clock past the double-tap guard. Saved entries are checked by taking the newest record
 * of the store.
 */
package com.garsavo.zheshian.school;

import static com.garsavo.zheshian.school.SchoolKit.click;
import static com.garsavo.zheshian.TestSupport.openAndPick;
import static com.garsavo.zheshian.school.SchoolKit.rows;
import static com.garsavo.zheshian.school.SchoolKit.start;
import static com.garsavo.zheshian.school.SchoolKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddAdditiveManagementActivity;
import com.garsavo.zheshian.activity.AdditiveChoseMeunActivity;
import com.garsavo.zheshian.activity.AdditiveListActivity;
import com.garsavo.zheshian.activity.school.ShaoXing_DisinfectionLedgerActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_AddAdditiveActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_AddDisinfectionLedgerActivity;
import com.garsavo.zheshian.activity.school.Shaoxing_AdditiveListActivity;
import com.garsavo.zheshian.utils.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import server.StandInServer;

/** The entry forms: additive use (with its pickers, finished products and photos), additive registration, disinfection. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Kept so the tests can read the stored records.
     */
    private static StandInServer server;

    @BeforeClass
    public static void serve() {
        server = SchoolKit.server();
    }

    /**
     * The main looper's clock only moves when told, so it is moved four seconds ahead to let the
     * next click on the same submit button through.
     */
    private static void waitPastDoubleTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void additiveUseIsRecordedWithItsProductsAndPhoto() throws Exception {
        SchoolKit.signIn("");
        Shaoxing_AdditiveListActivity list = start(Shaoxing_AdditiveListActivity.class);
        // The list loads asynchronously; waiting for its seeded rows first gives a stable count to
        // compare with after the save.
        TestSupport.await(() -> rows(list) >= 1);
        int before = rows(list);
        click(list.findViewById(R.id.ib_add));
        SchoolKit.forResult(list, Shaoxing_AddAdditiveActivity.class, form -> {
            GridView meals = form.findViewById(R.id.gv_meal_time);
            // The meal-time grid is filled from the server and must hold its four entries before
            // one can be picked.
            TestSupport.await(() -> meals.getAdapter().getCount() == 4);
            openAndPick(form.findViewById(R.id.btn_additive_name), "防腐剂");
            openAndPick(form.findViewById(R.id.btn_product_name), "山梨酸钾");
            openAndPick(form.findViewById(R.id.btn_supplier), "示范添加剂公司");
            // Picks the meal time at position 2 of the grid; the saved mealTime below is the id
            // behind that position.
            meals.performItemClick(null, 2, 2);

            ListView lines = form.findViewById(R.id.my_list_view);
            // The list is not laid out, so the first product line is taken straight from its
            // adapter; the line's click listeners still run.
            View line = lines.getAdapter().getView(0, null, lines);
            click(line.findViewById(R.id.tv_cp));
            SchoolKit.forResult(form, AdditiveChoseMeunActivity.class, chooser -> {
                ListView foods = chooser.findViewById(R.id.list_view);
                TestSupport.await(() -> foods.getAdapter().getCount() == 4);
                click(chooser.findViewById(R.id.btnSure));
                // The chooser refuses to return with nothing checked.
                assertEquals("请选择成品", ShadowToast.getTextOfLatestToast());
                foods.setItemChecked(1, true); // 红烧肉
                click(chooser.findViewById(R.id.btnSure));
            });
            // The chooser's result lands in that line's product field.
            assertEquals("红烧肉", text(line, R.id.tv_cp));

            ((EditText) line.findViewById(R.id.et_consume_num)).setText("2500");
            ((EditText) line.findViewById(R.id.et_product_num)).setText("2");
            click(form.findViewById(R.id.btnSure));
            // A consumed amount of 2500 against a product count of 2 is refused, while 500 with
            // the same count passes to the photo check below.
            assertEquals("消耗数量不得大于成品数量!", ShadowToast.getTextOfLatestToast());
            waitPastDoubleTap();
            ((EditText) line.findViewById(R.id.et_consume_num)).setText("500");
            click(form.findViewById(R.id.btnSure));
            assertEquals(form.getString(R.string.must_one), ShadowToast.getTextOfLatestToast());

            // Calls the album entry directly instead of going through the photo dialog, then feeds
            // it an image.
            form.onAlbum();
            try {
                SchoolKit.albumPhoto(form);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            waitPastDoubleTap();
            click(form.findViewById(R.id.btnSure));
            TestSupport.await(form::isFinishing);
        });
        // The list reloads after the form returns and shows exactly one more row.
        TestSupport.await(() -> rows(list) == before + 1);
        List<JsonObject> saved = server.records("additiveCount");
        // The newest record is the one just saved.
        JsonObject use = saved.get(saved.size() - 1);
        assertEquals("山梨酸钾", use.get("productName").getAsString());
        assertEquals("9001", use.get("gysId").getAsString());
        assertEquals("364", use.get("mealTime").getAsString());
        assertEquals("11", use.get("userOrganizationId").getAsString());
        // list is a JSON string holding the product lines, so the chosen dish appears as
        // "foodName":"红烧肉".
        assertTrue(use.get("list").getAsString().contains("\"foodName\":\"红烧肉\""));
        assertTrue(use.get("imgs").getAsString().startsWith("files/"));
        // the home grid's additive ledger is the same list
        AdditiveListActivity home = start(AdditiveListActivity.class);
        // The additive ledger opened from the home grid shows the same rows, including the new
        // one.
        TestSupport.await(() -> rows(home) == before + 1);
    }

    @Test
    public void additiveRegistrationChainsItsPickers() {
        SchoolKit.signIn("");
        AddAdditiveManagementActivity form = start(AddAdditiveManagementActivity.class);
        click(form.findViewById(R.id.btnSure));
        // An empty form is refused as a whole before any single field is named.
        assertEquals("请完善添加剂信息", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.btn_supplier));
        // The supplier picker depends on the additive type and refuses to open before it is
        // chosen.
        assertEquals("请选择添加剂分类", ShadowToast.getTextOfLatestToast());
        // Chosen in order type, supplier, product, specification, because each picker's choices
        // depend on the ones before.
        openAndPick(form.findViewById(R.id.btn_additive_type), "防腐剂");
        openAndPick(form.findViewById(R.id.btn_supplier), "示范添加剂公司");
        openAndPick(form.findViewById(R.id.btn_product_name), "山梨酸钾");
        openAndPick(form.findViewById(R.id.btn_specifications), "500g/袋");
        ((EditText) form.findViewById(R.id.component_description)).setText("山梨酸钾");
        click(form.findViewById(R.id.btnSure));
        TestSupport.await(form::isFinishing);
        // Taking record 0 expects the additive store to start empty, so the saved row is the only
        // one.
        JsonObject saved = server.records("additive").get(0);
        assertEquals("481", saved.get("additiveType").getAsString());
        assertEquals("9001", saved.get("supplierId").getAsString());
        assertEquals("500g/袋", saved.get("specifications").getAsString());
    }

    @Test
    public void disinfectionEntryIsSubmittedWithItsObjectsAirRowAndPhoto() throws Exception {
        SchoolKit.signIn("");
        ShaoXing_DisinfectionLedgerActivity list = start(ShaoXing_DisinfectionLedgerActivity.class);
        TestSupport.await(() -> rows(list) >= 1);
        int before = rows(list);
        click(list.findViewById(R.id.ib_add));
        SchoolKit.forResult(list, Shaoxing_AddDisinfectionLedgerActivity.class, form -> {
            // Waits until the form has loaded its default methods and its four meal times from the
            // server.
            TestSupport.await(() -> "红外线消毒".equals(text(form.getWindow().getDecorView(), R.id.btn_cjxd))
                    && ((GridView) form.findViewById(R.id.gv_meal_time)).getAdapter().getCount() == 4);
            assertEquals("酒精消毒", text(form.getWindow().getDecorView(), R.id.btn_ssxd));
            ((EditText) form.findViewById(R.id.edit_tdu)).setText("20");
            // Adds one air-disinfection row using the number typed in edit_tdu.
            click(form.findViewById(R.id.btn_add));
            ListView air = form.findViewById(R.id.list_view);
            assertEquals(1, air.getAdapter().getCount());
            click(form.findViewById(R.id.btnSure));
            // The new air row is still empty, so submission is refused.
            assertEquals("请先填完未完成的信息!", ShadowToast.getTextOfLatestToast());
            // The view is fetched from the adapter again for each pick, so the picks must land in
            // the row's data, not in one view.
            openAndPick(air.getAdapter().getView(0, null, air).findViewById(R.id.tv_room), "凉菜间");
            openAndPick(air.getAdapter().getView(0, null, air).findViewById(R.id.tv_light), "1号紫外线灯");
            openAndPick(air.getAdapter().getView(0, null, air).findViewById(R.id.tv_duration), "30");
            click(form.findViewById(R.id.btnSure));
            // Once the air row is complete, only the missing photo blocks the save.
            assertEquals(form.getString(R.string.must_one), ShadowToast.getTextOfLatestToast());
            // a camera shot also snapshots the scene (camera_tv), which goes up with the photo
            form.onCamera();
            try {
                SchoolKit.albumPhoto(form);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // The camera path also saves a scene snapshot as myPicture.jpg in the disk cache, and
            // the test waits for that file before submitting.
            File scene = new File(CommonUtils.getDiskCachePath(form), "myPicture.jpg");
            TestSupport.await(scene::exists);
            // Lets half a second of posted work run after the snapshot is written.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            click(form.findViewById(R.id.btnSure));
            TestSupport.await(form::isFinishing);
        });
        // The disinfection list gains one row after the form returns.
        TestSupport.await(() -> rows(list) == before + 1);
        List<JsonObject> saved = server.records("dftionStatistics");
        JsonObject entry = saved.get(saved.size() - 1);
        // Methods and objects are saved as comma-terminated joins, two entries each here.
        assertEquals("红外线消毒,紫外线灯消毒,", entry.get("method").getAsString());
        assertEquals("餐具饮具,空气消毒,", entry.get("disinfection").getAsString());
        assertEquals("363", entry.get("type").getAsString());
        assertEquals("11", entry.get("dftionUser").getAsString());
        String jsons = entry.get("jsons").getAsString();
        // jsons carries one object per disinfection kind; the number typed into edit_tdu, 20, must
        // appear in it.
        assertTrue(jsons, jsons.contains("\"type\":\"156\"") && jsons.contains("\"number\":\"20\"") && jsons.contains("\"type\":\"168\""));
    }

    @Test
    public void aNewLampNamedInTheAirRowIsSavedAndOfferedAndBackAsksFirst() {
        SchoolKit.signIn("");
        Shaoxing_AddDisinfectionLedgerActivity form = start(Shaoxing_AddDisinfectionLedgerActivity.class);
        click(form.findViewById(R.id.btn_add));
        ListView air = form.findViewById(R.id.list_view);
        View line = air.getAdapter().getView(0, null, air);
        // Picking "新增" does not choose a lamp; it opens a dialog asking for a new lamp's name.
        openAndPick(line.findViewById(R.id.tv_light), "新增");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the dialog's EditText by class.
        EditText name = (EditText) SchoolKit.find(ask.getWindow().getDecorView(), EditText.class);
        name.setText("2号紫外线灯");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming stores the new lamp on the server, which the test waits for.
        TestSupport.await(() -> server.records("light").stream().anyMatch(r -> "2号紫外线灯".equals(r.get("name").getAsString())));
        // The lamp just created is now offered by the same picker.
        openAndPick(air.getAdapter().getView(0, null, air).findViewById(R.id.tv_light), "2号紫外线灯");

        click(form.findViewById(R.id.ib_back));
        // Back does not leave the form at once; it asks first.
        assertFalse(form.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the form once the posted work has run.
        TestSupport.idle();
        assertTrue(form.isFinishing());
    }
}
