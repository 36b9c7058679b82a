/*
 * Fills a grid of warning summaries, one cell per NewWarnBean, reusing convertView and setting
 * name, count and count colour on every bind so recycled cells keep no stale values.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.NewWarnBean;

import java.util.List;

/**
 * 预警中心的格子：预警名称和条数，有预警（级别不是 "1"）时条数标红。
 */
public class NewWarnSummaryAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<NewWarnBean> list;

    public NewWarnSummaryAdapter(Activity activity, List<NewWarnBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; getCount does not guard against null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_new_warn, parent, false);
        }
        NewWarnBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getWarningName());
        TextView count = (TextView) convertView.findViewById(R.id.tv_count);
        count.setText(String.valueOf(bean.getWarningCount()));
        // Only the exact string "1" gives gray; a null or any other level, e.g. "2", gives red.
        count.setTextColor(activity.getResources().getColor(
                "1".equals(bean.getWarningLevel()) ? R.color.warn_text_gray : R.color.warn_text_red));
        return convertView;
    }
}
