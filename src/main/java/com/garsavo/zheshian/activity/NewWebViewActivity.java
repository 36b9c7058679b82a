/*
 * Shows one web page in an X5WebView. initView finds the view and may hide the title bar; initData
 * then sets the title, turns on JavaScript and DOM storage, and loads the url extra.
 */
package com.garsavo.zheshian.activity;

import android.view.View;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.X5WebView.X5WebView;

/**
 * 网页：加载 url，isHidTitle 为 true 时隐藏标题栏，标题为 title_text。
 */
public class NewWebViewActivity extends BaseActivity {
    /**
     * Protected so that subclasses can reach the same view.
     */
    protected X5WebView webView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_web_view;
    }

    @Override
    public void initView() {
        webView = (X5WebView) findViewById(R.id.webView);
        if (getIntent().getBooleanExtra("isHidTitle", false)) {
            findViewById(R.id.rltitle).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        tvTitle.setText(getIntent().getStringExtra("title_text"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void setOnListener() {
    }

    @Override
    protected void onDestroy() {
        // webView is assigned in initView, so it has to have run before teardown reaches this
        // line.
        webView.destroy();
        super.onDestroy();
    }
}
