// Stand-in for the Tuya SDK's ILogoutCallback (not served): the answer to a user call.
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {

    void onSuccess();

    void onError(String code, String error);
}
