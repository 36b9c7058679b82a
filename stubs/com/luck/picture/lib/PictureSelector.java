// Stand-in for com.luck.picture.lib.PictureSelector (not served in a form this code can use): a
// plain bridge to the device's own camera and gallery. openGallery / openCamera start a builder;
// forResult asks the platform (ACTION_GET_CONTENT / MediaStore.ACTION_IMAGE_CAPTURE) with the
// caller's request code. obtainMultipleResult reads the answer back as LocalMedia: from an
// ArrayList<LocalMedia> extra "extra_result_media", the result's ClipData, its data Uri (file://,
// a plain path, or content:// which is copied to the cache directory) or a String extra "path".
// Nothing is compressed: a file is handed back as its own compressed copy (compressPath = path,
// isCompressed() = the compress(...) flag of the last request, true by default).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The String extra a result may carry a file path in. */
    public static final String EXTRA_PATH = "path";

    private static Context appContext;
    static boolean lastCompress = true;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<LocalMedia> list = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (list != null) {
            return list;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(result, toPath(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            addPath(result, toPath(data.getData()));
        }
        if (result.isEmpty()) {
            addPath(result, data.getStringExtra(EXTRA_PATH));
        }
        return result;
    }

    private static void addPath(List<LocalMedia> result, String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        LocalMedia media = new LocalMedia(path);
        media.setCompressPath(path);
        media.setCompressed(lastCompress);
        result.add(media);
    }

    private static String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme) && appContext != null) {
            String copy = copyToCache(uri);
            if (copy != null) {
                return copy;
            }
        }
        return uri.toString();
    }

    private static String copyToCache(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "picked";
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        File out = new File(appContext.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
