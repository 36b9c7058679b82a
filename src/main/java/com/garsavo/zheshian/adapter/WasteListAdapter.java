/*
 * Fills a shared FoodRowHolder per WasteListBean with an amount title, a line joining receiver and
 * handler, and the handle date. The row's handler passes the record's id and bean to the host
 * WasteListActivity's deletItem.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.activity.WasteListActivity;
import com.garsavo.zheshian.bean.WasteListBean;

import java.util.List;

/**
 * 废弃物台账列表：泔水或废油的量、接收者、处理时间，删除交给页面
 */
public class WasteListAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    private final Activity context;
    private final List<WasteListBean> list;

    public WasteListAdapter(Activity context, List<WasteListBean> list) {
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
        final WasteListBean bean = list.get(position);
        // A non-empty swill number wins; otherwise the waste oil number is shown even if it is
        // null. For example, swill "" and oil "5" give 废油 5.
        String name = bean.getSwillNumber() != null && !bean.getSwillNumber().isEmpty()
                ? "泔水 " + bean.getSwillNumber() : "废油 " + bean.getWasteOilNumber();
        holder.bind(name, FoodRowHolder.join(bean.getReceiver(), bean.getHandlerName()), bean.getHandleDate(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WasteListActivity) context).deletItem(bean.getId(), bean);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null from construction on.
        return list.size();
    }
}
