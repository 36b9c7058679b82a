/*
 * Binds DeviceAddSuccessActivity's annotated fields to views looked up by id under the given root,
 * which defaults to the window's decor view. Confirm-button clicks go through a debouncing
 * listener to onViewClicked. unbind clears the fields and the listener once; a second call throws.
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

public class DeviceAddSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private DeviceAddSuccessActivity target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View view7f0900c5;

  public DeviceAddSuccessActivity_ViewBinding(DeviceAddSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAddSuccessActivity_ViewBinding(final DeviceAddSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails right away, and the message
    // names the field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etName'", EditText.class);
    target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.llScene = null;
    target.flowLayout = null;
    target.recyclerView = null;
    target.photoRecyclerView = null;

    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
