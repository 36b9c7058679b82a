/*
 * Tells LocationClient, through its static setter, that privacy consent has been given.
 */
package com.garsavo.zheshian.utils.helper;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * 百度定位初始化
 */
public class BaiduHelper {

    public static void init(Context context) {
        LocationClient.setAgreePrivacy(true);
    }
}
