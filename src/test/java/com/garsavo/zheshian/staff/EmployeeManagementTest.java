package com.garsavo.zheshian.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddEmployeeActivity;
import com.garsavo.zheshian.activity.EmployeeManagementActivity;
import com.garsavo.zheshian.activity.school.SxAddEmployeeActivity;
import com.garsavo.zheshian.bean.JkzMo;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.util.List;

import androidx.appcompat.app.AlertDialog;

/** The staff list: counters and rows from the server, search, department and group filters, delete, open, add. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeManagementTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void releaseClicks() {
        Staff.releaseClicks();
    }

    private static EmployeeManagementActivity open(String isCity) {
        Staff.login(isCity);
        EmployeeManagementActivity a = Robolectric.buildActivity(EmployeeManagementActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    private static List<String> rows(Activity a) {
        return Staff.rows(a.findViewById(R.id.recycler_view));
    }

    private static String count(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheCountersAndStaffAndAccountGroups() {
        EmployeeManagementActivity a = open("0");
        List<String> rows = rows(a);
        assertEquals("从业人员|添加", rows.get(0));
        assertTrue(rows.contains("张三|后厨  厨师  13811112222|删除"));
        assertTrue(rows.contains("系统账号人员|添加"));
        assertTrue(rows.contains("李四|前厅  帮厨  13933334444|删除"));
        List<JsonObject> mine = TestSupport.server().records("userOrganization");
        mine.removeIf(r -> !r.get("organizationId").getAsString().equals("1"));
        assertEquals(String.valueOf(mine.size()), count(a, R.id.allCount));
        assertEquals(String.valueOf(rows.indexOf("系统账号人员|添加") - 1), count(a, R.id.shouldCount));
        mine.removeIf(r -> !r.has("healthStatus") || !r.get("healthStatus").getAsString().equals("1"));
        assertEquals(String.valueOf(mine.size()), count(a, R.id.actualCount));
    }

    @Test
    public void searchByNameKeepsTheMatchingMembers() {
        EmployeeManagementActivity a = open("0");
        ((EditText) a.findViewById(R.id.et_sousuoyg_name)).setText("李");
        a.findViewById(R.id.tv_employ_search).performClick();
        TestSupport.await(() -> rows(a).size() == 2);
        assertEquals("李四|前厅  帮厨  13933334444|删除", rows(a).get(1));
    }

    @Test
    public void departmentThenGroupFilterTheList() {
        EmployeeManagementActivity a = open("0");
        a.findViewById(R.id.ll_xzbz).performClick();
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_xzbm).performClick();
        pick("后厨");
        TestSupport.await(() -> rows(a).size() == 2);
        assertTrue(rows(a).get(1).startsWith("张三|"));
        assertEquals("后厨", ((TextView) a.findViewById(R.id.tv_bm)).getText().toString());
        TestSupport.idle();
        a.findViewById(R.id.ll_xzbz).performClick();
        pick("面点组");
        TestSupport.await(() -> rows(a).isEmpty());
        assertEquals("面点组", ((TextView) a.findViewById(R.id.tv_bz)).getText().toString());
    }

    private static void pick(String text) {
        TestSupport.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Staff.click(popup.getContentView(), text));
        popup.getContentView().findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void deleteAsksThenRemovesTheMemberAndReloads() {
        String id = Staff.member("临时工王");
        EmployeeManagementActivity a = open("0");
        assertTrue(rows(a).contains("临时工王|删除"));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        Staff.click(rv.getChildAt(rows(a).indexOf("临时工王|删除")), "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> !rows(a).isEmpty() && !rows(a).contains("临时工王|删除"));
        assertTrue(TestSupport.server().records("userOrganization").stream().noneMatch(r -> r.get("id").getAsString().equals(id)));
    }

    @Test
    public void deleteWithoutTheRightDoesNothing() {
        EmployeeManagementActivity a = open("0");
        SharedPrefUtils.setString(a, "code", "[\"appcomPeopleManager_select\"]");
        ShadowDialog.reset();
        Staff.click(((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(1), "删除");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRowOpensTheMember() {
        EmployeeManagementActivity a = open("0");
        ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AddEmployeeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("601", i.getStringExtra("id"));
        assertEquals("张三", i.getStringExtra("fromName"));
    }

    @Test
    public void handEntryOpensTheFormOfTheAccountKind() {
        for (String city : new String[] {"0", "1"}) {
            EmployeeManagementActivity a = open(city);
            Staff.click(a.findViewById(R.id.recycler_view), "添加");
            Staff.dialog().findViewById(R.id.tv_hand).performClick();
            Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(city.equals("1") ? SxAddEmployeeActivity.class.getName() : AddEmployeeActivity.class.getName(),
                    i.getComponent().getClassName());
            assertEquals("add", i.getStringExtra("isFrom"));
            TestSupport.idle();
        }
    }

    @Test
    public void scanningAHealthCodeOpensTheFormFilledFromIt() {
        EmployeeManagementActivity a = open("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(a, "https://jkz.example/cert/nobody");
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无相关记录", ShadowToast.getTextOfLatestToast());
        scan(a, "https://jkz.example/cert/JKZ2026088");
        Intent form = Staff.nextForResult(a);
        assertEquals(AddEmployeeActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("toCamera", false));
        JkzMo jkz = (JkzMo) form.getSerializableExtra("jkzMo");
        assertEquals("王五", jkz.name);
        assertEquals("2027-04-30", jkz.effectiveDate);
        assertFalse(a.isFinishing());
    }

    private static void scan(EmployeeManagementActivity a, String text) {
        Staff.click(a.findViewById(R.id.recycler_view), "添加");
        Staff.dialog().findViewById(R.id.tv_capacity).performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", text));
        TestSupport.idle();
    }
}
