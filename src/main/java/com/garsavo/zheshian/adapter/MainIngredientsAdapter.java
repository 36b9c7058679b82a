/*
 * Turns dictionary rows into checkboxes whose checked state lives only in the two caller-owned
 * lists, not in the views. Each bind resets a checkbox from chosedId, and each tap edits both
 * lists and then rebinds everything so the views follow the lists.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DictionaryBean;

import java.util.List;

/**
 * 主要合作商品勾选列表
 *
 * Works on the screen's own lists: a row is checked while its id is in chosedId, and a tap adds or
 * removes the row's id and name (keyValue) in chosedId and chosedName.
 */
public class MainIngredientsAdapter extends BaseAdapter {

    private Activity context;
    private List<DictionaryBean> rows;
    private List<String> chosedId;
    private List<String> chosedName;

    public MainIngredientsAdapter(Activity context, List<DictionaryBean> rows, List<String> chosedId,
                                  List<String> chosedName) {
        this.context = context;
        this.rows = rows;
        this.chosedId = chosedId;
        this.chosedName = chosedName;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_main_ingredients, parent, false);
        }
        final DictionaryBean bean = rows.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_ingredient);
        checkBox.setText(bean.getKeyValue());
        // A recycled checkbox may still carry an old change listener; clearing it keeps setChecked
        // below from firing it for the wrong row.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(chosedId.contains(bean.getId()));
        // A click listener, not a change listener, so only user taps edit the lists; the box has
        // already toggled itself when this runs, and the rebind then sets it from chosedId again.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = chosedId.indexOf(bean.getId());
                if (index >= 0) {
                    chosedId.remove(index);
                    // The id is removed by its index, the name by value, which removes the first
                    // equal entry in chosedName.
                    chosedName.remove(bean.getKeyValue());
                } else {
                    chosedId.add(bean.getId());
                    chosedName.add(bean.getKeyValue());
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
