package com.garsavo.zheshian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/ac_special_check_detail_new.xml: the views its screen uses, by id.
 */
public abstract class AcSpecialCheckDetailNewBinding extends ViewDataBinding {
    protected AcSpecialCheckDetailNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
