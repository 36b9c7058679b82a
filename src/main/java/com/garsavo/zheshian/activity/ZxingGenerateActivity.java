/*
 * Builds and shows a QR code for the current organization and lets the user save it as an image.
 * initData reads the organization details from the intent, builds the code's content URL from a
 * fixed prefix, the stored "jydId", the licence number and the stored "node", then getZxing draws
 * the code on a worker thread and shows it on the UI thread. A long press on the code's container
 * asks for confirmation, takes a snapshot of that container with getViewBitmap and hands it to
 * saveFile. saveFile writes a JPEG into the shared image store on Android 10 and later, or into
 * the external storage root with a media-scan broadcast before that.
 */
package com.garsavo.zheshian.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.ZxingUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class ZxingGenerateActivity extends BaseActivity{

    /**
     * Receives the QR bitmap once getZxing has built it.
     */
    private ImageView imageView;
    /**
     * Ends in "id=" so the organization id appended in initData follows it directly.
     */
    private String url = "https://www.foodtrace.example/statusweb/yhyd/index.html#/company/baseinfo?isZsaApp=1&id=";//二维码内容地址
    private String filePath = Environment.getExternalStorageDirectory()
            + File.separator + "YQ" + File.separator + System.currentTimeMillis()
            + ".jpg";
    /**
     * zbitmap is written on the worker thread in getZxing and read on the UI thread inside
     * runOnUiThread.
     */
    private Bitmap zbitmap,logBm;
    private String zxingUrl = "",imags = "",fullName = "",licenseNo,leave = "";
    private RequestOptions options;
    private TextView tvFullName,tvSucess,tvLeave;
    private String myUrl = "";

    @Override
    public void initView() {
        imageView = ((ImageView)findViewById(R.id.test));
        tvFullName = (TextView) findViewById(R.id.tv_org_name);
        tvSucess = (TextView) findViewById(R.id.tv_save_sucess);
    }

    @Override
    public void initData() {
        tvTitle.setText("一户一码");

        imags = getIntent().getStringExtra("imgs");
        fullName = getIntent().getStringExtra("fullName");
        licenseNo = getIntent().getStringExtra("licenseNo");
        leave = getIntent().getStringExtra("leave");

        myUrl = HttpUrl.RESOURCE_PREFIX+imags;

        tvFullName.setText(fullName);

        // Example: jydId 42, licenseNo "L1" and node "n" give
        // "...id=42&licenseno=L1&BASEURL=...&node=n"; a missing jydId gives "id=-1", and a missing
        // licence extra becomes the text "null" through string concatenation.
        zxingUrl = url+ SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "&licenseno=" + licenseNo + "&BASEURL=https://www.foodtrace.example/zsacom/&URL=https://www.foodtrace.example/zsaop/&USERURL=https://www.foodtrace.example/zsauser/&node="+SharedPrefUtils.getString(nowActivity,"node","");

       getZxing();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The code is drawn as a square half the screen width on each side, e.g. a 1080-pixel-wide
     * display gives a 540 by 540 bitmap; the drawing runs off the UI thread.
     */
    private void getZxing(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                WindowManager wm = getWindowManager();
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                zbitmap = ZxingUtils.createBitmap(zxingUrl, (int) (width * 0.5), (int) (width * 0.5), logBm);
                // Views may only be touched on the UI thread, so the finished bitmap is posted
                // back there before it is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(zbitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * Snapshots a view through its drawing cache and returns a copy, or null when the cache cannot
     * be built. The view's cache flag and cache background colour are saved first and put back
     * after a successful capture.
     */
    private Bitmap getViewBitmap(View view){
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        // The capture uses background colour 0; if the view had another colour, its old cache was
        // built with it and is destroyed so the rebuild uses 0.
        view.setDrawingCacheBackgroundColor(0);
        if(color !=0){
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if(cacheBitmap == null){
            return null;
        }
        // The cache bitmap is copied before the cache is destroyed, so the returned bitmap stays
        // usable afterwards.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.ll_bitmap).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtils.showAlertDialog(nowActivity, "提示", "是否下载二维码？", new DialogUtils.DialogOnClickSureOrCancle() {
                    @Override
                    public void sure() {
                        // The success label is hidden first, so it only reappears if this save
                        // succeeds.
                        tvSucess.setVisibility(View.INVISIBLE);
                        saveZxing(getViewBitmap(findViewById(R.id.ll_bitmap)));
                    }
                    @Override
                    public void cancle() {

                    }
                });
                // Returning false leaves the long-press event unconsumed.
                return false;
            }
        });
    }

    /**
     * An IOException is only printed: no toast is shown and the success label stays hidden.
     */
    private void saveZxing(Bitmap bitmap){
        try {
            saveFile(bitmap);
            ToastUtil.showToast(nowActivity,"保存成功！");
            tvSucess.setVisibility(View.VISIBLE);
            tvSucess.setText("保存成功！");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 安卓10的适配
     */
    public void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory()+ File.separator);
        if(!dirFile.exists()){ //目录不存在则创建
            dirFile.mkdir();
        }
        //生成文件名
        String fileName = UUID.randomUUID().toString()+".jpg";

        // From Android 10 the image goes into the shared image collection through MediaStore at
        // JPEG quality 90; older versions write the file directly at quality 80.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 适配android10
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            ContentResolver resolver = getContentResolver();
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = null;
            // If the insert or openOutputStream returns null, nothing is written and an IOException
            // is raised.
            if (insertUri != null) {
                outputStream = resolver.openOutputStream(insertUri);
            }
            if (outputStream == null) {
                throw new IOException("Cannot open output stream");
            }
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                outputStream.close();
            }
        } else {
            File file = new File(Environment.getExternalStorageDirectory()+ File.separator+fileName);
            OutputStream fout = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                fout.flush();
            } finally {
                fout.close();
            }

            //通知相册更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            nowActivity.sendBroadcast(intent);
        }

    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_zxing_generate;
    }
}
