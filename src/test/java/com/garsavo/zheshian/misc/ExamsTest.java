/*
 * Drives the supervision exam screens, the score records and the quantified grading results under
 * Robolectric. It checks both what the screens show and what the test server recorded. Before each
 * test, Misc.login stores a user, an organisation and the server URL in the prefs, so every screen
 * loads from that server. The exam test links the task list and JoinTestActivity by taking the
 * Intent the list started and building the exam from it. Permission prompts are answered by
 * sending back the result of the permission request the screen started.
 */
package com.garsavo.zheshian.misc;

import static com.garsavo.zheshian.misc.Misc.count;
import static com.garsavo.zheshian.misc.Misc.list;
import static com.garsavo.zheshian.misc.Misc.row;
import static com.garsavo.zheshian.misc.Misc.tap;
import static com.garsavo.zheshian.misc.Misc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.JfJlActivity;
import com.garsavo.zheshian.activity.JoinTestActivity;
import com.garsavo.zheshian.activity.QuantizationRateActivity;
import com.garsavo.zheshian.activity.SupervisionExaminationActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.Arrays;

/** The supervision exams (task lists, taking an exam), the score records and the quantified grading results. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    /**
     * The three permissions the exam start asks for. answerPermissions compares lists with equals,
     * so the order here must match the order of the request.
     */
    private static final String[] STORAGE_AND_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Gets the shared test server up before the first test of the class; Misc.login reaches it
     * again before each test.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // Rewrites the signed-in prefs and clears the click debouncer's static time, so no test
        // depends on the taps or prefs of an earlier one.
        Misc.login();
    }

    /**
     * Builds the exam from the Intent the list started and waits until the number grid holds two
     * entries. Callers rely on both questions being loaded before they tap next or a grid cell.
     */
    private static JoinTestActivity exam(Intent started) {
        JoinTestActivity t = Robolectric.buildActivity(JoinTestActivity.class, started).setup().get();
        TestSupport.await(() -> t.findViewById(R.id.page_rv) != null && count(t.findViewById(R.id.page_rv)) == 2);
        return t;
    }

    /** The person's answer to the permission question a screen put to the system: all allowed, or all refused. */
    private static void answerPermissions(Activity a, boolean allow, String... asked) {
        // The request arrives as a started-for-result activity with the platform's
        // REQUEST_PERMISSIONS action. Taking it here consumes it, so the next call sees whatever
        // the screen starts afterwards.
        ShadowActivity.IntentForResult question = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", question.intent.getAction());
        String[] names = question.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Fails unless exactly the expected permissions were asked for, in the same order.
        assertEquals(Arrays.asList(asked), Arrays.asList(names));
        int[] answers = new int[names.length];
        // One result per name, either all granted or all denied; mixed answers cannot be expressed
        // through this helper.
        Arrays.fill(answers, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting in the shadow application too means later permission checks see the grant,
            // not only this one result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // Delivers the answer through the activity-result path, with the names and results extras
        // the platform permission contract reads.
        shadowOf(a).receiveResult(question.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
        // Lets the screen handle the result on the main looper before the caller checks toasts or
        // started activities.
        TestSupport.idle();
    }

    /**
     * Checks every radio button whose label equals option; a label that no button has changes
     * nothing.
     */
    private static void pick(JoinTestActivity t, String option) {
        RadioGroup group = t.findViewById(R.id.rg_options);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(option)) ((RadioButton) group.getChildAt(i)).setChecked(true);
        }
    }

    @Test
    public void aDailyExamIsStartedTakenAndHandedIn() {
        SupervisionExaminationActivity a = Robolectric.buildActivity(SupervisionExaminationActivity.class).setup().get();
        RecyclerView daily = list(Misc.fragment(a, 0).getView());
        // The daily tab must hold its one task and show the red dot before the task is started.
        TestSupport.await(() -> count(daily) == 1 && a.isRedDotShown(0));
        assertEquals("食品安全日常考核", text(row(daily, 0), R.id.tv_row_title));
        assertTrue(text(row(daily, 0), R.id.tv_row_time).startsWith("剩余"));
        tap(row(daily, 0).findViewById(R.id.tv_row_left));
        // The start button asks for storage and camera first; granting both lets the exam start.
        answerPermissions(a, true, STORAGE_AND_CAMERA);
        // The exam Intent is started only after the grant is handled, so the test waits for it to
        // appear instead of taking it at once.
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        // The exam receives its task id, type and time limit as string extras.
        assertEquals("7801", started.getStringExtra("taskId"));
        assertEquals("1", started.getStringExtra("type"));
        assertEquals("30", started.getStringExtra("timeLimit"));

        JoinTestActivity t = exam(started);
        assertTrue(((TextView) t.findViewById(R.id.tv_question)).getText().toString().startsWith("1、"));
        // Saving while question 1 is unanswered is refused with a toast naming that question.
        tap(t.findViewById(R.id.tv_save));
        assertEquals("第1题未作答", Misc.toast());
        pick(t, "正确");
        tap(t.findViewById(R.id.tv_next));
        assertTrue(((TextView) t.findViewById(R.id.tv_question)).getText().toString().startsWith("2、"));
        // Next on the last question stays on it and only shows a toast.
        tap(t.findViewById(R.id.tv_next));
        assertEquals("已经是最后一题", Misc.toast());
        // the number grid goes back to question 1, which keeps its answer
        RecyclerView grid = t.findViewById(R.id.page_rv);
        tap(row(grid, 0));
        // The first option, the one picked before moving on, is still checked after returning.
        assertTrue(((RadioButton) ((RadioGroup) t.findViewById(R.id.rg_options)).getChildAt(0)).isChecked());
        tap(row(grid, 1));
        pick(t, "错误");
        tap(t.findViewById(R.id.tv_save));
        // A complete save finishes the exam with RESULT_OK.
        TestSupport.await(t::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // The first examResult record holds the answers as a JSON string, so the answer to
        // question 2 is matched as text.
        JsonObject result = TestSupport.server().records("examResult").get(0);
        assertEquals("7801", result.get("taskId").getAsString());
        assertTrue(result.get("answers").getAsString().contains("\"answer\":\"错误\""));

        // handed in: the daily tab loses its red dot when the list comes back
        Misc.fragment(a, 0).onResume();
        TestSupport.await(() -> !a.isRedDotShown(0) && count(daily) == 1);
        assertTrue(text(row(daily, 0), R.id.tv_row_info).endsWith("已完成"));
    }

    @Test
    public void refusingCameraAndStoragePermissionsStartsNoExam() {
        SupervisionExaminationActivity a = Robolectric.buildActivity(SupervisionExaminationActivity.class).setup().get();
        // Tab 1 holds the special tasks; the fragment is fetched by index 1, which relies on the
        // fragments being added in tab order.
        a.selectTab(1);
        RecyclerView special = list(Misc.fragment(a, 1).getView());
        TestSupport.await(() -> count(special) >= 1); // the tab loads on resume and on selection: both may land
        tap(row(special, 0).findViewById(R.id.tv_row_left));
        // Refusing all three must end with the refusal toast, the wait dialog closed and no exam
        // started for result.
        answerPermissions(a, false, STORAGE_AND_CAMERA);
        assertEquals("用户拒绝开启权限,无法正常考试", Misc.toast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the wait dialog closes
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void scoreRecordsShowThisAndLastYearsTotals() {
        JfJlActivity a = Robolectric.buildActivity(JfJlActivity.class).setup().get();
        View root = Misc.fragment(a, 0).getView();
        // Waits for the score list to hold its three records before reading the totals.
        TestSupport.await(() -> count(list(root)) == 3);
        int year = LocalDate.now().getYear();
        double thisYear = 0, lastYear = 0;
        // Sums the stored scores by the year prefix of checkTime: a time starting with the current
        // year adds to thisYear, one starting with the previous year adds to lastYear, and older
        // times count toward neither.
        for (JsonObject r : TestSupport.server().records("jfjl")) {
            String t = r.get("checkTime").getAsString();
            if (t.startsWith(year + "")) thisYear += r.get("score").getAsDouble();
            if (t.startsWith((year - 1) + "")) lastYear += r.get("score").getAsDouble();
        }
        // Each total must appear exactly as String.valueOf(double) prints it: 12.5 shows as
        // "12.5", and a whole 10 shows as "10.0".
        assertEquals(String.valueOf(thisYear), ((TextView) root.findViewById(R.id.tv_bnd_df)).getText().toString());
        assertEquals(String.valueOf(lastYear), ((TextView) root.findViewById(R.id.tv_snd_df)).getText().toString());
    }

    @Test
    public void quantifiedGradingResultsAreListedWithoutTheTips() {
        QuantizationRateActivity a = Robolectric.buildActivity(QuantizationRateActivity.class).setup().get();
        View root = Misc.fragment(a, 0).getView();
        // A single grading result is listed, and its info text carries the rating.
        TestSupport.await(() -> count(list(root)) == 1);
        assertTrue(text(row(list(root), 0), R.id.tv_row_info).contains("良好"));
        assertEquals(View.GONE, root.findViewById(R.id.tv_tips).getVisibility());
        // Asserting "not VISIBLE" accepts both GONE and INVISIBLE for the tab strip.
        assertFalse(a.findViewById(R.id.ll_tabs).getVisibility() == View.VISIBLE);
    }
}
