// Stand-in for the XM camera FunSDK's init entry (vendor SDK, no coordinate known): the call
// XMHelper makes; no native library is loaded and no cloud is contacted.
package com.manager;

import android.content.Context;

public class XMFunSDKManager {

    private static final XMFunSDKManager INSTANCE = new XMFunSDKManager();

    public static XMFunSDKManager getInstance() {
        return INSTANCE;
    }

    public void initXMCloudPlatform(Context context, String appUuid, String appKey, String appSecret, int movedCard) {
    }
}
