// Stand-in for the XM camera FunSDK's XMAccountManager (vendor SDK, no coordinate known): there is
// no XM cloud here, so a registration succeeds at once.
package com.manager.account;

public class XMAccountManager extends BaseAccountManager implements XMAccountInterface {

    private static final XMAccountManager INSTANCE = new XMAccountManager();

    public static XMAccountManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerByPhoneNo(String userName, String password, String verifyCode, String phoneNo,
                                  OnAccountManagerListener listener) {
        listener.onSuccess(0);
    }
}
