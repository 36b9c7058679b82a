/*
 * Connects DataManagementActivity to its layout. The constructor looks up each of six TextViews,
 * stores it in the activity's field and gives it a click listener that forwards to onViewClicked.
 * It keeps its own reference to each view so that unbind can later detach the listeners and clear
 * the activity's fields. The constructor must run before unbind, and unbind may run only once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class DataManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private DataManagementActivity target;

  /**
   * Each of these six fields holds one bound view, so unbind can remove its listener after the
   * activity's fields are cleared.
   */
  private View view2131296707;

  private View view2131296709;

  private View view2131296706;

  private View view2131297754;

  private View view2131297795;

  private View view2131296918;

  public DataManagementActivity_ViewBinding(DataManagementActivity target) {
    // Using the window's decor view as the source lets the lookups search the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public DataManagementActivity_ViewBinding(final DataManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, putting the description string in its
    // message, so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.enterprise_license_upload, "field 'enterpriseLicenseUpload' and method 'onViewClicked'");
    // castView checks that the view is a TextView before it is assigned to the activity's field.
    target.enterpriseLicenseUpload = Utils.castView(view, R.id.enterprise_license_upload, "field 'enterpriseLicenseUpload'", TextView.class);
    view2131296707 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap opens
    // one screen. doClick passes the view to onViewClicked, which picks the branch by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterprise_real_show, "field 'enterpriseRealShow' and method 'onViewClicked'");
    target.enterpriseRealShow = Utils.castView(view, R.id.enterprise_real_show, "field 'enterpriseRealShow'", TextView.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterprise_information_editor, "field 'enterpriseInformationEditor' and method 'onViewClicked'");
    target.enterpriseInformationEditor = Utils.castView(view, R.id.enterprise_information_editor, "field 'enterpriseInformationEditor'", TextView.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safety_officer_registration, "field 'safetyOfficerRegistration' and method 'onViewClicked'");
    target.safetyOfficerRegistration = Utils.castView(view, R.id.safety_officer_registration, "field 'safetyOfficerRegistration'", TextView.class);
    view2131297754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_undertaking, "field 'securityUndertaking' and method 'onViewClicked'");
    target.securityUndertaking = Utils.castView(view, R.id.security_undertaking, "field 'securityUndertaking'", TextView.class);
    view2131297795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homemade_food_ingredients, "field 'homemadeFoodIngredients' and method 'onViewClicked'");
    target.homemadeFoodIngredients = Utils.castView(view, R.id.homemade_food_ingredients, "field 'homemadeFoodIngredients'", TextView.class);
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataManagementActivity target = this.target;
    // A second unbind throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterpriseLicenseUpload = null;
    target.enterpriseRealShow = null;
    target.enterpriseInformationEditor = null;
    target.safetyOfficerRegistration = null;
    target.securityUndertaking = null;
    target.homemadeFoodIngredients = null;

    // Listeners are cleared through the stored views, not the activity's fields, because those
    // fields were just set to null.
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131297754.setOnClickListener(null);
    view2131297754 = null;
    view2131297795.setOnClickListener(null);
    view2131297795 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
  }
}
