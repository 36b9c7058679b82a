/*
 * Lists warnings in RowHolder rows and hands clicks back to the two listeners the caller
 * registers.
 */
package com.garsavo.zheshian.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.adapter.RowHolder;
import com.garsavo.zheshian.bean.InfraredWarningBean;
import java.util.List;

/** Infrared-grating warnings: device, content and time; 查看图片 when there are pictures, 消除 on the unhandled list (type 1). */
public class InfraredWarningAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    /**
     * Held by reference, so changes the caller makes to the list show after a notify call.
     */
    private final List<InfraredWarningBean> list;
    /**
     * Compared with "1".equals(type), which is false when type is null instead of throwing.
     */
    private final String type;

    public InfraredWarningAdapter(Activity activity, List<InfraredWarningBean> list, String type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    /**
     * Must be set before a left action can be clicked, because the click lambda calls it directly.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(String pics);
    }

    /**
     * Must be set before an image action can be clicked, for the same reason.
     */
    private OnImageClickListener imageListener;

    public void setImageListener(OnImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(activity, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final InfraredWarningBean bean = list.get(position);
        holder.title.setText(bean.getStockName());
        holder.info.setText(bean.getWarnContent());
        holder.time.setText(bean.getWarnTime());
        // The label is non-null only when type is "1". The click passes the row's id.
        RowHolder.action(holder.left, "1".equals(type) ? "消除" : null, v -> listener.onItemClick(bean.getId()));
        // The label is null when pics is null or empty. For example, pics "" gives a null label,
        // while "a.jpg" gives 查看图片 and a click hands "a.jpg" to imageListener.
        RowHolder.action(holder.right, bean.getPics() == null || bean.getPics().isEmpty() ? null : "查看图片", v -> imageListener.onImageClick(bean.getPics()));
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so onBindViewHolder never calls list.get.
        return list == null ? 0 : list.size();
    }
}
