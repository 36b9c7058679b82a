/*
 * Builds a centred dialog from view_alert_dialog. Its title, message and two buttons are hidden
 * when built and are revealed in show() according to which setters ran. Every setter returns this
 * so calls can be chained.
 */
package com.garsavo.zheshian.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavo.zheshian.R;

/**
 * 居中的提示框：标题、内容和一到两个按钮
 *
 * builder() must run before the setters and show(). Only the parts that were set are shown; a
 * dialog with no button set gets a "确定" button that just closes it. Each button closes the
 * dialog and then runs its listener (a null listener only closes).
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    /**
     * Screen metrics are read once in the constructor, and builder() sizes the panel from their
     * width.
     */
    private DisplayMetrics dm;

    /**
     * Set by the matching setters and read by setLayout(); they never go back to false.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
    }

    public AlertDialog builder() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Inflating against the decor view with attachToRoot false lets the root's layout params
        // resolve without adding the view there; setContentView adds it.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_dialog, (ViewGroup) dialog.getWindow().getDecorView(), false);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        // All four start hidden; setLayout() decides their final visibility right before showing.
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        // After this, lLayout_bg gets (int)(widthPixels * 0.85) as its width: 918 px on a 1080 px
        // screen.
        dialog.setContentView(view);
        // 85% of the screen width, like the app's other dialogs.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Like the other setters, this uses views made by builder(), so it throws if builder() has not
     * run.
     */
    public AlertDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        // Applied to the dialog at once, unlike the other parts, which wait for show().
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    private void setLayout() {
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        // The default button is added before the visibility lines below because adding it sets
        // showPosBtn, which those lines read to show the button.
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton("确定", null);
        }
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Calling show() again reapplies the layout, and the default button is not added twice
        // because showPosBtn is already true by then.
        setLayout();
        dialog.show();
    }

    /**
     * 关闭；未显示时不做任何事
     */
    public void dismiss() {
        // The null check covers a call before builder(), and the isShowing check makes a repeated
        // call do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
