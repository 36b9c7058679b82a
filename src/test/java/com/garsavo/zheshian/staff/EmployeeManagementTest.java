/*
 * Tests the staff list screen with Robolectric against the test server. Each test signs in with a
 * given account kind and builds EmployeeManagementActivity. It waits until the RecyclerView has
 * rows, then reads every row as its texts joined by "|". Taps on rows, filters, buttons and
 * dialogs are checked through the rows, the toasts, the server records or the intents the screen
 * starts for a result. Those intents are then answered with receiveResult to play out returning
 * from a form or the scanner. scan() plays the scanner path by sending back a "barCode" extra, the
 * way CaptureActivity replies.
 */
package com.garsavo.zheshian.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddEmployeeActivity;
import com.garsavo.zheshian.activity.AddStepEmployeeActivity;
import com.garsavo.zheshian.activity.EmployeeManagementActivity;
import com.garsavo.zheshian.activity.school.SxAddEmployeeActivity;
import com.garsavo.zheshian.bean.JkzMo;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The staff list: counters and rows from the server, search, department and group filters, delete, open, add. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeManagementTest extends StaffScreens {

    /**
     * Waits for at least one row, so every test starts from a list the server has filled.
     */
    private static EmployeeManagementActivity open(String isCity) {
        login(isCity);
        EmployeeManagementActivity a = Robolectric.buildActivity(EmployeeManagementActivity.class).setup().get();
        TestSupport.await(() -> !rows(a).isEmpty());
        return a;
    }

    private static List<String> rows(Activity a) {
        return rows((RecyclerView) a.findViewById(R.id.recycler_view));
    }

    @Test
    public void theListShowsTheCountersAndTheStaffAndAccountGroups() {
        EmployeeManagementActivity a = open("0");
        List<String> rows = rows(a);
        // The list has two header rows: "从业人员|添加" opens the staff part and "系统账号人员|添加" opens the
        // account part. Member rows are ranked against this index.
        int accounts = rows.indexOf("系统账号人员|添加");
        assertEquals("从业人员|添加", rows.get(0));
        assertTrue(rows.indexOf("张三|后厨  厨师  13811112222|删除") < accounts);
        assertTrue(rows.indexOf("李四|前厅  帮厨  13933334444|删除") > accounts);
        // allCount counts every row except the two headers, and shouldCount only the staff rows
        // before the account header. For example, rows [header, 张三, X, account header, 李四] give
        // size 5 and accounts = 3, so the expected text is "3|2".
        assertEquals((rows.size() - 2) + "|" + (accounts - 1),
                text(a, R.id.allCount) + "|" + text(a, R.id.shouldCount));
    }

    @Test
    public void searchByNameKeepsTheMatchingMembers() {
        EmployeeManagementActivity a = open("0");
        type(a, R.id.et_sousuoyg_name, "李四");
        a.findViewById(R.id.tv_employ_search).performClick();
        // After the search only two rows remain, one header and 李四's row at index 1.
        TestSupport.await(() -> rows(a).size() == 2);
        assertEquals("李四|前厅  帮厨  13933334444|删除", rows(a).get(1));
    }

    @Test
    public void theDepartmentThenTheGroupFilterTheList() {
        EmployeeManagementActivity a = open("0");
        // The group filter refuses to open until a department is chosen, and says so in a toast.
        a.findViewById(R.id.ll_xzbz).performClick();
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        TestSupport.openAndPick(a.findViewById(R.id.ll_xzbm), "后厨");
        TestSupport.await(() -> rows(a).size() == 2);
        assertTrue(rows(a).get(1).startsWith("张三|"));
        TestSupport.openAndPick(a.findViewById(R.id.ll_xzbz), "面点组");
        // The seeded data lists no member of 后厨 in 面点组, so the filtered list becomes empty, while
        // both picks stay on the filter labels.
        TestSupport.await(() -> rows(a).isEmpty());
        assertEquals("后厨|面点组", text(a, R.id.tv_bm) + "|" + text(a, R.id.tv_bz));
    }

    @Test
    public void deleteAsksThenRemovesTheMember() {
        // The member is saved through the server before the screen opens. With no department, job
        // or phone, texts() skips the empty fields and the row reads just "临时工王|删除".
        String id = member("临时工王");
        EmployeeManagementActivity a = open("0");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        click(rv.getChildAt(rows(a).indexOf("临时工王|删除")), "删除");
        answer(AlertDialog.BUTTON_POSITIVE);
        // Requiring a non-empty list keeps an empty list, shown midway through the reload, from
        // passing as "removed".
        TestSupport.await(() -> !rows(a).isEmpty() && !rows(a).contains("临时工王|删除"));
        assertNull(record("userOrganization", "id", id));
    }

    @Test
    public void deleteWithoutTheRightAsksNothing() {
        EmployeeManagementActivity a = open("0");
        // The rights list is cut down to the select right after loading. The delete tap then has
        // no delete right to go on.
        SharedPrefUtils.setString(a, "code", "[\"appcomPeopleManager_select\"]");
        // Clearing the recorded dialogs means a non-null result below could only come from this
        // tap.
        ShadowDialog.reset();
        click(((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(1), "删除");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRowOpensTheMember() {
        EmployeeManagementActivity a = open("0");
        ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(rows(a).indexOf("张三|后厨  厨师  13811112222|删除"))
                .performClick();
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AddEmployeeActivity.class.getName(), i.getComponent().getClassName());
        // The row passes the member's server id (601 for 张三) and name to the form.
        assertEquals("601|张三", i.getStringExtra("id") + "|" + i.getStringExtra("fromName"));
    }

    @Test
    public void aMemberSavedInTheStepFormShowsOnReturn() {
        EmployeeManagementActivity a = open("1"); // a city unit: no scanner follows the reload
        a.findViewById(R.id.title_right_btn).performClick();
        // The title button opens the step-by-step form for a result. Its intent is kept to answer
        // that request later.
        Intent toForm = shadowOf(a).getNextStartedActivityForResult().intent;
        AddStepEmployeeActivity form = Robolectric.buildActivity(AddStepEmployeeActivity.class, toForm).setup().get();
        type(form, R.id.name, "分步王");
        type(form, R.id.contact_information, "13800000019");
        type(form, R.id.id_card, "330102199001011234");
        TestSupport.openAndPick(form.findViewById(R.id.tv_education), "小学");
        form.findViewById(R.id.tv_save).performClick();
        TestSupport.await(form::isFinishing);
        // Answering with the same intent that the list started pairs the form's result with the
        // list's request, and that result triggers the reload.
        shadowOf(a).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The new member has no department or job, so only name, phone and the delete label form
        // the row.
        TestSupport.await(() -> rows(a).contains("分步王|13800000019|删除"));
    }

    @Test
    public void handEntryOpensTheFormOfTheAccountKind() {
        // login(city) rewrites the prefs on each pass, so each kind gets a freshly built list. The
        // form class depends on it: SxAddEmployeeActivity for "1", AddEmployeeActivity for "0".
        for (String city : new String[] {"0", "1"}) {
            EmployeeManagementActivity a = open(city);
            click(a.findViewById(R.id.recycler_view), "添加");
            dialog().findViewById(R.id.tv_hand).performClick();
            Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals((city.equals("1") ? SxAddEmployeeActivity.class : AddEmployeeActivity.class).getName(),
                    i.getComponent().getClassName());
            assertEquals("add", i.getStringExtra("isFrom"));
        }
    }

    @Test
    public void aScannedHealthCodeOpensTheFormFilledFromIt() {
        EmployeeManagementActivity a = open("0");
        // The scan entry goes on to the scanner only with the camera permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(a, "https://jkz.example/cert/nobody");
        // The code is looked up over the network, so the toast comes later. An unknown certificate
        // gives "暂无相关记录".
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无相关记录", ShadowToast.getTextOfLatestToast());
        scan(a, "https://jkz.example/cert/JKZ2026088");
        // The form is started from a network callback, so nextForResult polls until it appears. It
        // comes with the looked-up JkzMo and "toCamera" set to true.
        Intent form = nextForResult(a);
        assertEquals(AddEmployeeActivity.class.getName(), form.getComponent().getClassName());
        JkzMo jkz = (JkzMo) form.getSerializableExtra("jkzMo");
        assertEquals("true|王五|2027-04-30", form.getBooleanExtra("toCamera", false) + "|" + jkz.name + "|" + jkz.effectiveDate);
    }

    /**
     * Opens the add dialog from the list header, takes the scanner entry, checks that
     * CaptureActivity was started, and answers it with the text under "barCode". idle() then lets
     * the screen handle that result.
     */
    private static void scan(EmployeeManagementActivity a, String text) {
        click(a.findViewById(R.id.recycler_view), "添加");
        dialog().findViewById(R.id.tv_capacity).performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", text));
        TestSupport.idle();
    }
}
