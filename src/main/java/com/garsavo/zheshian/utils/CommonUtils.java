/*
 * Static helpers: a permission lookup in the list stored through SharedPrefUtils, density-based
 * unit conversion, date parsing and checking, a one-second click guard, and cache-directory image
 * files. createImageFile picks the path that writeBitmapToFile fills, while compressToResolution
 * and crop shrink and cut Bitmaps in memory.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：权限判断、尺寸换算、日期、图片文件
 */
public class CommonUtils {

    /**
     * Shared by every caller of isFastClick, so a click on any view within a second of the last
     * accepted one is refused.
     */
    private static long lastClickTime = 0;

    /**
     * 判断当前账号是否有某项权限
     *
     * The permission list is what FragmentMain stores under the key ("code") from
     * permission/getSysPermissionsNew: the reply's data text, a list of permission codes such as
     * ["appcom_warn","appcomSample_delete"] (a comma-separated text works too). A code counts only
     * as a whole word, so "appcomSample" does not match "appcomSample_delete". Nothing stored yet
     * means no permission.
     *
     * @param context 上下文
     * @param key     存权限列表的偏好键，调用处都是"code"
     * @param code    权限码，取自Constants
     */
    public static boolean checkAuthority(Context context, String key, String code) {
        if (context == null || Util.isEmpty(code)) {
            return false;
        }
        String stored = SharedPrefUtils.getString(context, key, "");
        if (Util.isEmpty(stored)) {
            return false;
        }
        // The split also yields a leading empty word for text that starts with "[", which never
        // equals a non-empty code.
        for (String word : stored.split("[^A-Za-z0-9_]+")) {
            if (code.equals(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * dp转px，按系统屏幕密度
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp转px，按context的屏幕密度
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp转px
     */
    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp gives more pixels
        // when larger text is chosen.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 今天，"yyyy-MM-dd"
     */
    public static String getStyleNyr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 按格式把时间字符串转成毫秒；格式不符时为0
     */
    public static long getStringToDate(String date, String pattern) {
        if (Util.isEmpty(date)) {
            return 0;
        }
        try {
            // Parsing is lenient here, unlike isDateString, so "2024-02-30" rolls over to 1 March;
            // the result is epoch milliseconds in the device time zone.
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 字符串是否为该格式的有效日期，如"2024-02-30"按"yyyy-MM-dd"不是
     */
    public static boolean isDateString(String date, String pattern) {
        if (Util.isEmpty(date)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 1秒内的再次点击算作快速点击
     *
     * @return true 快速点击，应忽略
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first call passes; with taps at 0, 500 and 1200 ms, 500
        // is refused and not recorded, so 1200 passes.
        if (lastClickTime != 0 && time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 缓存目录：外部存储可用时用应用的外部缓存目录，否则用内部缓存目录
     */
    public static String getDiskCachePath(Context context) {
        // getExternalCacheDir can still be null while storage reports mounted, hence the second
        // check before taking its path.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null) {
            return context.getExternalCacheDir().getPath();
        }
        return context.getCacheDir().getPath();
    }

    /**
     * 缓存目录下名为name.jpg的文件(只建目录，不建文件)
     */
    public static File createImageFile(Context context, String name) {
        File dir = new File(getDiskCachePath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same name always gives the same path, so a later write replaces the earlier picture.
        return new File(dir, name + ".jpg");
    }

    /**
     * 读取图片并按2的幂缩小，直到像素数不超过maxPixels
     *
     * @return 图片；文件不是图片时为null
     */
    public static Bitmap compressToResolution(File file, long maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        // Worked, with maxPixels 2,000,000 and a 4000x3000 picture: sample 1 gives 12,000,000
        // pixels and 2 gives 3,000,000, while 4 gives 750,000, so sampleSize ends at 4.
        while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * 按屏幕上的取景框裁剪整屏拍出的图片
     *
     * The frame (x, y, width, height) is in screen pixels; it is scaled by the picture's size
     * against the screen's, and kept inside the picture.
     */
    public static Bitmap crop(Context context, Bitmap bitmap, int x, int y, int width, int height,
                              int screenWidth, int screenHeight) {
        // With a 1080x1920 screen and a 2160x3840 picture both scales are 2, so frame (100, 200,
        // 500, 300) becomes left 200, top 400, width 1000, height 600.
        float scaleX = bitmap.getWidth() / (float) screenWidth;
        float scaleY = bitmap.getHeight() / (float) screenHeight;
        int left = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) (x * scaleX)));
        int top = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) (y * scaleY)));
        // Width and height stay at least 1 and no larger than what remains right of left and below
        // top, so the cut never runs past the edge.
        int w = Math.max(1, Math.min(bitmap.getWidth() - left, (int) (width * scaleX)));
        int h = Math.max(1, Math.min(bitmap.getHeight() - top, (int) (height * scaleY)));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    /**
     * 把图片存为缓存目录下的name.jpg(质量90)，已有的同名文件被覆盖
     */
    public static File writeBitmapToFile(Context context, Bitmap bitmap, String name) throws IOException {
        File file = createImageFile(context, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
