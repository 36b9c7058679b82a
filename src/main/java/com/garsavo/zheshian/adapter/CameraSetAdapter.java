/*
 * Lists disinfection devices, one FoodRowHolder row each, showing the device name and its linked
 * camera, and hands the bean of a tapped row back to the hosting TablewareDisinfectionSetActivity
 * so that screen can pick a camera.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.activity.TablewareDisinfectionSetActivity;
import com.garsavo.zheshian.bean.CameraAccountSetBean;

import java.util.List;

/**
 * 消毒设备及关联摄像头：点击交给页面选摄像头
 */
public class CameraSetAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    /**
     * Must be a TablewareDisinfectionSetActivity, because the click handler casts it to one; any
     * other Activity throws ClassCastException on the first tap.
     */
    private final Activity context;
    private final List<CameraAccountSetBean> list;

    public CameraSetAdapter(Activity context, List<CameraAccountSetBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public FoodRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FoodRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodRowHolder holder, int position) {
        final CameraAccountSetBean bean = list.get(position);
        // A device with no linked monitor shows the placeholder "选择摄像头" on the detail line. The
        // null time and null delete listener make bind hide the delete button.
        holder.bind(bean.getDeviceName(), bean.getMonitorName() == null ? "选择摄像头" : bean.getMonitorName(), null, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TablewareDisinfectionSetActivity) context).cameraSelected(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
