/*
 * Binds PageFrg's pageRv to the page_rv view of the given layout and clears that field on unbind.
 * The target is nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.garsavo.zheshian.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class PageFrg_ViewBinding implements Unbinder {
  private PageFrg target;

  public PageFrg_ViewBinding(PageFrg target, View source) {
    this.target = target;

    target.pageRv = Utils.findRequiredViewAsType(source, R.id.page_rv, "field 'pageRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PageFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageRv = null;
  }
}
