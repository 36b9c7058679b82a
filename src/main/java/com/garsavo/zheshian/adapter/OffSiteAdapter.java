/*
 * Binds exam tasks into RowHolder rows and redraws only the time text when notified with the
 * payload "countdown". Full binds set name, duration and completion state, compute the remaining
 * time and wire the start action to the listener from setListener.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.OffSiteMo;
import java.util.List;

/** Exam tasks: name, time limit and the time left until the deadline (redrawn by the "countdown" payload); 开始考试 goes to the screen. */
public class OffSiteAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final List<OffSiteMo> list;

    public OffSiteAdapter(Activity activity, List<OffSiteMo> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnStartClickListener {
        void onStartClick(OffSiteMo siteMo);
    }

    private OnStartClickListener listener;

    public void setListener(OnStartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position, List<Object> payloads) {
        // A payload list containing "countdown" takes the cheap path; other partial updates and
        // full binds go to super, which calls the two-argument onBindViewHolder.
        if (payloads.contains("countdown")) {
            showLeft(holder, list.get(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /** endTime: "yyyy-MM-dd HH:mm:ss"; shown as it is when it can't be read. */
    private void showLeft(RowHolder holder, OffSiteMo bean) {
        try {
            // Parsed in the device's default time zone; the difference is cut to whole seconds.
            long left = (new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.endTime).getTime() - System.currentTimeMillis()) / 1000;
            // E.g. 90061 s left: 90061/86400 = 1 day, 3661/3600 = 1 h, 61/60 = 1 min, 1 s, shown
            // as "剩余 1天1时1分1秒".
            holder.time.setText(left <= 0 ? "已截止" : "剩余 " + left / 86400 + "天" + left % 86400 / 3600 + "时" + left % 3600 / 60 + "分" + left % 60 + "秒");
        } catch (Exception e) {
            holder.time.setText(bean.endTime);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(activity, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final OffSiteMo bean = list.get(position);
        holder.title.setText(bean.name);
        holder.info.setText("考试时长：" + bean.timeLimit + "分钟" + ("1".equals(bean.state) ? "  已完成" : ""));
        showLeft(holder, bean);
        // The listener is read on tap, so setListener must have run before the user taps 开始考试.
        RowHolder.action(holder.left, "开始考试", v -> listener.onStartClick(bean));
        RowHolder.action(holder.right, null, null);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
