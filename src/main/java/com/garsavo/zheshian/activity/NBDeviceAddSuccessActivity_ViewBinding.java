/*
 * Binds the views and the confirm button of NBDeviceAddSuccessActivity by writing directly into
 * its annotated fields, so those fields must not be private. The constructor finds each id under
 * the given root and assigns it, and unbind clears them again. A binding can be released only
 * once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NBDeviceAddSuccessActivity_ViewBinding implements Unbinder {
  private NBDeviceAddSuccessActivity target;
  private View btnConfirm;

  public NBDeviceAddSuccessActivity_ViewBinding(NBDeviceAddSuccessActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NBDeviceAddSuccessActivity_ViewBinding(final NBDeviceAddSuccessActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etName'", EditText.class);
    target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.etTempStart = Utils.findRequiredViewAsType(source, R.id.et_temperature_start, "field 'etTempStart'", EditText.class);
    target.etTempEnd = Utils.findRequiredViewAsType(source, R.id.et_temperature_end, "field 'etTempEnd'", EditText.class);
    target.etHumStart = Utils.findRequiredViewAsType(source, R.id.et_humidity_start, "field 'etHumStart'", EditText.class);
    target.etHumEnd = Utils.findRequiredViewAsType(source, R.id.et_humidity_end, "field 'etHumEnd'", EditText.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirm = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NBDeviceAddSuccessActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.llScene = null;
    target.flowLayout = null;
    target.etTempStart = null;
    target.etTempEnd = null;
    target.etHumStart = null;
    target.etHumEnd = null;
    target.photoRecyclerView = null;

    // Removes the click listener, whose callback holds the activity, so the button no longer
    // refers to it.
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
