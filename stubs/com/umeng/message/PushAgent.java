// Stand-in for Umeng push's PushAgent (a vendor service; not run here): one agent per process;
// aliases go nowhere and their callbacks are not called.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
    }
}
