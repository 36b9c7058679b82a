/*
 * Builds a dropdown list of certificate types and shows it under a TextView anchor. The
 * constructor filters the rows, sets the anchor's starting text, and wires the list and the popup;
 * showPopu then opens it. A pick rewrites chosedKey to that one key, renames the anchor and calls
 * clickItem. Closing the popup, by a pick or otherwise, calls dismiss.
 */
package com.garsavo.zheshian.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavo.zheshian.bean.PopCertificateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 证照类型下拉框：列出尚未上传的类型（chosed 里已有的不列），点选后 chosedKey 记下新类型，
 * anchor 显示类型名，并回调 toDoClickItem；关闭时回调 toDoWhenPopDimiss。
 */
public class PopCertificate {

    public interface toDoWhenPopDimiss {
        void toDo();
    }

    public interface toDoClickItem {
        void toDo(PopCertificateBean bean);
    }

    private final TextView anchor;
    private final PopupWindow popupWindow;

    public PopCertificate(TextView anchor, Activity activity, List<String> chosed, final toDoWhenPopDimiss dismiss,
                          List<PopCertificateBean> rows, final List<String> chosedKey, final toDoClickItem clickItem) {
        this.anchor = anchor;
        // shown and names are filled in step, so a list position indexes both alike; the click
        // handler relies on this.
        final List<PopCertificateBean> shown = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (PopCertificateBean row : rows) {
            // A null chosed lists every row; otherwise a row whose key is already in chosed is
            // left out.
            if (chosed == null || !chosed.contains(row.getKeyValue())) {
                shown.add(row);
                names.add(name(row));
            }
            // This runs for rows left out too. If chosedKey holds several matching keys, the last
            // matching row in rows sets the anchor text.
            if (chosedKey != null && chosedKey.contains(row.getKeyValue())) {
                anchor.setText(name(row));
            }
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // With a background drawable, outside touch and focus set, a tap outside or the back key
        // closes the popup and runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismiss != null) {
                    dismiss.toDo();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopCertificateBean bean = shown.get(position);
                // chosedKey is cleared first, so after a pick it holds exactly the picked key. The
                // caller sees this change through its own list.
                if (chosedKey != null) {
                    chosedKey.clear();
                    chosedKey.add(bean.getKeyValue());
                }
                PopCertificate.this.anchor.setText(name(bean));
                if (clickItem != null) {
                    clickItem.toDo(bean);
                }
                popupWindow.dismiss();
            }
        });
    }

    private static String name(PopCertificateBean row) {
        // Drops every "号码" from the title, e.g. "证件号码" becomes "证件"; a null title would throw
        // here.
        return row.getNoTitle().replace("号码", "");
    }

    public void showPopu() {
        popupWindow.showAsDropDown(anchor);
    }
}
