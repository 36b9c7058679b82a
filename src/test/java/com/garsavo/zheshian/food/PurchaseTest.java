/*
 * Robolectric tests of the purchase registration screen with its four tabs (tv_zsl, tv_zll,
 * tv_cg_rk and the default one), its filter panel, row deletion and the add form. Every test opens
 * the screen through screen(), which waits for the first rows, so tab clicks and filters always
 * act on a loaded list. Child screens are opened by hand from the intents the screen started, and
 * saves and deletions are checked in TestSupport.server().records. Setting "node" before opening
 * hides the traceability tabs.
 */
package com.garsavo.zheshian.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddFoodAndRawPRActivity;
import com.garsavo.zheshian.activity.CooperativeFirmListActivity;
import com.garsavo.zheshian.activity.FoodAndRawPRActivity;
import com.garsavo.zheshian.activity.ZslCgDetailActivity;
import com.garsavo.zheshian.bean.ZllBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** Purchase registration: its four tabs, opening, adding and deleting rows. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Opens the screen and waits until its list has rows.
     */
    private static FoodAndRawPRActivity screen() {
        FoodAndRawPRActivity a = Ui.open(FoodAndRawPRActivity.class);
        TestSupport.await(() -> Ui.list(a).getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void eachTabListsItsRecordsAndOpensThem() {
        Ui.login();
        FoodAndRawPRActivity a = screen();
        assertTrue(Ui.names(a).contains("大米"));
        // "食用油" is listed only under the not-purchased filter, which the node test applies.
        assertFalse("not purchased yet", Ui.names(a).contains("食用油"));
        Ui.click(Ui.row(a, "大米"));
        Intent detail = Ui.next(a);
        assertEquals("com.garsavo.zheshian.activity.ZslCgDetailActivity", detail.getComponent().getClassName());
        assertEquals("601", detail.getStringExtra("id"));

        Ui.click(a, R.id.tv_zsl);
        TestSupport.await(() -> Ui.names(a).contains("鸡蛋"));
        assertFalse(Ui.names(a).contains("大米"));

        Ui.click(a, R.id.tv_zll);
        TestSupport.await(() -> Ui.names(a).contains("冷冻牛肉"));
        Ui.click(Ui.row(a, "冷冻牛肉"));
        Intent zll = Ui.next(a);
        assertEquals("com.garsavo.zheshian.activity.ZllDetailActivity", zll.getComponent().getClassName());
        // The cold-chain row passes its whole ZllBean as a serializable extra, not an id.
        assertEquals("示范冷链公司", ((ZllBean) zll.getSerializableExtra("bean")).saleName);

        Ui.click(a, R.id.tv_cg_rk);
        TestSupport.await(() -> Ui.names(a).contains("青菜"));
    }

    @Test
    public void aConfirmedBillShowsItsConfirmTimeRowAndTheConfirmedFilterListsIt() {
        Ui.login();
        FoodAndRawPRActivity a = screen();
        Ui.click(a, R.id.tv_zsl);
        TestSupport.await(() -> Ui.names(a).contains("鸡蛋"));
        Ui.click(Ui.row(a, "鸡蛋"));
        Intent open = Ui.next(a);
        ZslCgDetailActivity bill = Ui.open(ZslCgDetailActivity.class, open);
        // The confirm button shows only after the bill loads. Confirming finishes the screen;
        // reopening the same intent then shows the confirm-time row and hides the button.
        TestSupport.await(() -> bill.findViewById(R.id.btn_enter).getVisibility() == View.VISIBLE);
        Ui.click(bill, R.id.btn_enter);
        TestSupport.await(bill::isFinishing);
        ZslCgDetailActivity again = Ui.open(ZslCgDetailActivity.class, open);
        TestSupport.await(() -> again.findViewById(R.id.ly_qr_rk_time).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.btn_enter).getVisibility());

        Ui.click(a, R.id.tv_screen);
        // In the filter panel, rb_sure2 selects filtering by state; the trailing note gives its
        // default.
        Ui.click(a, R.id.rb_sure2); // by state, 待确认 checked
        Ui.click(a, R.id.tv_su);
        // Settling before the negative check keeps it from passing only because the list had not
        // reloaded yet.
        TestSupport.settle();
        assertFalse(Ui.names(a).contains("鸡蛋"));
        Ui.click(a, R.id.tv_screen);
        Ui.click(a, R.id.rb_set2); // 已确认
        Ui.click(a, R.id.tv_su);
        TestSupport.await(() -> Ui.names(a).contains("鸡蛋"));
    }

    @Test
    public void notPurchasedFilterAndOtherNodesWithoutTheTraceabilityTabs() {
        Ui.login();
        // node "2" hides both traceability tabs.
        com.garsavo.zheshian.utils.SharedPrefUtils.setString(org.robolectric.RuntimeEnvironment.getApplication(), "node", "2");
        FoodAndRawPRActivity a = screen();
        assertEquals(View.GONE, a.findViewById(R.id.tv_zsl).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_zll).getVisibility());
        Ui.click(a, R.id.rb_wcg);
        // Moves the main looper 300 ms ahead so work the filter click posts with a delay runs
        // before waiting.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestSupport.await(() -> Ui.names(a).contains("食用油"));
        assertFalse(Ui.names(a).contains("大米"));
    }

    @Test
    public void deletesAPurchaseRowAndAnIntakeRecord() {
        Ui.login("appcomPurchase_delete");
        FoodAndRawPRActivity a = screen();
        Ui.click(Ui.row(a, "待删商品").findViewById(R.id.tv_delete));
        Ui.sure();
        TestSupport.await(() -> !Ui.names(a).contains("待删商品"));
        // The purchase row and, below, the intake record 612 must be gone from their server
        // tables.
        assertTrue(TestSupport.server().records("purchaseCount").stream().noneMatch(r -> r.get("id").getAsInt() == 604));

        Ui.click(a, R.id.tv_cg_rk);
        TestSupport.await(() -> Ui.names(a).contains("待删记录"));
        Ui.click(Ui.row(a, "待删记录").findViewById(R.id.tv_delete));
        Ui.sure();
        TestSupport.await(() -> !Ui.names(a).contains("待删记录"));
        assertTrue(TestSupport.server().records("warehousOutCg").stream().noneMatch(r -> r.get("id").getAsInt() == 612));
    }

    @Test
    public void withoutTheDeletePermissionNothingIsAsked() {
        Ui.login();
        FoodAndRawPRActivity a = screen();
        // Logged in without a delete code, the delete icon shows no dialog.
        Ui.click(Ui.row(Ui.list(a), 0).findViewById(R.id.tv_delete));
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void addsAPurchaseAndOpensThePartners() {
        Ui.login();
        FoodAndRawPRActivity a = screen();
        Ui.click(a, R.id.tv_add);
        Intent add = Ui.next(a);
        assertEquals(AddFoodAndRawPRActivity.class.getName(), add.getComponent().getClassName());
        AddFoodAndRawPRActivity form = Ui.open(AddFoodAndRawPRActivity.class, add);
        Ui.click(form, R.id.btnSure);
        assertEquals("请输入商品名称", Ui.toast());
        Ui.type(form, R.id.et_goods_name, "面粉");
        Ui.type(form, R.id.et_num, "5");
        Ui.type(form, R.id.et_unit, "袋");
        Ui.click(form, R.id.btnSure);
        TestSupport.await(form::isFinishing);
        // findFirst().get() throws if the save never reached the server; organisation "1" comes
        // from the default login.
        JsonObject saved = TestSupport.server().records("purchaseCount").stream()
                .filter(r -> r.get("goodsName").getAsString().equals("面粉")).findFirst().get();
        assertEquals("1", saved.get("organizationId").getAsString());
        a.findViewById(R.id.activity_recycler_view);
        ((com.jwenfeng.library.pulltorefresh.PullToRefreshLayout) a.findViewById(R.id.activity_recycler_view)).pullDown();
        TestSupport.await(() -> Ui.names(a).contains("面粉"));

        Ui.click(a, R.id.tv_item);
        assertEquals(CooperativeFirmListActivity.class.getName(), Ui.next(a).getComponent().getClassName());
    }
}
