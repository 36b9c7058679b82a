package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DailyCleanLinessDetailBean;

import java.util.List;

/**
 * 某天的清洁明细：区域、时间、清洁人
 */
public class DailyCleanLinessDetailAdapter extends RecyclerView.Adapter<DailyCleanLinessDetailAdapter.ViewHolder> {

    private Activity context;
    private List<DailyCleanLinessDetailBean> list;

    public DailyCleanLinessDetailAdapter(Activity context, List<DailyCleanLinessDetailBean> list) {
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
        final DailyCleanLinessDetailBean bean = list.get(position);
        holder.tvName.setText(bean.spaceName);
        holder.tvTime.setText(bean.cleanTime);
        holder.tvInfo.setText(bean.cleanUserName);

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
