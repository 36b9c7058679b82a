/*
 * Connects CertificateUploadingActivity's fields to its layout. It looks up each view by id,
 * assigns it to the matching field, and routes clicks on the add and confirm views to
 * onViewClicked. unbind undoes this by nulling the fields and removing both listeners, and it may
 * run only once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gaoneng.library.AutoScrollBackLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class CertificateUploadingActivity_ViewBinding implements Unbinder {

  private CertificateUploadingActivity target;

  private View addView;
  private View sureView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public CertificateUploadingActivity_ViewBinding(CertificateUploadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificateUploadingActivity_ViewBinding(final CertificateUploadingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout. The description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'ibAdd' and method 'onViewClicked'");
    target.ibAdd = Utils.castView(view, R.id.ib_add, "field 'ibAdd'", ImageButton.class);
    addView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, then forwards the
    // view to onViewClicked, which switches on its id.
    addView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.activityRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'activityRecyclerView'", PullToRefreshLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", AutoScrollBackLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", TextView.class);
    sureView = view;
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertificateUploadingActivity target = this.target;
    // A second call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibAdd = null;
    target.recyclerView = null;
    target.activityRecyclerView = null;
    target.scrollLayout = null;
    target.btnSure = null;

    addView.setOnClickListener(null);
    addView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
