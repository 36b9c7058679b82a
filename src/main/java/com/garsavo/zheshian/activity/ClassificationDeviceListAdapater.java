/*
 * RecyclerView adapter that shows each DeviceTypeBean by its key name and hands taps back to one
 * optional listener as adapter positions. The caller's data list is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.garsavo.zheshian.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceTypeBean;

import java.util.List;

/**
 * 某一模式下的设备类型列表 (stock_sim, stock_wifi, stock_nb): one row per type, a tap goes to the
 * screen's OnItemClickListener with the row's position.
 */
public class ClassificationDeviceListAdapater extends RecyclerView.Adapter<ClassificationDeviceListAdapater.Holder> {

    private final Activity nowActivity;
    private final List<DeviceTypeBean> list;
    /**
     * Stored on each row view as its tag, so a row view carries the mode of the list it belongs
     * to.
     */
    private final String kind;
    private OnItemClickListener onItemClickListener;

    public ClassificationDeviceListAdapater(Activity nowActivity, List<DeviceTypeBean> list, String kind) {
        this.nowActivity = nowActivity;
        this.list = list;
        this.kind = kind;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(nowActivity).inflate(R.layout.item_device_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tvName.setText(list.get(position).getKeyName());
        holder.itemView.setTag(kind);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition is read at tap time rather than the bound position, so the
                // index stays right after rows move; with no listener set, a tap does nothing.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
