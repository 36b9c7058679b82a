/*
 * Drives the partner screens under Robolectric against the shared in-process server and checks
 * both what the screens show and what the server stored. Each test signs in and clears the static
 * double-click guard first, so a click left from an earlier test can't swallow the first click
 * here. Screens are chained by hand: a test takes the Intent the previous activity started and
 * builds the next activity from it, so extras such as gysId and id carry the flow. Server-backed
 * results are waited for with TestSupport.await, and saved rows are read back with record, which
 * matches one field.
 */
package com.garsavo.zheshian.partner;

import static com.garsavo.zheshian.partner.PartnerSupport.click;
import static com.garsavo.zheshian.TestSupport.find;
import static com.garsavo.zheshian.partner.PartnerSupport.record;
import static com.garsavo.zheshian.partner.PartnerSupport.text;
import static com.garsavo.zheshian.partner.PartnerSupport.toast;
import static com.garsavo.zheshian.partner.PartnerSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddCooperativeFirmActivity;
import com.garsavo.zheshian.activity.AddCooperativeFirmNextActivity;
import com.garsavo.zheshian.activity.CooperativeFirmDetailActivity;
import com.garsavo.zheshian.activity.CooperativeModiyActivity;
import com.garsavo.zheshian.activity.ModifyCertificateUploadingActivity;
import com.garsavo.zheshian.bean.CertificateBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Partners: register in two steps (found by licence or typed in), open and edit one, and modify an enterprise certificate. */
@RunWith(RobolectricTestRunner.class)
public class PartnerFormsTest {

    /**
     * The Robolectric application, used as the Context for the sign-in prefs and for the explicit
     * Intents built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Called only for its side effect of starting the shared server once before any test in
        // the class; the returned server is not kept.
        TestSupport.server();
    }

    @Before
    public void signIn() {
        // Writes the prefs of the admin of organisation 1, which the screens read for the current
        // user and organisation.
        PartnerSupport.signIn(app);
        // ButtonUtils keeps the last clicked id in a static field and the Robolectric clock is
        // paused, so without this reset the first btnSure click of a test could be dropped as a
        // repeat.
        PartnerSupport.forgetLastClick();
    }

    @Test
    public void registerAPartnerFoundByItsLicenceWithGoodsAndAnAgreementPhoto() throws Exception {
        // setup() runs create, start and resume, so the screen's views and listeners exist before
        // typing.
        AddCooperativeFirmActivity first = Robolectric.buildActivity(AddCooperativeFirmActivity.class).setup().get();
        type(first, R.id.et_licenseno, "91330100MA2GREEN01");
        click(first, R.id.tv_search);
        // The licence lookup answers asynchronously, so the test waits until the name field shows
        // the firm the server holds for that licence.
        TestSupport.await(() -> text(first, R.id.name_of_co_operator).equals("绿源蔬菜配送有限公司"));
        click(first, R.id.btnSure);
        // Step one does not open step two itself in Robolectric; the started Intent is taken here
        // and used to build the next activity.
        Intent next = shadowOf(first).getNextStartedActivity();
        // The firm id and permit number found by the lookup travel as extras, and step two needs
        // them to save the partnership against that firm.
        assertEquals("2", next.getStringExtra("gysId"));
        assertEquals("JY13301000000002", next.getStringExtra("permitnumberno"));

        AddCooperativeFirmNextActivity form = Robolectric.buildActivity(AddCooperativeFirmNextActivity.class, next).setup().get();
        View root = form.getWindow().getDecorView();
        // The goods tiles are loaded from the server, so the test waits for the "肉类" tile to exist
        // before clicking it.
        TestSupport.await(() -> find(root, "肉类") != null);
        assertEquals("食品供应商", text(form, R.id.enterprise_type));
        assertEquals("绿源蔬菜配送有限公司", text(form, R.id.gys_name));
        click(find(root, "肉类"));
        type(form, R.id.responsible_person, "李四");
        type(form, R.id.contact_information, "13600000004");
        // pickPhoto lays the list out at 600×600 so its first holder exists, then answers the
        // album request with an 8×8 PNG.
        PartnerSupport.pickPhoto(form, (RecyclerView) form.findViewById(R.id.photo_recycler_view_cooperation_agreement));
        click(form, R.id.btnSure);
        // The form finishes only after the save succeeds, so isFinishing is the sign that the post
        // went through.
        TestSupport.await(form::isFinishing);

        // record returns null when no row matches, so a save that never happened fails at the next
        // line with a NullPointerException.
        JsonObject saved = record("partnership", "provideName", "李四");
        assertEquals("2701", saved.get("type").getAsString());
        assertEquals("2", saved.get("organizationProvideId").getAsString());
        assertEquals("2712", saved.get("majorGoodsId").getAsString());
        // The uploaded agreement photo is stored as a path under files/, while the unfilled
        // ID-card photo is sent as an empty string rather than left out.
        assertTrue(saved.get("compactImg").getAsString().startsWith("files/"));
        assertEquals("", saved.get("provideIdcodeImg").getAsString());
    }

    @Test
    public void aPartnerTypedInShowsItsNameTypePhoneAndIdNumber() {
        AddCooperativeFirmActivity first = Robolectric.buildActivity(AddCooperativeFirmActivity.class).setup().get();
        type(first, R.id.et_full_name, "示范豆制品厂");
        // With only the full name filled and no search, step one still opens step two, unlike the
        // failed licence search in the third test.
        click(first, R.id.btnSure);
        AddCooperativeFirmNextActivity form = Robolectric.buildActivity(AddCooperativeFirmNextActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> text(form, R.id.enterprise_type).equals("食品供应商"));
        type(form, R.id.responsible_person, "周豆");
        type(form, R.id.contact_information, "13600000005");
        type(form, R.id.id_card, "330100199001010055");
        click(form, R.id.btnSure);
        TestSupport.await(form::isFinishing);

        // The new row's id is assigned by the server, so it is looked up by the responsible
        // person's name typed above.
        Intent open = new Intent(app, CooperativeFirmDetailActivity.class)
                .putExtra("id", record("partnership", "provideName", "周豆").get("id").getAsString());
        CooperativeFirmDetailActivity detail = Robolectric.buildActivity(CooperativeFirmDetailActivity.class, open).setup().get();
        // The detail screen prefixes each value with its label and " : ", so "示范豆制品厂" shows as
        // "合作商名称 : 示范豆制品厂".
        TestSupport.await(() -> text(detail, R.id.name_of_co_operator).equals("合作商名称 : 示范豆制品厂"));
        assertEquals("合作商类型 : 食品供应商", text(detail, R.id.type_of_co_operator));
        assertEquals("联系电话 : 13600000005", text(detail, R.id.contact_information));
        assertEquals("身份证号 : 330100199001010055", text(detail, R.id.id_number));
    }

    @Test
    public void stepOneRefusesAnUnknownLicenceAndStepTwoWantsNameAndPhone() {
        AddCooperativeFirmActivity first = Robolectric.buildActivity(AddCooperativeFirmActivity.class).setup().get();
        type(first, R.id.et_licenseno, "NO-SUCH-LICENCE");
        click(first, R.id.tv_search);
        // An unknown licence only raises a toast; the name field stays empty.
        TestSupport.await(() -> "未查到该企业".equals(toast()));
        click(first, R.id.btnSure);
        assertEquals("请先查询合作商", toast());
        // Without a found firm step one refuses to continue, so no Intent was started and
        // getNextStartedActivity returns null.
        assertNull(shadowOf(first).getNextStartedActivity());

        // Built with no Intent at all, step two still loads its enterprise type, which the
        // validation below depends on.
        AddCooperativeFirmNextActivity form = Robolectric.buildActivity(AddCooperativeFirmNextActivity.class).setup().get();
        TestSupport.await(() -> text(form, R.id.enterprise_type).equals("食品供应商"));
        click(form, R.id.btnSure);
        assertEquals("请输入负责人姓名", toast());
        // Both clicks hit the same btnSure with the clock paused, so the guard must be reset or
        // the second click would be ignored.
        PartnerSupport.forgetLastClick();
        type(form, R.id.responsible_person, "李四");
        click(form, R.id.btnSure);
        assertEquals("请输入负责人联系电话", toast());
        // Failed validation keeps the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void openAPartnerEditItAndKeepItsType() {
        // "201" is a partnership in the server's seed data.
        Intent open = new Intent(app, CooperativeFirmDetailActivity.class).putExtra("id", "201");
        CooperativeFirmDetailActivity detail = Robolectric.buildActivity(CooperativeFirmDetailActivity.class, open).setup().get();
        TestSupport.await(() -> text(detail, R.id.name_of_co_operator).contains("绿源蔬菜配送有限公司"));
        assertEquals("负责人 : 王配送", text(detail, R.id.responsible_personnel));
        // tv_save on the detail screen opens the edit form with the same id, checked on the next
        // lines.
        click(detail, R.id.tv_save);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals("201", edit.getStringExtra("id"));

        CooperativeModiyActivity form = Robolectric.buildActivity(CooperativeModiyActivity.class, edit).setup().get();
        View root = form.getWindow().getDecorView();
        // Waiting for the "粮油" tile means the record and its goods have loaded into the edit form.
        TestSupport.await(() -> find(root, "粮油") != null);
        assertEquals("王配送", text(form, R.id.et_responsible_personnel));
        type(form, R.id.et_contact_information, "13700000099");
        click(form, R.id.btnSure);
        TestSupport.await(form::isFinishing);

        JsonObject saved = record("partnership", "id", "201");
        // The edit changes only the phone; type and the goods list must come back unchanged, so an
        // edit that dropped them would fail here.
        assertEquals("2701", saved.get("type").getAsString());
        assertEquals("2711,2712", saved.get("majorGoodsId").getAsString());
        assertEquals("13700000099", saved.get("providePhone").getAsString());
    }

    @Test
    public void modifyTheBusinessLicenceNumberOfTheEnterprise() {
        // The bean tells the screen which organisation keys to write (licenseImg, licenseno), the
        // titles to show and the current number; it travels as JSON in the Intent.
        CertificateBean licence = new CertificateBean();
        licence.setKeyImg("licenseImg");
        licence.setKeyNumber("licenseno");
        licence.setNoTitle("营业执照号码");
        licence.setImgTitle("营业执照图片");
        licence.setLicensen("JY00000000000001");
        Intent intent = new Intent(app, ModifyCertificateUploadingActivity.class)
                .putExtra("certificateBean", new Gson().toJson(licence));
        ModifyCertificateUploadingActivity form = Robolectric.buildActivity(ModifyCertificateUploadingActivity.class, intent).setup().get();
        assertEquals("JY00000000000001", text(form, R.id.business_license_number));
        // For this certificate the ll_jkz block is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.ll_jkz).getVisibility());
        type(form, R.id.business_license_number, "JY00000000000009");
        click(form, R.id.btnSure);
        TestSupport.await(form::isFinishing);

        // The screen returns result code 1, which is not Activity.RESULT_OK (-1).
        assertEquals(1, shadowOf(form).getResultCode());
        // Organisation 1 is the one signIn stores as the user's organisation, and its licenseno is
        // overwritten with the typed number.
        JsonObject org = record("organization", "id", "1");
        assertEquals("JY00000000000009", org.get("licenseno").getAsString());
    }
}
