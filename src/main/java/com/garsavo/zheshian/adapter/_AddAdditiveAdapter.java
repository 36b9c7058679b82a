/*
 * Backs a ListView of additive usage rows, each an AdditivesDetailsBean.MList. Tapping the product
 * name calls the host Shaoxing_AddAdditiveActivity's choseCP with the row position and that row's
 * text view. Every edit to the consumed or produced quantity is copied into the row's MList, so
 * the shared list holds the typed values.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.school.Shaoxing_AddAdditiveActivity;
import com.garsavo.zheshian.bean.AdditivesDetailsBean;

import java.util.List;

/**
 * 添加剂使用明细行：成品(点选，交给页面的choseCP)、消耗数量、成品数量
 */
public class _AddAdditiveAdapter extends BaseAdapter {

    private Activity context;
    private List<AdditivesDetailsBean.MList> list;

    public _AddAdditiveAdapter(Activity context, List<AdditivesDetailsBean.MList> list) {
        this.context = context;
        this.list = list;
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
        // Positions double as ids, so an id follows the row's place in the list, not the record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each row gets fresh views, so a watcher never writes into another row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_additive, parent, false);
        final AdditivesDetailsBean.MList item = list.get(position);
        final TextView tvCp = (TextView) view.findViewById(R.id.tv_cp);
        EditText etConsume = (EditText) view.findViewById(R.id.et_consume_num);
        EditText etProduct = (EditText) view.findViewById(R.id.et_product_num);
        tvCp.setText(item.getFoodName());
        // Both fields are filled before the watchers below are attached, so setting the initial
        // text does not write back into the bean.
        etConsume.setText(item.getConsumeNum());
        etProduct.setText(item.getProductNum());
        // Each getView builds a new listener capturing the position this row was drawn for.
        tvCp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Shaoxing_AddAdditiveActivity) context).choseCP(position, tvCp);
            }
        });
        etConsume.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before it is stored, so " 3 " is kept as "3".
                item.setConsumeNum(s.toString().trim());
            }
        });
        etProduct.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setProductNum(s.toString().trim());
            }
        });
        return view;
    }

    /**
     * Leaves the other two callbacks empty, so each field's watcher only supplies
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
