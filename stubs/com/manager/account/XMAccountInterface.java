// Stand-in for the XM camera FunSDK's XMAccountInterface (vendor SDK, no coordinate known): the
// account call the app makes through this type.
package com.manager.account;

public interface XMAccountInterface {

    void registerByPhoneNo(String userName, String password, String verifyCode, String phoneNo,
                           BaseAccountManager.OnAccountManagerListener listener);
}
