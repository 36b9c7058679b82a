/*
 * Shows toasts through the application context, so a toast keeps no reference to the calling
 * activity; showMessage takes no context and uses MyApplication.getInstance() instead.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;
import android.widget.Toast;

import com.garsavo.zheshian.MyApplication;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static void showMessage(String msg) {
        showToast(MyApplication.getInstance(), msg);
    }
}
