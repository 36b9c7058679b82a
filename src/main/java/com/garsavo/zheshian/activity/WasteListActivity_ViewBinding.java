/*
 * Connects WasteListActivity's annotated fields and click handler to views found by id under a
 * root view; the one-argument constructor uses the activity window's decor view as that root. Each
 * view is looked up as required and cast to its field's type, and the three clickable views get
 * debouncing listeners that all forward to target.onViewClicked, which then switches on the view
 * id. unbind clears the fields and listeners and may run only once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gaoneng.library.AutoScrollBackLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class WasteListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker for bindings already cleared.
   */
  private WasteListActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View btnFoodRawMaterialPurchasingView;

  private View tvAddView;

  private View tvItemView;

  public WasteListActivity_ViewBinding(WasteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WasteListActivity_ViewBinding(final WasteListActivity target, View source) {
    this.target = target;

    View view;
    // The rules button is both a bound field and a click source, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.btn_food_raw_material_purchasing, "field 'btnFoodRawMaterialPurchasing' and method 'onViewClicked'");
    target.btnFoodRawMaterialPurchasing = Utils.castView(view, R.id.btn_food_raw_material_purchasing, "field 'btnFoodRawMaterialPurchasing'", RelativeLayout.class);
    btnFoodRawMaterialPurchasingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    // tv_add and tv_item have no field in the activity; they are kept here only for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item, "method 'onViewClicked'");
    tvItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WasteListActivity target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFoodRawMaterialPurchasing = null;
    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.autoScrollBackLayout = null;

    // Removing the listeners drops their references to the activity.
    btnFoodRawMaterialPurchasingView.setOnClickListener(null);
    btnFoodRawMaterialPurchasingView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvItemView.setOnClickListener(null);
    tvItemView = null;
  }
}
