/*
 * Callback interface receiving an integer message type from live requests.
 */
package com.garsavo.zheshian.video.hik;

/**
 * 直播请求回调
 *
 */
public interface LiveCallBack {

	 void onMessageCallback(int messageType);
}
