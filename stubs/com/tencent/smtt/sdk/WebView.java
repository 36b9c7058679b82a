// Stand-in for the Tencent X5 WebView (vendor SDK; not run here): a FrameLayout holding a platform
// android.webkit.WebView (child 0), so Robolectric's ShadowWebView records the url loaded and the
// JavaScript interfaces added. A page load (not a "javascript:" url) is reported to the
// WebViewClient as started and finished, posted to the main looper (unless destroyed by then).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private boolean destroyed;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(final String url) {
        webView.loadUrl(url);
        if (url == null || url.startsWith("javascript:")) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (webViewClient != null && !destroyed) {
                webViewClient.onPageStarted(this, url, null);
                webViewClient.onPageFinished(this, url);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public void destroy() {
        destroyed = true;
        webView.destroy();
    }
}
