/*
 * Wires a ChooseAddressWheel to its inflated layout. The constructor looks up each required view
 * in source, stores it in the target's fields and routes clicks on the cancel and confirm buttons
 * to the target's methods. unbind undoes this once by clearing the fields and the click listeners.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

public class ChooseAddressWheel_ViewBinding implements Unbinder {
  private ChooseAddressWheel target;

  /**
   * Keeps the cancel button view so unbind can detach its click listener; the next field does the
   * same for the confirm button.
   */
  private View view7f090116;

  private View view7f090157;

  public ChooseAddressWheel_ViewBinding(final ChooseAddressWheel target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from source; the description names the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    view7f090116 = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.provinceWheel = Utils.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", MyWheelView.class);
    target.cityWheel = Utils.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", MyWheelView.class);
    target.districtWheel = Utils.findRequiredViewAsType(source, R.id.district_wheel, "field 'districtWheel'", MyWheelView.class);
    target.streetWheel = Utils.findRequiredViewAsType(source, R.id.street_wheel, "field 'streetWheel'", MyWheelView.class);
  }

  @Override
  public void unbind() {
    ChooseAddressWheel target = this.target;
    // target is cleared right after this check, so a second call hits the check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.confirmButton = null;
    target.provinceWheel = null;
    target.cityWheel = null;
    target.districtWheel = null;
    target.streetWheel = null;

    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
  }
}
