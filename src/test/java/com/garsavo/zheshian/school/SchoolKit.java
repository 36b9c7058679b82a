/*
 * Static helpers shared by the school-ledger tests. signIn writes the prefs the screens read for
 * the current user, start builds an activity through setup and idles, and list, rows, row and text
 * read a screen's RecyclerView. click, forResult and albumPhoto idle the main looper after acting,
 * so callers see the posted work done. forResult and albumPhoto each take the screen's next
 * recorded for-result request, so each must follow the action that made it.
 */
package com.garsavo.zheshian.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.StandInServer;

/** What the school-ledger tests share: the signed-in prefs, starting screens, lists, wheels and results. */
final class SchoolKit {

    private SchoolKit() {
    }

    /**
     * Passes through TestSupport.server(), so the school tests use its instance.
     */
    static StandInServer server() {
        return TestSupport.server();
    }

    /** The prefs a login leaves for the seed account admin of organisation 1. */
    static void signIn(String codes) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setInt(c, "jydId", 1);
        SharedPrefUtils.setInt(c, "id", 1);
        SharedPrefUtils.setString(c, "userOrId", "11");
        SharedPrefUtils.setString(c, "username", "张管理");
        // The codes string is stored as given; the tests pass an empty string for a user with no
        // codes.
        SharedPrefUtils.setString(c, "code", codes);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Idles after setup so work the screen posted while starting has run before the caller
        // looks at it.
        TestSupport.idle();
        return a;
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Expects the screen's list under the id recycler_view; on a screen without it, this and rows
     * throw.
     */
    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    static View row(Activity a, int i) {
        RecyclerView rv = list(a);
        // View holders exist only after layout, so the list is measured and laid out at 1000 by
        // 3000 first. Row i must fall in that height, or findViewHolderForAdapterPosition returns
        // null and this throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks then lets ButterKnife's debouncer reset. */
    static void click(View v) {
        v.performClick();
        TestSupport.idle();
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null if there is none.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the screen the parent started for a result, hands it to work, and returns its result to the parent. */
    static <T extends Activity> T forResult(Activity parent, Class<T> cls, java.util.function.Consumer<T> work) {
        // Must run after the click that launched cls and before any other launch is taken, since
        // it consumes the parent's next for-result request.
        ShadowActivity.IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
        T child = Robolectric.buildActivity(cls, next.intent).setup().get();
        TestSupport.idle();
        work.accept(child);
        // Hands the child's result code and intent back as if the child had finished, then idles
        // so the parent's handling runs.
        shadowOf(parent).receiveResult(next.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.idle();
        return child;
    }

    /** A picture in the app's cache, as the album would hand back, returned to the screen's last request. */
    static void albumPhoto(Activity screen) throws IOException {
        // nanoTime in the name keeps repeated calls from overwriting one another's file.
        File f = new File(screen.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 40 by 30 bitmap written as PNG gives the screen a decodable image at that path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // Answers the screen's latest for-result request with RESULT_OK and the file path in the
        // path extra.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("path", f.getPath()));
        TestSupport.idle();
    }
}
