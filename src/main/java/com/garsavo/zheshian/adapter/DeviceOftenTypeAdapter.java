/*
 * Shows common device types as tiles from item_device_type, each labelled with its key name. A
 * tapped type is handed to the hosting DeviceAdditionActivity to start adding a device.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.DeviceAdditionActivity;
import com.garsavo.zheshian.bean.DeviceTypeBean;

import java.util.List;

/**
 * 添加设备的常用类型宫格: a tapped tile goes to DeviceAdditionActivity.goToAddDevice.
 */
public class DeviceOftenTypeAdapter extends RecyclerView.Adapter<DeviceOftenTypeAdapter.Holder> {

    /**
     * Must be a DeviceAdditionActivity, because the tile click casts it; any other Activity throws
     * ClassCastException on tap.
     */
    private final Activity nowActivity;
    private final List<DeviceTypeBean> list;

    public DeviceOftenTypeAdapter(Activity nowActivity, List<DeviceTypeBean> list) {
        this.nowActivity = nowActivity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(nowActivity).inflate(R.layout.item_device_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeviceTypeBean bean = list.get(position);
        holder.tvName.setText(bean.getKeyName());
        // The lambda captures this position's bean, and each bind replaces the listener, so a
        // recycled tile always acts on its current type.
        holder.itemView.setOnClickListener(v -> ((DeviceAdditionActivity) nowActivity).goToAddDevice(bean));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
