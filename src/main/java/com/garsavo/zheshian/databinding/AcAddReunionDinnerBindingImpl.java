/*
 * Builds the concrete binding for the reunion-dinner form. The public constructor has the base
 * class walk the inflated view tree and collect the root plus every view whose id appears in
 * sViewsWithIds into a 22-slot array. The private constructor then casts those slots into the
 * typed fields. The layout binds no variables and observes nothing, so its update cycle is just a
 * dirty flag: invalidateAll sets it, requestRebind schedules a pass, and executeBindings clears
 * it.
 */
package com.garsavo.zheshian.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garsavo.zheshian.R;

/**
 * Finds the views of layout/ac_add_reunion_dinner under its root (tag "layout/ac_add_reunion_dinner_0"); the layout has no variables.
 */
public class AcAddReunionDinnerBindingImpl extends AcAddReunionDinnerBinding {

    /**
     * Null because the layout includes no sub-layouts, so the lookup covers only views declared
     * directly in it.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids
        // take 1 to 21. Each index must match the cast applied to that slot in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_back, 1);
        sViewsWithIds.put(R.id.tv_sure, 2);
        sViewsWithIds.put(R.id.tv_full_name, 3);
        sViewsWithIds.put(R.id.et_contact, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.et_tables, 6);
        sViewsWithIds.put(R.id.et_rooms, 7);
        sViewsWithIds.put(R.id.et_chefs, 8);
        sViewsWithIds.put(R.id.et_waiters, 9);
        sViewsWithIds.put(R.id.et_lunch_num, 10);
        sViewsWithIds.put(R.id.et_lunch_person_num, 11);
        sViewsWithIds.put(R.id.et_dinner_num, 12);
        sViewsWithIds.put(R.id.et_dinner_person_num, 13);
        sViewsWithIds.put(R.id.et_add_num, 14);
        sViewsWithIds.put(R.id.et_add_person_num, 15);
        sViewsWithIds.put(R.id.et_lunch_average, 16);
        sViewsWithIds.put(R.id.et_dinner_average, 17);
        sViewsWithIds.put(R.id.et_max, 18);
        sViewsWithIds.put(R.id.et_min, 19);
        sViewsWithIds.put(R.id.et_remark, 20);
        sViewsWithIds.put(R.id.photo_recycler_view, 21);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set. The constructor's invalidateAll lowers it to 1, and it becomes 0
     * once executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AcAddReunionDinnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root at slot 0 plus the 21 mapped views. For example, R.id.et_remark is put at
        // 20, so bindings[20] is cast to EditText and becomes etRemark.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private AcAddReunionDinnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageButton) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (EditText) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (EditText) bindings[8],
                (EditText) bindings[9],
                (EditText) bindings[10],
                (EditText) bindings[11],
                (EditText) bindings[12],
                (EditText) bindings[13],
                (EditText) bindings[14],
                (EditText) bindings[15],
                (EditText) bindings[16],
                (EditText) bindings[17],
                (EditText) bindings[18],
                (EditText) bindings[19],
                (EditText) bindings[20],
                (RecyclerView) bindings[21]);
        // The root must be a LinearLayout, or this cast throws ClassCastException. Clearing its
        // tag removes the layout marker that the lookup relied on.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until that pass runs.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that no variable with this id exists in this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables, a pass has nothing to write into the views and only clears the
            // flag.
            mDirtyFlags = 0;
        }
    }
}
