// Stand-in for the XM camera FunSDK's BaseAccountManager (vendor SDK, no coordinate known): the
// listener types of the account calls.
package com.manager.account;

import android.os.Message;

import com.lib.MsgContent;

public abstract class BaseAccountManager {

    public interface OnAccountManagerListener {
        void onSuccess(int msgId);

        void onFailed(int msgId, int errorId);

        void onFunSDKResult(Message message, MsgContent msgContent);
    }

    public interface OnDevStateListener {
        void onUpdateDevState(String devId);

        void onUpdateCompleted();
    }
}
