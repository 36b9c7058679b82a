/*
 * Lists purchase registrations in FoodRowHolder rows. A row tap opens ZslCgDetailActivity by class
 * name with the record id, and the delete button goes to the hosting FoodAndRawPRActivity.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.activity.FoodAndRawPRActivity;
import com.garsavo.zheshian.bean.FoodRawMaterialPurchasingListBean;

import java.util.List;

/**
 * 商品设置(采购登记)列表：点击打开采购单详情，删除交给页面
 */
public class FRMPAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    private final Activity context;
    private final List<FoodRawMaterialPurchasingListBean> list;

    public FRMPAdapter(Activity context, List<FoodRawMaterialPurchasingListBean> list) {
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
        final FoodRawMaterialPurchasingListBean bean = list.get(position);
        // The inner join builds quantity and unit, and the outer one puts the supplier first, all
        // separated by two spaces. For example, supplier "S", num "5" and unit "kg" give "S  5
        // kg"; an empty quantity and unit leave just "S".
        holder.bind(bean.getGoodsName(), FoodRowHolder.join(bean.getSupplier(), FoodRowHolder.join(bean.getNum(), bean.getUnit())),
                bean.getPurchaseDate(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FoodAndRawPRActivity) context).deletItem(bean.getId(), bean);
                    }
                });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FoodRowHolder.open resolves this name under com.garsavo.zheshian.activity.
                FoodRowHolder.open(context, "ZslCgDetailActivity", "id", bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
