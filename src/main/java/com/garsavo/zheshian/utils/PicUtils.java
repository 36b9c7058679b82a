package com.garsavo.zheshian.utils;

import android.app.Activity;
import android.content.Intent;

import com.garsavo.zheshian.activity.ShowPicDetailActivity;

/** Opens pictures full screen. */
public class PicUtils {

    /** Shows the pictures (one path or several joined by ",") from the given position. */
    public static void goToPicDail(Activity activity, String pics, int position) {
        activity.startActivity(new Intent(activity, ShowPicDetailActivity.class).putExtra("pics", pics).putExtra("position", position));
    }
}
