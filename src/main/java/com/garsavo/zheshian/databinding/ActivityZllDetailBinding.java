/*
 * Exposes the views of the food-detail screen as public fields: the included title-bar binding and
 * twelve TextViews. The constructor takes them in field order and stores each one, so code using
 * the screen reads them directly without id lookups. The order of the constructor arguments must
 * match the order of the slots the subclass passes in.
 */
package com.garsavo.zheshian.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_zll_detail.xml: the views its screen uses, by id.
 */
public abstract class ActivityZllDetailBinding extends ViewDataBinding {
    /**
     * Child binding for the included title bar, which gives access to its back button and title.
     */
    @NonNull
    public final TitleBarContentBinding includeLayout;

    /**
     * tvFoodName through tvFoodType stand for the first two of the twelve text fields, all filled
     * by the subclass from mapped slots 2 onward.
     */
    @NonNull
    public final TextView tvFoodName;

    @NonNull
    public final TextView tvFoodType;

    @NonNull
    public final TextView tvSupplier;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvRkSj;

    @NonNull
    public final TextView tvZl;

    @NonNull
    public final TextView tvSl;

    @NonNull
    public final TextView tvJyJyZh;

    @NonNull
    public final TextView tvGj;

    @NonNull
    public final TextView tvRjKa;

    @NonNull
    public final TextView tvRjRq;

    @NonNull
    public final TextView tvFhr;

    /**
     * Takes the title bar first and then the twelve TextViews. Swapping two arguments of the same
     * type would compile but bind the wrong views.
     */
    protected ActivityZllDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBarContentBinding includeLayout, TextView tvFoodName, TextView tvFoodType, TextView tvSupplier, TextView tvCode, TextView tvRkSj, TextView tvZl, TextView tvSl, TextView tvJyJyZh, TextView tvGj, TextView tvRjKa, TextView tvRjRq, TextView tvFhr) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeLayout = includeLayout;
        this.tvFoodName = tvFoodName;
        this.tvFoodType = tvFoodType;
        this.tvSupplier = tvSupplier;
        this.tvCode = tvCode;
        this.tvRkSj = tvRkSj;
        this.tvZl = tvZl;
        this.tvSl = tvSl;
        this.tvJyJyZh = tvJyJyZh;
        this.tvGj = tvGj;
        this.tvRjKa = tvRjKa;
        this.tvRjRq = tvRjRq;
        this.tvFhr = tvFhr;
    }
}
