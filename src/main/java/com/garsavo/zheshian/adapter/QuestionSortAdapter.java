/*
 * Shows an exam's questions as numbered cells from item_misc_text. Binding picks each cell's
 * background from the bean's flags and attaches a tap that passes the bean to the listener. The
 * flags are read only at bind time, so the screen must change isCur or myAnswer and refresh the
 * adapter for the highlight to move.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.QuestionBean;

import java.util.List;

/** The question numbers of an exam: the current one in blue, answered ones in green; a tap goes to the screen. */
public class QuestionSortAdapter extends RecyclerView.Adapter<QuestionSortAdapter.Holder> {
    private final Activity activity;
    private final List<QuestionBean> list;
    /**
     * Set through setListener and called without a null check.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(QuestionBean questionBean);
    }

    public QuestionSortAdapter(Activity activity, List<QuestionBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_misc_text, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final QuestionBean bean = list.get(position);
        // Shows the bean's own order number, not the adapter position.
        holder.text.setText(String.valueOf(bean.order));
        // isCur wins over an answer: a current question that is already answered still gets
        // misc_current. Only a non-current question with a non-null myAnswer gets misc_answered,
        // and all others get misc_plain.
        holder.text.setBackgroundResource(bean.isCur ? R.color.misc_current : bean.myAnswer != null ? R.color.misc_answered : R.color.misc_plain);
        // The listener is called directly, so setListener must run before the first tap.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bean));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_text);
        }
    }
}
