/*
 * Shows a full-width sheet at the bottom of the screen with camera, album and cancel entries, and
 * passes each tap to the WebPhotoCallback before closing the sheet. showDialog first goes through
 * a 500 ms debounce, then builds a fresh AlertDialog, shows it, and only then sizes the window and
 * wires the three buttons. isShowing reports on the most recently built dialog.
 */
package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garsavo.zheshian.R;

/**
 * @ClassName: WebPhotoDialogs
 * @Description: 从底部弹出的dialog
 */
public class WebPhotoDialogs {
    /**
     * Replaced on every accepted showDialog call and null until the first one.
     */
    private androidx.appcompat.app.AlertDialog mAlertDialog;
    WebPhotoCallback mCallback;

    public WebPhotoDialogs(WebPhotoCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 是否显示状态
     */
    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    /**
     * 使用从底部弹出的AlertDialog的样式(BottomDialog)
     */
    public void showDialog(Context context) {
        if (!isTimeStampRight()) {
            return;
        }
        mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.BottomDialog)
                .setView(R.layout.dialog_photo)
                .setCancelable(true)
                .create();
        // Outside taps are ignored, but the dialog stays cancelable, so the back key closes it
        // without calling any callback method.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        // The window's gravity and size are set after show(). The button lookups below also depend
        // on the content view that show() installs.
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        mAlertDialog.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCamera();
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onAlbum();
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onDismiss();
                mAlertDialog.dismiss();
            }
        });
    }

    public interface WebPhotoCallback {
        public void onCamera();

        public void onAlbum();

        public void onDismiss();
    }

    /**
     * Starts at -1, so the first call always passes, because any current time minus -1 is at least
     * 500.
     */
    private long timeStamp = -1;

    // 500毫秒内的重复调用被忽略
    private boolean isTimeStampRight() {
        long now = System.currentTimeMillis();
        // Only accepted calls move timeStamp. Calls at 1000, 1300 and 1600 ms return true, false,
        // true, because the third is measured from 1000.
        if (now - timeStamp >= 500) {
            timeStamp = now;
            return true;
        } else {
            return false;
        }
    }
}
