/*
 * Connects MyChoseView's fields to the views in its popup layout and sends clicks on both buttons
 * to the single handler onViewClicked, which tells them apart by view id. Each click listener
 * debounces before calling the handler. unbind clears the fields and listeners and may run only
 * once.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

public class MyChoseView_ViewBinding implements Unbinder {
  private MyChoseView target;

  private View cancelButtonView;
  private View confirmButtonView;

  public MyChoseView_ViewBinding(final MyChoseView target, View source) {
    this.target = target;

    View view;
    // A missing id in view_my_chose makes the lookup fail with the given description.
    target.cancelButton = Utils.castView(view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onViewClicked'"), R.id.cancel_button, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, so onViewClicked's switch on its id picks cancel or confirm.
        target.onViewClicked(p0);
      }
    });
    target.confirmButton = Utils.castView(view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onViewClicked'"), R.id.confirm_button, "field 'confirmButton'", TextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", MyWheelView.class);
  }

  @Override
  public void unbind() {
    MyChoseView target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.confirmButton = null;
    target.wheel = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
