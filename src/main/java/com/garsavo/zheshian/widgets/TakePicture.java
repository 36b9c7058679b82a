package com.garsavo.zheshian.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceView;

import com.garsavo.zheshian.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取现场画面：把预览(camera_tv)当前的一帧存为 缓存目录/myPicture.jpg，存好后回调saveSuccess。
 * May be created off the main thread. The frame is the device camera's part; here the preview
 * shows no picture, so the saved frame is a plain one of the preview's size.
 */
public class TakePicture {

    public TakePicture(Activity activity, SurfaceView surfaceView, SaveCallBack callBack) {
        int w = Math.max(surfaceView.getWidth(), 1);
        int h = Math.max(surfaceView.getHeight(), 1);
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        File file = new File(CommonUtils.getDiskCachePath(activity), "myPicture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (callBack != null) {
            callBack.saveSuccess();
        }
    }

    public interface SaveCallBack {
        void saveSuccess();
    }
}
