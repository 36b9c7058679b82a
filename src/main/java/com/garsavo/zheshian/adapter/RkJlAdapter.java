/*
 * Lists purchase intake records with FoodRowHolder: goods name, quantity with unit, creation time
 * and a delete tap. Deletion happens in the hosting FoodAndRawPRActivity, whose delItem2 gets the
 * record's id and bean; that screen owns the list.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.activity.FoodAndRawPRActivity;
import com.garsavo.zheshian.bean.RkJlBean;

import java.util.List;

/**
 * 采购入库记录列表，删除交给页面
 */
public class RkJlAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    /**
     * Must be a FoodAndRawPRActivity, because the delete tap casts it and would throw
     * ClassCastException in any other screen.
     */
    private final Activity context;
    private final List<RkJlBean> list;

    public RkJlAdapter(Activity context, List<RkJlBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public FoodRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FoodRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodRowHolder holder, int position) {
        final RkJlBean bean = list.get(position);
        // Quantity and unit are passed through FoodRowHolder.join to make the detail text.
        holder.bind(bean.getGoodsName(), FoodRowHolder.join(bean.getNum(), bean.getUnit()), bean.getCreateTime(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FoodAndRawPRActivity) context).delItem2(bean.getId(), bean);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly.
        return list.size();
    }
}
