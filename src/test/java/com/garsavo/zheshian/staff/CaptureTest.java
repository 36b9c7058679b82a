/*
 * Checks CaptureActivity end to end by feeding it a photo file as the camera result. frame() draws
 * a PNG that holds a QR code, or stays blank when given null. shoot() builds the scanner, checks
 * that setup asked for an image capture, and answers that request with the file's Uri. A decoded
 * code comes back as RESULT_OK with the text under "barCode", and a frame without a code ends with
 * RESULT_CANCELED. Native graphics mode lets the bitmap keep real pixels for encoding and
 * decoding.
 */
package com.garsavo.zheshian.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The scanner reads the QR code in the camera's frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    private static File frame(String qr) throws Exception {
        // The 200×200 code is drawn at offset 20 in a 240×240 white bitmap. That leaves a 20-pixel
        // white margin on every side (240 − 200 = 40, split in half), which a QR reader needs
        // around the code.
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        if (qr != null) {
            BitMatrix m = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 200, 200);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    b.setPixel(x + 20, y + 20, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // PNG is lossless, so the module edges survive the round trip through the file; the
        // quality of 100 has no effect for PNG.
        File f = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static CaptureActivity shoot(File f) {
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Setup alone must start the camera for a result; the scanner has no button to press
        // first.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo reaches the activity as the data Uri of an OK result, the same shape a camera
        // app's reply would have.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return a;
    }

    @Test
    public void theCodeInTheFrameIsReturned() throws Exception {
        CaptureActivity a = shoot(frame("https://jkz.example/cert/JKZ2026088"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("https://jkz.example/cert/JKZ2026088", shadowOf(a).getResultIntent().getStringExtra("barCode"));
    }

    @Test
    public void aFrameWithoutACodeCancels() throws Exception {
        CaptureActivity a = shoot(frame(null));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
