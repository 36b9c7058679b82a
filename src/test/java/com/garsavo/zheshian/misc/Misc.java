package com.garsavo.zheshian.misc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the misc tests share: the signed-in prefs, rows of a list, taps, toasts. */
final class Misc {

    private Misc() {
    }

    /** The prefs login leaves for admin of organisation 1 (LoginActivity). */
    static void login() {
        TestSupport.server();
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setInt(c, "id", 1);
        SharedPrefUtils.setInt(c, "jydId", 1);
        SharedPrefUtils.setString(c, "userOrId", "11");
        SharedPrefUtils.setString(c, "node", "1");
        SharedPrefUtils.setString(c, "wfwUrl", TestSupport.server().url() + "/pro-api/");
        try { // CommonUtils.isFastClick keeps the last tap in a static field across tests (and their clocks)
            java.lang.reflect.Field last = com.garsavo.zheshian.utils.CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a view, then lets the click debouncer and the main looper settle. */
    static void tap(View v) {
        TestSupport.idle();
        v.performClick();
        TestSupport.idle();
    }

    static Fragment fragment(FragmentActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
