package com.garsavo.zheshian.activity;

/**
 * 协议网页：加载 url，标题为 title_text
 */
public class NativeWebViewActivity extends NewWebViewActivity {
}
