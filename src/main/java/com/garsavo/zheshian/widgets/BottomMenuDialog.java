/*
 * Shows a full-width menu anchored to the bottom of the screen, with one row per item added to
 * BottomMenuBuilder. On build(), the builder copies its items into a new dialog.
 */
package com.garsavo.zheshian.widgets;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garsavo.zheshian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的菜单，由BottomMenuBuilder逐项添加
 *
 * A tap on an item runs its listener, which closes the menu itself when it wants to; an item with
 * no listener (such as "取消") just closes the menu.
 */
public class BottomMenuDialog extends DialogFragment {

    /**
     * These are parallel lists: the listener at index i belongs to the text at index i and may be
     * null.
     */
    private final List<String> texts = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();

    public BottomMenuDialog() {
        // Applies the BottomDialog style with no title area.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_menu, container, false);
        LinearLayout llMenu = (LinearLayout) view.findViewById(R.id.ll_bottom_menu);
        for (int i = 0; i < texts.size(); i++) {
            // Each row is inflated with llMenu as the parent for its layout params but is added by
            // hand below, in list order.
            TextView item = (TextView) inflater.inflate(R.layout.item_bottom_menu, llMenu, false);
            item.setText(texts.get(i));
            // Copied to a final local so each click handler keeps its own row's listener.
            final View.OnClickListener listener = listeners.get(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
            llMenu.addView(item);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog window to the bottom edge at full screen width, with its height fitting
        // the rows; this is skipped when there is no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager manager) {
        // Uses a fixed tag, so every menu is added under the same fragment tag.
        show(manager, "BottomMenuDialog");
    }

    public static class BottomMenuBuilder {
        private final List<String> texts = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();

        /**
         * 添加一项，从上往下排列
         *
         * @param text     文字
         * @param listener 点击监听；null时点击只关闭菜单
         */
        public BottomMenuBuilder addItem(String text, View.OnClickListener listener) {
            texts.add(text);
            listeners.add(listener);
            return this;
        }

        /**
         * addAll copies the builder's entries, so items added after build() do not reach the built
         * dialog, and one builder can build several dialogs.
         */
        public BottomMenuDialog build() {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.texts.addAll(texts);
            dialog.listeners.addAll(listeners);
            return dialog;
        }
    }
}
