package com.garsavo.zheshian.utils;

import android.os.SystemClock;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {

    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 同一个控件在diff毫秒内的再次点击算作重复点击。
     * A click that counts as repeated does not restart the interval, so with diff 3000 and taps at
     * 0, 2000 and 3500 ms only the tap at 2000 is refused. A click on another view is never
     * refused.
     *
     * @param buttonId 控件id
     * @param diff     间隔(毫秒)
     * @return true 重复点击，应忽略
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = SystemClock.elapsedRealtime();
        if (lastButtonId == buttonId && time - lastClickTime < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
