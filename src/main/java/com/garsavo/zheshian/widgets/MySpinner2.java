/*
 * A TextView that opens a dropdown of string options beneath itself on tap, building a fresh
 * PopupWindow each time over the current option list.
 */
package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavo.zheshian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择：点击后在下方弹出选项列表
 *
 * A tap on an option closes the list and reports it to the SelectionLister. The shown text is
 * not changed here: the listener sets it (callers do so with setText).
 */
public class MySpinner2 extends TextView {

    /**
     * Never null, because the setter swaps null for an empty list; a non-null list is kept by
     * reference.
     */
    private List<String> datastrs = new ArrayList<>();
    /**
     * Called on selection. It may stay null, in which case a tap only closes the list.
     */
    private SelectionLister m;
    private PopupWindow popupWindow;

    public MySpinner2(Context context) {
        // Every constructor wires the tap handler through init().
        super(context);
        init();
    }

    public MySpinner2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySpinner2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    /**
     * 选项
     */
    public void setDatastrs(List<String> datastrs) {
        this.datastrs = datastrs == null ? new ArrayList<String>() : datastrs;
    }

    /**
     * 选中的监听
     */
    public void setM(SelectionLister m) {
        this.m = m;
    }

    private void showPopup() {
        // Nothing opens when there are no options, and a tap while the list is up does not stack a
        // second popup.
        if (datastrs.isEmpty() || (popupWindow != null && popupWindow.isShowing())) {
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(R.layout.pop_my_spinner2, null);
        ListView lvSpinner = (ListView) content.findViewById(R.id.lv_spinner);
        lvSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, datastrs));
        // Matches the spinner's own width once it is laid out. Before layout the width is 0, so
        // the popup wraps its content.
        int width = getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is focusable, and with a background set and outside touches allowed, a tap
        // outside closes it.
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first, then reports the position, the row view and the option text read
                // from datastrs.
                popupWindow.dismiss();
                if (m != null) {
                    m.onSelected(position, view, datastrs.get(position));
                }
            }
        });
        popupWindow.showAsDropDown(this);
    }

    public interface SelectionLister {
        void onSelected(int pos, View view, String text);
    }
}
