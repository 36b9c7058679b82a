/*
 * RecordListActivity does the work; this screen only sets its title.
 */
package com.garsavo.zheshian.activity;

/**
 * 综合台账
 */
public class ComprehensiveLedgerActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "综合台账";
    }
}
