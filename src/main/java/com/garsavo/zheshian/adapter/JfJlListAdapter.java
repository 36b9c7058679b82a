/*
 * Binds score records into the shared RowHolder layout and forwards both short and long taps, with
 * the record, to the single listener set through setListener.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.JfGlBean;
import java.util.List;

/** Score records: check, content, score and time; taps go to the screen's listener. */
public class JfJlListAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final List<JfGlBean> list;

    public JfJlListAdapter(Activity activity, List<JfGlBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(JfGlBean bean);
        void onItemLongClick(JfGlBean bean);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(activity, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final JfGlBean bean = list.get(position);
        holder.title.setText(bean.getCheckName());
        // Content and score share the info line, e.g. content "x" with score 5 shows "x  5分".
        holder.info.setText(bean.getContent() + "  " + bean.getScore() + "分");
        holder.time.setText(bean.getCheckTime());
        // Both action slots are given null text and null listener; these rows carry no buttons.
        RowHolder.action(holder.left, null, null);
        RowHolder.action(holder.right, null, null);
        // The listener is read at tap time, so setListener must have been called before the user
        // taps a row.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bean));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(bean);
            // Returning true consumes the long press, so a plain click is not also delivered.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
