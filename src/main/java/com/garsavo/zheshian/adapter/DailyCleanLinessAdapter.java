package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.Intent;
import com.garsavo.zheshian.activity.DailyCleanLinessDetailActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DailyCleanlinessBean;

import java.util.List;

/**
 * 日常清洁记录：日期、区域、清洁人；点一条看当天的明细
 */
public class DailyCleanLinessAdapter extends RecyclerView.Adapter<DailyCleanLinessAdapter.ViewHolder> {

    private Activity context;
    private List<DailyCleanlinessBean> list;

    public DailyCleanLinessAdapter(Activity context, List<DailyCleanlinessBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_school_ledger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DailyCleanlinessBean bean = list.get(position);
        holder.tvName.setText(bean.cleanTime);
        holder.tvTime.setText(bean.spaceName);
        holder.tvInfo.setText(bean.cleanUserName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DailyCleanLinessDetailActivity.class).putExtra("date", bean.cleanTime));
            }
        });
    }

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
