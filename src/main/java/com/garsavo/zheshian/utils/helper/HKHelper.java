package com.garsavo.zheshian.utils.helper;

import android.content.Context;

/**
 * 海康视频初始化: no code here uses the Hikvision SDK, so there is nothing to set up.
 */
public class HKHelper {

    public static void init(Context context) {
    }
}
