/*
 * Connects a ChooseMenuWheel to the views of its inflated layout. Each of the four views is looked
 * up by id and stored in the target's package-private field, and the two buttons get click
 * listeners that call cancel and confirm. The findRequiredView helpers throw when an id is
 * missing, so the layout must contain all four ids. unbind reverses this once, clearing the fields
 * and the listeners.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

public class ChooseMenuWheel_ViewBinding implements Unbinder {
  private ChooseMenuWheel target;

  private View cancelButtonView;
  private View confirmButtonView;

  public ChooseMenuWheel_ViewBinding(final ChooseMenuWheel target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one is
    // handled, so a quick double tap calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    confirmButtonView = view;
    // The same debouncing applies here, so confirm notifies the listener once per tap burst.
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
    ChooseMenuWheel target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.confirmButton = null;
    target.provinceWheel = null;
    target.cityWheel = null;

    // Removing the listeners drops the views' references to the target.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
