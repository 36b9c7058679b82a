package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.AppColumn;

import java.util.List;
import java.util.Map;

/**
 * 应用管理宫格
 *
 * type 0 is the grid of the user's apps: each tile has a remove mark and a tap hands its key to
 * OnClickItem. Other types (-1) are the grids of all apps: a tile not yet among chosenKeys has an
 * add mark and a tap hands its key on; a tile already chosen says so and does nothing.
 */
public class AddApplicationAdapter extends BaseAdapter {

    private Activity context;
    private List<String> keys;
    private List<String> chosenKeys;
    private Map<String, AppColumn> columns;
    private int type;
    private OnClickItem onClickItem;

    public AddApplicationAdapter(Activity context, List<String> keys, List<String> chosenKeys,
                                 Map<String, AppColumn> columns, int type, OnClickItem onClickItem) {
        this.context = context;
        this.keys = keys;
        this.chosenKeys = chosenKeys;
        this.columns = columns;
        this.type = type;
        this.onClickItem = onClickItem;
    }

    @Override
    public int getCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_add_application, parent, false);
        }
        final String key = keys.get(position);
        AppColumn column = columns.get(key);
        ImageView ivApp = (ImageView) convertView.findViewById(R.id.iv_app);
        TextView tvApp = (TextView) convertView.findViewById(R.id.tv_app);
        TextView tvMark = (TextView) convertView.findViewById(R.id.tv_app_mark);
        if (column != null) {
            ivApp.setImageResource(column.getImageReso());
            tvApp.setText(column.getColumnName());
        }
        final boolean canClick = type == 0 || !chosenKeys.contains(key);
        tvMark.setText(type == 0 ? R.string.partner_app_remove
                : canClick ? R.string.partner_app_add : R.string.partner_app_added);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick && onClickItem != null) {
                    onClickItem.onClickItemPosition(key);
                }
            }
        });
        return convertView;
    }

    public interface OnClickItem {
        void onClickItemPosition(String key);
    }
}
