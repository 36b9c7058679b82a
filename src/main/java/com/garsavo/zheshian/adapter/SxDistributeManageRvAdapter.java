/*
 * Binds a list of DistributeMo records to rows of the item_school_ledger layout, putting order
 * number, delivery time and supplier name into the row's three text views. The screen supplies the
 * list when it builds the adapter and may set an OnItemClickListener later. Each row click passes
 * that row's record to the listener, and clicks do nothing while no listener is set.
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
import com.garsavo.zheshian.bean.DistributeMo;

import java.util.List;

/**
 * 配送单：单号、配送时间、供应商；点一条交给页面的监听
 */
public class SxDistributeManageRvAdapter extends RecyclerView.Adapter<SxDistributeManageRvAdapter.ViewHolder> {

    private Activity context;
    private List<DistributeMo> list;
    private OnItemClickListener listener;

    public SxDistributeManageRvAdapter(Activity context, List<DistributeMo> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked for a position while
        // the list is null.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_school_ledger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // item is final so the click listener below captures the record bound at this moment, not
        // a position that could shift later.
        final DistributeMo item = list.get(position);
        holder.tvName.setText(item.orderNum);
        holder.tvTime.setText(item.deliveryTime);
        holder.tvInfo.setText(item.supplierName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // takes effect.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(DistributeMo item);
    }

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
