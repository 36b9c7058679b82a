package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DictionaryBean;

import java.util.List;

/**
 * 餐次宫格：显示字典的 keyValue，changeState 选中一格
 */
public class MealTimeAdapter extends BaseAdapter {
    private final Activity context;
    private final List<DictionaryBean> list;
    private int chosen = -1;

    public MealTimeAdapter(Activity context, List<DictionaryBean> list) {
        this.context = context;
        this.list = list;
    }

    public void changeState(int position) {
        chosen = position;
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
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_food_label, parent, false));
        tv.setText(list.get(position).getKeyValue());
        tv.setSelected(position == chosen);
        tv.setBackgroundColor(context.getResources().getColor(position == chosen ? R.color.title_color : R.color.food_label_off));
        return tv;
    }
}
