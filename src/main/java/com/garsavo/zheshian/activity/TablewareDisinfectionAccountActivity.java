package com.garsavo.zheshian.activity;

/**
 * 餐具消毒台账（旧首页的入口）：与消毒台账相同
 */
public class TablewareDisinfectionAccountActivity extends DisinfectionLedgerActivity {
}
