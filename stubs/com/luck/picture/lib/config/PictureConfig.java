// Stand-in for com.luck.picture.lib.config.PictureConfig (not served in a form this code can use):
// the request codes the app passes to forResult and the key of the list extra a result may carry.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;
    /** A result may carry the picked files as an ArrayList<LocalMedia> under this key. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
