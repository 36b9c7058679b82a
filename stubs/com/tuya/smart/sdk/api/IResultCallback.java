// Stand-in for the Tuya SDK's IResultCallback (not served): the answer to a call with no result.
package com.tuya.smart.sdk.api;

public interface IResultCallback {

    void onError(String code, String error);

    void onSuccess();
}
