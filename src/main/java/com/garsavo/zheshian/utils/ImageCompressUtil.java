/*
 * Shrinks a picture file by halving its decoded size toward a target, then writes it as JPEG next
 * to the source under a "compress_" prefix. The source file is returned instead when no new file
 * is needed or writing fails.
 */
package com.garsavo.zheshian.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garsavo.zheshian.common.HttpUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按尺寸采样，再按质量写入 jpg
 */
public class ImageCompressUtil {

    public static File getFile(String path) {
        return compressImage(path, 1080, 1920);
    }

    public static File compressImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Worked, 4320x7680 against 1080x1920: sample 2 gives 2160x3840 and 4 gives 1080x1920, but
        // 8 would give 540 wide, so sample stays 4.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File source = new File(path);
        // && binds tighter than ||, so the source is kept when decoding failed, or when it is
        // under MINI_SIZE kilobytes and needed no sampling.
        if (bitmap == null || source.length() / 1024 < HttpUrl.MINI_SIZE && sample == 1) {
            return source;
        }
        File out = new File(source.getParentFile(), "compress_" + source.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, HttpUrl.COMPRESS_QUALITY, fos);
            return out;
        } catch (IOException e) {
            return source;
        }
    }
}
