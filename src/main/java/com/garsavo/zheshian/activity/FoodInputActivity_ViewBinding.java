/*
 * Links the activity's annotated fields to views in its layout by ID and routes clicks on btnSure
 * to onViewClicked, then undoes both in unbind. Each lookup throws when the ID is missing or the
 * view has another type, naming the quoted field in the message.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class FoodInputActivity_ViewBinding implements Unbinder {
  private FoodInputActivity target;

  /**
   * Keeps the button view so unbind can detach its listener.
   */
  private View view2131296431;

  public FoodInputActivity_ViewBinding(FoodInputActivity target) {
    // Uses the window's decor view as the root in which every ID is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FoodInputActivity_ViewBinding(final FoodInputActivity target, View source) {
    this.target = target;

    target.gvMealTime = Utils.findRequiredViewAsType(source, R.id.gv_meal_time, "field 'gvMealTime'", GridView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.numberGroup = Utils.findRequiredViewAsType(source, R.id.numberGroup, "field 'numberGroup'", RadioGroup.class);
    target.tvFoodType = Utils.findRequiredViewAsType(source, R.id.tv_foodinput_typename, "field 'tvFoodType'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", EditText.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the btnSure field and its click listener.
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", TextView.class);
    view2131296431 = view;
    // ButterKnife's debouncing listener, which suppresses rapid repeated clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FoodInputActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvMealTime = null;
    target.name = null;
    target.price = null;
    target.numberGroup = null;
    target.tvFoodType = null;
    target.explain = null;
    target.photoRecyclerView = null;
    target.btnSure = null;

    // Removing the listener drops the anonymous listener's reference to target along with the view
    // reference.
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
