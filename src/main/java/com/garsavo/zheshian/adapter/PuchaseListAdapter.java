/*
 * Binds purchase warning records into RowHolder rows with one action; its taps report both the
 * row's current position and its bean to the listener set by setListener.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.bean.PurchaseBean;
import java.util.List;

/** Purchase/expiry warnings: food, supplier and dates; 消除 goes to the screen. */
public class PuchaseListAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final List<PurchaseBean> list;

    public PuchaseListAdapter(Activity activity, List<PurchaseBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PurchaseBean bean);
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
        final PurchaseBean bean = list.get(position);
        holder.title.setText(bean.getFoodName());
        holder.info.setText(bean.getSupplierName() + "  " + bean.getWarnContent());
        // Both dates share the time line, e.g. "进货 <purchase date>  到期 <expire date>".
        holder.time.setText("进货 " + bean.getPurchaseDate() + "  到期 " + bean.getExpireDate());
        // The position is read when tapped, so it reflects rows removed since binding; the bean is
        // the one captured at bind, and setListener must have run before any tap.
        RowHolder.action(holder.left, "消除", v -> listener.onItemClick(holder.getAdapterPosition(), bean));
        RowHolder.action(holder.right, null, null);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
