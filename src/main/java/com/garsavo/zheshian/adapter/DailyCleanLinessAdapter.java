/*
 * Maps cleaning records onto the three LedgerRowAdapter text slots and names the detail screen for
 * a tapped row.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.activity.DailyCleanLinessDetailActivity;
import com.garsavo.zheshian.bean.DailyCleanlinessBean;

import java.util.List;

/**
 * 日常清洁记录：日期、区域、清洁人；点一条看当天的明细
 */
public class DailyCleanLinessAdapter extends LedgerRowAdapter<DailyCleanlinessBean> {

    public DailyCleanLinessAdapter(Activity context, List<DailyCleanlinessBean> list) {
        super(context, list);
    }

    @Override
    protected String name(DailyCleanlinessBean bean) {
        // The title slot holds the clean date, and the time slot holds the area.
        return bean.cleanTime;
    }

    @Override
    protected String time(DailyCleanlinessBean bean) {
        return bean.spaceName;
    }

    @Override
    protected String info(DailyCleanlinessBean bean) {
        return bean.cleanUserName;
    }

    /**
     * Supplies the detail activity class to the base adapter.
     */
    @Override
    protected Class<?> detailScreen() {
        return DailyCleanLinessDetailActivity.class;
    }
}
