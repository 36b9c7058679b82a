/*
 * Binds JfJlFrg's five view fields to views in the inflated layout and nulls them again when
 * unbind is called.
 */
package com.garsavo.zheshian.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gaoneng.library.AutoScrollBackLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class JfJlFrg_ViewBinding implements Unbinder {
  private JfJlFrg target;

  public JfJlFrg_ViewBinding(JfJlFrg target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the
    // message carries the quoted field name.
    target.tvBndDf = Utils.findRequiredViewAsType(source, R.id.tv_bnd_df, "field 'tvBndDf'", TextView.class);
    target.tvSndDf = Utils.findRequiredViewAsType(source, R.id.tv_snd_df, "field 'tvSndDf'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.activityRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'activityRecyclerView'", PullToRefreshLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", AutoScrollBackLayout.class);
  }

  @Override
  public void unbind() {
    JfJlFrg target = this.target;
    // unbind may run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the fragment keeps no references to
    // views from the destroyed layout.
    this.target = null;

    target.tvBndDf = null;
    target.tvSndDf = null;
    target.recyclerView = null;
    target.activityRecyclerView = null;
    target.scrollLayout = null;
  }
}
