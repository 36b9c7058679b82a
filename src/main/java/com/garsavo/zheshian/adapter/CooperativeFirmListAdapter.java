/*
 * Lists partner firms in FoodRowHolder rows showing full name, type, and contact name with phone.
 * A tap opens the detail screen by class name, passing the firm id.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.CooperativeFirmListBean;

import java.util.List;

/**
 * 合作商列表：点击打开合作商详情(extra "id")
 */
public class CooperativeFirmListAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    private final Activity context;
    private final List<CooperativeFirmListBean> list;

    public CooperativeFirmListAdapter(Activity context, List<CooperativeFirmListBean> list) {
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
        final CooperativeFirmListBean bean = list.get(position);
        holder.bind(bean.getFullName(), bean.getTypeName(),
                FoodRowHolder.join(bean.getProvideName(), bean.getProvidePhoneAll()), null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open prefixes com.garsavo.zheshian.activity to this simple name, so the detail
                // screen has to exist in that package.
                FoodRowHolder.open(context, "CooperativeFirmDetailActivity", "id", bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
