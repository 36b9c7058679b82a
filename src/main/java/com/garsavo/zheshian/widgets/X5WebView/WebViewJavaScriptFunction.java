package com.garsavo.zheshian.widgets.X5WebView;

/**
 * 网页 JS 调用回调
 */
public interface WebViewJavaScriptFunction {

    /**
     * Receives the tag string supplied when a page script triggers this callback.
     */
    void onJsFunctionCalled(String tag);
}
