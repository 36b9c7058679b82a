/*
 * Connects NBMoreSwitchAddSuccessActivity to its layout. The constructor finds each required view
 * by id, casts it into the activity's fields, and routes btn_confirm clicks to onViewClicked
 * through a DebouncingOnClickListener. unbind reverses this by clearing the fields and the click
 * listener, and a second call throws IllegalStateException.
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

public class NBMoreSwitchAddSuccessActivity_ViewBinding implements Unbinder {
  private NBMoreSwitchAddSuccessActivity target;

  private View btnConfirm;

  public NBMoreSwitchAddSuccessActivity_ViewBinding(NBMoreSwitchAddSuccessActivity target) {
    // The single-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NBMoreSwitchAddSuccessActivity_ViewBinding(final NBMoreSwitchAddSuccessActivity target,
      View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etName'", EditText.class);
    target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirm = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NBMoreSwitchAddSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.etName = null;
    target.llScene = null;
    target.flowLayout = null;
    target.recyclerView = null;
    target.photoRecyclerView = null;

    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
