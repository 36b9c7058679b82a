/*
 * Tests SxAddEmployeeActivity, the staff form used by city accounts, against the test server.
 * open() signs in as a city account and builds the form with the given extras. An "id" extra makes
 * it load that member, and open() waits until the name is filled. save() taps the save button and
 * returns the toast text that tap produced. That lets the tests walk the required fields one by
 * one, then check the saved or updated member in the "userOrganization" store. The tests also
 * cover the photo from the card camera and that the city account's staff list opens this form.
 */
package com.garsavo.zheshian.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.EmployeeManagementActivity;
import com.garsavo.zheshian.activity.LoginActivity;
import com.garsavo.zheshian.activity.school.School_BumenListActivity;
import com.garsavo.zheshian.activity.school.SxAddEmployeeActivity;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import me.zhouzhuo810.cameracardcrop.CropActivity;

/**
 * The city form: the required fields, a new member with the certificate photo from the card camera, editing one; the
 * city account's staff list opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SxAddEmployeeTest extends StaffScreens {

    /**
     * Extras are copied onto an intent aimed at the form, so callers pass only the extras.
     */
    private static SxAddEmployeeActivity open(Intent extras) {
        login("1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SxAddEmployeeActivity.class).putExtras(extras);
        SxAddEmployeeActivity a = Robolectric.buildActivity(SxAddEmployeeActivity.class, i).setup().get();
        // Without an "id" the condition is true at once. With one, it waits for the loaded name;
        // an existing member's name is never empty.
        TestSupport.await(() -> !extras.hasExtra("id") || text(a, R.id.name).length() > 0);
        TestSupport.idle();
        return a;
    }

    /** Taps save and answers the toast it gives. */
    private static String save(Activity a) {
        // Clearing the toasts first means a null result shows that this tap raised no toast.
        ShadowToast.reset();
        a.findViewById(R.id.btnSure).performClick();
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theRequiredFieldsAreCheckedInTurn() {
        SxAddEmployeeActivity a = open(new Intent().putExtra("isFrom", "add"));
        assertEquals("新增员工", text(a, R.id.tv_title));
        assertEquals("请输入姓名", save(a));
        type(a, R.id.name, "孙八");
        assertEquals("请选择文化程度", save(a));
        TestSupport.openAndPick(a.findViewById(R.id.tv_education), "高中");
        assertEquals("高中", text(a, R.id.tv_education));
        type(a, R.id.contact_information, "1234");
        assertEquals("请输入正确格式的手机号", save(a));
        type(a, R.id.contact_information, "13712345678");
        type(a, R.id.id_card, "330102199001011235");
        // This ID number differs from the accepted one only in its last digit.
        assertEquals("请输入正确格式的身份证号", save(a));
        type(a, R.id.id_card, "330102199001011234");
        assertEquals("请添加健康证有效期", save(a));
        // With radio4 picked, no certificate dates are asked for, and the member is saved with
        // healthStatus "0".
        a.findViewById(R.id.radio4).performClick();
        save(a);
        TestSupport.await(a::isFinishing);
        // A finished save ends the form with result code 1.
        assertEquals(1, shadowOf(a).getResultCode());
        JsonObject saved = record("userOrganization", "name", "孙八");
        // Education is stored as the server code for the picked 高中, not as its label.
        assertEquals("403|0|13712345678", saved.get("education").getAsString() + "|"
                + saved.get("healthStatus").getAsString() + "|" + saved.get("phone").getAsString());
    }

    @Test
    public void aNewMembersCertificatePhotoFromTheCardCameraIsUploaded() throws Exception {
        SxAddEmployeeActivity a = open(new Intent().putExtra("isFrom", "add"));
        type(a, R.id.name, "吴十");
        type(a, R.id.contact_information, "13712340000");
        type(a, R.id.id_card, "330102199507072229");
        TestSupport.openAndPick(a.findViewById(R.id.tv_education), "高中");
        ((TextView) a.findViewById(R.id.ehc_time_begin)).setText("2026-06-01");
        ((TextView) a.findViewById(R.id.ehc_time)).setText("2027-05-31");
        // Once the certificate dates are filled, a photo of the certificate is also required.
        assertEquals("请添加健康证照片", save(a));
        RecyclerView photos = a.findViewById(R.id.photo_recycler_view);
        // Laying out the photo list creates its first child, which is the cell tapped to add a
        // photo.
        rows(photos);
        photos.getChildAt(0).performClick();
        dialog().findViewById(R.id.tv_camera).performClick();
        // The camera entry goes through the card-crop screen, started for a result.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        File shot = File.createTempFile("card", ".jpg");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        // The form gets only the file path under "IMAGE_PATH", the extra the crop screen answers
        // with.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PATH", shot.getPath()));
        save(a);
        TestSupport.await(a::isFinishing);
        JsonObject saved = record("userOrganization", "name", "吴十");
        // The file is uploaded on save and the member stores the returned path, which starts with
        // "files/".
        assertTrue(saved.get("healthImg").getAsString().startsWith("files/"));
        // With both dates filled the member is saved with healthStatus "1".
        assertEquals("2026-06-01|2027-05-31|1", saved.get("healthBegindate").getAsString() + "|"
                + saved.get("healthTime").getAsString() + "|" + saved.get("healthStatus").getAsString());
    }

    @Test
    public void theCityAccountsStaffListOpensTheCityForm() {
        // A real login through the login screen sets the account kind from the server's reply, not
        // from login().
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_userName, "city");
        type(login, R.id.et_pwd, "123456");
        // The checkbox must be ticked before the login tap is accepted.
        login.findViewById(R.id.cb_xy).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // The login is asynchronous; a stored isCity of "1" shows the city account is in use.
        TestSupport.await(() -> "1".equals(SharedPrefUtils.getString(login, "isCity", "")));
        EmployeeManagementActivity list = Robolectric.buildActivity(EmployeeManagementActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rows(rv).contains("系统账号人员|添加"));
        click(rv, "添加");
        dialog().findViewById(R.id.tv_hand).performClick();
        SxAddEmployeeActivity form = Robolectric.buildActivity(SxAddEmployeeActivity.class, nextForResult(list)).setup().get();
        form.findViewById(R.id.department).performClick();
        // In the city form the department field opens the school department list.
        assertEquals(School_BumenListActivity.class.getName(), nextForResult(form).getComponent().getClassName());
    }

    @Test
    public void anExistingMemberIsLoadedAndUpdated() {
        // The member is stored with education "405" and department "502", which the form must show
        // as labels.
        String id = member("郑十一", "phone", "13700002222", "icard", "330102199001011234", "education", "405",
                "healthStatus", "0", "department", "502");
        SxAddEmployeeActivity a = open(new Intent().putExtra("id", id));
        // The form turns the stored codes into labels: 大专 for the education and 前厅 for department
        // 502.
        assertEquals("13700002222|330102199001011234|大专|前厅", text(a, R.id.contact_information) + "|"
                + text(a, R.id.id_card) + "|" + text(a, R.id.tv_education) + "|" + text(a, R.id.department));
        type(a, R.id.contact_information, "13700003333");
        save(a);
        TestSupport.await(a::isFinishing);
        // Saving an opened member updates the same stored record found by name, rather than adding
        // a new one.
        assertEquals("13700003333", record("userOrganization", "name", "郑十一").get("phone").getAsString());
    }
}
