package com.garsavo.zheshian.utils.helper;

import android.content.Context;

/**
 * 大华视频初始化: no code here uses the Dahua SDK, so there is nothing to set up.
 */
public class DHHelper {

    public static void init(Context context) {
    }
}
