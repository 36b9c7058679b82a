/*
 * Exposes the title bar's back button and title text as public fields, set once by the constructor
 * from the views its subclass maps.
 */
package com.garsavo.zheshian.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/title_bar_content.xml: the views its screen uses, by id.
 */
public abstract class TitleBarContentBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton ibBack;

    @NonNull
    public final TextView tvTitle;

    /**
     * The back button comes before the title; the subclass passes slots 1 and 2 in that order.
     */
    protected TitleBarContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton ibBack, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibBack = ibBack;
        this.tvTitle = tvTitle;
    }
}
