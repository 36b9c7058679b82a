/*
 * Robolectric tests of the partner list and the waste ledger, logged in through Ui.login. The
 * partner test filters by a flow-layout label and by name, opens one partner's detail, then steps
 * through the first page of adding a partner. The waste test adds a record through a bottom menu
 * and a form, deletes one, and opens the partner list filtered for waste receivers, which loads
 * empty. Results are passed back by hand with receiveResult, and deletions are checked in the
 * server's records.
 */
package com.garsavo.zheshian.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddCooperativeFirmActivity;
import com.garsavo.zheshian.activity.AddWasteActivity;
import com.garsavo.zheshian.activity.CooperativeFirmListActivity;
import com.garsavo.zheshian.activity.WasteListActivity;
import com.garsavo.zheshian.widgets.flowlayout.BaseFlowLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The partner (supplier) list with its labels, search and add; the waste ledger. */
@RunWith(RobolectricTestRunner.class)
public class PartnerAndWasteTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void partnersByLabelAndNameAddOneAndOpenOne() {
        Ui.login();
        CooperativeFirmListActivity a = Ui.open(CooperativeFirmListActivity.class);
        // Waits for both the list and the two label views, since the label clicks below use child
        // index 1.
        TestSupport.await(() -> Ui.names(a).contains("示范保洁服务社")
                && ((BaseFlowLayout) a.findViewById(R.id.labelGridView)).getChildCount() == 2);
        Ui.click(Ui.row(a, "示范粮油公司"));
        Intent open = Ui.next(a);
        assertEquals("com.garsavo.zheshian.activity.CooperativeFirmDetailActivity", open.getComponent().getClassName());
        // The detail intent carries the partner's id as a string extra.
        assertEquals("631", open.getStringExtra("id"));

        // Clicking label 1 narrows the list to one partner; clicking it again deselects it and at
        // least two rows return.
        Ui.click(((BaseFlowLayout) a.findViewById(R.id.labelGridView)).getChildAt(1)); // 服务供应商
        TestSupport.await(() -> Ui.names(a).equals(java.util.Arrays.asList("示范保洁服务社")));
        Ui.click(((BaseFlowLayout) a.findViewById(R.id.labelGridView)).getChildAt(1)); // unselected again
        TestSupport.await(() -> Ui.names(a).size() >= 2);
        Ui.type(a, R.id.icet_search, "粮油");
        Ui.click(a, R.id.tv_search);
        TestSupport.await(() -> Ui.names(a).equals(java.util.Arrays.asList("示范粮油公司")));

        // The add flow has two steps: this screen checks the name, then starts the next step with
        // isAdd, the name and the licence number, and finishes itself.
        Ui.click(a, R.id.tv_add);
        Intent add = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        AddCooperativeFirmActivity first = Ui.open(AddCooperativeFirmActivity.class, add);
        Ui.click(first, R.id.btnSure);
        assertEquals("请输入合作商名称", Ui.toast());
        Ui.type(first, R.id.et_full_name, "示范蔬菜基地");
        Ui.type(first, R.id.et_licenseno, "JY123");
        Ui.click(first, R.id.btnSure);
        Intent nextStep = Ui.next(first);
        assertEquals("com.garsavo.zheshian.activity.AddCooperativeFirmNextActivity", nextStep.getComponent().getClassName());
        assertTrue(nextStep.getBooleanExtra("isAdd", false));
        assertEquals("示范蔬菜基地", nextStep.getStringExtra("organizationProvideName"));
        assertEquals("JY123", nextStep.getStringExtra("licenseno"));
        assertTrue(first.isFinishing());
    }

    @Test
    public void wasteListAddsDeletesAndOpensItsReceivers() {
        // The delete code lets the delete icon ask for confirmation.
        Ui.login("appcomWaste_delete");
        WasteListActivity a = Ui.open(WasteListActivity.class);
        // Row names join the waste kind and the amount, such as "泔水 15".
        TestSupport.await(() -> Ui.names(a).contains("泔水 15"));

        Ui.click(a, R.id.tv_add);
        // tv_add shows a bottom menu DialogFragment; clickText looks for the text in its window
        // and returns true once it has clicked it, and idle runs the click.
        DialogFragment menu = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog");
        assertTrue(Ui.clickText(menu.getDialog().getWindow().getDecorView(), "废油台账"));
        TestSupport.idle();
        Intent add = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // Type 1 opens the form as "废油台账".
        assertEquals(1, add.getIntExtra("type", -1));
        AddWasteActivity form = Ui.open(AddWasteActivity.class, add);
        assertEquals("废油台账", Ui.text(form, R.id.tv_title));
        Ui.click(form, R.id.btnSure);
        assertEquals("请输入数量", Ui.toast());
        Ui.type(form, R.id.et_number, "8");
        Ui.type(form, R.id.et_receiver, "示范回收站");
        Ui.click(form, R.id.btnSure);
        TestSupport.await(form::isFinishing);
        // The form finishes with result code 1, not RESULT_OK (-1); the list is handed that same
        // code so it reloads and shows "废油 8".
        assertEquals(1, org.robolectric.Shadows.shadowOf(form).getResultCode());
        org.robolectric.Shadows.shadowOf(a).receiveResult(add, 1, null);
        TestSupport.await(() -> Ui.names(a).contains("废油 8"));

        Ui.click(Ui.row(a, "废油 3").findViewById(R.id.tv_delete));
        Ui.sure();
        TestSupport.await(() -> !Ui.names(a).contains("废油 3"));
        // Record 662 must be gone from the server.
        assertTrue(TestSupport.server().records("wasteBill").stream().noneMatch(r -> r.get("id").getAsInt() == 662));

        Ui.click(a, R.id.tv_item);
        Intent partners = Ui.next(a);
        // tv_item starts the partner list with type "36"; that list loads into its empty state and
        // hides its RecyclerView.
        assertEquals("36", partners.getStringExtra("type"));
        CooperativeFirmListActivity list = Ui.open(CooperativeFirmListActivity.class, partners);
        PullToRefreshLayout body = list.findViewById(R.id.activity_recycler_view);
        TestSupport.await(() -> body.getShowState() == PullToRefreshLayout.STATE_EMPTY);
        assertFalse(list.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
    }
}
