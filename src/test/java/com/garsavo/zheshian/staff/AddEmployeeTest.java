/*
 * Tests of the member page and the step form, using login, member, record, dialog, click, text and
 * nextForResult inherited from StaffScreens. open signs in, starts the page with the given extras
 * and, when an id is passed, waits for the name to load. Each test then drives a picker, dialog,
 * popup or camera answer and checks the fields the page fills or the records the server gains.
 * Answers from other screens are delivered with receiveResult on the page's shadow instead of
 * running those screens.
 */
package com.garsavo.zheshian.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddEmployeeActivity;
import com.garsavo.zheshian.activity.AddStepEmployeeActivity;
import com.garsavo.zheshian.activity.BanzuListActivity;
import com.garsavo.zheshian.activity.BumenListActivity;
import com.garsavo.zheshian.bean.DepartmentBean;
import com.garsavo.zheshian.bean.JkzMo;
import com.garsavo.zheshian.custom.camera.JkzCameraActivity;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * A member's page: loading it, picking the department and group, generating an account, the certificate read-back, the
 * face taken on the step form.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEmployeeTest extends StaffScreens {

    /**
     * With an id the page loads the member asynchronously, so open waits for the name field; a
     * page without an id is returned at once.
     */
    private static AddEmployeeActivity open(Intent extras) {
        login("0");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddEmployeeActivity.class).putExtras(extras);
        AddEmployeeActivity a = Robolectric.buildActivity(AddEmployeeActivity.class, i).setup().get();
        if (extras.hasExtra("id")) {
            TestSupport.await(() -> text(a, R.id.name).length() > 0);
        }
        return a;
    }

    @Test
    public void aMemberLoadsIntoThePage() {
        AddEmployeeActivity a = open(new Intent().putExtra("id", "601").putExtra("fromName", "张三"));
        // The health number fills after the name, so it needs its own wait.
        TestSupport.await(() -> text(a, R.id.tv_health_number).length() > 0);
        assertEquals("张三|13811112222|330102199001011234", text(a, R.id.name) + "|" + text(a, R.id.contact_information)
                + "|" + text(a, R.id.id_card));
        assertEquals("后厨|切配组|厨师|高中", text(a, R.id.department) + "|" + text(a, R.id.banzu) + "|"
                + text(a, R.id.position) + "|" + text(a, R.id.tv_education));
        assertTrue(((RadioButton) a.findViewById(R.id.radio3)).isChecked());
        assertTrue(a.findViewById(R.id.ll_health).isShown() && a.findViewById(R.id.ll_health_certificate).isShown());
        // A member without an account shows the generate-account label on tv_save.
        assertEquals("JKZ2026001|生成账号", text(a, R.id.tv_health_number) + "|" + text(a, R.id.tv_save));
    }

    @Test
    public void theDepartmentPickedReachesThePageAndTheGroupListIsForIt() {
        AddEmployeeActivity a = open(new Intent().putExtra("isFrom", "add"));
        // Picking a group before a department is refused with a toast.
        a.findViewById(R.id.banzu).performClick();
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.department).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BumenListActivity.class.getName(), pick.getComponent().getClassName());
        DepartmentBean front = new DepartmentBean();
        front.setId("502");
        front.setName("前厅");
        // Result code 1000 with a DepartmentBean under bm is how the department picker's answer is
        // delivered. The group picker is then expected to receive that department's id, 502, as
        // bmid.
        shadowOf(a).receiveResult(pick, 1000, new Intent().putExtra("bm", front));
        TestSupport.idle();
        assertEquals("前厅", text(a, R.id.department));
        a.findViewById(R.id.banzu).performClick();
        Intent groups = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BanzuListActivity.class.getName(), groups.getComponent().getClassName());
        assertEquals("502", groups.getStringExtra("bmid"));
    }

    @Test
    public void generatingAnAccountGivesTheMemberALoginName() {
        login("0");
        // member creates a member on the server and returns its id. The generated login name must
        // be zsa followed by that id, both on the page and in the server's userOrganization
        // records.
        String id = member("赵七", "phone", "13700001111", "healthStatus", "0");
        AddEmployeeActivity a = open(new Intent().putExtra("id", id));
        a.findViewById(R.id.tv_save).performClick();
        click(dialog(), "确认");
        TestSupport.await(() -> text(a, R.id.user_name).length() > 0);
        assertEquals("zsa" + id, text(a, R.id.user_name));
        TestSupport.await(() -> record("userOrganization", "loginName", "zsa" + id) != null);
    }

    @Test
    public void theCertificateReadBackFillsThePage() {
        login("0");
        // canDiscern is turned on before opening the menu, whose second item is expected to start
        // the certificate camera.
        SharedPrefUtils.setBoolean(RuntimeEnvironment.getApplication(), "canDiscern", true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddEmployeeActivity.class).putExtra("id", "601");
        ActivityController<AddEmployeeActivity> page = Robolectric.buildActivity(AddEmployeeActivity.class, i).setup();
        AddEmployeeActivity a = page.get();
        TestSupport.settle();
        a.findViewById(R.id.ib_add).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_second).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(JkzCameraActivity.class.getName(), camera.getComponent().getClassName());
        // as the system brings the camera's answer back: the page restarts, gets the result, resumes
        page.pause().stop().restart();
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("jkz", jkz()));
        page.resume();
        // The fields checked below come from jkz(). jkz() sets no end date, so the end date shown
        // is one the page works out from date.
        TestSupport.settle();
        assertEquals("赵六", text(a, R.id.name));
        assertTrue(((RadioButton) a.findViewById(R.id.radio2)).isChecked());
        assertEquals("健康合格证|JKZ2026099|2026-06-01|2027-05-31", text(a, R.id.tv_jkzType) + "|"
                + text(a, R.id.et_jkzCode) + "|" + text(a, R.id.ehc_time_begin) + "|" + text(a, R.id.ehc_time));
    }

    @Test
    public void aFaceTakenOnTheStepFormShowsOnTheMembersPage() throws Exception {
        login("0");
        // the gateway sign-in stores, which the face upload is posted to
        SharedPrefUtils.setString(RuntimeEnvironment.getApplication(), "wfwUrl", TestSupport.server().url() + "/pro-api/");
        String id = member("冯面", "phone", "13700002222", "icard", "330102199001011234", "education", "403");
        AddEmployeeActivity before = open(new Intent().putExtra("id", id));
        TestSupport.settle();
        // Before any face exists the reupload layout is hidden. It is expected to appear once the
        // server holds a faceImage record for the member.
        assertEquals(View.GONE, before.findViewById(R.id.reupload_layout).getVisibility());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddStepEmployeeActivity.class).putExtra("id", id);
        AddStepEmployeeActivity step = Robolectric.buildActivity(AddStepEmployeeActivity.class, edit).setup().get();
        TestSupport.await(() -> "冯面".equals(text(step, R.id.name)));
        step.findViewById(R.id.first_layout).performClick();
        Intent camera = nextForResult(step);
        File shot = File.createTempFile("face", ".png", step.getCacheDir());
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        // The camera's answer is a file URI. Saving the step form must then post the face, seen as
        // a faceImage record tied to this member.
        shadowOf(step).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        TestSupport.idle();
        step.findViewById(R.id.tv_save).performClick();
        TestSupport.await(() -> record("faceImage", "userOrganizationId", id) != null);

        // A fresh page is opened so the face state is read from the server again.
        AddEmployeeActivity after = open(new Intent().putExtra("id", id));
        TestSupport.await(() -> after.findViewById(R.id.reupload_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Certificate data in the shape the camera screen returns, shared by the read-back and
     * scanned-code tests.
     */
    static JkzMo jkz() {
        JkzMo m = new JkzMo();
        m.name = "赵六";
        m.sex = "女";
        m.cardId = "330102199507072229";
        m.id = "412";
        m.type = "健康合格证";
        m.number = "JKZ2026099";
        m.mechanism = "示范区疾控中心";
        m.date = "2026-06-01";
        return m;
    }

    @Test
    public void aScannedCodeFillsTheNewMembersPage() {
        login("0");
        JkzMo m = jkz();
        // With date cleared and only effectiveDate set, the page must show a start date worked
        // back from effectiveDate. The toCamera flag and the jkzMo extra carry the scan into the
        // new-member page.
        m.date = null;
        m.effectiveDate = "2027-04-30";
        AddEmployeeActivity a = open(new Intent().putExtra("isFrom", "add").putExtra("toCamera", true).putExtra("jkzMo", m));
        assertEquals("新增员工", text(a, R.id.tv_title));
        assertEquals("赵六|330102199507072229|2026-05-01|2027-04-30", text(a, R.id.name) + "|" + text(a, R.id.id_card)
                + "|" + text(a, R.id.ehc_time_begin) + "|" + text(a, R.id.ehc_time));
    }
}
