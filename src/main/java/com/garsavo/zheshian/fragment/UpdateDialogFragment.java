package com.garsavo.zheshian.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.garsavo.zheshian.R;

/**
 * 新版本提示：版本号和更新内容；“立即更新”“以后再说”交给宿主（强制更新时由宿主决定不关闭）
 */
public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach to the host activity; both buttons report to it.
     */
    private OnClickListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnClickListener, or this cast throws
        // ClassCastException.
        mListener = (OnClickListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.my_dialog_theme));
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_update_start, null);
        // The arguments must hold versionName and versionContent; without arguments the next lines
        // throw. A versionName of "1.2" shows as "发现新版本 1.2".
        Bundle bundle = getArguments();
        ((TextView) view.findViewById(R.id.tv_update_version)).setText("发现新版本 " + bundle.getSerializable("versionName"));
        ((TextView) view.findViewById(R.id.tv_update_content)).setText((String) bundle.getSerializable("versionContent"));
        view.findViewById(R.id.tv_leftBtn).setOnClickListener(this);
        view.findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        // Back presses and outside touches cannot close the dialog, so it goes away only if the
        // host dismisses it from a button callback.
        setCancelable(false);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // The right button confirms, and every other registered view, here tv_leftBtn, cancels.
        // Neither branch dismisses the dialog itself.
        if (v.getId() == R.id.tv_rightBtn) {
            mListener.onConfirm(this);
        } else {
            mListener.onCancel(this);
        }
    }

    public interface OnClickListener {
        void onConfirm(DialogFragment dialogFragment);

        void onCancel(DialogFragment dialogFragment);
    }
}
