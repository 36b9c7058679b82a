/*
 * Checks the staff entry step in AddStepEmployeeActivity. It covers the order of the field checks,
 * the education picker, the face and ID card photos, the save result, editing an existing person,
 * and the department and team pickers. Every test opens the form through open(), which waits until
 * the ID card photo list shows its single tile. save() taps save and checks the toast, so a test
 * can walk the checks one field at a time. Saved people are read back from the server's
 * userOrganization records.
 */
package com.garsavo.zheshian.misc;

import static com.garsavo.zheshian.misc.Misc.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddStepEmployeeActivity;
import com.garsavo.zheshian.activity.BanzuListActivity;
import com.garsavo.zheshian.activity.BumenListActivity;
import com.garsavo.zheshian.bean.GroupBean;
import com.garsavo.zheshian.fragment.StepEmployeeFrg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The staff entry step (StepEmployeeFrg in AddStepEmployeeActivity): its checks, pickers, photos and save. */
@RunWith(RobolectricTestRunner.class)
public class StaffStepsTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        Misc.login();
    }

    private static AddStepEmployeeActivity open() {
        // A new-person form; the title extra becomes the screen title.
        return open(new Intent().putExtra("title", "员工录入"));
    }

    private static AddStepEmployeeActivity open(Intent intent) {
        AddStepEmployeeActivity a = Robolectric.buildActivity(AddStepEmployeeActivity.class, intent).setup().get();
        // One item means only the add tile is present, which is how the photo list starts before
        // any picture is added.
        TestSupport.await(() -> ((RecyclerView) a.findViewById(R.id.rv_id_card)).getAdapter().getItemCount() == 1);
        return a;
    }

    /**
     * Compares against the latest toast, so a save that toasts nothing reports the previous toast
     * instead.
     */
    private static void save(AddStepEmployeeActivity a, String toast) {
        tap(a.findViewById(R.id.tv_save));
        assertEquals(toast, Misc.toast());
    }

    @Test
    public void aNewPersonIsCheckedFieldByFieldThenSavedWithItsFace() throws Exception {
        AddStepEmployeeActivity a = open();
        assertEquals("员工录入", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Each save stops at the first failing field, so filling the fields one at a time walks
        // the checks in order: name first, then education.
        save(a, "请输入姓名");
        ((EditText) a.findViewById(R.id.name)).setText("刘帮厨");
        save(a, "请选择文化程度");
        // The click is repeated inside the wait, so the click that opens the popup comes after the
        // dictionary has loaded. idle() lets each click's work finish before the next check.
        TestSupport.await(() -> {
            a.findViewById(R.id.tv_education).performClick(); // the dictionary arrives after the form opens
            TestSupport.idle();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without turning the wheel takes the wheel's current entry; the test checks
        // only that the field is no longer empty.
        tap(popup.getContentView().findViewById(R.id.confirm_button));
        assertTrue(((TextView) a.findViewById(R.id.tv_education)).getText().length() > 0);
        ((EditText) a.findViewById(R.id.contact_information)).setText("1380000");
        // A seven-digit number fails the phone format check, and the eleven-digit one below passes
        // it.
        save(a, "请输入正确格式的手机号");
        ((EditText) a.findViewById(R.id.contact_information)).setText("13800000009");
        ((EditText) a.findViewById(R.id.id_card)).setText("330102199001011235");
        // This number differs from the accepted one only in its last digit, so the check looks at
        // that digit and not only at length and characters.
        save(a, "请输入正确格式的身份证号");
        ((EditText) a.findViewById(R.id.id_card)).setText("330102199001011234");
        tap(a.findViewById(R.id.first_layout)); // the face photo: the form stays until its upload answers
        // A three-byte temporary file is enough to give the picker's result a real file URI.
        File face = File.createTempFile("face", ".jpg");
        Files.write(face.toPath(), new byte[] {1, 2, 3});
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(face)));
        tap(a.findViewById(R.id.tv_save));
        TestSupport.await(() -> "上传成功！".equals(Misc.toast()));
        assertTrue(!a.isFinishing() && shadowOf(a).getResultCode() == 1); // the staff list reloads on 1
        // The result Intent carries the new record's id, which is used to find the record on the
        // server.
        String id = shadowOf(a).getResultIntent().getStringExtra("id");
        JsonObject saved = TestSupport.server().records("userOrganization").stream()
                .filter(r -> r.get("id").getAsString().equals(id)).findFirst().get();
        assertEquals("刘帮厨", saved.get("name").getAsString());
        assertEquals("330102199001011234", saved.get("icard").getAsString());
        assertEquals("1", saved.get("organizationId").getAsString());
    }

    @Test
    public void anEditedPersonIsLoadedAndNeedsOnlySomeIdCardNumber() {
        AddStepEmployeeActivity a = open(new Intent().putExtra("id", "8601").putExtra("title", "编辑员工"));
        TestSupport.await(() -> "周厨师".equals(((EditText) a.findViewById(R.id.name)).getText().toString()));
        assertEquals("高中", ((TextView) a.findViewById(R.id.tv_education)).getText().toString());
        // The person's ID number fails the format check as loaded, so saving is refused until the
        // field is replaced.
        save(a, "请输入正确格式的身份证号");
        ((EditText) a.findViewById(R.id.id_card)).setText("3301**********1234");
        tap(a.findViewById(R.id.tv_save));
        TestSupport.await(a::isFinishing);
        assertEquals("8601", shadowOf(a).getResultIntent().getStringExtra("id"));
        JsonObject saved = TestSupport.server().records("userOrganization").stream()
                .filter(r -> r.get("id").getAsString().equals("8601")).findFirst().get();
        assertEquals("3301**********1234", saved.get("icard").getAsString());
    }

    @Test
    public void anIdCardPictureFromTheAlbumJoinsThePhotosAfterTheAddTile() {
        AddStepEmployeeActivity a = open();
        RecyclerView photos = a.findViewById(R.id.rv_id_card);
        // Tapping the add tile opens a choice dialog, and its album entry starts a picker for
        // result.
        tap(Misc.row(photos, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        TestSupport.idle();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/card.jpg")));
        StepEmployeeFrg frg = (StepEmployeeFrg) Misc.fragment(a, 0);
        // The picked path is added after index 0, the add tile, so the list grows to two with the
        // tile first.
        assertEquals(2, frg.listPath.size());
        assertEquals("/sdcard/card.jpg", frg.listPath.get(1).getValueUrl());
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void theDepartmentAndTeamPickersReturnTheirChoice() {
        AddStepEmployeeActivity a = open();
        // The team field refuses to open before a department is chosen.
        tap(a.findViewById(R.id.banzu));
        assertEquals("请先选择部门", Misc.toast());
        tap(a.findViewById(R.id.department));
        Intent toDepartments = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BumenListActivity.class.getName(), toDepartments.getComponent().getClassName());

        // The team picker is built on its own, with the extras it reads: a list of one team and
        // the bmid.
        GroupBean team = new Gson().fromJson("{\"id\":\"31\",\"name\":\"早班\"}", GroupBean.class);
        Intent toTeams = new Intent().putExtra("banzu", new ArrayList<>(Arrays.asList(team))).putExtra("bmid", "21");
        BanzuListActivity teams = Robolectric.buildActivity(BanzuListActivity.class, toTeams).setup().get();
        ListView lv = teams.findViewById(R.id.lv);
        // Picking row 0 finishes the picker with result code 300 and the choice in its result
        // Intent.
        shadowOf(lv).performItemClick(0);
        assertTrue(teams.isFinishing());
        assertEquals(300, shadowOf(teams).getResultCode());
        Intent back = shadowOf(teams).getResultIntent();
        // Handing the picker's result to the fragment directly with request code 400 makes it fill
        // the team field with the team's name.
        Misc.fragment(a, 0).onActivityResult(400, 300, back);
        assertEquals("早班", ((TextView) a.findViewById(R.id.banzu)).getText().toString());
    }
}
