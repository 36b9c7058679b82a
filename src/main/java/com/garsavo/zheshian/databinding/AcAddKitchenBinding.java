/*
 * Holds direct references to the views of the add-kitchen layout, so screen code reads them
 * without lookups. This abstract class only stores them; AcAddKitchenBindingImpl finds the views
 * and passes them to the constructor. Each field is final and marked NonNull, so it is set exactly
 * once and never expected to be null.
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
 * Binding of layout/ac_add_kitchen (the views with ids, by their camel-case names). Used by AddKitchenActivity.
 */
public abstract class AcAddKitchenBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton ibBack;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvFullName;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvIndustry;

    @NonNull
    public final TextView tvScale;

    /**
     * The three EditText fields give direct access to the typed text. The binding itself never
     * reads or writes them.
     */
    @NonNull
    public final EditText etContact;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etRemark;

    /**
     * The binding sets no adapter or layout manager on this list; the screen must supply both.
     */
    @NonNull
    public final RecyclerView photoRecyclerView;

    /**
     * The parameter order must match the field order. Six TextView arguments sit side by side, so
     * swapping two still compiles but binds the wrong views. AcAddKitchenBindingImpl passes 0 for
     * _localFieldCount.
     */
    protected AcAddKitchenBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton ibBack, TextView tvSure, TextView tvAuthor, TextView tvFullName, TextView tvAddress, TextView tvIndustry, TextView tvScale, EditText etContact, EditText etPhone, EditText etRemark, RecyclerView photoRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibBack = ibBack;
        this.tvSure = tvSure;
        this.tvAuthor = tvAuthor;
        this.tvFullName = tvFullName;
        this.tvAddress = tvAddress;
        this.tvIndustry = tvIndustry;
        this.tvScale = tvScale;
        this.etContact = etContact;
        this.etPhone = etPhone;
        this.etRemark = etRemark;
        this.photoRecyclerView = photoRecyclerView;
    }
}
