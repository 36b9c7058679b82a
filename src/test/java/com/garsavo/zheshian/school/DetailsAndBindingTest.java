/*
 * Covers two traceability detail screens and the generated data-binding mapper, using SchoolKit to
 * start the server and the activities. The cold-chain food screen renders straight from the bean
 * in its Intent, while the purchase-bill screen loads by id from the server, sends a confirmation,
 * and after reopening shows the confirmation time. The mapper test walks a fixed list of layouts,
 * checks each tag-to-id lookup and the class of the binding it inflates, then checks one BR name,
 * an unmapped layout and a mismatched root tag.
 */
package com.garsavo.zheshian.school;

import static com.garsavo.zheshian.school.SchoolKit.click;
import static com.garsavo.zheshian.school.SchoolKit.start;
import static com.garsavo.zheshian.school.SchoolKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavo.zheshian.DataBinderMapperImpl;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.ZllDetailActivity;
import com.garsavo.zheshian.activity.ZslCgDetailActivity;
import com.garsavo.zheshian.bean.ZllBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The traceability details (cold-chain food, purchase bill with confirm) and the data-binding mapper. */
@RunWith(RobolectricTestRunner.class)
public class DetailsAndBindingTest {

    /**
     * Kept so the test can read what the confirm click stored.
     */
    private static StandInServer server;

    @BeforeClass
    public static void serve() {
        server = SchoolKit.server();
    }

    @Test
    public void coldChainFoodDetailShowsTheBeanItWasSent() {
        ZllBean bean = new ZllBean();
        bean.productName = "冻牛肉";
        bean.exportCounty = "新西兰";
        bean.shipper = "示范冷链";
        // The whole bean is sent as the extra, so this screen shows it without a server call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZllDetailActivity.class).putExtra("bean", bean);
        ZllDetailActivity detail = start(ZllDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        assertEquals("浙冷链食材信息", text(root, R.id.tv_title));
        assertEquals("冻牛肉", text(root, R.id.tv_food_name));
        assertEquals("新西兰", text(root, R.id.tv_gj));
        assertEquals("示范冷链", text(root, R.id.tv_fhr));
        // The back button finishes the screen directly.
        click(root.findViewById(R.id.ib_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void purchaseBillDetailLoadsAndIsConfirmed() {
        // The purchase-bill load needs a signed-in user, so sign-in comes before the screen is
        // built.
        SchoolKit.signIn("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZslCgDetailActivity.class).putExtra("id", "5241");
        ZslCgDetailActivity detail = start(ZslCgDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        TestSupport.await(() -> "青菜".equals(text(root, R.id.tv_hp_mc)));
        assertEquals("示范农场", text(root, R.id.tv_gys));
        assertEquals("浙食链", text(root, R.id.tv_sj_ly));
        // Before confirmation the confirm button shows and the confirm-time row is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_enter).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ly_qr_rk_time).getVisibility());
        click(root.findViewById(R.id.btn_enter));
        TestSupport.await(detail::isFinishing);
        // The confirm click marks the first purchaseCount record with confirmed "1".
        assertEquals("1", server.records("purchaseCount").get(0).get("confirmed").getAsString());
        // A fresh screen from the same Intent reloads the now-confirmed bill, so the button state
        // and the time row come from the server.
        View again = start(ZslCgDetailActivity.class, intent).getWindow().getDecorView();
        TestSupport.await(() -> again.findViewById(R.id.ly_qr_rk_time).getVisibility() == View.VISIBLE);
        // The time is shown as yyyy-MM-dd HH:mm:ss, for example 2000-01-31 08:05:09.
        assertTrue(text(again, R.id.tv_qr_rk_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void everyMappedLayoutInflatesToItsBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        String[] names = {"ac_add_kitchen", "ac_add_reunion_dinner", "ac_camera", "ac_camera_with_tailor", "ac_choose_cuisine",
                "ac_face_register", "ac_jkz_camera", "ac_kitchen_detail", "ac_qiye_change", "ac_reunion_dinner_detail",
                "ac_reunion_dinner_edit", "ac_reunion_dinner_feedback", "ac_reunion_dinner_list", "ac_search_cuisine",
                "ac_special_check_detail_new", "activity_zll_detail", "activity_zslpurchase_detail",
                "activity_zslpurchase_farm_detail", "popup_comment", "title_bar_content"};
        for (String name : names) {
            // Reads the layout id by its field name, so a name missing from R.layout fails here
            // with NoSuchFieldException.
            int id = R.layout.class.getField(name).getInt(null);
            // The mapper knows each layout by the root tag "layout/<name>_0", which data binding
            // writes into the layout.
            assertEquals(name, id, mapper.getLayoutId("layout/" + name + "_0"));
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            // Builds the expected class name, e.g. "ac_add_kitchen" becomes "AcAddKitchen" and
            // then "AcAddKitchenBindingImpl".
            StringBuilder camel = new StringBuilder();
            for (String part : name.split("_")) {
                camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(camel + "BindingImpl", binding.getClass().getSimpleName());
        }
        // BR id 2 maps to the variable name "yearDinnerMo".
        assertEquals("yearDinnerMo", mapper.convertBrIdToString(2));
        // A layout the mapper does not know yields null rather than an error.
        assertEquals(null, mapper.getDataBinder(null, new View(RuntimeEnvironment.getApplication()), R.layout.item_school_ledger));
        View wrong = new View(RuntimeEnvironment.getApplication());
        // A root tagged as ac_camera but inflated as ac_qiye_change must be refused with an
        // IllegalArgumentException naming the requested layout.
        wrong.setTag("layout/ac_camera_0");
        try {
            mapper.getDataBinder(null, wrong, R.layout.ac_qiye_change);
            throw new AssertionError("a wrong root tag must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("ac_qiye_change"));
        }
    }
}
