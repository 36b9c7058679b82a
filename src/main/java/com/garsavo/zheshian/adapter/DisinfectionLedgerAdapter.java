/*
 * Lists tableware disinfection records in FoodRowHolder rows. A row's delete button goes to the
 * hosting DisinfectionLedgerActivity with the record's id and bean.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.activity.DisinfectionLedgerActivity;
import com.garsavo.zheshian.bean.DisinfectionLedgerListBean;

import java.util.List;

/**
 * 餐具消毒台账列表：消毒对象、方式、日期，删除交给页面
 */
public class DisinfectionLedgerAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    /**
     * Cast to DisinfectionLedgerActivity when delete is tapped, so it must be one.
     */
    private final Activity context;
    private final List<DisinfectionLedgerListBean> list;

    public DisinfectionLedgerAdapter(Activity context, List<DisinfectionLedgerListBean> list) {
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
        final DisinfectionLedgerListBean bean = list.get(position);
        // Passing a listener makes bind show the delete button while the check box stays hidden.
        // The texts are the disinfected object, the method and the date time.
        holder.bind(bean.getDisinfection(), bean.getMethod(), bean.getDateTime(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DisinfectionLedgerActivity) context).deletItem(bean.getId(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
