package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.Intent;
import com.garsavo.zheshian.activity.school.School_DailyCleanLinessDetailActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.CleanContentListBean;

import java.util.List;

/**
 * 清洗消毒台账：日期、清洗内容、登记人；点一条看当天的台账详情
 */
public class School_DailyCleanLinessAdapter extends RecyclerView.Adapter<School_DailyCleanLinessAdapter.ViewHolder> {

    private Activity context;
    private List<CleanContentListBean> list;

    public School_DailyCleanLinessAdapter(Activity context, List<CleanContentListBean> list) {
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
        final CleanContentListBean bean = list.get(position);
        holder.tvName.setText(bean.cleanDate);
        holder.tvTime.setText(bean.contentName);
        holder.tvInfo.setText(bean.cleanUserName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, School_DailyCleanLinessDetailActivity.class).putExtra("date", bean.cleanDate));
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
