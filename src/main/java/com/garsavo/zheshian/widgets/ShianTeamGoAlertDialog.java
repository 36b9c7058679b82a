/*
 * Subclass of the app's AlertDialog that narrows builder()'s return type for chaining and adds a
 * one-argument "取消" button, added only when the listener is given.
 */
package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.view.View;

/**
 * 食安管理人员提示框：与 AlertDialog 相同，取消按钮可不设
 */
public class ShianTeamGoAlertDialog extends AlertDialog {
    public ShianTeamGoAlertDialog(Context context) {
        super(context);
    }

    @Override
    public ShianTeamGoAlertDialog builder() {
        super.builder();
        return this;
    }

    /** 取消按钮：listener 为 null 时不显示 */
    public ShianTeamGoAlertDialog setNegativeButton(View.OnClickListener listener) {
        if (listener != null) {
            setNegativeButton("取消", listener);
        }
        return this;
    }
}
