/*
 * Lists the use records of one device in item_sim_list_detail, one row per
 * WifiOutLetDetailListBean. Each bind shows the start and end times as a range, the length of use
 * and the average power. All three are the bean's own strings, with no formatting or units added
 * here.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.WifiOutLetDetailBean;

import java.util.List;

/**
 * 设备使用记录: one row per use, its start and end time, its length and its average power.
 */
public class SimListDetailAdapter extends RecyclerView.Adapter<SimListDetailAdapter.Holder> {

    private final Activity nowActivity;
    private final List<WifiOutLetDetailBean.WifiOutLetDetailListBean> list;

    public SimListDetailAdapter(Activity nowActivity, List<WifiOutLetDetailBean.WifiOutLetDetailListBean> list) {
        this.nowActivity = nowActivity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(nowActivity).inflate(R.layout.item_sim_list_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WifiOutLetDetailBean.WifiOutLetDetailListBean bean = list.get(position);
        // A start of 08:00 and an end of 09:30 read "08:00 ~ 09:30".
        holder.tvTime.setText(bean.getStartTime() + " ~ " + bean.getEndTime());
        holder.tvUseTime.setText(bean.getUseTime());
        holder.tvPower.setText(bean.getAvgPower());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly.
        return list.size();
    }

    /**
     * Finds the three text views once per row view so that each bind only sets text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTime, tvUseTime, tvPower;

        Holder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvUseTime = itemView.findViewById(R.id.tv_use_time);
            tvPower = itemView.findViewById(R.id.tv_power);
        }
    }
}
