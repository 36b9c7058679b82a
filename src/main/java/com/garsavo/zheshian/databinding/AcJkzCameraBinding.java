/*
 * Holds typed references to four views of the camera screen: a preview container, a camera view, a
 * capture-button image and a close image. A concrete subclass finds these views and passes them
 * once to the constructor, which stores them in final fields.
 */
package com.garsavo.zheshian.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/ac_jkz_camera.xml: the views its screen uses, by id.
 */
public abstract class AcJkzCameraBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flCameraPreview;

    @NonNull
    public final View viewCamera;

    @NonNull
    public final ImageView ivCameraButton;

    @NonNull
    public final ImageView ivClose;

    /**
     * Arguments follow field order. ivCameraButton and ivClose share the ImageView type, so
     * swapping them compiles but exchanges the two views.
     */
    protected AcJkzCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flCameraPreview, View viewCamera, ImageView ivCameraButton, ImageView ivClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flCameraPreview = flCameraPreview;
        this.viewCamera = viewCamera;
        this.ivCameraButton = ivCameraButton;
        this.ivClose = ivClose;
    }
}
