/*
 * Binds patrol records into the shared RowHolder layout, with the spot as title, patroller and
 * result on the info line and the creation time below; no click handling is set.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.PatrolRecordListBean;
import java.util.List;

/** Patrol records: spot, patroller, result and time. */
public class PatrolRecordAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final List<PatrolRecordListBean> list;

    public PatrolRecordAdapter(Activity activity, List<PatrolRecordListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(activity, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final PatrolRecordListBean bean = list.get(position);
        holder.title.setText(bean.getSpotName());
        // Patroller and result are joined with two spaces on one line.
        holder.info.setText(bean.getCreateUserName() + "  " + bean.getResult());
        holder.time.setText(bean.getCreateTime());
        // Both action slots receive null text and null listener.
        RowHolder.action(holder.left, null, null);
        RowHolder.action(holder.right, null, null);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }
}
