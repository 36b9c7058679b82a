package com.garsavo.zheshian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_zslpurchase_detail.xml: the views its screen uses, by id.
 */
public abstract class ActivityZslpurchaseDetailBinding extends ViewDataBinding {
    protected ActivityZslpurchaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
