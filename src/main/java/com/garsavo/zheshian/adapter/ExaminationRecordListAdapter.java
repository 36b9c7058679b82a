/*
 * Maps exam records onto the LedgerRowAdapter slots: the examinee as title, the creation time, and
 * the score as detail.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.bean.SiteMo;

import java.util.List;

/**
 * 考试记录：考试人、时间、成绩
 */
public class ExaminationRecordListAdapter extends LedgerRowAdapter<SiteMo> {

    public ExaminationRecordListAdapter(Activity context, List<SiteMo> list) {
        super(context, list);
    }

    @Override
    protected String name(SiteMo bean) {
        return bean.userName;
    }

    @Override
    protected String time(SiteMo bean) {
        return bean.createTime;
    }

    @Override
    protected String info(SiteMo bean) {
        // The score is shown as the bean's raw string, with no unit added.
        return bean.score;
    }
}
