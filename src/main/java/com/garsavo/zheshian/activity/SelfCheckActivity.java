package com.garsavo.zheshian.activity;

/**
 * 企业自查（旧首页的入口）：与自查自评相同
 */
public class SelfCheckActivity extends SelfheckActivity {
}
