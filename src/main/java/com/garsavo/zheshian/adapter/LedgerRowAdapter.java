/*
 * Binds rows of any bean type into a three-text ledger layout: subclasses supply the name, time
 * and info strings per bean and may name a detail activity. onBindViewHolder calls the three hooks
 * for each row and installs a click that starts the detail screen only when detailScreen returns a
 * class.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;

import java.util.List;

/**
 * 台账一行（item_school_ledger）的三项文字：名称、时间、说明；给了明细页时点一条打开它，名称作为"date"传过去。
 * 清洁台账及其明细（含学校端）和考试记录的列表共用
 */
public abstract class LedgerRowAdapter<T> extends RecyclerView.Adapter<LedgerRowAdapter.ViewHolder> {

    private Activity context;
    private List<T> list;

    protected LedgerRowAdapter(Activity context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_school_ledger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final T bean = list.get(position);
        holder.tvName.setText(name(bean));
        holder.tvTime.setText(time(bean));
        holder.tvInfo.setText(info(bean));
        // detailScreen is called at bind time and again at tap time, so a subclass should return
        // the same class both times.
        if (detailScreen() != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, detailScreen()).putExtra("date", name(bean)));
                }
            });
        }
    }

    /**
     * Each hook is called once per bind for its own text view; a null return shows as empty text.
     */
    protected abstract String name(T bean);

    protected abstract String time(T bean);

    protected abstract String info(T bean);

    /** 点一条打开的当天明细，没有则不响应点击 */
    protected Class<?> detailScreen() {
        return null;
    }

    /**
     * Caches the row's text views so each bind skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvInfo;
        TextView tvDel;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvDel = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }
}
