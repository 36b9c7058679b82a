/*
 * Initialises the XM cloud platform through the XMFunSDKManager singleton, passing the uuid, key
 * and secret constants and MOVED_CARD as they stand.
 */
package com.garsavo.zheshian.utils.helper;

import android.content.Context;

import com.manager.XMFunSDKManager;

/**
 * 雄迈摄像头初始化
 */
public class XMHelper {

    private static final String APP_UUID = "YOUR_XM_APP_UUID";
    private static final String APP_KEY = "YOUR_XM_APP_KEY";
    private static final String APP_SECRET = "YOUR_XM_APP_SECRET";
    private static final int MOVED_CARD = 0;

    public static void init(Context context) {
        XMFunSDKManager.getInstance().initXMCloudPlatform(context, APP_UUID, APP_KEY, APP_SECRET, MOVED_CARD);
    }
}
