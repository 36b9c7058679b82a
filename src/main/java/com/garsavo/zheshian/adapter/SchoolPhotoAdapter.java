/*
 * Works as PhotoAdapter and only changes the callback type. setCallback takes a
 * SchoolPhotoDialogs.PhotoCallback and wraps it in the PhotoDialogs.PhotoCallback that the base
 * class accepts, forwarding onCamera and onAlbum one to one.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.SchoolPhotoDialogs;

import java.util.ArrayList;

/**
 * 学校端的照片列表：与PhotoAdapter相同，拍照、相册的选择交给SchoolPhotoDialogs.PhotoCallback
 */
public class SchoolPhotoAdapter extends PhotoAdapter {

    public SchoolPhotoAdapter(Activity context, int maxNum, int index, ArrayList<ImgUrl> listPath,
                              ArrayList<String> networkListPath, boolean canEdit) {
        super(context, maxNum, index, listPath, networkListPath, canEdit);
    }

    /**
     * An overload rather than an override, since the parameter type differs, so the base
     * setCallback can still be called directly.
     */
    public void setCallback(final SchoolPhotoDialogs.PhotoCallback callback) {
        super.setCallback(new PhotoDialogs.PhotoCallback() {
            @Override
            public void onCamera() {
                callback.onCamera();
            }

            @Override
            public void onAlbum() {
                callback.onAlbum();
            }
        });
    }
}
