/*
 * Serves any list to a spinner through BaseAdapter and leaves the text of each row to the caller.
 * getView reuses or inflates the platform's simple_spinner_dropdown_item, whose root is a
 * TextView, and hands it with the position to SetSpinnerData. BaseAdapter's getDropDownView falls
 * back to getView, so the closed and open views share this path.
 */
package com.garsavo.zheshian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉框的适配器：每行一个TextView，文字由页面的SetSpinnerData填写
 */
public class SpinnerNewAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private SetSpinnerData setSpinnerData;

    public SpinnerNewAdapter(Context context, List<T> list, SetSpinnerData setSpinnerData) {
        this.context = context;
        this.list = list;
        this.setSpinnerData = setSpinnerData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        // Called on every bind, reused views included, so the callback must set the text each time
        // rather than only once.
        setSpinnerData.setSpinnerData((TextView) convertView, position);
        return convertView;
    }

    public interface SetSpinnerData {
        void setSpinnerData(TextView tv, int position);
    }
}
