/*
 * Exercises the reunion-dinner and kitchen report forms against the shared server. Before each
 * test it signs in and, when the generated data-binding mapper is not in the build, installs one
 * for the two report layouts, because both forms inflate through DataBindingUtil. The first test
 * goes from the list to the form through startActivityForResult, saves, then hands RESULT_OK back
 * to the list so it reloads; the other two build the forms directly. Both report kinds land in the
 * "yearDinner" store and are told apart by their type field.
 */
package com.garsavo.zheshian.partner;

import static com.garsavo.zheshian.partner.PartnerSupport.click;
import static com.garsavo.zheshian.partner.PartnerSupport.record;
import static com.garsavo.zheshian.partner.PartnerSupport.text;
import static com.garsavo.zheshian.partner.PartnerSupport.toast;
import static com.garsavo.zheshian.partner.PartnerSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddKitchenActivity;
import com.garsavo.zheshian.activity.AddReunionDinnerActivity;
import com.garsavo.zheshian.activity.ReunionDinnerListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reunion-dinner and kitchen reports, from their list. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * The ten count fields of the reunion-dinner form, filled in one loop by both reunion tests.
     */
    private static final int[] COUNTS = {R.id.et_tables, R.id.et_rooms, R.id.et_chefs, R.id.et_waiters, R.id.et_lunch_num,
            R.id.et_lunch_person_num, R.id.et_dinner_num, R.id.et_dinner_person_num, R.id.et_add_num, R.id.et_add_person_num};

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void signIn() {
        PartnerSupport.signIn(app);
        // Must run before any activity is built, since the forms' layouts are inflated through
        // DataBindingUtil's mapper during setup.
        PartnerSupport.mapReportBindings();
    }

    @Test
    public void reportTheReunionDinnerFromTheListAndSeeItListed() throws Exception {
        ReunionDinnerListActivity list = Robolectric.buildActivity(ReunionDinnerListActivity.class).setup().get();
        // The list opens the form for a result; the request Intent is kept so the same request can
        // be answered later.
        click(list, R.id.tv_add_reunion_dinner);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddReunionDinnerActivity form = Robolectric.buildActivity(AddReunionDinnerActivity.class, add).setup().get();
        // The contact is prefilled from the "username" pref that signIn wrote.
        assertEquals("张管理", text(form, R.id.et_contact));
        for (int id : COUNTS) {
            type(form, id, "12");
        }
        type(form, R.id.et_lunch_average, "88.5");
        type(form, R.id.et_dinner_average, "128");
        type(form, R.id.et_max, "3888");
        type(form, R.id.et_min, "888");
        PartnerSupport.pickPhoto(form, (RecyclerView) form.findViewById(R.id.photo_recycler_view));
        click(form, R.id.tv_sure);
        TestSupport.await(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The row is found by the max price typed above, "3888".
        JsonObject saved = record("yearDinner", "maxPrice", "3888");
        assertEquals("1", saved.get("type").getAsString());
        assertEquals("88.5", saved.get("lunchAveragePrice").getAsString());
        // menuImg is a comma-terminated list of paths; with one photo it looks like
        // "files/abc.png,".
        assertTrue(saved.get("menuImg").getAsString().matches("files/\\w+\\.png,"));
        // Answering the list's request with RESULT_OK is what makes it reload its rows.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        ListView rows = list.findViewById(R.id.lv);
        // The expected count is read from the server, so seeded reports don't change what the list
        // must show.
        int reports = TestSupport.server().records("yearDinner").size();
        TestSupport.await(() -> rows.getCount() == reports);
        // The new report is the last row, shown as the type label, contact and phone, each
        // separated by two spaces.
        assertEquals("年夜饭  张管理  13800000000", rows.getItemAtPosition(reports - 1));
    }

    @Test
    public void theReunionDinnerFormClampsPricesAndWantsMaxAboveMinAndAPhoto() {
        AddReunionDinnerActivity form = Robolectric.buildActivity(AddReunionDinnerActivity.class).setup().get();
        // The price fields filter input as it is set: 123456 is capped to 99999.99 and 12.345 is
        // cut to two decimals, 12.34.
        type(form, R.id.et_max, "123456");
        assertEquals("99999.99", text(form, R.id.et_max));
        type(form, R.id.et_min, "12.345");
        assertEquals("12.34", text(form, R.id.et_min));
        // A lone "." is accepted by the filter, so only submission can catch it.
        type(form, R.id.et_lunch_average, ".");
        assertEquals(".", text(form, R.id.et_lunch_average));
        click(form, R.id.tv_sure);
        // With every count empty, the first one checked, the hall tables, is reported.
        assertEquals("请输入大厅桌数", toast());
        for (int id : COUNTS) {
            type(form, id, "1");
        }
        type(form, R.id.et_lunch_average, "50");
        type(form, R.id.et_dinner_average, "60");
        type(form, R.id.et_max, "100");
        // A max of 100 under a min of 200 is refused even though every other field is valid.
        type(form, R.id.et_min, "200");
        click(form, R.id.tv_sure);
        assertEquals("最高价不能低于最低价", toast());
        type(form, R.id.et_min, "80");
        click(form, R.id.tv_sure);
        // Once the numbers pass, the missing photo is the only thing left and its message is the
        // must_one string.
        assertEquals(app.getString(R.string.must_one), toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void reportTheKitchenWithTheEnterpriseShownAndAPhotoRequired() throws Exception {
        AddKitchenActivity form = Robolectric.buildActivity(AddKitchenActivity.class).setup().get();
        // The author comes from the "username" pref, while the enterprise name below arrives later
        // and is waited for.
        assertEquals("张管理", text(form, R.id.tv_author));
        TestSupport.await(() -> text(form, R.id.tv_full_name).equals("示范食堂"));
        assertEquals("学校食堂", text(form, R.id.tv_industry));
        type(form, R.id.et_contact, "钱厨师");
        type(form, R.id.et_phone, "13500000005");
        click(form, R.id.tv_sure);
        // A kitchen report without a photo is refused before anything is sent.
        assertEquals(app.getString(R.string.must_one), toast());
        PartnerSupport.pickPhoto(form, (RecyclerView) form.findViewById(R.id.photo_recycler_view));
        click(form, R.id.tv_sure);
        TestSupport.await(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject saved = record("yearDinner", "contact", "钱厨师");
        // The kitchen report shares the reunion store but is saved with type "2" where the reunion
        // dinner had "1".
        assertEquals("2", saved.get("type").getAsString());
        assertEquals("张管理", saved.get("reportPersonName").getAsString());
        assertTrue(saved.get("menuImg").getAsString().startsWith("files/"));
    }
}
