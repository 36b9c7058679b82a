/*
 * Connects the activity's layout to its field and click handler: the constructor looks up the grid
 * and four buttons in the given root view and sends each button's clicks to onViewClicked through
 * a debouncing listener. unbind drops those listeners and references and may run only once,
 * because a second call finds target null and throws.
 */
package com.garsavo.zheshian.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class DeviceAdditionActivity_ViewBinding implements Unbinder {
  private DeviceAdditionActivity target;

  private View zigbeeViewSource;

  private View wifiViewSource;

  private View simViewSource;

  private View nbViewSource;

  public DeviceAdditionActivity_ViewBinding(DeviceAdditionActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAdditionActivity_ViewBinding(final DeviceAdditionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.zigbee, "method 'onViewClicked'");
    // Each button is kept so that unbind can remove its listener.
    zigbeeViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi, "method 'onViewClicked'");
    wifiViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sim, "method 'onViewClicked'");
    simViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb, "method 'onViewClicked'");
    nbViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAdditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call fails the check above.
    this.target = null;

    target.recyclerView = null;

    zigbeeViewSource.setOnClickListener(null);
    zigbeeViewSource = null;
    wifiViewSource.setOnClickListener(null);
    wifiViewSource = null;
    simViewSource.setOnClickListener(null);
    simViewSource = null;
    nbViewSource.setOnClickListener(null);
    nbViewSource = null;
  }
}
