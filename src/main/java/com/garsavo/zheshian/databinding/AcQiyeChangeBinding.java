package com.garsavo.zheshian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/ac_qiye_change.xml: the views its screen uses, by id.
 */
public abstract class AcQiyeChangeBinding extends ViewDataBinding {
    protected AcQiyeChangeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
