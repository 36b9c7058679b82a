/*
 * Connects CuisineEditActivity's annotated fields to views found under a root view and sends
 * confirm-button clicks to onViewClicked; unbind reverses every assignment and removes the
 * listener.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class CuisineEditActivity_ViewBinding implements Unbinder {
  private CuisineEditActivity target;

  private View view7f0900af;

  public CuisineEditActivity_ViewBinding(CuisineEditActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CuisineEditActivity_ViewBinding(final CuisineEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the view is missing or has
    // the wrong type.
    target.gvMealTime = Utils.findRequiredViewAsType(source, R.id.gv_meal_time, "field 'gvMealTime'", GridView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.tvFoodType = Utils.findRequiredViewAsType(source, R.id.tv_foodinput_typename, "field 'tvFoodType'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", EditText.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", TextView.class);
    view7f0900af = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CuisineEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvMealTime = null;
    target.name = null;
    target.price = null;
    target.tvFoodType = null;
    target.explain = null;
    target.photoRecyclerView = null;
    target.btnSure = null;

    // Removing the listener drops the reference to the activity that the click callback holds.
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
