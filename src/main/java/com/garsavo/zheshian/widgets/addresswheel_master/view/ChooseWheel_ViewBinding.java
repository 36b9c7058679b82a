/*
 * Connects a ChooseWheel to the views of its inflated layout. The two wheels and the two buttons
 * are found by id and written into the target's package-private fields, and the buttons get click
 * listeners that call cancel and confirm. The findRequiredView helpers throw if an id is absent,
 * so choose_layout must define all four. unbind undoes this once, nulling the fields and removing
 * the listeners.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

public class ChooseWheel_ViewBinding implements Unbinder {
  private ChooseWheel target;

  private View cancelButtonView;
  private View confirmButtonView;

  public ChooseWheel_ViewBinding(final ChooseWheel target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    // DebouncingOnClickListener skips a click that arrives before the previous one is handled, so
    // a rapid double tap runs cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    confirmButtonView = view;
    // The same debouncing keeps a rapid double tap from calling confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.provinceWheel = Utils.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", MyWheelView.class);
    target.cityWheel = Utils.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", MyWheelView.class);
  }

  @Override
  public void unbind() {
    ChooseWheel target = this.target;
    // Calling unbind again throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.confirmButton = null;
    target.provinceWheel = null;
    target.cityWheel = null;

    // Clearing the listeners removes the buttons' references to the target.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
