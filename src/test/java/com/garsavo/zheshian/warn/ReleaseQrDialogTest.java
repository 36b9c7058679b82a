/*
 * Tests the new-post screen, the shop QR-code screen, the rectification-notice dialog and the
 * two-button prompt fragment. The post tests wait for the intro text, type content, attach a photo
 * through Warn.pickPhoto, then check the saved foodSafety record and the broadcast sent
 * afterwards. The dialog tests take the latest shown dialog from ShadowDialog and click its
 * buttons by view id. The prompt test hosts PromptDialogFragment in Host, which records each
 * callback so the order and the dialog ids can be compared at the end.
 */
package com.garsavo.zheshian.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.AddReleaseActivity;
import com.garsavo.zheshian.activity.NewWebViewActivity;
import com.garsavo.zheshian.activity.ZxingGenerateActivity;
import com.garsavo.zheshian.fragment.PromptDialogFragment;
import com.garsavo.zheshian.widgets.ZlZgDialog;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A new post, the shop's QR code, the rectification notice and the two-button prompt. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseQrDialogTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** A host for the prompt, as MainActivity is. */
    public static class Host extends android.app.Activity implements PromptDialogFragment.OnClickListener {
        /**
         * Each callback appends "left" or "right" plus the dialog id, in call order; the prompt
         * test compares the whole list at the end.
         */
        final List<String> clicks = new ArrayList<>();

        @Override
        public void onLeftBtnClick(DialogFragment dialog, int dialogId) {
            clicks.add("left" + dialogId);
        }

        @Override
        public void onRightBtnClick(DialogFragment dialog, int dialogId) {
            clicks.add("right" + dialogId);
        }
    }

    @Test
    public void newPostWithPhotoJoinsTheActivity() throws Exception {
        Warn.login("");
        AddReleaseActivity a = Warn.start(AddReleaseActivity.class, new Intent());
        TextView intro = a.findViewById(R.id.tv_intro);
        // The intro names the campaign the post will join and is filled in after the screen
        // starts, so the test waits for it.
        TestSupport.await(() -> "此动态将参与“食品安全宣传周”".equals(intro.getText().toString()));
        View submit = a.findViewById(R.id.tv_submit);
        // Submit stays disabled while the content is empty and turns on as soon as text is set,
        // with no idle step needed.
        assertFalse(submit.isEnabled());
        ((EditText) a.findViewById(R.id.et_content)).setText("今日后厨大扫除");
        assertTrue(submit.isEnabled());
        // onCamera makes the picker request that pickPhoto answers, so the call must come first.
        a.onCamera();
        Warn.pickPhoto(a);
        Warn.tap(submit);
        TestSupport.await(a::isFinishing);
        JsonObject post = null;
        // The loop keeps the last record in the store, which is the post just submitted.
        for (JsonObject o : TestSupport.server().records("foodSafety")) post = o;
        assertEquals("今日后厨大扫除", post.get("topicContent").getAsString());
        // The image path must be "files/", then word characters, then ".png".
        assertTrue(post.get("img").getAsString().matches("files/\\w+\\.png"));
        assertEquals("5", post.get("activityId").getAsString());
        // The organisation id is the "11" that Warn.login stores, and the activity id comes from
        // the loaded campaign.
        assertEquals("11", post.get("organizationId").getAsString());
        // After saving, the screen sends a broadcast whose action is "update".
        assertEquals("update", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void backAsksOnlyWhenSomethingWasEntered() {
        Warn.login("");
        AddReleaseActivity empty = Warn.start(AddReleaseActivity.class, new Intent());
        // With nothing entered, back finishes the screen at once.
        empty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(empty.isFinishing());
        AddReleaseActivity typed = Warn.start(AddReleaseActivity.class, new Intent());
        ((EditText) typed.findViewById(R.id.et_content)).setText("草稿");
        typed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With text entered, back shows a confirm dialog instead of finishing.
        assertFalse(typed.isFinishing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg)).performClick();
        Warn.tap(typed.findViewById(R.id.ib_back));
        assertFalse(typed.isFinishing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos)).performClick();
        assertTrue(typed.isFinishing());
    }

    @Test
    public void qrCodeIsBuiltAndSavedOnLongPress() {
        Warn.login("");
        ZxingGenerateActivity a = Warn.start(ZxingGenerateActivity.class, new Intent().putExtra("fullName", "示范学校食堂")
                .putExtra("licenseNo", "JY00000000000001").putExtra("imgs", "files/logo.png").putExtra("leave", "A"));
        assertEquals("示范学校食堂", ((TextView) a.findViewById(R.id.tv_org_name)).getText().toString());
        ImageView qr = a.findViewById(R.id.test);
        // The QR image is built after start, so the test waits until the ImageView has a drawable.
        TestSupport.await(() -> qr.getDrawable() != null);
        // A long press offers to save the QR card; confirming shows the success label.
        a.findViewById(R.id.ll_bitmap).performLongClick();
        TestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        TextView saved = a.findViewById(R.id.tv_save_sucess);
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals("保存成功！", saved.getText().toString());
    }

    @Test
    public void rectificationNoticeOpensTheListWithTheAddress() {
        Warn.login("");
        // A plain Activity is enough to host the dialog, which needs only a context.
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new ZlZgDialog(a).builder().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The list is started only after the click's work completes, so the test polls until an
        // intent is waiting.
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = Warn.next(a);
        assertEquals(NewWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isHidXc", false));
        String url = open.getStringExtra("url");
        // The URL must carry the user, organisation and user-organisation ids, and it must end
        // with the detail address.
        assertTrue(url, url.contains("userId=1&organizationId=1&userOrganizationId=11") && url.endsWith("detailAddress=西湖区文三路90号"));
        // The dialog closes itself once it has opened the list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void promptReportsWhichButtonOfWhichDialog() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Two rounds: dialog 1 clicks the right button and dialog 2 the left, so the host should
        // record "right1" and then "left2".
        for (int id : new int[]{1, 2}) {
            PromptDialogFragment prompt = new PromptDialogFragment();
            Bundle args = new Bundle();
            args.putInt("dialogId", id);
            args.putString("message", "您将退出应用，是否确定？");
            args.putString("rightBtn", "退出");
            prompt.setArguments(args);
            // The prompt is a platform DialogFragment, so it is shown with the platform fragment
            // manager rather than the support one.
            prompt.show(host.getFragmentManager(), "prompt");
            TestSupport.idle();
            android.app.Dialog d = prompt.getDialog();
            assertEquals("您将退出应用，是否确定？", ((TextView) d.findViewById(R.id.tv_prompt)).getText().toString());
            assertEquals("退出", ((TextView) d.findViewById(R.id.tv_rightBtn)).getText().toString());
            d.findViewById(id == 1 ? R.id.tv_rightBtn : R.id.tv_leftBtn).performClick();
            TestSupport.idle();
            // Either button must dismiss the dialog as well as report the click.
            assertFalse(d.isShowing());
        }
        assertEquals(List.of("right1", "left2"), host.clicks);
    }
}
