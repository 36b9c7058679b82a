/*
 * Builds the camera-screen binding. The base class walks the view tree and collects the root plus
 * the four id-mapped views into a 5-slot array. The private constructor casts slots 1 to 4, in
 * order, into the base fields. No variables are declared, so the update cycle is only a dirty flag
 * that invalidateAll sets and executeBindings clears.
 */
package com.garsavo.zheshian.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavo.zheshian.R;

public class AcJkzCameraBindingImpl extends AcJkzCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must line up with the casts in the private constructor. For example,
        // R.id.iv_close goes to 4, and bindings[4] is cast to ImageView to become ivClose.
        sViewsWithIds.put(R.id.fl_camera_preview, 1);
        sViewsWithIds.put(R.id.view_camera, 2);
        sViewsWithIds.put(R.id.iv_camera_button, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
    }

    @NonNull
    private final View mboundView0;
    private long mDirtyFlags = -1;

    public AcJkzCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root at slot 0 plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AcJkzCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type does not match its cast, such as a non-FrameLayout at
        // fl_camera_preview, throws ClassCastException here.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (View) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, so hasPendingBindings stays true until executeBindings clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false because this layout takes no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is no bound data, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
