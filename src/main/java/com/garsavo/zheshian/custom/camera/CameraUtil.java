/*
 * Picks a camera size within a pixel budget and requests a single autofocus. findBestSize scans
 * the list once, tracking both the smallest size and the largest size within budget, then hands
 * one of them to the callback. autoFocus swallows the runtime error that the camera throws on a
 * bad focus request.
 */
package com.garsavo.zheshian.custom.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机尺寸与对焦
 */
public class CameraUtil {

    /**
     * 像素数不超过 maxPixels 的最大尺寸(都超过时取最小的)交给 callback；没有尺寸时不回调
     *
     * @param isPicture 拍照尺寸(true)还是预览尺寸
     */
    public void findBestSize(boolean isPicture, List<Camera.Size> sizes, OnBestSizeFoundCallback callback, long maxPixels) {
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size best = null, smallest = null;
        for (Camera.Size s : sizes) {
            // The long cast keeps width times height from overflowing int. With maxPixels
            // 1,000,000: 1920x1080 (2,073,600) is skipped, and 1280x720 (921,600) beats 640x480
            // (307,200), so 1280x720 wins. With maxPixels 100,000 nothing fits, and 640x480 is
            // returned as the smallest.
            long pixels = (long) s.width * s.height;
            // Strict comparisons keep the first of equal-sized entries, both for smallest and for
            // best.
            if (smallest == null || pixels < (long) smallest.width * smallest.height) {
                smallest = s;
            }
            if (pixels <= maxPixels && (best == null || pixels > (long) best.width * best.height)) {
                best = s;
            }
        }
        // callback must be non-null whenever sizes is non-empty; only the empty or null list
        // returns without calling it.
        callback.onBestSizeFound(best != null ? best : smallest);
    }

    /**
     * 对一次焦
     */
    public static void autoFocus(Camera camera) {
        if (camera != null) {
            try {
                // A null callback means no result is delivered; the call only starts one focus
                // pass.
                camera.autoFocus(null);
            } catch (RuntimeException ignored) {
                // the camera is not previewing
            }
        }
    }

    /**
     * An inner, non-static class, so each callback needs an enclosing CameraUtil instance, such as
     * an anonymous subclass created inside it.
     */
    public abstract class OnBestSizeFoundCallback {
        public abstract void onBestSizeFound(Camera.Size size);
    }
}
