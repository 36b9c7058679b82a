/*
 * Lists pesticide-residue checks in item_school_ledger: the sample in the name slot, the test time
 * in the time slot, and the result and tester joined in the info slot. Every row shows the delete
 * view. Its tap calls deletItem on the hosting School_PesticideDetectionActivity with the record's
 * id and bean, and removing the row is that screen's job.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import com.garsavo.zheshian.activity.school.School_PesticideDetectionActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.PesticideDetectionBean;

import java.util.List;

/**
 * 农残检测记录：样品、检测时间、结果及检测人；删除交给页面的deletItem
 */
public class School_PesticideDetectionAdapter extends RecyclerView.Adapter<School_PesticideDetectionAdapter.ViewHolder> {

    /**
     * Must be a School_PesticideDetectionActivity, because the delete tap casts it.
     */
    private Activity context;
    private List<PesticideDetectionBean> list;

    public School_PesticideDetectionAdapter(Activity context, List<PesticideDetectionBean> list) {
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
        final PesticideDetectionBean bean = list.get(position);
        holder.tvName.setText(bean.sampleName);
        holder.tvTime.setText(bean.detectionTime);
        // A null tester leaves the result followed by two spaces, so result R with no tester reads
        // "R  ".
        holder.tvInfo.setText(bean.result + "  " + (bean.detectionUser == null ? "" : bean.detectionUser));
        // Made visible on every bind; SxDisinfectionLedgerAdapter inflates the same layout without
        // touching tv_del.
        holder.tvDel.setVisibility(View.VISIBLE);
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((School_PesticideDetectionActivity) context).deletItem(bean.id, bean);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvInfo;
        TextView tvDel;

        /**
         * Looks up the four views once per row view, so binds only set text and the listener.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvDel = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }
}
