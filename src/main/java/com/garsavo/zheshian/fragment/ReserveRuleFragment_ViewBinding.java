/*
 * Connects a ReserveRuleFragment to its inflated view through ButterKnife. The constructor looks
 * up the arrival-time EditText and gives the back and save views debounced click listeners that
 * both call target.onViewClicked. unbind reverses all of this.
 */
package com.garsavo.zheshian.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class ReserveRuleFragment_ViewBinding implements Unbinder {
  private ReserveRuleFragment target;

  /**
   * The back view is kept so that unbind can detach its listener.
   */
  private View view2131298065;

  private View view2131298534;

  @UiThread
  public ReserveRuleFragment_ViewBinding(final ReserveRuleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout, so a mismatched layout
    // fails at bind time.
    target.etArrivalTime = Utils.findRequiredViewAsType(source, R.id.et_arrival_time, "field 'etArrivalTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131298065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131298534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReserveRuleFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etArrivalTime = null;

    view2131298065.setOnClickListener(null);
    view2131298065 = null;
    view2131298534.setOnClickListener(null);
    view2131298534 = null;
  }
}
