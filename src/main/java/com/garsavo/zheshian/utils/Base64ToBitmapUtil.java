/*
 * Turns Base64 text into a Bitmap and returns null instead of throwing when the input is empty or
 * unusable.
 */
package com.garsavo.zheshian.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64字符串转图片
 */
public class Base64ToBitmapUtil {

    /**
     * 支持带"data:image/...;base64,"前缀的字符串。
     *
     * @return 图片；为空、不是Base64或不是图片时为null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (Util.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        // Everything up to and including the first "base64," is dropped, so a data-URI header of
        // any image type is removed before decoding.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Only the Base64 step throws; decodeByteArray returns null when the bytes are not an
            // image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
