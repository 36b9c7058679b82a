package com.garsavo.zheshian.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.databinding.AcAddKitchenBindingImpl;
import com.garsavo.zheshian.databinding.AcAddReunionDinnerBindingImpl;
import com.garsavo.zheshian.utils.ButtonUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** What these tests share: a signed-in user's prefs, a picked photo, clicks, toasts and server records. */
final class PartnerSupport {

    private PartnerSupport() {
    }

    /** The prefs LoginActivity leaves for the seed's admin of organisation 1. */
    static void signIn(Context context) {
        SharedPrefUtils.setInt(context, "id", 1);
        SharedPrefUtils.setInt(context, "jydId", 1);
        SharedPrefUtils.setString(context, "userOrId", "11");
        SharedPrefUtils.setString(context, "username", "张管理");
        SharedPrefUtils.setString(context, "name", "示范食堂");
        SharedPrefUtils.setString(context, "phone", "13800000000");
    }

    /**
     * DataBindingUtil asks com.garsavo.zheshian.DataBinderMapperImpl, which comes into the build with all its
     * bindings; until it is there, a mapper of this area's two report layouts stands in for it.
     */
    static void mapReportBindings() {
        try {
            Class.forName("com.garsavo.zheshian.DataBinderMapperImpl");
            return;
        } catch (ClassNotFoundException notInTheBuild) {
            // the stand-in below
        }
        try {
            Field f = DataBindingUtil.class.getDeclaredField("sMapper");
            f.setAccessible(true);
            f.set(null, new DataBinderMapper() {
                @Override
                public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
                    if (layoutId == R.layout.ac_add_kitchen) {
                        return new AcAddKitchenBindingImpl(c, view);
                    }
                    return layoutId == R.layout.ac_add_reunion_dinner ? new AcAddReunionDinnerBindingImpl(c, view) : null;
                }

                @Override
                public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
                    return null;
                }

                @Override
                public int getLayoutId(String tag) {
                    return 0;
                }

                @Override
                public String convertBrIdToString(int id) {
                    return null;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ButtonUtils' double-click guard is static and keyed to the paused clock: forget the last click. */
    static void forgetLastClick() {
        try {
            Field f = ButtonUtils.class.getDeclaredField("lastButtonId");
            f.setAccessible(true);
            f.setInt(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks, then lets ButterKnife's debouncer and posted work run. */
    static void click(View view) {
        view.performClick();
        TestSupport.idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the add tile of a photo list, chooses the album and hands back a small PNG file. */
    static void pickPhoto(Activity activity, RecyclerView list) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_album));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("photo", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestSupport.idle();
    }

    /** The record of a store whose field has the value (null when none). */
    static JsonObject record(String store, String field, String value) {
        List<JsonObject> records = TestSupport.server().records(store);
        for (JsonObject r : records) {
            if (r.has(field) && value.equals(r.get(field).getAsString())) {
                return r;
            }
        }
        return null;
    }
}
