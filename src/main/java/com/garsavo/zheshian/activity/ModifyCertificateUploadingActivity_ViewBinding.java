/*
 * Puts ModifyCertificateUploadingActivity's seven views into its fields, looking them up under the
 * decor view or under a given root with the Butter Knife helpers. Clicks on jkz_number and btnSure
 * go to the activity's onViewClicked. Those two views are kept in private fields so that unbind
 * can remove their listeners. unbind nulls every view field, detaches both listeners, and throws
 * if it is called a second time.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class ModifyCertificateUploadingActivity_ViewBinding implements Unbinder {
  private ModifyCertificateUploadingActivity target;

  private View clickJkzNumber;

  private View clickBtnSure;

  public ModifyCertificateUploadingActivity_ViewBinding(ModifyCertificateUploadingActivity target) {
    // The decor view is the window's root, so each lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyCertificateUploadingActivity_ViewBinding(
      final ModifyCertificateUploadingActivity target, View source) {
    this.target = target;

    View view;
    target.llJkz = Utils.findRequiredViewAsType(source, R.id.ll_jkz, "field 'llJkz'", LinearLayout.class);
    // The view is looked up once, used both as the field and as the click source, and kept in
    // clickJkzNumber for unbind.
    view = Utils.findRequiredView(source, R.id.jkz_number, "field 'jkzNumber' and method 'onViewClicked'");
    target.jkzNumber = Utils.castView(view, R.id.jkz_number, "field 'jkzNumber'", TextView.class);
    clickJkzNumber = view;
    // The debouncing listener drops a repeated tap that comes before the first one is handled, so
    // the date picker is not opened twice.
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
    clickBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyCertificateUploadingActivity target = this.target;
    // target doubles as the already-cleared flag, so it is checked and set to null before the
    // fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llJkz = null;
    target.jkzNumber = null;
    target.noTitle = null;
    target.businessLicenseNumber = null;
    target.imageTitle = null;
    target.businessLicensePhotoRecyclerView = null;
    target.btnSure = null;

    // Removing the listeners stops the views from calling back into the activity after its fields
    // are cleared.
    clickJkzNumber.setOnClickListener(null);
    clickJkzNumber = null;
    clickBtnSure.setOnClickListener(null);
    clickBtnSure = null;
  }
}
