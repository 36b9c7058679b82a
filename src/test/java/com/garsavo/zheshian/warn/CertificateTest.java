/*
 * Robolectric tests that drive the data-management menu, the enterprise certificate list and the
 * add-certificate form against the test server set up once in server(). Each test writes a login
 * with a chosen permission-code string through Warn.login, starts screens with Warn.start, taps
 * views, pops the intent each tap started with Warn.next, and checks what was saved with
 * Warn.record. The permission codes decide which menu entries open and whether the add and submit
 * buttons show. The "chosed" extra is a JSON array of certificate fields already uploaded, and it
 * decides which types the form still offers.
 */
package com.garsavo.zheshian.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.ActivitySecurityUndertaking;
import com.garsavo.zheshian.activity.AddCertificateUploadingActivity;
import com.garsavo.zheshian.activity.AddHFIActivity;
import com.garsavo.zheshian.activity.AdminListActivity;
import com.garsavo.zheshian.activity.EnterpriseInformationEditorActivity;
import com.garsavo.zheshian.activity.CertificateUploadingActivity;
import com.garsavo.zheshian.activity.DataManagementActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Data management's entries, the enterprise certificate list and adding a certificate. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    /**
     * A comma-separated code list granting both the select and the delete right for enterprise
     * certificates; the read-only case passes only the first code.
     */
    private static final String ALL = "appcomEnterpriseCertificate_select,appcomEnterpriseCertificate_delete";

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so the server that screens load from and
        // Warn.record reads exists before the first screen starts.
        TestSupport.server();
    }

    /**
     * Lays the list out at a fixed 1000 by 3000 size so its adapter's items are bound to child
     * views; a RecyclerView creates children only on layout, so without this getChildAt(0) would
     * return null. It is called again on every await poll, so rows that arrive later are laid out
     * too.
     */
    private static RecyclerView cards(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // A zero MeasureSpec is UNSPECIFIED mode with size 0, which lets the list measure itself
        // freely before the explicit layout bounds.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    @Test
    public void listAddAndReload() throws Exception {
        Warn.login(ALL);
        DataManagementActivity menu = Warn.start(DataManagementActivity.class, new Intent());
        Warn.tap(menu.findViewById(R.id.enterprise_license_upload));
        // Holds the intent the menu tile started; the test checks it targets the certificate list
        // and then reuses it to start that list.
        Intent open = Warn.next(menu);
        assertEquals(CertificateUploadingActivity.class.getName(), open.getComponent().getClassName());

        CertificateUploadingActivity list = Warn.start(CertificateUploadingActivity.class, open);
        // The seed holds one certificate, so the wait ends once that card is loaded, and with both
        // rights the add button is shown.
        TestSupport.await(() -> cards(list).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ib_add).getVisibility());
        // a card opens the certificate editor with the card's JSON
        Warn.tap(cards(list).getChildAt(0));
        // The editor is named by its class-name string, and its certificateBean extra must carry
        // the card's JSON, which holds the seeded licence number.
        Intent edit = Warn.next(list);
        assertEquals("com.garsavo.zheshian.activity.ModifyCertificateUploadingActivity", edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("certificateBean").contains("JY00000000000001"));

        Warn.tap(list.findViewById(R.id.ib_add));
        Intent add = Warn.next(list);
        // Only the business licence exists in the seed, so the add button passes a one-element
        // array naming that field.
        assertEquals("[\"licenseno\"]", add.getStringExtra("chosed"));
        AddCertificateUploadingActivity form = Warn.start(AddCertificateUploadingActivity.class, add);
        // the first type not yet uploaded is the operating permit, with its validity date row
        assertEquals("经营许可证号码", ((TextView) form.findViewById(R.id.no_title)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_jkz).getVisibility());
        ((EditText) form.findViewById(R.id.business_license_number)).setText("JY330100");
        ((TextView) form.findViewById(R.id.jkz_number)).setText("2030-01-01");
        // onAlbum must come first: it makes the picker request that Warn.pickPhoto pops with
        // Warn.next and answers.
        form.onAlbum();
        Warn.pickPhoto(form);
        Warn.tap(form.findViewById(R.id.btnSure));
        // Saving is asynchronous, so the test waits for the form to finish before reading its
        // result.
        TestSupport.await(form::isFinishing);
        // Result code 1 is the value replayed to the list below to trigger its reload.
        assertEquals(1, shadowOf(form).getResultCode());
        // The permit number, its validity date and the uploaded image path are stored on
        // organization record "1"; the image path must begin with "files/".
        JsonObject org = Warn.record("organization", "1");
        assertEquals("JY330100", org.get("permitnumberno").getAsString());
        assertEquals("2030-01-01", org.get("licensePeriod").getAsString());
        assertTrue(org.get("permitnumberImg").getAsString().startsWith("files/"));

        // Replays the form's result to the list, which reloads and now shows two cards: the
        // licence and the new permit.
        shadowOf(list).receiveResult(add, 1, null);
        TestSupport.await(() -> cards(list).getAdapter().getItemCount() == 2);
    }

    @Test
    public void typePopupSwitchesTheFields() {
        Warn.login(ALL);
        AddCertificateUploadingActivity form = Warn.start(AddCertificateUploadingActivity.class,
                new Intent().putExtra("chosed", "[\"licenseno\"]"));
        // btnScreen opens a popup whose content view is the ListView of certificate types still
        // available.
        Warn.tap(form.findViewById(R.id.btnScreen));
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Three types exist in total; one is already uploaded, so two remain.
        assertEquals(2, types.getCount()); // the licence already exists
        // Position 1 picks the second remaining type, the legal-person ID card. Its number title
        // and button text change, and the validity-date row is hidden.
        types.performItemClick(null, 1, 1);
        // Runs the UI work the item click posted before the field labels are read.
        TestSupport.idle();
        assertEquals("法人身份证号码", ((TextView) form.findViewById(R.id.no_title)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.ll_jkz).getVisibility());
        assertEquals("法人身份证", ((TextView) form.findViewById(R.id.btn_show)).getText().toString());
    }

    @Test
    public void allTypesPresentOrNoRightHidesTheForm() {
        Warn.login(ALL);
        // All three fields are listed as uploaded, so nothing is left to add: both the input area
        // and the submit button are hidden.
        AddCertificateUploadingActivity full = Warn.start(AddCertificateUploadingActivity.class,
                new Intent().putExtra("chosed", "[\"licenseno\",\"permitnumberno\",\"idcard\"]"));
        assertEquals(View.GONE, full.findViewById(R.id.llview).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.btnSure).getVisibility());

        // Logs in again with only the select right; the form hides submit even without a chosed
        // extra, and the list hides its add button.
        Warn.login("appcomEnterpriseCertificate_select");
        AddCertificateUploadingActivity readOnly = Warn.start(AddCertificateUploadingActivity.class, new Intent());
        assertEquals(View.GONE, readOnly.findViewById(R.id.btnSure).getVisibility());
        CertificateUploadingActivity list = Warn.start(CertificateUploadingActivity.class, new Intent());
        assertEquals(View.GONE, list.findViewById(R.id.ib_add).getVisibility());
    }

    @Test
    public void menuEntriesNeedTheirRight() {
        // These codes grant the security and food-safety select rights but no certificate right,
        // so the certificate entry must refuse while the other two open.
        Warn.login("appcomSecurity_select,appcomFoodSafety_select");
        DataManagementActivity menu = Warn.start(DataManagementActivity.class, new Intent());
        Warn.tap(menu.findViewById(R.id.enterprise_license_upload));
        // A null intent means nothing was started; the refusal shows as a toast instead.
        assertNull(Warn.next(menu));
        assertEquals("暂无权限！", Warn.toast());
        Warn.tap(menu.findViewById(R.id.safety_officer_registration));
        assertEquals("com.garsavo.zheshian.activity.AdminListActivity", Warn.next(menu).getComponent().getClassName());
        Warn.tap(menu.findViewById(R.id.security_undertaking));
        assertEquals("com.garsavo.zheshian.activity.ActivitySecurityUndertaking", Warn.next(menu).getComponent().getClassName());
    }

    @Test
    public void dataManagementScreens() {
        // An empty code string is enough for every screen in this test.
        Warn.login("");
        AdminListActivity admins = Warn.start(AdminListActivity.class, new Intent());
        ListView rows = admins.findViewById(R.id.lv_list);
        TestSupport.await(() -> rows.getAdapter().getCount() == 1);
        // Clicking the only admin row opens the detail screen with that admin's id as a long
        // extra; the -1 default proves the extra was set.
        rows.performItemClick(null, 0, 0);
        Intent detail = Warn.next(admins);
        assertEquals("com.garsavo.zheshian.activity.AdminDetailActivity", detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("id", -1));

        EnterpriseInformationEditorActivity info = Warn.start(EnterpriseInformationEditorActivity.class, new Intent());
        // The enterprise information text is built from the loaded record and begins with the
        // organisation name.
        TestSupport.await(() -> ((TextView) info.findViewById(R.id.tv_info)).getText().toString().startsWith("名称：示范食堂"));

        AddHFIActivity food = Warn.start(AddHFIActivity.class, new Intent());
        TestSupport.settle(); // the saved text loads into the field first
        ((EditText) food.findViewById(R.id.et_food)).setText("自制豆浆：黄豆、水");
        Warn.tap(food.findViewById(R.id.btnSure));
        TestSupport.await(food::isFinishing);
        // Saving writes the text to the homeMadeFood field of organization record "1".
        assertEquals("自制豆浆：黄豆、水", Warn.record("organization", "1").get("homeMadeFood").getAsString());
        AddHFIActivity again = Warn.start(AddHFIActivity.class, new Intent());
        // A fresh screen must load the saved text back into the field, which shows the value
        // persisted.
        TestSupport.await(() -> "自制豆浆：黄豆、水".equals(((EditText) again.findViewById(R.id.et_food)).getText().toString()));

        ActivitySecurityUndertaking promise = Warn.start(ActivitySecurityUndertaking.class, new Intent());
        // The WebView is the first child of the container with id webView, not the container
        // itself.
        WebView web = (WebView) ((ViewGroup) promise.findViewById(R.id.webView)).getChildAt(0);
        // The loaded URL carries resource, app flag, user id and organisation id as query
        // parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("shianPromise?resource=zheshian&isZsaApp=1&userId=1&organizationId=1"));
    }
}
