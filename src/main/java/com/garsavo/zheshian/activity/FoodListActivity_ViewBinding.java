/*
 * Connects FoodListActivity's view fields and click handlers to views found under a root view, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the root.
 * Four clickable views forward their clicks through DebouncingOnClickListener to onViewClicked,
 * and they are kept in fields so unbind can detach them. unbind nulls the activity's fields and
 * throws if it is called a second time.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gaoneng.library.AutoScrollBackLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class FoodListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private FoodListActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners.
   */
  private View tvClassifyView;
  private View tvMealView;
  private View tvAddView;
  private View tvSearchView;

  public FoodListActivity_ViewBinding(FoodListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoodListActivity_ViewBinding(final FoodListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found or the view has a different type, so
    // a layout without these ids fails here.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.ib_add, "field 'ibAdd'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", AutoScrollBackLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // One lookup serves as both the tvClassify field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_classify, "field 'tvClassify' and method 'onViewClicked'");
    target.tvClassify = Utils.castView(view, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    tvClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meal, "field 'tvMeal' and method 'onViewClicked'");
    target.tvMeal = Utils.castView(view, R.id.tv_meal, "field 'tvMeal'", TextView.class);
    tvMealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_add and tv_search get click handlers but are not stored in activity fields.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FoodListActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.ibAdd = null;
    target.recyclerView = null;
    target.pullToRefreshLayout = null;
    target.scrollLayout = null;
    target.etSearch = null;
    target.tvClassify = null;
    target.tvMeal = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    tvClassifyView.setOnClickListener(null);
    tvClassifyView = null;
    tvMealView.setOnClickListener(null);
    tvMealView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
