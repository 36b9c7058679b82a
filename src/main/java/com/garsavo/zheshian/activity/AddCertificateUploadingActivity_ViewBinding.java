/*
 * Wires the activity's annotated fields and click handler to the layout. The constructor looks up
 * each view by id in the given root, casts it to the field type and stores it. For jkz_number,
 * btnScreen and btnSure it also attaches a DebouncingOnClickListener that forwards to
 * onViewClicked, and keeps those three views in fields so unbind can detach their listeners.
 * unbind nulls every bound field and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class AddCertificateUploadingActivity_ViewBinding implements Unbinder {
  private AddCertificateUploadingActivity target;

  /**
   * Holds the jkz_number view so unbind can remove its click listener.
   */
  private View view7f09036b;

  /**
   * Holds the btnScreen view for the same reason.
   */
  private View view7f0900a9;

  /**
   * Holds the btnSure view for the same reason.
   */
  private View view7f0900af;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public AddCertificateUploadingActivity_ViewBinding(AddCertificateUploadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCertificateUploadingActivity_ViewBinding(final AddCertificateUploadingActivity target,
      View source) {
    this.target = target;

    View view;
    target.llJkz = Utils.findRequiredViewAsType(source, R.id.ll_jkz, "field 'llJkz'", LinearLayout.class);
    // One lookup serves both the field and the click binding; the description string names both
    // for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.jkz_number, "field 'jkzNumber' and method 'onViewClicked'");
    target.jkzNumber = Utils.castView(view, R.id.jkz_number, "field 'jkzNumber'", TextView.class);
    view7f09036b = view;
    // The debouncing listener drops a click that follows another too quickly, then passes the view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnShow = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btnShow'", TextView.class);
    target.llview = Utils.findRequiredViewAsType(source, R.id.llview, "field 'llview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnScreen, "field 'btnScreen' and method 'onViewClicked'");
    target.btnScreen = Utils.castView(view, R.id.btnScreen, "field 'btnScreen'", FrameLayout.class);
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noTitle = Utils.findRequiredViewAsType(source, R.id.no_title, "field 'noTitle'", TextView.class);
    target.businessLicenseNumber = Utils.findRequiredViewAsType(source, R.id.business_license_number, "field 'businessLicenseNumber'", EditText.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'imageTitle'", TextView.class);
    target.businessLicensePhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.business_license_photo_recycler_view, "field 'businessLicensePhotoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", TextView.class);
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCertificateUploadingActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llJkz = null;
    target.jkzNumber = null;
    target.btnShow = null;
    target.llview = null;
    target.btnScreen = null;
    target.noTitle = null;
    target.businessLicenseNumber = null;
    target.imageTitle = null;
    target.businessLicensePhotoRecyclerView = null;
    target.btnSure = null;

    // Detaching the listeners drops their references to the activity.
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
