/*
 * Lists finished dishes in FoodRowHolder rows with name, type and meal time, and price. Row taps
 * go to an optional OnItemClickListener, and delete taps go to the hosting FoodListActivity.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.activity.FoodListActivity;
import com.garsavo.zheshian.bean.FoodListBean2;

import java.util.List;

/**
 * 成品(菜品)列表：点击交给 OnItemClickListener，删除交给页面
 */
public class FoodListAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    /**
     * Must be a FoodListActivity, because the delete tap casts it to one.
     */
    private final Activity context;
    private final List<FoodListBean2.RowsBean> list;
    /**
     * Null until setListener is called, and row taps do nothing while it stays null.
     */
    private OnItemClickListener listener;

    public FoodListAdapter(Activity context, List<FoodListBean2.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FoodRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FoodRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodRowHolder holder, int position) {
        final FoodListBean2.RowsBean bean = list.get(position);
        // A null or empty price shows nothing; otherwise it gets a yen sign, so "12.5" shows as
        // "¥12.5".
        String price = bean.priceForView == null || bean.priceForView.isEmpty() ? "" : "¥" + bean.priceForView;
        holder.bind(bean.getGoodName(), FoodRowHolder.join(bean.getTypeName(), bean.getMealTimeName()), price,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FoodListActivity) context).deletItem(bean.getId(), bean);
                    }
                });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the tapped dish's bean and is installed through setListener.
     */
    public interface OnItemClickListener {
        void onClick(FoodListBean2.RowsBean cuisine);
    }
}
