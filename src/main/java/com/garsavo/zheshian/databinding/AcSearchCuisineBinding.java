package com.garsavo.zheshian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/ac_search_cuisine.xml: the views its screen uses, by id.
 */
public abstract class AcSearchCuisineBinding extends ViewDataBinding {
    protected AcSearchCuisineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
