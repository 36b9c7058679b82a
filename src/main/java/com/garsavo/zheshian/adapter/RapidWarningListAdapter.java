/*
 * Shows quick-warning items from SuperviseListBean, using the same item_warn_row layout and holder
 * as QiyeWarningAdapter. Binding fills the title, content and time. A tap hands only the item's id
 * to OnClickListener, while a long press hands the whole bean to OnLongClickListener. Both
 * listeners are optional and are read when the gesture happens, so they can be set after binding.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.SuperviseListBean;

import java.util.List;

/**
 * 快速示警列表：标题、内容和时间；点一行交出其 id，长按交出整条。
 */
public class RapidWarningListAdapter extends RecyclerView.Adapter<QiyeWarningAdapter.Holder> {

    /**
     * Gets the value of getId from the tapped bean.
     */
    public interface OnClickListener {
        void onClick(String qkId);
    }

    public interface OnLongClickListener {
        void onLongClick(SuperviseListBean superviseListBean);
    }

    private final Activity activity;
    private final List<SuperviseListBean> list;
    private OnClickListener listener;
    private OnLongClickListener longClickListener;

    public RapidWarningListAdapter(Activity activity, List<SuperviseListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public QiyeWarningAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses QiyeWarningAdapter.Holder, so item_warn_row must keep tv_title, tv_content,
        // tv_time and tv_state for its lookups.
        return new QiyeWarningAdapter.Holder(activity.getLayoutInflater().inflate(R.layout.item_warn_row, parent, false));
    }

    @Override
    public void onBindViewHolder(QiyeWarningAdapter.Holder holder, int position) {
        final SuperviseListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onClick(bean.getId());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(bean);
                }
                // Returning true consumes the long press even when no listener is set, so the same
                // gesture is not also handled as a tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
