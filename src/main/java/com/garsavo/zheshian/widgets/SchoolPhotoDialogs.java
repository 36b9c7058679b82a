package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garsavo.zheshian.R;

/**
 * 从底部弹出的选择框：拍照、相册、取消
 *
 * "拍照" and "相册" call the callback and then close; "取消" and the back key only close. While
 * the dialog is showing, another showDialog does nothing, so a double tap cannot stack two.
 */
public class SchoolPhotoDialogs {
    private androidx.appcompat.app.AlertDialog mAlertDialog;
    private PhotoCallback mCallback;

    public SchoolPhotoDialogs(PhotoCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 是否显示状态
     */
    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public void showDialog(Context context) {
        if (isShowing()) {
            return;
        }
        mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.BottomDialog)
                .setView(R.layout.dialog_photo)
                .setCancelable(true)
                .create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        // Gravity and size are applied to the window only after show().
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        mAlertDialog.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (mCallback != null) {
                    mCallback.onCamera();
                }
            }
        });
        mAlertDialog.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (mCallback != null) {
                    mCallback.onAlbum();
                }
            }
        });
        mAlertDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    public interface PhotoCallback {
        void onCamera();

        void onAlbum();
    }
}
