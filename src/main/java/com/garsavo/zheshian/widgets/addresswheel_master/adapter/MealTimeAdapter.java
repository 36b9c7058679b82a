/*
 * Grid adapter over DictionaryBean rows that shows each row's keyValue in a TextView cell.
 * changeState records one position and refreshes the grid, and getView gives that cell the chosen
 * background and the rest the unchosen one.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DictionaryBean;

import java.util.List;

/**
 * 餐次宫格：每格显示字典的keyValue，changeState选中的一格高亮
 */
public class MealTimeAdapter extends BaseAdapter {

    private Activity context;
    private List<DictionaryBean> list;
    /**
     * Position of the highlighted cell; -1, or any position outside the list, highlights none.
     */
    private int selected = -1;

    public MealTimeAdapter(Activity context, List<DictionaryBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 选中第position格
     */
    public void changeState(int position) {
        selected = position;
        // Redraws the visible cells, so the highlight on the old cell is cleared.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = context.getLayoutInflater().inflate(R.layout.item_meal_time, parent, false);
        }
        // The root of item_meal_time must be a TextView, as the view is cast directly.
        TextView tv = (TextView) convertView;
        tv.setText(list.get(position).getKeyValue());
        // Selected state and background are both set for every cell, because a recycled view still
        // carries the last cell's state.
        tv.setSelected(position == selected);
        tv.setBackgroundResource(position == selected ? R.color.partner_chosen : R.color.partner_unchosen);
        return convertView;
    }
}
