/*
 * Fills a shared FoodRowHolder per purchase record with the goods name, a line joining source,
 * supplier and confirmation state, and the purchase date. Tapping a row opens ZslCgDetailActivity
 * with the record id under the extra "id". setType switches the source label on every row by
 * redrawing the whole list.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.FoodRawMaterialPurchasingListBean;

import java.util.List;

/**
 * 浙食链采购列表：点击打开采购单详情(可确认)
 */
public class ZslListAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    private final Activity context;
    private final List<FoodRawMaterialPurchasingListBean> list;
    /**
     * queryType of the list shown: 1 purchases, 2 the farm's own.
     */
    private int type = 1;

    public ZslListAdapter(Activity context, List<FoodRawMaterialPurchasingListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
        // A full refresh is needed because every bound row shows a label derived from type.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FoodRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FoodRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodRowHolder holder, int position) {
        final FoodRawMaterialPurchasingListBean bean = list.get(position);
        // Only "1" counts as confirmed; null or any other value reads 待确认 (awaiting confirmation).
        String state = "1".equals(bean.getConfirmed()) ? "已确认" : "待确认";
        // type 2 labels the row 自产 (own produce); 1 or any other value labels it 采购 (purchase).
        holder.bind(bean.getGoodsName(), FoodRowHolder.join(type == 2 ? "自产" : "采购", bean.getSupplier(), state),
                bean.getPurchaseDate(), null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodRowHolder.open(context, "ZslCgDetailActivity", "id", bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
