// Stand-in for the XM camera FunSDK's AccountManager (vendor SDK, no coordinate known): there is
// no XM cloud here, so a login succeeds at once and the account has no devices.
package com.manager.account;

import java.util.ArrayList;
import java.util.List;

public class AccountManager extends BaseAccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void xmLogin(String userName, String password, int loginType, OnAccountManagerListener listener) {
        listener.onSuccess(0);
    }

    public List<String> getDevList() {
        return new ArrayList<>();
    }

    public void updateAllDevStateFromServer(List<String> devIds, OnDevStateListener listener) {
        for (String devId : devIds) {
            listener.onUpdateDevState(devId);
        }
        listener.onUpdateCompleted();
    }
}
