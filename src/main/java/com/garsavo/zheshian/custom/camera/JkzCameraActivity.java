/*
 * Opens the camera full screen behind a frame kept at a 360:299 aspect ratio, takes a shot, and
 * sends the part inside the frame to a server for text recognition. A shutter tap writes the JPEG
 * bytes to mFile on an IO thread. cropImage then passes the file through compressToResolution,
 * crops it to the frame's on-screen rectangle and writes a new file for uploadPic. The URL
 * returned by the upload goes to getInfo, whose parsed reply is handed back to the caller with
 * RESULT_OK. Any failure shows a retry dialog; mTakingPicture blocks further shots until
 * restartPreview clears it.
 */
package com.garsavo.zheshian.custom.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.bean.JkzMo;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.databinding.AcJkzCameraBinding;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JkzCameraActivity extends BaseActivity implements View.OnClickListener {

    private AcJkzCameraBinding mBinding;
    /**
     * Opened in initCamera and released and set to null in onPause; the shutter handler checks for
     * null before using it.
     */
    Camera mCamera;
    CameraPreview mPreview;

    /**
     * Created once per launch with a timestamp name; every shot overwrites it with the raw JPEG.
     */
    File mFile;

    private FrameLayout mCameraPreview;
    /**
     * Shown while the cropped image uploads; mProgressDialog is shown while the recognition
     * request runs.
     */
    private LoadingDialog progressDialog;
    private LoadingDialog mProgressDialog;

    /**
     * Set before finish() on back press and on a critical preview error, so onPause does not call
     * finish() a second time.
     */
    volatile boolean mFinishCalled;
    long mMaxPicturePixels;

    /**
     * Each size callback sets its own flag and checks the other, so the shared parameters are
     * applied only after both preview and picture sizes are set.
     */
    volatile boolean mPreviewBestFound;
    volatile boolean mPictureBestFound;

    private int mScreenWidth;
    private int mScreenHeight;//屏幕宽高
    /**
     * Pixel size of the frame view, computed in onCreate and reused as the crop rectangle size.
     */
    private int mCameraWidth;
    private int mCameraHeight;//相机宽高
    /**
     * Chooses which horizontal offset formula cropImage uses, because the frame is placed
     * differently in the two cases.
     */
    private boolean isDependsWidth;//根据宽度切图还是根据高度切图
    private AlertDialog mDialog;
    /**
     * Blocks repeated shutter taps while a capture, crop, upload or recognition is in progress;
     * only restartPreview clears it.
     */
    private boolean mTakingPicture;

    /**
     * Left empty; all setup is done in onCreate.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setOnListener() {

    }

    @Override
    protected int setContentViewId() {
        // Same layout that onCreate binds through DataBindingUtil.
        return R.layout.ac_jkz_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取当前屏幕的宽高
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();


        // Both dialogs are built up front and only shown later from the capture pipeline.
        progressDialog = ShowDialog(R.string.pic_is_uploading);
        mProgressDialog = ShowDialog(R.string.pic_is_analyze);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mBinding = (AcJkzCameraBinding) DataBindingUtil.setContentView(this, R.layout.ac_jkz_camera);
        mCameraPreview = mBinding.flCameraPreview;
        ViewGroup.LayoutParams layoutParams = mBinding.viewCamera.getLayoutParams();
        // The frame keeps a 360:299 width-to-height ratio. If the available area is relatively
        // wider than 360/299, height is the limit; otherwise width is.
        float screenRatio = (mScreenWidth - CommonUtils.dpToPx(206)) / ((mScreenHeight - CommonUtils.dpToPx(30)) * 1.0f);
        float jkzRatio = 360 / 299.0f;
        // Example with dpToPx(206)=412 and dpToPx(30)=60 on a 1920x1080 screen: 1508/1020 is about
        // 1.478, which is at least 1.204, so height is 1020 and width is 1020*360/299, about 1228.
        if (screenRatio >= jkzRatio) {
            //整个屏幕空间比较多  根据高度切图
            isDependsWidth = false;
            mCameraHeight = mScreenHeight - CommonUtils.dpToPx(30);
            mCameraWidth = (int) (mCameraHeight * 360 / 299f);
        } else {
            //屏幕较窄 根据宽度切图
            isDependsWidth = true;
            // Example with the same density on a 1280x1080 screen: 868/1020 is about 0.851, so
            // width is 868 and height is 868*299/360, about 720.9, truncated to 720.
            mCameraWidth = mScreenWidth - CommonUtils.dpToPx(206);
            mCameraHeight = (int) (mCameraWidth * 299 / 360f);
        }
        layoutParams.width = mCameraWidth;
        layoutParams.height = mCameraHeight;
        mBinding.viewCamera.setLayoutParams(layoutParams);

        mBinding.ivCameraButton.setOnClickListener(this);
        mBinding.ivClose.setOnClickListener(this);
        mFile = CommonUtils.createImageFile(this, "" + System.currentTimeMillis());
        // Pixel cap on picture size passed to the picture-size search in initParams; it must be
        // set before initCamera runs.
        mMaxPicturePixels = 3840L * 2160;
        initCamera();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_camera_button) {
            // Ignores taps when the camera was released in onPause or a previous shot is still
            // being processed.
            if (mCamera == null || mTakingPicture) {
                return;
            }
            mTakingPicture = true;
            // Only the JPEG callback is given. The preview stops after capture, so every failure
            // path calls restartPreview.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera camera) {
                    // File writing runs on an IO thread so the JPEG bytes are not written on the
                    // main thread.
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            try {
                                if (mFile.exists()) {
                                    //noinspection ResultOfMethodCallIgnored
                                    mFile.delete();
                                }
                                FileOutputStream outputStream = new FileOutputStream(mFile);
                                try {
                                    outputStream.write(data);
                                } finally {
                                    try {
                                        outputStream.close();
                                    } catch (Exception ex) {
                                        // ignore
                                    }
                                }
                                // The emitted value is only a completion signal; the consumer
                                // ignores it.
                                emitter.onNext(-1);
                            } catch (Exception e) {
                                emitter.onError(e);

                            }
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    // Runs on the main thread; cropImage schedules its own work on
                                    // an IO thread.
                                    cropImage(mFile);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    restartPreview();
                                }
                            });

                }
            });

        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    private void initCamera() {

        // Create our Preview view and set it as the content of our activity.
        mCamera = Camera.open();
        // Only errors flagged critical close the activity; other errors are ignored.
        mPreview = new CameraPreview(this, mCamera, new CameraPreview.ThrowableListener() {
            @Override
            public void onThrowable(Throwable t, boolean critical) {
                if (critical) {
                    ToastUtil.showToast(JkzCameraActivity.this, "开启相机预览失败，再试一次吧");
                    mFinishCalled = true;
                    finish();
                }
            }
        });
        mCameraPreview.addView(mPreview);
        initParams();

    }

    private void initParams() {
        // One Parameters object is shared by both size callbacks and is applied to the camera only
        // in initFocusParams.
        final Camera.Parameters params = mCamera.getParameters();

        List<String> supportedFlashModes = params.getSupportedFlashModes();
        // getSupportedFlashModes can return null when the device has no flash, hence the null
        // check.
        if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }

        mPreviewBestFound = false;
        mPictureBestFound = false;

        CameraUtil previewUtil = new CameraUtil();
        // The preview search is capped at 1920*1080 pixels and the picture search at
        // mMaxPicturePixels; the two searches differ only in these arguments and the first flag.
        previewUtil.findBestSize(false, params.getSupportedPreviewSizes(), previewUtil.new OnBestSizeFoundCallback() {
            @Override
            public void onBestSizeFound(Camera.Size size) {
                mPreviewBestFound = true;
                params.setPreviewSize(size.width, size.height);
                if (mPictureBestFound) {
                    initFocusParams(params);
                }
            }
        }, 1920 * 1080);

        CameraUtil pictureUtil = new CameraUtil();
        pictureUtil.findBestSize(true, params.getSupportedPictureSizes(), pictureUtil.new OnBestSizeFoundCallback() {
            @Override
            public void onBestSizeFound(Camera.Size size) {
                mPictureBestFound = true;
                params.setPictureSize(size.width, size.height);
                if (mPreviewBestFound) {
                    initFocusParams(params);
                }
            }
        }, mMaxPicturePixels);


    }

    /**
     * Only this method calls setParameters. If neither continuous-picture nor auto focus is
     * supported, the parameters are applied without changing the focus mode.
     */
    void initFocusParams(Camera.Parameters params) {
        // Continuous-picture focus is preferred; auto focus is the fallback and needs a tap to
        // refocus.
        List<String> supportedFocusModes = params.getSupportedFocusModes();

        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setParameters(params);
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            setParameters(params);
            // In auto mode, a tap on the preview starts a focus pass, since this mode does not
            // refocus on its own.
            mCameraPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUtil.autoFocus(mCamera);
                }
            });
        } else {
            setParameters(params);
        }
    }

    /**
     * Tries three times: first the chosen sizes, then with a 1920x1080 preview, then with both
     * preview and picture at 1920x1080. If all three fail, the error is swallowed and the camera
     * keeps its earlier parameters.
     */
    void setParameters(final Camera.Parameters params) {

        // Fall back to 1920x1080 sizes if the chosen ones are rejected
        try {
            mCamera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                params.setPreviewSize(1920, 1080);
                mCamera.setParameters(params);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    params.setPictureSize(1920, 1080);
                    mCamera.setParameters(params);
                } catch (Exception ee) {

                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Marks the finish so onPause skips its own finish() call.
        mFinishCalled = true;
        finish();
    }

    @Override
    public void onPause() {
        // The camera is stopped and released whenever the activity pauses, and initCamera is not
        // called again, so unless finish was already requested the activity closes itself.
        super.onPause();
        // Release the camera when the activity is paused.
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mCamera.release();
            mCamera = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mFinishCalled) {
            finish();
        }
    }

    /**
     * All three map steps run on an IO thread; success and error are handled on the main thread.
     */
    private void cropImage(final File outputFile) {
        Observable.just(outputFile)
                .map(new Function<File, Bitmap>() {
                    @Override
                    public Bitmap apply(File file) throws Exception {
                        return CommonUtils.compressToResolution(file, 1920 * 1080L);
                    }
                })
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap bitmap) throws Exception {
                        // The frame sits 66 dp from the left and is vertically centred. Example
                        // with dpToPx(66)=132 on the 1280x1080 screen: left 132, top
                        // (1080-720)/2=180.
                        if (isDependsWidth) {
                            return CommonUtils.crop(JkzCameraActivity.this, bitmap, CommonUtils.dpToPx(66), (mScreenHeight - mCameraHeight) / 2, mCameraWidth, mCameraHeight, mScreenWidth, mScreenHeight);
                        } else {
                            // When height-limited, the frame is centred in the space left between
                            // the 66 dp and 140 dp side margins. Example on the 1920x1080 screen:
                            // left 132+(1920-1228-132-280)/2=272, top (1080-1020)/2=30.
                            return CommonUtils.crop(JkzCameraActivity.this, bitmap, CommonUtils.dpToPx(66) + (mScreenWidth - mCameraWidth - CommonUtils.dpToPx(66) - CommonUtils.dpToPx(140)) / 2, (mScreenHeight - mCameraHeight) / 2, mCameraWidth, mCameraHeight, mScreenWidth, mScreenHeight);
                        }

                    }
                })
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        return CommonUtils.writeBitmapToFile(JkzCameraActivity.this, bitmap, "mFile");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Shown on the main thread before the upload starts; the upload callback
                        // cancels it.
                        progressDialog.show();
                        uploadPic(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        restartPreview();
                    }
                });
    }


    /** Lets the user shoot again: takePicture stopped the preview and set mTakingPicture. */
    private void restartPreview() {
        // Allows another shutter tap and restarts the preview that takePicture stopped.
        mTakingPicture = false;
        mCamera.startPreview();
    }

    private void uploadPic(File f) {
        // The upload callback cancels the progress dialog first. An empty reply, or one without a
        // data URL, leads to the retry dialog.
        NetWorkUtil.uploadPicNew(nowActivity, f, progressDialog, new NetWorkUtil.DoWhenUpImgOver() {

            @Override
            public void toDo(String response) {
                progressDialog.cancel();
                if (!TextUtils.isEmpty(response)) {
                    UploadResultBean result = new Gson().fromJson(response, UploadResultBean.class);
                    String url = result.getData();
                    if (!TextUtils.isEmpty(url)) {
                        // Turns only the %2F escape back into a slash; other escapes are left as
                        // they are.
                        final String urlPost = url.replace("%2F", "/");
                        mProgressDialog.show();
                        getInfo(urlPost);
                    } else {
                        showTip();
                    }
                } else {
                    showTip();
                }
            }
        }, false, "shortPeriod");
    }

    private void getInfo(final String urlPost) {
        Map<String, String> params = new HashMap<String, String>();
        // The server receives the full URL with RESOURCE_PREFIX, while the result keeps the
        // unprefixed path in picUrl.
        params.put("url", HttpUrl.RESOURCE_PREFIX + urlPost);
        NetWorkUtil.loadDataPost(nowActivity, "https://service.example/zsaop/picturedistinguish/getPictureWord", params, new MyStringCallback(nowActivity, new DealCallBacks() {

            @Override
            public void onSuccess(String responseStr, int id, String message, int code) {
                mProgressDialog.cancel();
                if (!TextUtils.isEmpty(responseStr)) {
                    JkzMo result = new Gson().fromJson(responseStr, JkzMo.class);
                    result.picUrl = urlPost;
                    Intent intent = new Intent();
                    intent.putExtra("jkz", result);
                    // The recognised result goes back to the caller under the "jkz" extra and
                    // closes this screen.
                    JkzCameraActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showTip();
                }
            }

            @Override
            public void onFailure(String responseStr, int id, String message, int code) {
                // Any network or server failure shows the same retry dialog.
                mProgressDialog.cancel();
                showTip();
            }

        }));
    }

    private void showTip() {
        // The dialog is built once and reused on later failures. It cannot be cancelled, so the
        // user must pick one of the two buttons.
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.my_dialog_theme));
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
            TextView info_tv = (TextView) dialogView.findViewById(R.id.tv_prompt);
            info_tv.setText("健康证识别失败，是否重新拍照进行识别？");
            TextView btn_left = (TextView) dialogView.findViewById(R.id.tv_leftBtn);
            btn_left.setText("手动录入");
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the screen without calling setResult, so the caller gets the default
                    // cancelled result.
                    mDialog.dismiss();
                    finish();
                }
            });
            TextView btn_right = (TextView) dialogView.findViewById(R.id.tv_rightBtn);
            btn_right.setText("重新识别");
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog and lets the user take another shot with the same
                    // camera session.
                    mDialog.dismiss();
                    restartPreview();
                }
            });
            builder.setView(dialogView);
            mDialog = builder.setCancelable(false).create();
        }
        mDialog.show();
    }


}
