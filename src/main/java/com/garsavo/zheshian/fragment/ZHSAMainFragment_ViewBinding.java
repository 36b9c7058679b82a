/*
 * Connects a ZHSAMainFragment to its inflated view: the constructor looks up six required views by
 * id and stores them in the fragment's fields, then finds eight clickable views and gives each a
 * debounced listener that forwards the click to target.onViewClicked. Each clickable view is kept
 * in a field of this binder so that unbind() can remove its listener later. unbind() may run only
 * once; it nulls the fragment's view fields and the binder's own references, and a second call
 * throws IllegalStateException.
 */
package com.garsavo.zheshian.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.MyGridView;

public class ZHSAMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  private ZHSAMainFragment target;

  /**
   * Held only so unbind() can detach its click listener; the other seven View fields below serve
   * the same purpose.
   */
  private View tvJdckView;

  private View tvDcgsView;

  private View tvZczpView;

  private View tvSapxView;

  private View tvGzpjView;

  private View tvTbzdView;

  private View tvTbzd2View;

  private View tvWlgzView;

  /**
   * source is the root of the inflated layout; every id looked up here must exist in it, because
   * the required lookups fail with a message naming the field or method rather than returning
   * null.
   */
  public ZHSAMainFragment_ViewBinding(final ZHSAMainFragment target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
    // R.id.meal is bound to meal1, while meal2 to meal4 use ids carrying the same number.
    target.meal1 = Utils.findRequiredViewAsType(source, R.id.meal, "field 'meal1'", MyGridView.class);
    target.meal2 = Utils.findRequiredViewAsType(source, R.id.meal2, "field 'meal2'", MyGridView.class);
    target.meal3 = Utils.findRequiredViewAsType(source, R.id.meal3, "field 'meal3'", MyGridView.class);
    target.meal4 = Utils.findRequiredViewAsType(source, R.id.meal4, "field 'meal4'", MyGridView.class);
    // Reused for each clickable view; its value is copied into a dedicated field before the
    // listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_jdck, "method 'onViewClicked'");
    tvJdckView = view;
    // All eight listeners call the same method with the clicked view, so any distinction between
    // them has to come from that View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dcgs, "method 'onViewClicked'");
    tvDcgsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zczp, "method 'onViewClicked'");
    tvZczpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sapx, "method 'onViewClicked'");
    tvSapxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gzpj, "method 'onViewClicked'");
    tvGzpjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tbzd, "method 'onViewClicked'");
    tvTbzdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tbzd2, "method 'onViewClicked'");
    tvTbzd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wlgz, "method 'onViewClicked'");
    tvWlgzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZHSAMainFragment target = this.target;
    // Guards against a second unbind, since the first one clears this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views that are being torn down.
    target.pullToRefreshLayout = null;
    target.xBanner = null;
    target.meal1 = null;
    target.meal2 = null;
    target.meal3 = null;
    target.meal4 = null;

    // Each listener is removed before its field is nulled, since afterwards the view could no
    // longer be reached from here.
    tvJdckView.setOnClickListener(null);
    tvJdckView = null;
    tvDcgsView.setOnClickListener(null);
    tvDcgsView = null;
    tvZczpView.setOnClickListener(null);
    tvZczpView = null;
    tvSapxView.setOnClickListener(null);
    tvSapxView = null;
    tvGzpjView.setOnClickListener(null);
    tvGzpjView = null;
    tvTbzdView.setOnClickListener(null);
    tvTbzdView = null;
    tvTbzd2View.setOnClickListener(null);
    tvTbzd2View = null;
    tvWlgzView.setOnClickListener(null);
    tvWlgzView = null;
  }
}
