// Stand-in for camera-card-crop's CropActivity (not served; a camera screen): there is no camera,
// so it ends at once with RESULT_CANCELED. A test or the driver supplies the RESULT_OK answer
// (extra "IMAGE_PATH") to the screen that started it.
package me.zhouzhuo810.cameracardcrop;

import android.app.Activity;
import android.os.Bundle;

public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
