/*
 * Treats a device as a tablet from its configured screen-size class alone, not from density or
 * pixel count.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    /**
     * 是否平板：屏幕尺寸类别为 large 及以上
     */
    public static boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
