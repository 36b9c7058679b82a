package com.garsavo.zheshian.utils;

import android.app.Activity;

/**
 * 拍照的工具类。The screens only create it for their activity; the camera and album themselves
 * are opened through PhotoDialogs and the picture picker.
 */
public class PhotoUtils {

    private Activity activity;

    public PhotoUtils(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
