/*
 * Draws each AppColumn as one text cell whose top compound drawable is the column's icon, and
 * reports taps by that icon's resource id instead of by position. The three home-grid subclasses
 * only add their own listener types, so all inflation, binding and click logic lives here.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.AppColumn;

import java.util.List;

/**
 * 首页应用格（HomeAdpterNoeAdapter、HomeAdpterThirdAdapter、HomeNoe2Adapter 共用）：
 * 图标和名称（有预警时名称后标红点），点击按图标回调
 */
public abstract class HomeAppGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<AppColumn> list;
    private final OnIconClick onMyItemClick;

    protected HomeAppGridAdapter(Activity activity, List<AppColumn> list, OnIconClick onMyItemClick) {
        this.activity = activity;
        this.list = list;
        this.onMyItemClick = onMyItemClick;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_adpter_second, parent, false);
        }
        final AppColumn column = list.get(position);
        TextView text = convertView.findViewById(R.id.text);
        Drawable drawable = activity.getResources().getDrawable(column.getImageReso());
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // to its minimum size first; with the default zero-size bounds the icon would not be
        // drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        text.setCompoundDrawables(null, drawable, null, null);
        text.setText(column.isHasWarning() ? column.getColumnName() + " ●" : column.getColumnName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives getImageReso(), so screens tell cells apart by icon
                // resource; two columns sharing an icon report the same id.
                onMyItemClick.onClickItem(column.getImageReso());
            }
        });
        return convertView;
    }

    public interface OnIconClick {
        void onClickItem(int imageId);
    }
}
