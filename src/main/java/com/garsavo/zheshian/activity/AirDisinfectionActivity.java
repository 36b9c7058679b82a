/*
 * Gives the shared record list its 空气消毒 title. All other behaviour is inherited.
 */
package com.garsavo.zheshian.activity;

/**
 * 空气消毒
 */
public class AirDisinfectionActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "空气消毒";
    }
}
