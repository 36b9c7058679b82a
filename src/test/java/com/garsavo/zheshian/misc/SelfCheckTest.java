/*
 * Walks the self-check flow from the list into a result's detail. From there it approves and
 * rejects feedback and answers the check table, and it also covers the message list with its
 * unread count. The list and the detail are joined by the Intent the list starts. The detail opens
 * the check table with another Intent, which the test reuses to reopen the table and see the saved
 * answers come back. Outcomes are checked in the server's feedback, checkTable and
 * informationConfig records, looked up by id through record().
 */
package com.garsavo.zheshian.misc;

import static com.garsavo.zheshian.misc.Misc.count;
import static com.garsavo.zheshian.misc.Misc.list;
import static com.garsavo.zheshian.misc.Misc.row;
import static com.garsavo.zheshian.misc.Misc.tap;
import static com.garsavo.zheshian.misc.Misc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.CheckTableActivity;
import com.garsavo.zheshian.activity.MsgDetailActivity;
import com.garsavo.zheshian.activity.MsgListActivity;
import com.garsavo.zheshian.activity.SelfCheckDetailActivity;
import com.garsavo.zheshian.activity.SelfheckActivity;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The self-check list, detail, feedback review and check table (its draft reopened); the messages. */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        Misc.login();
    }

    /**
     * Looks a record up by id in the named store; get() fails the test when the id is absent.
     */
    private static JsonObject record(String store, String id) {
        return TestSupport.server().records(store).stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().get();
    }

    /**
     * Builds the detail and waits until both the company name and the single feedback row are
     * filled, so callers can tap the row at once.
     */
    private static SelfCheckDetailActivity detail(Intent intent) {
        SelfCheckDetailActivity d = Robolectric.buildActivity(SelfCheckDetailActivity.class, intent).setup().get();
        TestSupport.await(() -> "示范学校食堂".equals(((TextView) d.findViewById(R.id.tv_companyName)).getText().toString())
                && count(d.findViewById(R.id.rv_update)) == 1);
        return d;
    }

    @Test
    public void aResultOpensFromTheListWithItsCountsSignersAndFeedbackWhichIsPassed() {
        // The list gets type as an int, while the detail it opens receives type as the string "0".
        SelfheckActivity a = Robolectric.buildActivity(SelfheckActivity.class, new Intent().putExtra("type", 0)).setup().get();
        TestSupport.await(() -> count(list(a.getWindow().getDecorView())) == 1);
        tap(row(list(a.getWindow().getDecorView()), 0));
        // Tapping a row starts the detail for result, with the id and type as string extras.
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("8101", open.getStringExtra("id"));
        assertEquals("0", open.getStringExtra("type"));

        SelfCheckDetailActivity d = detail(open);
        assertEquals("20项", ((TextView) d.findViewById(R.id.tv_check_num)).getText().toString());
        assertEquals("合格", ((TextView) d.findViewById(R.id.tv_result_do)).getText().toString());
        assertEquals("7天", ((TextView) d.findViewById(R.id.tv_handle_result)).getText().toString());
        assertEquals("自检记录", ((TextView) d.findViewById(R.id.tv_save)).getText().toString());
        assertEquals(1, ((android.widget.GridView) d.findViewById(R.id.gv)).getAdapter().getCount());
        RecyclerView feedback = d.findViewById(R.id.rv_update);
        // Passing feedback goes through a confirm dialog; only its positive button sends the
        // request.
        tap(row(feedback, 0).findViewById(R.id.tv_row_left));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认通过此次反馈审核?", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        tap(confirm.findViewById(R.id.btn_pos));
        // Passing stores isPass 1 together with the signed-in user's id, which Misc.login set to
        // 1, and finishes the detail.
        TestSupport.await(() -> d.isFinishing() && "1".equals(record("feedback", "8201").get("isPass").getAsString()));
        assertEquals("1", record("feedback", "8201").get("userId").getAsString());
    }

    @Test
    public void aRejectedFeedbackNeedsAReason() {
        SelfCheckDetailActivity d = detail(new Intent().putExtra("id", "8101").putExtra("type", "0"));
        // Calling doIt with 2 and the feedback id opens the reject dialog directly, without the
        // row button.
        d.doIt(2, 8201);
        Dialog reject = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason is refused with a toast.
        tap(reject.findViewById(R.id.tv_sure));
        assertEquals("请输入驳回原因", Misc.toast());
        ((EditText) reject.findViewById(R.id.et_reason)).setText("照片不清楚");
        tap(reject.findViewById(R.id.tv_sure));
        // has() guards the read until the rejection lands; the stored isPass then becomes 2.
        TestSupport.await(() -> "照片不清楚".equals(record("feedback", "8201").has("noPassReason") ? record("feedback", "8201").get("noPassReason").getAsString() : ""));
        assertEquals("2", record("feedback", "8201").get("isPass").getAsString());
    }

    @Test
    public void theCheckTableIsAnsweredAndSubmitted() {
        SelfCheckDetailActivity d = detail(new Intent().putExtra("id", "8101").putExtra("type", "0"));
        // The detail's save button opens the check table for this check id, with type 1 as an int
        // extra.
        tap(d.findViewById(R.id.tv_save));
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals("8101", open.getStringExtra("checkId"));
        assertEquals(1, open.getIntExtra("type", 0));

        CheckTableActivity t = Robolectric.buildActivity(CheckTableActivity.class, open).setup().get();
        RecyclerView rv = t.findViewById(R.id.recycler_view);
        // module, subject 1, 是, 否, its 问题说明, subject 2, 许可证 (checked), 健康证, its (hidden) button
        TestSupport.await(() -> count(rv) == 9);
        assertEquals("检查表", ((TextView) t.findViewById(R.id.tv_title)).getText().toString());
        // Only subject 1's explanation row shows its button; the last row's button is hidden.
        assertEquals(View.VISIBLE, row(rv, 4).findViewById(R.id.btn_wt_sm).getVisibility());
        assertEquals(View.GONE, row(rv, 8).findViewById(R.id.btn_wt_sm).getVisibility());
        // Saving with nothing chosen names the first unanswered subject.
        tap(t.findViewById(R.id.tv_save));
        assertEquals("第1题未作答", Misc.toast());
        tap(row(rv, 2).findViewById(R.id.root_layout));
        tap(row(rv, 3).findViewById(R.id.root_layout)); // single choice: 否 replaces 是
        tap(row(rv, 7).findViewById(R.id.root_layout)); // multiple choice: 健康证 joins 许可证
        // answers() holds one entry per subject, and option is the chosen option ids joined by
        // commas: 112 for subject 1, and 121 and 122 for subject 2.
        assertEquals("112", t.answers().get(0).option);
        assertEquals("121,122", t.answers().get(1).option);
        tap(t.findViewById(R.id.tv_save));
        TestSupport.await(t::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // The stored answers are a JSON string, so the multiple choice is matched as text.
        assertTrue(record("checkTable", "8101").get("answers").getAsString().contains("\"option\":\"121,122\""));

        CheckTableActivity draft = Robolectric.buildActivity(CheckTableActivity.class, open).setup().get(); // ticked again
        // Reopening with the same Intent restores both choices from the saved table.
        TestSupport.await(() -> count(draft.findViewById(R.id.recycler_view)) == 9);
        assertEquals("112", draft.answers().get(0).option);
        assertEquals("121,122", draft.answers().get(1).option);
    }

    @Test
    public void aMessageIsOpenedAndMarkedRead() {
        MsgListActivity a = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        RecyclerView rv = list(a.getWindow().getDecorView());
        // The list shows two messages, and one of them is unread before any is opened.
        TestSupport.await(() -> count(rv) == 2);
        assertEquals("1", unread(a));
        assertEquals("关于开展食品安全自查的通知", text(row(rv, 0), R.id.tv_msg_title));
        tap(row(rv, 0));
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        MsgDetailActivity m = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
        // The message is marked read on the server, with isRead 2, by the time its content is
        // shown.
        TestSupport.await(() -> "请各单位于本月底前完成自查。".equals(((TextView) m.findViewById(R.id.tv_msg_content)).getText().toString()));
        assertEquals("2", record("informationConfig", "8301").get("isRead").getAsString());
        // Handing RESULT_OK back to the list is what makes it reload; no data Intent is needed.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
        // coming back reloads the list, which now shows the message read
        TestSupport.await(() -> shadowOf(((ImageView) row(rv, 0).findViewById(R.id.iv_msg_read)).getDrawable()).getCreatedFromResId() == R.mipmap.yidu);
        // The unread count falls to 0 once the message is read.
        assertEquals("0", unread(a));
    }

    /** The badge's count, asked for as MainActivity does (informationConfig/selectUnread, a plain number). */
    private static String unread(Activity a) {
        // A one-element array lets the anonymous callback hand its value out, since a captured
        // local must be effectively final.
        String[] count = new String[1];
        Map<String, String> p = new HashMap<>();
        // The same organisation and user ids that Misc.login stored.
        p.put("organizationId", "1");
        p.put("userId", "1");
        NetWorkUtil.loadDataPost(a, HttpUrl.MSG_LIST_NUM, p, new MyStringCallback(a, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                count[0] = response;
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // On failure the message is returned, so a failed request shows up as an assertion
                // mismatch instead of an endless wait.
                count[0] = msg;
            }
        }));
        // Waits until either callback has stored a non-null value.
        TestSupport.await(() -> count[0] != null);
        return count[0];
    }
}
