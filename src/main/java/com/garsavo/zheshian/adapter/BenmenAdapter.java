/*
 * ListView adapter that shows each DepartmentBean's name as a single text row, reusing recycled
 * rows when the ListView supplies them.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DepartmentBean;

import java.util.List;

/**
 * 部门列表，每行一个部门名称
 */
public class BenmenAdapter extends BaseAdapter {

    private final List<DepartmentBean> list;
    private final Activity context;

    public BenmenAdapter(List<DepartmentBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the constructor must be given a non-null list.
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
        // The item_misc_text root must be a TextView, because both recycled and newly inflated
        // views are cast to one directly.
        TextView tv = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.item_misc_text, parent, false);
        tv.setText(list.get(position).getName());
        return tv;
    }
}
