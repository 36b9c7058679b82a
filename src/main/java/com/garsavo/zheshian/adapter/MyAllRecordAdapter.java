/*
 * Lists check records with their date and head counts, and routes row taps and delete taps back to
 * the hosting StaffCheckActivity, which must be the activity passed to the constructor.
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
import com.garsavo.zheshian.activity.StaffCheckActivity;
import com.garsavo.zheshian.bean.MyAllRecordBean;

import java.util.ArrayList;

/**
 * 晨检记录：日期与应检/实检/不合格人数；点击打开(StaffCheckActivity.toNextActivity)，“删除”交给 deletItem
 */
public class MyAllRecordAdapter extends RecyclerView.Adapter<MyAllRecordAdapter.ViewHolder> {

    private final Activity context;
    private final ArrayList<MyAllRecordBean> list;

    public MyAllRecordAdapter(Activity context, ArrayList<MyAllRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_all_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final MyAllRecordBean bean = list.get(position);
        // The cast throws ClassCastException at bind time if the adapter was built with any other
        // activity.
        final StaffCheckActivity screen = (StaffCheckActivity) context;
        holder.date.setText(bean.getDateTime());
        // E.g. counts 30, 28 and 1 show "应检 30  实检 28  不合格 1".
        holder.counts.setText("应检 " + bean.getShouldCount() + "  实检 " + bean.getActualCount()
                + "  不合格 " + bean.getUnqualifiedCount());
        // The position is read when tapped, so after inserts or removals the screen gets the row's
        // current index rather than the bound one.
        holder.itemView.setOnClickListener(v -> screen.toNextActivity(holder.getAdapterPosition()));
        // Delete passes the bean captured at bind, so the screen identifies the record by object,
        // not by index.
        holder.delete.setOnClickListener(v -> screen.deletItem(bean));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null check here.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView counts;
        final TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_record_date);
            counts = itemView.findViewById(R.id.tv_record_counts);
            delete = itemView.findViewById(R.id.tv_record_delete);
        }
    }
}
