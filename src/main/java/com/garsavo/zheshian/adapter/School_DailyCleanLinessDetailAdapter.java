/*
 * Fills LedgerRowAdapter's slots from CleanContentDetailBean: the content in the name slot, the
 * date in the time slot and the registering user in the detail slot. Unlike
 * School_DailyCleanLinessAdapter, it does not override detailScreen.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.bean.CleanContentDetailBean;

import java.util.List;

/**
 * 台账详情：清洗内容、日期、登记人
 */
public class School_DailyCleanLinessDetailAdapter extends LedgerRowAdapter<CleanContentDetailBean> {

    public School_DailyCleanLinessDetailAdapter(Activity context, List<CleanContentDetailBean> list) {
        super(context, list);
    }

    @Override
    protected String name(CleanContentDetailBean bean) {
        return bean.contentName;
    }

    @Override
    protected String time(CleanContentDetailBean bean) {
        return bean.cleanDate;
    }

    @Override
    protected String info(CleanContentDetailBean bean) {
        return bean.cleanUserName;
    }
}
