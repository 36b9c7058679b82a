package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;

/**
 * One row of the food ledger lists (item_food_ledger): a title, a line of details, a time, a
 * delete button and, for the sample lists in edit mode, a check box.
 */
public class FoodRowHolder extends RecyclerView.ViewHolder {
    final TextView tvName;
    final TextView tvInfo;
    final TextView tvTime;
    final TextView tvDelete;
    final CheckBox cbChose;

    FoodRowHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvInfo = itemView.findViewById(R.id.tv_info);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvDelete = itemView.findViewById(R.id.tv_delete);
        cbChose = itemView.findViewById(R.id.cb_chose);
    }

    static FoodRowHolder create(ViewGroup parent) {
        return new FoodRowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_food_ledger, parent, false));
    }

    /**
     * Fills the texts; a null delete listener hides the delete button.
     */
    void bind(String name, String info, String time, View.OnClickListener onDelete) {
        tvName.setText(name);
        tvInfo.setText(info);
        tvTime.setText(time);
        tvDelete.setVisibility(onDelete == null ? View.GONE : View.VISIBLE);
        tvDelete.setOnClickListener(onDelete);
        cbChose.setVisibility(View.GONE);
    }

    /**
     * Opens a screen that another part of the app builds, by its class name, with one extra.
     */
    static void open(Activity context, String activity, String key, java.io.Serializable value) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.garsavo.zheshian.activity." + activity);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                sb.append(sb.length() > 0 ? "  " : "").append(part);
            }
        }
        return sb.toString();
    }
}
