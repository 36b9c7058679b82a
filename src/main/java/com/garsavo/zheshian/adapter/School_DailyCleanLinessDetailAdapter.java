package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.CleanContentDetailBean;

import java.util.List;

/**
 * 台账详情：清洗内容、日期、登记人
 */
public class School_DailyCleanLinessDetailAdapter extends RecyclerView.Adapter<School_DailyCleanLinessDetailAdapter.ViewHolder> {

    private Activity context;
    private List<CleanContentDetailBean> list;

    public School_DailyCleanLinessDetailAdapter(Activity context, List<CleanContentDetailBean> list) {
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
        final CleanContentDetailBean bean = list.get(position);
        holder.tvName.setText(bean.contentName);
        holder.tvTime.setText(bean.cleanDate);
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
