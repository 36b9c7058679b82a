// Stand-in for com.luck.picture.lib.config.PictureMimeType (not served in a form this code can
// use): the kinds of media openGallery / openCamera accept.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_ALL = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }

    /** The content type a platform picker is asked for. */
    public static String toContentType(int mimeType) {
        switch (mimeType) {
            case TYPE_IMAGE:
                return "image/*";
            case TYPE_VIDEO:
                return "video/*";
            case TYPE_AUDIO:
                return "audio/*";
            default:
                return "*/*";
        }
    }
}
