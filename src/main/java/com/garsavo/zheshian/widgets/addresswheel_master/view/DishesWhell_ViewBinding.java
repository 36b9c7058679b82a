/*
 * Connects DishesWhell's annotated fields and click handlers to views inside its inflated popup
 * layout, and undoes that link on unbind. The constructor looks up each view by id in source and
 * stores it on the target. It also routes clicks on the two buttons to cancel and confirm through
 * debouncing listeners. unbind nulls those fields and detaches the listeners, and may be called
 * only once.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

public class DishesWhell_ViewBinding implements Unbinder {
  private DishesWhell target;

  private View cancelButtonView;
  private View confirmButtonView;

  public DishesWhell_ViewBinding(final DishesWhell target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so
    // choose_layout must contain all four views.
    target.cancelButton = Utils.castView(view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancel'"), R.id.cancel_button, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.confirmButton = Utils.castView(view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'confirm'"), R.id.confirm_button, "field 'confirmButton'", TextView.class);
    confirmButtonView = view;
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
    DishesWhell target = this.target;
    // The target reference is cleared first, so a repeated unbind throws instead of touching the
    // popup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.confirmButton = null;
    target.provinceWheel = null;
    target.cityWheel = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
