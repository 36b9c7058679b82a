/*
 * RecyclerView adapter that shows one additive-use record per row, binding productName, useTime
 * and explain into the shared school ledger row layout. It holds the caller's list by reference,
 * so the owner appends rows and calls notifyDataSetChanged, as SchoolLedgerListActivity does.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.AdditiveListBean;

import java.util.List;

/**
 * 添加剂使用记录：产品、使用时间、说明
 */
public class AdditiveListAdapter extends RecyclerView.Adapter<AdditiveListAdapter.ViewHolder> {

    private Activity context;
    private List<AdditiveListBean> list;

    public AdditiveListAdapter(Activity context, List<AdditiveListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_school_ledger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Fields are set as they are; a null field shows as empty text.
        AdditiveListBean bean = list.get(position);
        holder.tvName.setText(bean.productName);
        holder.tvTime.setText(bean.useTime);
        holder.tvInfo.setText(bean.explain);
    }

    /**
     * Finds the three text views once for each inflated row, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvInfo;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
