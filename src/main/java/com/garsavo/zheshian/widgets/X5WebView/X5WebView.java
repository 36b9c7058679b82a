/*
 * A Tencent X5 SDK WebView with only the code and XML-inflation constructors, both passed straight
 * to the SDK.
 */
package com.garsavo.zheshian.widgets.X5WebView;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面里用的腾讯 X5 WebView。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
