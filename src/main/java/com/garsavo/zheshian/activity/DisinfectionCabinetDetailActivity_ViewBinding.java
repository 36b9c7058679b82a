/*
 * Wires a DisinfectionCabinetDetailActivity to its layout. The constructor looks up each required
 * view by id under a root view, casts it to the field's type and stores it on the activity. For
 * five of those views it also keeps the view in a field of its own and attaches a debouncing click
 * listener that forwards to the activity's onViewClicked. unbind undoes this: it nulls every
 * activity field, then detaches and drops those five listener views. The constructor must finish
 * before the activity reads its fields, and unbind can succeed only once per binding.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class DisinfectionCabinetDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private DisinfectionCabinetDetailActivity target;

  /**
   * Views kept only so unbind can remove the click listeners set on them; each is non-null from
   * the end of the constructor until unbind.
   */
  private View lyMoreView;

  private View lampView;

  private View startDateView;

  private View endDateView;

  private View sureView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise a required view is missing and the lookup throws.
   */
  public DisinfectionCabinetDetailActivity_ViewBinding(DisinfectionCabinetDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisinfectionCabinetDetailActivity_ViewBinding(final DisinfectionCabinetDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.ly_more, "field 'lyMore' and method 'onViewClicked'");
    target.lyMore = Utils.castView(view, R.id.ly_more, "field 'lyMore'", LinearLayout.class);
    lyMoreView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lamp, "field 'ivLamp' and method 'onViewClicked'");
    target.ivLamp = Utils.castView(view, R.id.iv_lamp, "field 'ivLamp'", ImageView.class);
    lampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.tvDurationUser = Utils.findRequiredViewAsType(source, R.id.tv_duration_user, "field 'tvDurationUser'", TextView.class);
    target.tvLampStatus = Utils.findRequiredViewAsType(source, R.id.tv_lamp_status, "field 'tvLampStatus'", TextView.class);
    target.tvLampOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_lamp_open_time, "field 'tvLampOpenTime'", TextView.class);
    target.tvOPenDuration = Utils.findRequiredViewAsType(source, R.id.tv_open_duration, "field 'tvOPenDuration'", TextView.class);
    target.rgTypeDate = Utils.findRequiredViewAsType(source, R.id.rg_type_date, "field 'rgTypeDate'", RadioGroup.class);
    target.rbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
    target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    target.rbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    target.rbDiy = Utils.findRequiredViewAsType(source, R.id.rb_diy, "field 'rbDiy'", RadioButton.class);
    target.llDiy = Utils.findRequiredViewAsType(source, R.id.ll_diy, "field 'llDiy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.start_date, "field 'tvStartDate'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The field ivEmpty is bound to the id error_refresh; the field name and the id differ.
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.error_refresh, "field 'ivEmpty'", ImageView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
  }

  @Override
  public void unbind() {
    DisinfectionCabinetDetailActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views once unbind has run.
    target.lyMore = null;
    target.ivLamp = null;
    target.tvDurationUser = null;
    target.tvLampStatus = null;
    target.tvLampOpenTime = null;
    target.tvOPenDuration = null;
    target.rgTypeDate = null;
    target.rbDay = null;
    target.rbWeek = null;
    target.rbMonth = null;
    target.rbDiy = null;
    target.llDiy = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvSure = null;
    target.recyclerView = null;
    target.ivEmpty = null;
    target.pullToRefreshLayout = null;
    target.tvTimeType = null;

    // The held views are the same objects as lyMore, ivLamp, tvStartDate, tvEndDate and tvSure, so
    // their listeners are removed here, after those fields were nulled.
    lyMoreView.setOnClickListener(null);
    lyMoreView = null;
    lampView.setOnClickListener(null);
    lampView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
