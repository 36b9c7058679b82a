/*
 * Tests the certificate camera screen with a Robolectric camera shadow. The shadow reports auto
 * focus and answers any picture request with a grey 640×480 JPEG. Pressing the shutter sends that
 * photo through the screen, which ends with RESULT_OK and a JkzMo under "jkz". The JkzMo carries
 * the name, type and end date the server returns for the upload, and a picture path starting with
 * "files/". The class's @BeforeClass method replaces the one in StaffScreens and starts the server
 * only when the "zheshian.server" system property is unset.
 */
package com.garsavo.zheshian.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.bean.JkzMo;
import com.garsavo.zheshian.custom.camera.JkzCameraActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/** The certificate camera: the shot is cropped, uploaded and read back into the fields the forms fill. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JkzCameraTest.PhotoCamera.class)
public class JkzCameraTest extends StaffScreens {

    /** The device's camera: it focuses automatically and its shot is a grey photo. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Only auto focus is listed as supported, so the screen's choice of focus mode runs
         * against a known list.
         */
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // The base shadow's parameters are kept, and only the supported focus modes are
            // changed on them.
            Camera.Parameters p = super.getParameters();
            ((ShadowCamera.ShadowParameters) Shadow.extract(p)).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO);
            return p;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are not called; only the JPEG callback is called,
            // right away and with a null camera. Any code that waits for a shutter callback
            // therefore never runs.
            Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90 gives a real encoded photo for the screen to crop and upload.
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** This class runs in a sandbox of its own (native graphics, its camera): it keeps the server already started. */
    @BeforeClass
    public static void server() {
        // This static method hides StaffScreens.server, so JUnit runs only this one for the class.
        // It calls TestSupport.server() only when the system property is absent.
        if (System.getProperty("zheshian.server") == null) {
            TestSupport.server();
        }
    }

    @Test
    public void theShotIsUploadedAndReadBack() {
        login("0");
        JkzCameraActivity a = Robolectric.buildActivity(JkzCameraActivity.class).setup().get();
        a.findViewById(R.id.iv_camera_button).performClick();
        // Cropping, uploading and reading the result back are asynchronous, so the test waits for
        // the screen to finish.
        TestSupport.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JkzMo jkz = (JkzMo) shadowOf(a).getResultIntent().getSerializableExtra("jkz");
        assertEquals("赵六|健康合格证|2027-05-31", jkz.name + "|" + jkz.type + "|" + jkz.effectiveDate);
        // Only the prefix of the uploaded path is fixed; the rest comes from the server.
        assertTrue(jkz.picUrl.startsWith("files/"));
    }
}
