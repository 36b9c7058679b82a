// Stand-in for the Tencent X5 WebViewClient (vendor SDK; not run here): page events with empty
// default bodies, for the app to override.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onLoadResource(WebView view, String url) {
    }
}
