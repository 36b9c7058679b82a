/*
 * Declares typed, final handles to the twenty-one views of the reunion-dinner entry form: a back
 * button, two text views, seventeen edit fields and a photo list. A concrete subclass locates each
 * view under the root, casts it and hands it to the protected constructor, which stores the
 * references once. Callers then read or fill the form through these fields instead of looking
 * views up by id.
 */
package com.garsavo.zheshian.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/ac_add_reunion_dinner (the views with ids, by their camel-case names). Used by AddReunionDinnerActivity.
 */
public abstract class AcAddReunionDinnerBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton ibBack;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvFullName;

    @NonNull
    public final EditText etContact;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etTables;

    @NonNull
    public final EditText etRooms;

    @NonNull
    public final EditText etChefs;

    @NonNull
    public final EditText etWaiters;

    @NonNull
    public final EditText etLunchNum;

    @NonNull
    public final EditText etLunchPersonNum;

    @NonNull
    public final EditText etDinnerNum;

    @NonNull
    public final EditText etDinnerPersonNum;

    @NonNull
    public final EditText etAddNum;

    @NonNull
    public final EditText etAddPersonNum;

    @NonNull
    public final EditText etLunchAverage;

    @NonNull
    public final EditText etDinnerAverage;

    @NonNull
    public final EditText etMax;

    @NonNull
    public final EditText etMin;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final RecyclerView photoRecyclerView;

    /**
     * Arguments are taken in field order, and most share the EditText type. Swapping two of them,
     * for example etMax and etMin, still compiles but silently exchanges which view each field
     * refers to.
     */
    protected AcAddReunionDinnerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton ibBack, TextView tvSure, TextView tvFullName, EditText etContact, EditText etPhone, EditText etTables, EditText etRooms, EditText etChefs, EditText etWaiters, EditText etLunchNum, EditText etLunchPersonNum, EditText etDinnerNum, EditText etDinnerPersonNum, EditText etAddNum, EditText etAddPersonNum, EditText etLunchAverage, EditText etDinnerAverage, EditText etMax, EditText etMin, EditText etRemark, RecyclerView photoRecyclerView) {
        // Java requires the base-class call first. _localFieldCount sizes the base class's slots
        // for observed fields, and the subclass in this document passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibBack = ibBack;
        this.tvSure = tvSure;
        this.tvFullName = tvFullName;
        this.etContact = etContact;
        this.etPhone = etPhone;
        this.etTables = etTables;
        this.etRooms = etRooms;
        this.etChefs = etChefs;
        this.etWaiters = etWaiters;
        this.etLunchNum = etLunchNum;
        this.etLunchPersonNum = etLunchPersonNum;
        this.etDinnerNum = etDinnerNum;
        this.etDinnerPersonNum = etDinnerPersonNum;
        this.etAddNum = etAddNum;
        this.etAddPersonNum = etAddPersonNum;
        this.etLunchAverage = etLunchAverage;
        this.etDinnerAverage = etDinnerAverage;
        this.etMax = etMax;
        this.etMin = etMin;
        this.etRemark = etRemark;
        this.photoRecyclerView = photoRecyclerView;
    }
}
