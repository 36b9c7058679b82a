/*
 * On first creation the activity asks the camera app for one picture, and onActivityResult tries
 * to read a QR code or other barcode from it with ZXing. The decoded text, or a code the user
 * types into etCode and confirms, is returned under "barCode". decode() looks for the picture in
 * three places in turn: a Bitmap extra, the result Uri, then a "path" extra.
 */
package com.garsavo.zheshian.zxing_simplify.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

/**
 * 扫一扫：向相机要一帧画面，识别其中的二维码，以 RESULT_OK 交回其内容("barCode")；画面里没有二维码时以
 * RESULT_CANCELED 结束。相机取消时留在本页，可手输设备标签上的编码，确定后同样交回 "barCode"
 */
public class CaptureActivity extends BaseActivity {

    /**
     * Request code that ties the camera result back to this activity in onActivityResult.
     */
    private static final int REQUEST_FRAME = 1;

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated with saved state, so the camera is not launched a
        // second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_FRAME);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        etCode = findViewById(R.id.et_code);
    }

    @Override
    public void initData() {
        tvTitle.setText("扫一扫");
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            // An empty or blank code does nothing, and the screen stays open.
            if (code.isEmpty()) {
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("barCode", code));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera returns here without finishing, which leaves the manual entry field
        // in use.
        if (requestCode != REQUEST_FRAME || resultCode != RESULT_OK) {
            return;
        }
        // A missing result intent is treated the same way as a picture with no code in it.
        String text = data != null ? decode(data) : null;
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("barCode", text));
        } else {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 画面(结果中的 Bitmap "data"，或 Uri / "path" 指向的图片)里二维码的内容；没有时为 null
     */
    private String decode(Intent data) {
        // The inline "data" Bitmap is tried first, then the result Uri, then a file at the "path"
        // extra; each later source is read only if the earlier ones gave no bitmap.
        Bitmap bitmap = data.getParcelableExtra("data");
        try {
            if (bitmap == null && data.getData() != null) {
                Uri uri = data.getData();
                // try-with-resources closes the stream even if decoding throws.
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (bitmap == null && data.getStringExtra("path") != null) {
                bitmap = BitmapFactory.decodeFile(data.getStringExtra("path"));
            }
            if (bitmap == null) {
                return null;
            }
            // The ARGB pixels are copied into an array for ZXing's RGBLuminanceSource, and
            // HybridBinarizer then turns the image into black and white.
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            // MultiFormatReader tries each supported format and throws NotFoundException when no
            // code is found.
            return new MultiFormatReader().decode(binary).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
