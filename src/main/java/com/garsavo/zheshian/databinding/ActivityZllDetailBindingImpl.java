/*
 * Maps the food-detail layout, which contains an included title bar and twelve id-tagged text
 * views, into fourteen slots. Slot 0 is the root, slot 1 the title-bar child binding, and slots 2
 * to 13 the TextViews. These are handed to the parent constructor in that order. The child binding
 * is registered as contained, so invalidateAll, hasPendingBindings and executeBindings each pass
 * through to it after handling this binding's own dirty flag, which is guarded by this object's
 * lock.
 */
package com.garsavo.zheshian.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavo.zheshian.R;

public class ActivityZllDetailBindingImpl extends ActivityZllDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for all 14 slots. The include entry says the root (index 0) contains
        // title_bar_content, bound into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"title_bar_content"}, new int[] {1}, new int[] {R.layout.title_bar_content});
        sViewsWithIds = new SparseIntArray();
        // Each id is paired with its slot. For example, tv_food_name maps to 2, so bindings[2]
        // becomes tvFoodName; the ids run to tv_fhr at 13.
        sViewsWithIds.put(R.id.tv_food_name, 2);
        sViewsWithIds.put(R.id.tv_food_type, 3);
        sViewsWithIds.put(R.id.tv_supplier, 4);
        sViewsWithIds.put(R.id.tv_code, 5);
        sViewsWithIds.put(R.id.tv_rk_sj, 6);
        sViewsWithIds.put(R.id.tv_zl, 7);
        sViewsWithIds.put(R.id.tv_sl, 8);
        sViewsWithIds.put(R.id.tv_jy_jy_zh, 9);
        sViewsWithIds.put(R.id.tv_gj, 10);
        sViewsWithIds.put(R.id.tv_rj_ka, 11);
        sViewsWithIds.put(R.id.tv_rj_rq, 12);
        sViewsWithIds.put(R.id.tv_fhr, 13);
    }

    @NonNull
    private final View mboundView0;
    private long mDirtyFlags = -1;

    public ActivityZllDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root, plus the include, plus twelve text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityZllDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its type; a slot that held a different view type would throw
        // ClassCastException here.
        super(bindingComponent, root, 1, (TitleBarContentBinding) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // Links the title-bar binding as a child of this one, so its rebinds run together with
        // this binding's.
        setContainedBinding(this.includeLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the child too, so both layouts rebind on the next pass.
        includeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending if either this binding or the included title bar still has work.
        return includeLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // After clearing its own flag, this binding runs the child's pending bindings.
        executeBindingsOn(includeLayout);
    }
}
