/*
 * Builds AlertDialogs and shows them at once on the given context. Button presses are reported
 * either through the DialogOnClickSureOrCancle callback or through a separate DialogInterface
 * listener for each button. The loading dialog is only created here, and the caller must show it.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.widgets.LoadingDialog;

/**
 * 对话框工具
 */
public class DialogUtils {

    /**
     * 创建(不显示)带文字的加载框，不能点外面关闭
     */
    public static LoadingDialog createLoadingDialog(Context context, String msg) {
        // The dialog comes back unshown; the caller keeps the reference to show and dismiss it.
        return new LoadingDialog(context, msg);
    }

    /**
     * 确定/取消对话框，按钮文字为"确定"、"取消"
     */
    public static void showAlertDialog(Context context, String title, String msg,
                                       DialogOnClickSureOrCancle onClick) {
        // Delegates to the full overload with fixed button texts, so both overloads behave alike.
        showAlertDialog(context, title, msg, "确定", "取消", onClick);
    }

    /**
     * 确定/取消对话框。An empty title shows no title. Either button closes the dialog and then
     * calls sure() or cancle(); closing it with the back key calls neither.
     */
    public static void showAlertDialog(Context context, String title, String msg, String sureText,
                                       String cancelText, final DialogOnClickSureOrCancle onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!Util.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback runs, so the callback may
                        // open another dialog while this one is already gone.
                        dialog.dismiss();
                        // A null callback is allowed; the buttons then only close the dialog.
                        if (onClick != null) {
                            onClick.sure();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onClick != null) {
                            onClick.cancle();
                        }
                    }
                })
                .show();
    }

    /**
     * 两个按钮各自处理的提示框：leftText对应leftListener(取消位)，rightText对应rightListener(确定位)
     */
    public static void showPromptDialog(Context context, String title, String msg, String leftText,
                                        String rightText, DialogInterface.OnClickListener leftListener,
                                        DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!Util.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The listeners go straight to the builder; the AlertDialog closes itself after either
        // button is pressed, even when its listener is null.
        builder.setMessage(msg)
                .setNegativeButton(leftText, leftListener)
                .setPositiveButton(rightText, rightListener)
                .show();
    }

    /**
     * 确定与取消的回调
     */
    public interface DialogOnClickSureOrCancle {
        void sure();

        void cancle();
    }
}
