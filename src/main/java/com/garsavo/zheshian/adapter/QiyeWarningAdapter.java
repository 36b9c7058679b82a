/*
 * Shows enterprise warnings in a RecyclerView, with each row inflated from item_warn_row and
 * filled from one QiyeWarningMo. Binding writes the title, content and creation time, plus a
 * two-way status label, then attaches a tap that hands the row's bean to the listener given
 * through setListener. The static Holder looks up the four text views once per row view, and
 * RapidWarningListAdapter reuses it for the same layout.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.QiyeWarningMo;

import java.util.List;

/**
 * 企业预警列表：标题、内容、时间和处理状态；点一行交给 OnClickListener。
 */
public class QiyeWarningAdapter extends RecyclerView.Adapter<QiyeWarningAdapter.Holder> {

    /**
     * Receives the whole bean of the tapped row, not just its id.
     */
    public interface OnClickListener {
        void onClick(QiyeWarningMo qiyeWarningMo);
    }

    private final Activity activity;
    private final List<QiyeWarningMo> list;
    /**
     * Read when the tap happens, so a listener set after binding still applies; while it is null,
     * taps do nothing.
     */
    private OnClickListener listener;

    public QiyeWarningAdapter(Activity activity, List<QiyeWarningMo> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_warn_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so that the click listener created below captures this row's bean.
        final QiyeWarningMo mo = list.get(position);
        holder.title.setText(mo.title);
        holder.content.setText(mo.content);
        holder.time.setText(mo.createTime);
        // Only problemType 2 counts as handled; any other value, such as 0 or 1, shows 待处理.
        holder.state.setText(mo.problemType == 2 ? "已处理" : "待处理");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(mo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-visible so that RapidWarningListAdapter in this package can bind the same layout
     * with it.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, content, time, state;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            state = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
