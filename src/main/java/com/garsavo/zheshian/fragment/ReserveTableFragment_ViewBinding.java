/*
 * Binds a ReserveTableFragment's back view through ButterKnife by attaching a debounced click
 * listener that calls target.onViewClicked. unbind detaches that listener again.
 */
package com.garsavo.zheshian.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class ReserveTableFragment_ViewBinding implements Unbinder {
  private ReserveTableFragment target;

  private View view2131298065;

  @UiThread
  public ReserveTableFragment_ViewBinding(final ReserveTableFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131298065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReserveTableFragment target = this.target;
    // Throws on a second unbind, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131298065.setOnClickListener(null);
    view2131298065 = null;
  }
}
