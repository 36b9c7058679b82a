/*
 * Each OrginUpdateInfo fills a shared RowHolder with its content as title, a status text derived
 * from isPass, and the creation time. The two action slots receive labels only for pending
 * entries.
 */
package com.garsavo.zheshian.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.activity.SelfCheckDetailActivity;
import com.garsavo.zheshian.bean.OrginUpdateInfo;

import java.util.List;

/**
 * The rectification feedbacks of a self-check result: content, time and state. A waiting one (isPass 0) offers
 * 通过 / 驳回, which go to the screen's doIt(isPass, id), unless readOnly.
 */
public class UpdateOrginInfoCheckAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Context context;
    private final List<OrginUpdateInfo> list;
    private final boolean readOnly;

    public UpdateOrginInfoCheckAdapter(Context context, List<OrginUpdateInfo> list, boolean readOnly) {
        this.context = context;
        this.list = list;
        this.readOnly = readOnly;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(context, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final OrginUpdateInfo info = list.get(position);
        holder.title.setText(info.getContent());
        // isPass 1 gives 已通过 (passed), 2 gives 已驳回 followed by the reason, and any other value,
        // null included, gives 待审核 (pending).
        String state = "1".equals(info.getIsPass()) ? "已通过" : "2".equals(info.getIsPass()) ? "已驳回：" + info.getNoPassReason() : "待审核";
        holder.info.setText(state);
        holder.time.setText(info.getCreateTime());
        // A readOnly adapter never offers actions; otherwise only isPass exactly "0" does, so a
        // null or unknown state shows the pending text with null labels.
        boolean waiting = !readOnly && "0".equals(info.getIsPass());
        RowHolder.action(holder.left, waiting ? "通过" : null, v -> ((SelfCheckDetailActivity) context).doIt(1, info.getId()));
        RowHolder.action(holder.right, waiting ? "驳回" : null, v -> ((SelfCheckDetailActivity) context).doIt(2, info.getId()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
