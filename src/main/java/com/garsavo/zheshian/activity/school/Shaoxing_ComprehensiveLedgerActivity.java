package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.ComprehensiveLedgerActivity;

/**
 * 绍兴版综合台账：与综合台账相同
 */
public class Shaoxing_ComprehensiveLedgerActivity extends ComprehensiveLedgerActivity {
}
