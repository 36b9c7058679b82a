/*
 * Initialises TuyaHomeSdk, which takes an Application, so the application context is cast to one.
 */
package com.garsavo.zheshian.utils.helper;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * 涂鸦智能初始化
 */
public class TuyaHelper {

    public static void init(Context context) {
        TuyaHomeSdk.init((Application) context.getApplicationContext());
    }
}
