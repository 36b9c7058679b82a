/*
 * Shows a camera preview on this view's own surface. Once the surface exists, surfaceCreated
 * attaches it to the camera and starts the preview, and any failure goes to the listener as
 * critical. The other surface callbacks do nothing, so stopping and releasing the camera are left
 * to whoever passed it in.
 */
package com.garsavo.zheshian.custom.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览：画面就绪时开始预览，出错告诉 listener(critical 表示预览开不了)
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;
    private final ThrowableListener listener;

    public CameraPreview(Context context, Camera camera, ThrowableListener listener) {
        super(context);
        this.camera = camera;
        this.listener = listener;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display must be set before startPreview. If setPreviewDisplay throws,
            // startPreview is skipped and only the listener call runs.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // listener must not be null, or this call throws inside the catch block.
            listener.onThrowable(e, true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public interface ThrowableListener {
        void onThrowable(Throwable t, boolean critical);
    }
}
