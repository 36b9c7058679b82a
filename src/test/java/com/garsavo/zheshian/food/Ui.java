/*
 * Static helpers the food tests use to drive Robolectric activities as a person would. login
 * writes the shared prefs the screens read for the signed-in user. open builds and starts an
 * activity, and click, sure and wheel act and then idle, so work they post runs before the
 * caller's next assertion. Rows of the recycler_view list are found by laying the list out tall.
 * row(Activity, String) finds a row by its tv_name title through names().
 */
package com.garsavo.zheshian.food;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Drives the food ledger screens as a person would: logged-in prefs, taps, rows, dialogs and wheels. */
final class Ui {

    /** The prefs login leaves: user 1 of organisation 1 on node 1, with the given permission codes. */
    static void login(String... codes) {
        // Makes sure the test server is up before any screen that reads these prefs is opened.
        TestSupport.server();
        android.content.Context c = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setInt(c, "id", 1);
        SharedPrefUtils.setInt(c, "jydId", 1);
        SharedPrefUtils.setString(c, "node", "1");
        // The permission codes are stored comma-joined: login("a", "b") stores "a,b", and
        // login("appcomSample_delete") stores just that code.
        SharedPrefUtils.setString(c, "code", String.join(",", codes));
    }

    static <T extends Activity> T open(Class<T> screen) {
        // The default intent simply targets the screen class itself.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume. idle() then runs whatever
        // startup posted to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    static void click(View v) {
        v.performClick();
        // Idling after the tap lets listeners' posted work, such as a started request or a shown
        // dialog, happen before the next check.
        TestSupport.idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity a) {
        // Every list screen these tests drive keeps its rows in a view with this same id.
        return a.findViewById(R.id.recycler_view);
    }

    /** Lays the list out tall enough for every row and answers row pos. */
    static View row(RecyclerView rv, int pos) {
        // The list is measured and laid out at exactly 480 by 8000 pixels, so the RecyclerView
        // binds a holder for every row that fits. Without a layout,
        // findViewHolderForAdapterPosition answers null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        // A missing holder fails with the position in the message. For example, a name not in the
        // list gives "row -1".
        assertNotNull("row " + pos, holder);
        return holder.itemView;
    }

    /** The titles (tv_name) of the list's rows. */
    static List<String> names(Activity a) {
        RecyclerView rv = list(a);
        List<String> out = new ArrayList<>();
        // row() re-measures the list on each call, so every title is read from a freshly bound
        // holder.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** The row whose title is name. */
    static View row(Activity a, String name) {
        List<String> names = names(a);
        // indexOf picks the first row with that title. A missing title gives -1, which row() turns
        // into a "row -1" failure.
        return row(list(a), names.indexOf(name));
    }

    /** Presses the positive button of the latest confirm dialog. */
    static void sure() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog must be an AlertDialog or the cast fails. idle() then runs what the
        // positive button started.
        TestSupport.idle();
    }

    static String toast() {
        // This is the text of the most recent toast, which may come from an earlier action.
        // Callers expecting an asynchronous toast wait for a specific text instead.
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent next(Activity a) {
        // Takes the started intent off the queue, so each call sees the next one, or null when
        // none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Picks the row showing text in the open wheel (MyChoseView) and confirms it. */
    static void wheel(String text) {
        // The wheel shows as a PopupWindow, which is reached through the application's shadow
        // rather than the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // If no row shows the text, nothing is picked, but confirm is still pressed, confirming
        // whatever the wheel already shows.
        clickText(popup.getContentView(), text);
        popup.getContentView().findViewById(R.id.confirm_button).performClick();
        TestSupport.idle();
    }

    static boolean clickText(View view, String text) {
        // The view is whatever TestSupport.find returns for the text under the given root. The
        // boolean tells the caller whether one was found and clicked.
        View shown = TestSupport.find(view, text);
        if (shown != null) {
            shown.performClick();
        }
        return shown != null;
    }

    /**
     * Only static helpers, so no instances.
     */
    private Ui() {
    }
}
