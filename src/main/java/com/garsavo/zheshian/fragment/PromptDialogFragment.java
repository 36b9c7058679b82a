/*
 * Builds a two-button prompt dialog whose message, button labels and button colors come from its
 * argument Bundle. A click on either button dismisses the dialog and then reports to the host
 * activity, which must implement OnClickListener because onAttach casts it. The dialogId from the
 * arguments is passed back with each click, so one activity can tell several prompts apart. An
 * optional OnCancelListener, set through setOnCancelListener, is told when the dialog is
 * cancelled.
 */
package com.garsavo.zheshian.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.garsavo.zheshian.R;

public class PromptDialogFragment extends DialogFragment implements View.OnClickListener {
    private OnClickListener mListener;
    private OnCancelListener cancelListener;
    private int dialogId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host activity does not implement OnClickListener, this cast throws
        // ClassCastException when the dialog is attached.
        mListener = (OnClickListener) activity;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //创建AlertDialog.Builder
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.my_dialog_theme));
        //提取布局中的视图
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        //接收参数
        Bundle bundle = getArguments();
        // Arguments must be set before the dialog is shown, because a null Bundle makes these
        // reads throw NullPointerException. Absent ints read as 0 and absent strings read as null.
        dialogId = bundle.getInt("dialogId");
        String message = bundle.getString("message");
        String leftBtn = bundle.getString("leftBtn");
        int leftBtnTextColor = bundle.getInt("leftBtnTextColor");
        String rightBtn = bundle.getString("rightBtn");
        int rightBtnTextColor = bundle.getInt("rightBtnTextColor");
        //设置数据
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvPrompt.setText(message);
        //设置左按钮
        TextView tvLeftBtn = (TextView) view.findViewById(R.id.tv_leftBtn);
        // A null label keeps the text from the layout, and a color of 0 keeps the layout's color.
        // Any nonzero value is used as a color resource id.
        if (leftBtn != null) {
            tvLeftBtn.setText(leftBtn);
        }
        if (leftBtnTextColor != 0) {
            tvLeftBtn.setTextColor(getResources().getColor(leftBtnTextColor));
        }
        tvLeftBtn.setOnClickListener(this);
        //设置右按钮
        TextView tvRightBtn = (TextView) view.findViewById(R.id.tv_rightBtn);
        if (rightBtn != null) {
            tvRightBtn.setText(rightBtn);
        }
        if (rightBtnTextColor != 0) {
            tvRightBtn.setTextColor(getResources().getColor(rightBtnTextColor));
        }
        tvRightBtn.setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called when the dialog is cancelled, for example by the back key or a touch outside.
        // Button clicks go through dismiss, which does not cancel, so they do not reach this
        // listener.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        //先关闭对话框，再处理后续事件
        dismiss();
        // The buttons are told apart by view id, and the same dialogId goes to both callbacks.
        switch (v.getId()) {
            case R.id.tv_leftBtn:
                mListener.onLeftBtnClick(PromptDialogFragment.this, dialogId);
                break;
            case R.id.tv_rightBtn:
                mListener.onRightBtnClick(PromptDialogFragment.this, dialogId);
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        /**
         * 左按钮被点击的回调方法，具体的处理写在对应的Activity中
         */
        void onLeftBtnClick(DialogFragment dialog, int dialogId);

        /**
         * 右按钮被点击的回调方法，具体的处理写在对应的Activity中
         */
        void onRightBtnClick(DialogFragment dialog, int dialogId);
    }

    /**
     * 需要时点击对话框外面为对话框绑定监听器
     * 和监听器接口
     */
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public interface OnCancelListener {
        /**
         * 当对话框被取消时的触发方法
         */
        void onCancel();
    }
}
