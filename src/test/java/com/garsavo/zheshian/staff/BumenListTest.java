/*
 * Tests the department screens on a Robolectric device against the test server that StaffScreens
 * starts. Each test signs in with login(), builds the activity, and waits with TestSupport.await
 * until the list shows a seeded department or group. It then drives taps, name dialogs and
 * questions, and checks the result code, the intent extra sent back and the records the server
 * holds. names() reads any adapter-backed list into texts, open() gives a loaded department list,
 * and name() fills in the latest name dialog.
 */
package com.garsavo.zheshian.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.BanzuListActivity;
import com.garsavo.zheshian.activity.BumenListActivity;
import com.garsavo.zheshian.activity.school.School_BumenListActivity;
import com.garsavo.zheshian.bean.DepartmentBean;
import com.garsavo.zheshian.bean.GroupBean;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Departments: the list, picking one, adding, renaming and deleting; the groups of a department. */
@RunWith(RobolectricTestRunner.class)
public class BumenListTest extends StaffScreens {

    /**
     * Reads the adapter rather than child views, so rows that are not laid out still count.
     * DepartmentBean items give their name and anything else gives String.valueOf(item), which is
     * how the group list in the last test is read.
     */
    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            out.add(item instanceof DepartmentBean ? ((DepartmentBean) item).getName() : String.valueOf(item));
        }
        return out;
    }

    /**
     * Signs in as a non-city account ("0") and returns only once the seeded department 后厨 is
     * listed, so callers can look rows up by name at once.
     */
    private static BumenListActivity open() {
        login("0");
        BumenListActivity a = Robolectric.buildActivity(BumenListActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        TestSupport.await(() -> names(lv).contains("后厨"));
        return a;
    }

    /** Types into the name dialog and confirms it. */
    private static void name(String text) {
        // Acts on whatever dialog is showing last, so a caller must have just opened the name
        // dialog for the text to land in it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txt_msg)).setText(text);
        d.findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void aTappedDepartmentGoesBackWithCode1000() {
        BumenListActivity a = open();
        ListView lv = a.findViewById(R.id.lv);
        int front = names(lv).indexOf("前厅");
        // Passes a null view with the row index as both position and id, which is enough for the
        // screen's item listener to pick the bean at that position.
        lv.performItemClick(null, front, front);
        assertEquals(1000, shadowOf(a).getResultCode());
        // The department is sent back under the "bm" extra, and 前厅 carries the id "502" in the
        // server's seeded data.
        assertEquals("502", ((DepartmentBean) shadowOf(a).getResultIntent().getSerializableExtra("bm")).getId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aDepartmentIsAddedRenamedAndDeleted() {
        BumenListActivity a = open();
        ListView lv = a.findViewById(R.id.lv);
        a.findViewById(R.id.ib_add).performClick();
        // An empty name is refused with a toast. The next name() call again takes the latest
        // dialog, so it types into the name dialog still showing.
        name("");
        assertEquals("请输入添加部门名称！", ShadowToast.getTextOfLatestToast());
        name("洗消间");
        TestSupport.await(() -> names(lv).contains("洗消间"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        int i = names(lv).indexOf("洗消间");
        // A long click is triggered through the listener itself with a null view. It raises a
        // question whose positive button leads to renaming; idle() lets the rename dialog appear
        // before name() looks for it.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, i, i);
        answer(AlertDialog.BUTTON_POSITIVE);
        TestSupport.idle();
        name("库房");
        TestSupport.await(() -> names(lv).contains("库房"));
        assertNotNull(record("department", "name", "库房"));

        int j = names(lv).indexOf("库房");
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, j, j);
        // On the same question the negative button deletes the department.
        answer(AlertDialog.BUTTON_NEGATIVE);
        // Also waiting for 后厨 makes sure the list has reloaded, so a list that was only cleared
        // midway cannot pass the check.
        TestSupport.await(() -> !names(lv).contains("库房") && names(lv).contains("后厨"));
        assertNull(record("department", "name", "库房"));
    }

    @Test
    public void theSchoolListPicksTheSameWay() {
        // "1" marks a city account, which uses the school variant of the list but the same result
        // code and "bm" extra.
        login("1");
        School_BumenListActivity a = Robolectric.buildActivity(School_BumenListActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        TestSupport.await(() -> names(lv).contains("后厨"));
        int kitchen = names(lv).indexOf("后厨");
        lv.performItemClick(null, kitchen, kitchen);
        assertEquals(1000, shadowOf(a).getResultCode());
        assertEquals("后厨", ((DepartmentBean) shadowOf(a).getResultIntent().getSerializableExtra("bm")).getName());
    }

    @Test
    public void theGroupsOfADepartmentAreListedAddedAndPicked() {
        login("0");
        // The group list needs the department id in the "bmid" extra. Here it is "1", whose seeded
        // groups include 面点组.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BanzuListActivity.class).putExtra("bmid", "1");
        BanzuListActivity a = Robolectric.buildActivity(BanzuListActivity.class, in).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        TestSupport.await(() -> names(lv).contains("面点组"));
        a.findViewById(R.id.ib_add).performClick();
        name("冷菜组");
        TestSupport.await(() -> names(lv).contains("冷菜组"));
        int i = names(lv).indexOf("冷菜组");
        lv.performItemClick(null, i, i);
        // A picked group ends the screen with code 300 and the GroupBean under "bz", unlike the
        // 1000 and "bm" of the department list.
        assertEquals(300, shadowOf(a).getResultCode());
        GroupBean picked = (GroupBean) shadowOf(a).getResultIntent().getSerializableExtra("bz");
        assertEquals("冷菜组", picked.getName());
    }
}
