/*
 * Each WarningDetailBean fills a shared RowHolder with its title, content and creation time. The
 * left action slot gets the 处理 label only for postStatus "2" while a listener is set. The right
 * slot always receives neither a label nor a click handler.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.WarningDetailBean;
import java.util.List;

/** Video/AI warnings: title, content and time; unhandled rows (postStatus 2) offer 处理. */
public class WarningDetailAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final List<WarningDetailBean> list;

    public WarningDetailAdapter(Activity activity, List<WarningDetailBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnHandleClickListener {
        void onHandleClick(WarningDetailBean bean);
    }

    /**
     * Null until setListener is called; while it is null no row gets the 处理 label.
     */
    private OnHandleClickListener listener;

    public void setListener(OnHandleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(activity, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final WarningDetailBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.info.setText(bean.getContent());
        holder.time.setText(bean.getCreateTime());
        // The listener check happens at bind time, so a listener set later shows the action only
        // after rows are bound again.
        RowHolder.action(holder.left, "2".equals(bean.getPostStatus()) && listener != null ? "处理" : null, v -> listener.onHandleClick(bean));
        RowHolder.action(holder.right, null, null);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
