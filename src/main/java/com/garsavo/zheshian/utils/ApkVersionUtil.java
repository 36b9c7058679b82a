/*
 * Reads this app's own package info from the PackageManager and returns its version name or
 * version code, with "" or 0 when the lookup of its own package fails.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本应用的版本名和版本号
 */
public class ApkVersionUtil {
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
