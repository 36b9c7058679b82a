/*
 * Every read and write goes to one private preferences file named "config", so all keys share one
 * namespace. Setters use apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置的读写
 */
public class SharedPrefUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        // getSharedPreferences returns the same cached instance for a name within a process, so
        // calling it on each access costs only a lookup.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        // A key written with a different type makes these getters throw ClassCastException rather
        // than return the default.
        return sp(context).getLong(key, defValue);
    }

    public static boolean getBooelan(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
