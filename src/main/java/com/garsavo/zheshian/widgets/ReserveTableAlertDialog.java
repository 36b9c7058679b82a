/*
 * Holds an AlertDialog and forwards each setter to it, returning this so calls chain from
 * builder() through to show().
 */
package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.view.View;

/** The reservation screens' notice: the app's AlertDialog, with a one-argument cancel button. */
public class ReserveTableAlertDialog {
    /**
     * Created in the constructor and never replaced, so one wrapper drives one dialog.
     */
    private final AlertDialog dialog;

    public ReserveTableAlertDialog(Context context) {
        dialog = new AlertDialog(context);
    }

    /**
     * Returns this wrapper rather than any value from the inner builder(), so the chain keeps this
     * type.
     */
    public ReserveTableAlertDialog builder() {
        dialog.builder();
        return this;
    }

    /** A "取消" button with the listener; a null listener adds no button. */
    public ReserveTableAlertDialog setNegativeButton(View.OnClickListener listener) {
        if (listener != null) {
            dialog.setNegativeButton("取消", listener);
        }
        return this;
    }

    public ReserveTableAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ReserveTableAlertDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public ReserveTableAlertDialog setMsg(String msg) {
        dialog.setMsg(msg);
        return this;
    }

    public ReserveTableAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setPositiveButton(text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
