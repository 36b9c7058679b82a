/*
 * Renders dictionary entries as toggleable labels and keeps the selected ids in its own list.
 * Every tap edits that list, redraws all labels and reports a copy to the caller. A label's on/off
 * look comes only from whether its id is in selected, so setData and taps both drive the view
 * through notifyDataSetChanged.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签(字典分组)：点击选中或取消，选中的 id 交给 OnClickItem。multiple 为 false 时只能选一个
 */
public class LabelAdpter extends BaseAdapter {
    private final Activity context;
    private final List<DictionaryBean> list;
    private final OnClickItem onClickItem;
    private final boolean multiple;
    /**
     * Ids in the order they were chosen; when multiple is false it never holds more than one.
     */
    private final List<String> selected = new ArrayList<>();

    public LabelAdpter(Activity context, List<DictionaryBean> list, OnClickItem onClickItem, boolean multiple) {
        this.context = context;
        this.list = list;
        this.onClickItem = onClickItem;
        this.multiple = multiple;
    }

    /**
     * 预选一个 id
     */
    public void setData(String id) {
        selected.clear();
        selected.add(id);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        final DictionaryBean bean = list.get(position);
        // A fresh TextView is inflated on every call and convertView is ignored, so each label
        // starts from a clean state.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_food_label, parent, false);
        tv.setText(bean.getValue() != null ? bean.getValue() : bean.getKeyValue());
        // on is fixed at bind time; this stays correct because every tap calls
        // notifyDataSetChanged, which rebinds all labels with fresh values.
        final boolean on = selected.contains(bean.getId());
        tv.setSelected(on);
        tv.setBackgroundColor(context.getResources().getColor(on ? R.color.title_color : R.color.food_label_off));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (on) {
                    selected.remove(bean.getId());
                } else {
                    // Single mode: with [a] selected, tapping b clears first and gives [b];
                    // tapping the selected a removes it, so single mode can end with nothing
                    // selected.
                    if (!multiple) {
                        selected.clear();
                    }
                    selected.add(bean.getId());
                }
                notifyDataSetChanged();
                // A copy is passed, so the caller cannot change the adapter's selection through
                // the list it receives.
                onClickItem.onClick(new ArrayList<>(selected));
            }
        });
        return tv;
    }

    public interface OnClickItem {
        void onClick(List<String> selected);
    }
}
