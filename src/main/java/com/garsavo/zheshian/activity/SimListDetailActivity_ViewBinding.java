/*
 * Connects each @BindView field of SimListDetailActivity to its view, found by resource id, and
 * later clears those fields again. The one-argument constructor searches the activity window's
 * decor view. The two-argument constructor looks up all eight views from a given root. Each lookup
 * names its field so a failure can report which view was not found. unbind sets every bound field
 * to null and can run only once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gaoneng.library.AutoScrollBackLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class SimListDetailActivity_ViewBinding implements Unbinder {
  private SimListDetailActivity target;

  public SimListDetailActivity_ViewBinding(SimListDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SimListDetailActivity_ViewBinding(SimListDetailActivity target, View source) {
    this.target = target;

    // Each lookup also casts the view to the field's type, and the quoted name is the field used
    // in error messages.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", AutoScrollBackLayout.class);
    target.tvLengthTime = Utils.findRequiredViewAsType(source, R.id.tv_wifi_out_let_detail_length_time, "field 'tvLengthTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_wifi_out_let_detail_status, "field 'tvStatus'", TextView.class);
    target.tvOpeningTime = Utils.findRequiredViewAsType(source, R.id.tv_wifi_out_let_detail_opening_time, "field 'tvOpeningTime'", TextView.class);
    target.tvOpeningLength = Utils.findRequiredViewAsType(source, R.id.tv_wifi_out_let_detail_opening_lentgth, "field 'tvOpeningLength'", TextView.class);
    target.tvModiyName = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvModiyName'", TextView.class);
  }

  @Override
  public void unbind() {
    SimListDetailActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.pullToRefreshLayout = null;
    target.scrollLayout = null;
    target.tvLengthTime = null;
    target.tvStatus = null;
    target.tvOpeningTime = null;
    target.tvOpeningLength = null;
    target.tvModiyName = null;
  }
}
