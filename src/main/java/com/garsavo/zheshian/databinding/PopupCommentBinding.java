package com.garsavo.zheshian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/popup_comment.xml: the views its screen uses, by id.
 */
public abstract class PopupCommentBinding extends ViewDataBinding {
    protected PopupCommentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
