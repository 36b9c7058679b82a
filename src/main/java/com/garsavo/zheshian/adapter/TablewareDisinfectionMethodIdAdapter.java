/*
 * Shows one editable row per AirDisinfection: a name and unit label, a quantity field, and a
 * method text. Typed quantities are written straight back into the bean through the holder's
 * watcher, so the shared list itself carries the edits. Tapping the method hands the bean and its
 * current adapter position to the host screen's selectMethod.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.TablewareDisinfectionSetActivity;
import com.garsavo.zheshian.bean.AirDisinfection;

import java.util.List;

/**
 * 消毒对象：输入数量，点击消毒方式交给页面的 selectMethod
 */
public class TablewareDisinfectionMethodIdAdapter extends RecyclerView.Adapter<TablewareDisinfectionMethodIdAdapter.ViewHolder> {
    private final Activity context;
    private final List<AirDisinfection> list;

    public TablewareDisinfectionMethodIdAdapter(Activity context, List<AirDisinfection> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tableware_method, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final AirDisinfection bean = list.get(position);
        // A name of Bowl and a unit of pcs show as Bowl(pcs); a null part prints as the text null.
        holder.tvName.setText(bean.getName() + "(" + bean.getUnit() + ")");
        // Clearing holder.bean before setText keeps the watcher from copying this text into the
        // bean of the row this holder showed before recycling. The new bean is attached only once
        // the text is in place.
        holder.bean = null;
        holder.etNumber.setText(bean.getNumber());
        holder.bean = bean;
        holder.tvMethod.setText(bean.getMethodName());
        // getAdapterPosition is read at click time, so the index matches the row's current place
        // rather than the one it had when bound.
        holder.tvMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TablewareDisinfectionSetActivity) context).selectMethod(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final EditText etNumber;
        final TextView tvMethod;
        /**
         * The bean the watcher writes into; it is null while onBindViewHolder sets the text.
         */
        AirDisinfection bean;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            etNumber = itemView.findViewById(R.id.et_number);
            tvMethod = itemView.findViewById(R.id.tv_method);
            etNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        // Stores the trimmed text, so " 12 " is kept as "12" and a cleared field
                        // as an empty string.
                        bean.setNumber(s.toString().trim());
                    }
                }
            });
        }
    }
}
