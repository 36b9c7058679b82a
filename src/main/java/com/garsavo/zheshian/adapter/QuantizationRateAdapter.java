/*
 * Lists self-check grading results in the shared RowHolder row. Each bind puts the type name in
 * the title, joins checker, conclusion and score into one detail line, sets the date and hides
 * both action words, so these rows carry no taps.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.SelfheckListMo;
import java.util.List;

/** Quantified-grading results: kind, checker, conclusion, score and date. */
public class QuantizationRateAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final List<SelfheckListMo> list;

    public QuantizationRateAdapter(Activity activity, List<SelfheckListMo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(activity, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final SelfheckListMo bean = list.get(position);
        holder.title.setText(bean.getTypeName());
        // For user X, conclusion Y and score 95 this reads "X  Y  95分", with two spaces between
        // parts.
        holder.info.setText(bean.getUserName() + "  " + bean.getConclusion() + "  " + bean.getScore() + "分");
        holder.time.setText(bean.getDateTime());
        // Hiding both actions on every bind keeps every row free of taps.
        RowHolder.action(holder.left, null, null);
        RowHolder.action(holder.right, null, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }
}
