/*
 * Robolectric tests that sign in through StartScreens' prefs, open MainActivity and check which
 * activity each home tile, home button and business-tab entry starts, by short class name. main()
 * first waits until the screen's own startup load has written the permission list. The tile and
 * button tests rely on opened(), which waits for the next real start. The publicity test opens
 * InspectPublicityActivity directly and follows its single row to a detail intent.
 */
package com.garsavo.zheshian.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.InspectPublicityActivity;
import com.garsavo.zheshian.activity.MainActivity;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab's tiles and buttons and the business tab's entries, each opening its module's screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends StartScreens {

    private static MainActivity main() {
        signedIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // signedIn() writes no "code" pref, so its containing "appcom_user" shows the screen's
        // startup load has finished before any tap.
        TestSupport.await(() -> SharedPrefUtils.getString(a, "code", "").contains("appcom_user"));
        return a;
    }

    private static String opened(MainActivity a) {
        // waitNext skips queued intents that have no component, such as permission requests, and
        // waits until a real screen start appears.
        return waitNext(a).getComponent().getShortClassName();
    }

    @Test
    public void eachHomeTileAndButtonOpensItsModule() {
        MainActivity a = main();
        // Each entry is grid id, item position and expected short class name. For example,
        // {R.id.meal4, 2, ...SampleListActivity} taps the third item of the meal4 grid.
        Object[][] tiles = {
                {R.id.meal4, 0, ".activity.StaffCheckActivity"}, {R.id.meal4, 1, ".activity.WasteListActivity"},
                {R.id.meal4, 2, ".activity.SampleListActivity"}, {R.id.meal4, 3, ".activity.AdditiveListActivity"},
                {R.id.meal4, 4, ".activity.PesticideDetectionActivity"}, {R.id.meal3, 0, ".activity.FoodAndRawPRActivity"},
                {R.id.meal3, 1, ".activity.DisinfectionLedgerActivity"}, {R.id.meal, 3, ".activity.NewWarnSummarActivity"},
                {R.id.meal2, 0, ".activity.NewWebViewActivity"}};
        for (Object[] t : tiles) {
            GridView g = a.findViewById((Integer) t[0]);
            // The item's view is built straight from the adapter and clicked, so the grid never
            // needs to be laid out on screen.
            g.getAdapter().getView((Integer) t[1], null, g).performClick();
            // opened() consumes the intent, so each tile is checked against only the start it
            // caused.
            assertEquals(t[2], opened(a));
        }
        // buttons and screens are paired by index, so the two arrays must stay the same length and
        // order.
        int[] buttons = {R.id.tv_zczp, R.id.tv_gzpj, R.id.tv_dcgs, R.id.tv_wlgz, R.id.tv_sapx, R.id.tv_jdck};
        String[] screens = {".activity.SelfheckActivity", ".activity.CompanyEvaluateActivity", ".activity.InspectPublicityActivity",
                ".activity.ObjectAssociationListActivity", ".activity.EduTrainWebViewActivity", ".activity.SupervisionExaminationActivity"};
        for (int i = 0; i < buttons.length; i++) {
            click(a, buttons[i]);
            assertEquals(screens[i], opened(a));
        }
    }

    @Test
    public void theBusinessTabShowsTheUnitAndOpensItsEntries() {
        MainActivity a = main();
        // the first commit hides the bar (MainActivity.initBottomNavigationBar); its tab 1 is the business tab
        ((BottomNavigationBar) a.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // idle() lets the tab switch run before the title is read.
        TestSupport.idle();
        assertEquals("企业管理", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The unit's name arrives from the server, so the test waits for it. contentEquals
        // compares the CharSequence without converting it.
        TestSupport.await(() -> "示范食堂".contentEquals(((TextView) a.findViewById(R.id.company_name)).getText()));
        assertEquals("红榜", ((TextView) a.findViewById(R.id.tv_hhb)).getText().toString());
        int[] entries = {R.id.btn_employee_management, R.id.btn_data_management, R.id.btn_dishes_management,
                R.id.btn_additive_management, R.id.btn_curriculum_assignment, R.id.btn_partner_management,
                R.id.btn_zxing_management, R.id.btn_health_code_management, R.id.tv_team};
        String[] screens = {".activity.EmployeeManagementActivity", ".activity.DataManagementActivity",
                ".activity.FoodListActivity", ".activity.AdditiveManagementActivity", ".activity.NewCourseAssignListActivity",
                ".activity.CooperativeFirmListActivity", ".activity.ZxingGenerateActivity",
                ".activity.HealthCodeGenerateActivity", ".activity.ShianTeamActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(a, entries[i]);
            // These entries start their screens on the tap itself. nextName gives null, failing
            // the assertion, if nothing was started.
            assertEquals(screens[i], nextName(a));
        }
    }

    @Test
    public void thePublicityListOpensAResultsDetail() {
        signedIn();
        InspectPublicityActivity list = Robolectric.buildActivity(InspectPublicityActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The list loads asynchronously. The test waits until exactly one row is there.
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 1);
        // A layout 2000 pixels tall makes the RecyclerView bind its first child, so getChildAt(0)
        // is not null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        assertEquals("日常监督检查", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_row_title)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent detail = next(list);
        // The row's record id travels to the detail screen as the "id" extra.
        assertEquals("7001", detail.getStringExtra("id"));
    }
}
