/*
 * Builds an input dialog from view_my_alert_dialog, sized to 85% of the screen width. It routes
 * its two buttons to a MyOnListener given at construction, and the title and input are reached
 * through the getters.
 */
package com.garsavo.zheshian.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavo.zheshian.R;

/**
 * 带输入框的对话框
 *
 * builder() must run before the getters and show(). The OK button passes the trimmed input to
 * ok() and leaves the dialog open, so the listener decides when to dismiss (for example after
 * the server has answered). The cancel button closes the dialog and then calls cancle().
 */
public class MyAlertDialog {

    private Activity context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private EditText txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private DisplayMetrics dm;
    private MyOnListener onListener;

    public MyAlertDialog(Activity context, MyOnListener listener) {
        this.context = context;
        this.onListener = listener;
        dm = new DisplayMetrics();
        // Metrics come from the activity's own window manager and are read once here.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    public MyAlertDialog builder() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // With attachToRoot false, the decor view only supplies layout params, and setContentView
        // adds the view.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_my_alert_dialog, (ViewGroup) dialog.getWindow().getDecorView(), false);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (EditText) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        dialog.setContentView(view);
        // On a 1080 px wide screen the panel is (int)(1080 * 0.85) = 918 px wide.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before calling cancle(), so the listener sees the dialog already closed.
                dismiss();
                if (onListener != null) {
                    onListener.cancle();
                }
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    // Input is trimmed first: "  abc " arrives as "abc", and blank input arrives
                    // as an empty string.
                    onListener.ok(txt_msg.getText().toString().trim());
                }
            }
        });
        return this;
    }

    /**
     * Both getters return null until builder() has run.
     */
    public TextView getTxt_title() {
        return txt_title;
    }

    /**
     * 输入框
     */
    public EditText getTxt_msg() {
        return txt_msg;
    }

    public void show() {
        // Skipped when builder() has not run or the activity is finishing, since a dialog cannot
        // be shown on a window that is going away.
        if (dialog != null && !context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 关闭；未显示时不做任何事
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface MyOnListener {
        void ok(String content);

        void cancle();
    }
}
