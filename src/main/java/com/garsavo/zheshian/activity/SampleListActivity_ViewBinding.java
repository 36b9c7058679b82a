/*
 * Connects SampleListActivity to its layout. It finds each view under a root view, stores it in
 * the activity's fields, and routes clicks on six views to the single onViewClicked method. unbind
 * reverses this: it nulls the fields and detaches the listeners, and it may run only once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gaoneng.library.AutoScrollBackLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class SampleListActivity_ViewBinding implements Unbinder {
  private SampleListActivity target;

  /**
   * These views are held here only so unbind can remove their click listeners later.
   */
  private View llMoreView;
  private View btnPurchasingView;
  private View btnCancleView;
  private View btnSureView;
  private View tvAddView;
  private View tvItemView;

  /**
   * Uses the window's decor view as the root, so every id below must exist somewhere in the
   * activity's layout.
   */
  public SampleListActivity_ViewBinding(SampleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SampleListActivity_ViewBinding(final SampleListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.ly_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ly_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    // Each clickable view gets a debouncing listener that forwards the clicked view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_food_raw_material_purchasing, "field 'btnFoodRawMaterialPurchasing' and method 'onViewClicked'");
    target.btnFoodRawMaterialPurchasing = Utils.castView(view, R.id.btn_food_raw_material_purchasing, "field 'btnFoodRawMaterialPurchasing'", RelativeLayout.class);
    btnPurchasingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only stored and get no click listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", AutoScrollBackLayout.class);
    target.llTool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'llTool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_account, "field 'ivAdd'", ImageView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    // tv_add and tv_item have no field in the activity; they are bound only for their click
    // listener.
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
    SampleListActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard above holds even if a later
    // line throws.
    this.target = null;

    target.llMore = null;
    target.btnFoodRawMaterialPurchasing = null;
    target.recyclerView = null;
    target.pullToRefreshLayout = null;
    target.scrollLayout = null;
    target.llTool = null;
    target.btnCancle = null;
    target.btnSure = null;
    target.ivAdd = null;
    target.llAdd = null;

    // Detaching the listeners releases their references to the activity.
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    btnPurchasingView.setOnClickListener(null);
    btnPurchasingView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvItemView.setOnClickListener(null);
    tvItemView = null;
  }
}
