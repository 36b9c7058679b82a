/*
 * Shows a bottom PopupWindow holding a multiple-choice ListView. The adapter, the list and the
 * confirm handler all read the same caller-owned data list, and confirm hands back the checked
 * items in list order.
 */
package com.garsavo.zheshian.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选弹框：每行的文字由 SetTiemView 填写，确定时把勾选的数据（List）交给 OnChangeListener。
 * 数据列表可在弹框创建后再填充，显示时取当时的内容。
 */
public class ChoseMultView<T> {

    public interface SetTiemView {
        void setItemTextView(int index, TextView tv);
    }

    /**
     * Kept by reference, not copied, so changes the caller makes appear on the next show().
     */
    private final List<T> data;
    private final PopupWindow popupWindow;
    private final ListView listView;
    private final ArrayAdapter<T> adapter;

    public ChoseMultView(Activity activity, List<T> data, final SetTiemView setTiemView, final OnChangeListener listener) {
        this.data = data;
        View view = activity.getLayoutInflater().inflate(R.layout.view_chose_mult, null);
        listView = (ListView) view.findViewById(R.id.lv_mult);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_multiple_choice, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills the checkable row with the item's toString(), and setItemTextView
                // then overrides that text by position.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                setTiemView.setItemTextView(position, tv);
                return tv;
            }
        };
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        // Cancel only closes the popup. Checks stay set, and the next show() still displays them,
        // because the same ListView is reused.
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<T> chosen = new ArrayList<>();
                // Positions map straight to data indices: data [a, b, c] with rows 0 and 2 checked
                // gives [a, c].
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < ChoseMultView.this.data.size(); i++) {
                    // Positions never touched read as false, and the null check covers a list that
                    // returns no array.
                    if (checked != null && checked.get(i)) {
                        chosen.add(ChoseMultView.this.data.get(i));
                    }
                }
                listener.onChange(chosen);
                popupWindow.dismiss();
            }
        });
    }

    public void show(View parent) {
        // Refreshes the rows from the current data list before showing.
        adapter.notifyDataSetChanged();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
