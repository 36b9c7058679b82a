/*
 * ButterKnife binding for the add-device form. The constructor looks up each bound view under the
 * source view, stores it on the activity and wires the confirm button through a debouncing
 * listener to onViewClicked. unbind clears those fields and the listener again.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class NBDeviceGateAddSuccessActivity_ViewBinding implements Unbinder {
  private NBDeviceGateAddSuccessActivity target;

  /**
   * Kept so unbind can remove the confirm button's click listener.
   */
  private View view7f0900c5;

  public NBDeviceGateAddSuccessActivity_ViewBinding(NBDeviceGateAddSuccessActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NBDeviceGateAddSuccessActivity_ViewBinding(final NBDeviceGateAddSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etName'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    target.llDev7 = Utils.findRequiredViewAsType(source, R.id.ll_dev_7, "field 'llDev7'", LinearLayout.class);
    target.tvDev20 = Utils.findRequiredViewAsType(source, R.id.tv_dev_20, "field 'tvDev20'", TextView.class);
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
    NBDeviceGateAddSuccessActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.flowLayout = null;
    target.photoRecyclerView = null;
    target.llDev7 = null;
    target.tvDev20 = null;

    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
