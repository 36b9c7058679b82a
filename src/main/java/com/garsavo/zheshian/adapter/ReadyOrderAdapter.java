/*
 * Lists orders being prepared in the shared RowHolder row: the order number as title, a detail
 * line of guest, party size and table, and the arrival time. The left action shows 分配桌台 and passes
 * the row's bean to the listener; the right action is hidden.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.OrderDetailBean;
import java.util.List;

/** Orders being prepared: number, guest and table; 分配桌台 goes to the screen. */
public class ReadyOrderAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final List<OrderDetailBean> list;

    public ReadyOrderAdapter(Activity activity, List<OrderDetailBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnItemClickListeners {
        void onClick(OrderDetailBean bean);
    }

    /**
     * Used by the left action without a null check, so it must be set before a tap.
     */
    private OnItemClickListeners listener;

    public void setListener(OnItemClickListeners listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(activity, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final OrderDetailBean bean = list.get(position);
        holder.title.setText("订单号：" + bean.getOrderNo());
        // A null table number shows 未分配; for example, guest X with 4 people and no table reads "X
        // 4人  桌台 未分配".
        holder.info.setText(bean.getCustomerName() + "  " + bean.getNum() + "人  桌台 " + (bean.getTableNumber() == null ? "未分配" : bean.getTableNumber()));
        holder.time.setText(bean.getArrivalTime());
        RowHolder.action(holder.left, "分配桌台", v -> listener.onClick(bean));
        // Hidden on every bind, so orders only ever offer the one action.
        RowHolder.action(holder.right, null, null);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
