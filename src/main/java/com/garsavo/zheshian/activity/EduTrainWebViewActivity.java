package com.garsavo.zheshian.activity;

/**
 * 食安培训网页：加载 url，isHidTitle 为 true 时隐藏标题栏
 */
public class EduTrainWebViewActivity extends NewWebViewActivity {
}
