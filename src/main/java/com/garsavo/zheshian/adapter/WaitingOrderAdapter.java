/*
 * Fills a shared RowHolder per OrderDetailBean with the order number, the guest with party size
 * and arrival time, and a remaining-time line. A full bind also wires accept and reject to the
 * listener given by setListener. A partial bind carrying the "countdown" payload rewrites only the
 * time line, so the screen can refresh it without rebinding the whole row.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.OrderDetailBean;
import java.util.List;

/** Waiting orders: number, guest, arrival time and the time left to answer (redrawn each second by the "countdown" payload); 接单 and 拒单 go to the screen. */
public class WaitingOrderAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final List<OrderDetailBean> list;

    public WaitingOrderAdapter(Activity activity, List<OrderDetailBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onJdClick(OrderDetailBean bean);
        void onJdsClick(OrderDetailBean bean);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position, List<Object> payloads) {
        // Any other payload list, including an empty one, falls through to the full bind.
        if (payloads.contains("countdown")) {
            showLeft(holder, list.get(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /** deadline: the time (ms) the order must be answered by. */
    private void showLeft(RowHolder holder, OrderDetailBean bean) {
        // Negative remainders are clamped to zero before the division, so an expired order shows
        // 剩余 0分0秒. For example, 125000 ms left gives left 125, shown as 2分5秒.
        long left = Math.max(0, bean.getDeadline() - System.currentTimeMillis()) / 1000;
        // A deadline of 0 shows the creation time instead of a countdown.
        holder.time.setText(bean.getDeadline() == 0 ? bean.getCreateTime() : "剩余 " + left / 60 + "分" + left % 60 + "秒");
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(activity, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final OrderDetailBean bean = list.get(position);
        holder.title.setText("订单号：" + bean.getOrderNo());
        holder.info.setText(bean.getCustomerName() + "  " + bean.getNum() + "人  到店 " + bean.getArrivalTime());
        showLeft(holder, bean);
        RowHolder.action(holder.left, "接单", v -> listener.onJdClick(bean));
        RowHolder.action(holder.right, "拒单", v -> listener.onJdsClick(bean));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
