/*
 * Maps one day's cleaning entries onto the LedgerRowAdapter slots: the area as title, the clean
 * time, and the cleaner as detail.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.bean.DailyCleanLinessDetailBean;

import java.util.List;

/**
 * 某天的清洁明细：区域、时间、清洁人
 */
public class DailyCleanLinessDetailAdapter extends LedgerRowAdapter<DailyCleanLinessDetailBean> {

    public DailyCleanLinessDetailAdapter(Activity context, List<DailyCleanLinessDetailBean> list) {
        super(context, list);
    }

    @Override
    protected String name(DailyCleanLinessDetailBean bean) {
        return bean.spaceName;
    }

    @Override
    protected String time(DailyCleanLinessDetailBean bean) {
        return bean.cleanTime;
    }

    @Override
    protected String info(DailyCleanLinessDetailBean bean) {
        // Unlike DailyCleanLinessAdapter, this adapter gives no detailScreen override.
        return bean.cleanUserName;
    }
}
