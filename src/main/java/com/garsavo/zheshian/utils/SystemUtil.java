/*
 * Returns device brand, model and Android release from Build constants; getUUID makes a new random
 * UUID on every call, so its value differs between calls.
 */
package com.garsavo.zheshian.utils;

import android.os.Build;

import java.util.UUID;

/**
 * 设备信息：品牌、型号、系统版本、随机标识
 */
public class SystemUtil {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
