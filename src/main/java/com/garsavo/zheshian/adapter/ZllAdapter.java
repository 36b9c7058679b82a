/*
 * Fills a shared FoodRowHolder per ZllBean with the product name, a line joining seller and
 * weight, and the stock time. Tapping the whole row opens the detail screen named
 * ZllDetailActivity with the bean passed under the extra key "bean".
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.ZllBean;

import java.util.List;

/**
 * 浙冷链食材列表：点击打开冷链详情(extra "bean")
 */
public class ZllAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    private final Activity context;
    private final List<ZllBean> list;

    public ZllAdapter(Activity context, List<ZllBean> list) {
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
        final ZllBean bean = list.get(position);
        // The fourth argument is null because the row's only action is the item click set next.
        holder.bind(bean.productName, FoodRowHolder.join(bean.saleName, bean.weight), bean.stockTime, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodRowHolder.open(context, "ZllDetailActivity", "bean", bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
