/*
 * Behaves as PhotoDialogs; its constructor takes its own nested PhotoCallback, which extends the
 * parent's interface.
 */
package com.garsavo.zheshian.widgets;

/**
 * 学校端的底部选择框（拍照、相册、取消）：与PhotoDialogs相同，保留自己的名字和PhotoCallback
 */
public class SchoolPhotoDialogs extends PhotoDialogs {

    public SchoolPhotoDialogs(PhotoCallback callback) {
        super(callback);
    }

    public interface PhotoCallback extends PhotoDialogs.PhotoCallback {
    }
}
