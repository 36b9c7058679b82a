/*
 * Binds DisinfectionLedgerActivity's fields to views found under a root view, and sends clicks on
 * tv_save, the rules button and tv_add to the activity's onViewClicked through debouncing
 * listeners. tv_add has no field on the activity; its view is held only here so that unbind can
 * clear its listener. unbind nulls the five fields, then detaches all three listeners, and throws
 * if it is called a second time.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gaoneng.library.AutoScrollBackLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class DisinfectionLedgerActivity_ViewBinding implements Unbinder {
  private DisinfectionLedgerActivity target;

  /**
   * Listener views kept for unbind; tvSaveView and btnFoodView are the same objects as tvSet and
   * btnFoodRawMaterialPurchasing.
   */
  private View tvSaveView;

  private View btnFoodView;

  private View tvAddView;

  /**
   * Searches from the window's decor view, so the content view must already be set before this
   * runs.
   */
  public DisinfectionLedgerActivity_ViewBinding(DisinfectionLedgerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisinfectionLedgerActivity_ViewBinding(final DisinfectionLedgerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_save, "field 'tvSet'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_food_raw_material_purchasing, "field 'btnFoodRawMaterialPurchasing' and method 'onViewClicked'");
    target.btnFoodRawMaterialPurchasing = Utils.castView(view, R.id.btn_food_raw_material_purchasing, "field 'btnFoodRawMaterialPurchasing'", RelativeLayout.class);
    btnFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    // Looked up only for its click, so the description names just the method and no field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DisinfectionLedgerActivity target = this.target;
    // Throws on a second unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSet = null;
    target.btnFoodRawMaterialPurchasing = null;
    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.autoScrollBackLayout = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    btnFoodView.setOnClickListener(null);
    btnFoodView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
