/*
 * A plain dialog whose only content is a padded message TextView. Touching outside does not close
 * it, and the one-argument form shows an empty message.
 */
package com.garsavo.zheshian.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 加载中的提示框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, String msg) {
        super(context);
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setPadding(48, 48, 48, 48);
        setContentView(tvMsg);
        setCanceledOnTouchOutside(false);
    }
}
