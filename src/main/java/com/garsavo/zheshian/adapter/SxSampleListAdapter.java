/*
 * Reuses SampleListAdapter's rows and chosen-id list unchanged and only sends deletion to the host
 * screen's deletItem with the sample's id and bean.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.activity.school.Shaoxing_SampleListActivity;
import com.garsavo.zheshian.bean.SampleBean;

import java.util.List;

/**
 * 绍兴留样列表：同 SampleListAdapter，删除交给 Shaoxing_SampleListActivity
 */
public class SxSampleListAdapter extends SampleListAdapter {

    public SxSampleListAdapter(Activity context, List<SampleBean> list, List<String> chosedIds) {
        super(context, list, chosedIds);
    }

    /**
     * context must be a Shaoxing_SampleListActivity for this cast to succeed.
     */
    @Override
    protected void delete(SampleBean bean) {
        ((Shaoxing_SampleListActivity) context).deletItem(bean.getId(), bean);
    }
}
