/*
 * Lists disinfection ledger entries in item_school_ledger, the layout
 * School_PesticideDetectionAdapter also uses. Binding puts the date in the name slot, the
 * disinfected object in the time slot and the method in the info slot. Rows have no taps, and
 * tv_del is left as the layout sets it.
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
import com.garsavo.zheshian.bean.DisinfectionLedgerListBean;

import java.util.List;

/**
 * 消毒台账：日期、消毒对象、消毒方式
 */
public class SxDisinfectionLedgerAdapter extends RecyclerView.Adapter<SxDisinfectionLedgerAdapter.ViewHolder> {

    private Activity context;
    private List<DisinfectionLedgerListBean> list;

    public SxDisinfectionLedgerAdapter(Activity context, List<DisinfectionLedgerListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_school_ledger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Not final, since no listener captures it.
        DisinfectionLedgerListBean bean = list.get(position);
        holder.tvName.setText(bean.getDateTime());
        holder.tvTime.setText(bean.getDisinfection());
        holder.tvInfo.setText(bean.getMethod());
    }

    /**
     * Holds only the three text views it fills; tv_del is never looked up here.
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
