package com.garsavo.zheshian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;

/**
 * The row (item_misc_row) the order, warning, patrol, exam, score and check lists share: a title, a line of detail,
 * a time, an optional picture and up to two action words. Actions start hidden; an adapter shows the ones it uses.
 */
public class RowHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView info;
    public final TextView time;
    public final ImageView image;
    public final TextView left;
    public final TextView right;

    public RowHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_row_title);
        info = itemView.findViewById(R.id.tv_row_info);
        time = itemView.findViewById(R.id.tv_row_time);
        image = itemView.findViewById(R.id.iv_row);
        left = itemView.findViewById(R.id.tv_row_left);
        right = itemView.findViewById(R.id.tv_row_right);
    }

    public static RowHolder create(Context context, ViewGroup parent) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_misc_row, parent, false));
    }

    /** Shows an action word with its tap, or hides the action when text is null. */
    public static void action(TextView view, String text, View.OnClickListener listener) {
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
        view.setOnClickListener(text == null ? null : listener);
    }
}
