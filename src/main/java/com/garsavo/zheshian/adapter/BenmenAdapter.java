package com.garsavo.zheshian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DepartmentBean;

import java.util.List;

/** The departments of the department list, one name a row (taps are the list's own). */
public class BenmenAdapter extends BaseAdapter {
    private final List<DepartmentBean> list;
    private final Context context;

    public BenmenAdapter(List<DepartmentBean> list, Context context) {
        this.list = list;
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_misc_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(list.get(position).getName());
        return convertView;
    }
}
