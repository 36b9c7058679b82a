/*
 * Connects the activity's annotated fields and click handler to views in a layout. The constructor
 * looks up each required id under the source view and stores the typed view in the matching
 * activity field. It routes clicks on the camera text and the confirm button to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners and may be called only
 * once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CqHighPowerDeviceAddSuccessActivity_ViewBinding implements Unbinder {
  private CqHighPowerDeviceAddSuccessActivity target;

  private View tvSelectCameraView;

  private View btnConfirmView;

  public CqHighPowerDeviceAddSuccessActivity_ViewBinding(
      CqHighPowerDeviceAddSuccessActivity target) {
    // Without a source view, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CqHighPowerDeviceAddSuccessActivity_ViewBinding(
      final CqHighPowerDeviceAddSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etName'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    // The camera text is both a bound field and a click target, so it is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_select_camera, "field 'tvSelectCamera' and method 'onViewClicked'");
    target.tvSelectCamera = Utils.castView(view, R.id.tv_select_camera, "field 'tvSelectCamera'", TextView.class);
    tvSelectCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    // The confirm button is a click target only, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CqHighPowerDeviceAddSuccessActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.flowLayout = null;
    target.tvSelectCamera = null;
    target.photoRecyclerView = null;

    // Detaching the listeners drops their references to the activity.
    tvSelectCameraView.setOnClickListener(null);
    tvSelectCameraView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
