/*
 * Copies a photo, draws text lines and an optional icon on the copy, and saves the copy as a new
 * PNG in the app's cache directory, returning that file.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片水印：左下角依次写场景、时间、地址、人员、单位，可带图标
 */
public class WaterMarkUtil {

    public static File addMark(Context context, String picPath, String icoPath, String title, String detailAddress,
                               String userName, String orgName) throws IOException {
        Bitmap src = BitmapFactory.decodeFile(picPath);
        if (src == null) {
            throw new IOException("cannot read " + picPath);
        }
        // Canvas needs a mutable bitmap, which a decoded one is not, so drawing happens on this
        // ARGB_8888 copy.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The text size is a thirtieth of the width, with a floor of 12 px: a 1080 px wide photo
        // gets 36 px text.
        paint.setTextSize(Math.max(12, bitmap.getWidth() / 30f));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Lines climb from one text size above the bottom edge, 1.4 text sizes apart, so orgName
        // sits lowest and title highest, and empty lines leave no gap.
        float y = bitmap.getHeight() - paint.getTextSize();
        for (String line : new String[]{orgName, userName, detailAddress, time, title}) {
            if (!TextUtils.isEmpty(line)) {
                canvas.drawText(line, paint.getTextSize(), y, paint);
                y -= paint.getTextSize() * 1.4f;
            }
        }
        Bitmap ico = TextUtils.isEmpty(icoPath) ? null : BitmapFactory.decodeFile(icoPath);
        if (ico != null) {
            // The icon is drawn at its own pixel size, one text size in from the top-left corner.
            canvas.drawBitmap(ico, paint.getTextSize(), paint.getTextSize(), paint);
        }
        File out = new File(context.getCacheDir(), "mark_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
