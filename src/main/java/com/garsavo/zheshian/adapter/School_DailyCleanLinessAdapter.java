/*
 * Fills LedgerRowAdapter's three text slots from CleanContentListBean and names the screen the
 * base class opens for a row. The name slot carries the cleaning date and the time slot carries
 * the cleaning content, the reverse of School_DailyCleanLinessDetailAdapter.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.activity.school.School_DailyCleanLinessDetailActivity;
import com.garsavo.zheshian.bean.CleanContentListBean;

import java.util.List;

/**
 * 清洗消毒台账：日期、清洗内容、登记人；点一条看当天的台账详情
 */
public class School_DailyCleanLinessAdapter extends LedgerRowAdapter<CleanContentListBean> {

    public School_DailyCleanLinessAdapter(Activity context, List<CleanContentListBean> list) {
        super(context, list);
    }

    @Override
    protected String name(CleanContentListBean bean) {
        return bean.cleanDate;
    }

    @Override
    protected String time(CleanContentListBean bean) {
        return bean.contentName;
    }

    @Override
    protected String info(CleanContentListBean bean) {
        // The registering user goes in the detail slot.
        return bean.cleanUserName;
    }

    @Override
    protected Class<?> detailScreen() {
        return School_DailyCleanLinessDetailActivity.class;
    }
}
