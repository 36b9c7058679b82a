/*
 * Puts MainActivity's views into its fields by looking them up under a root view with the Butter
 * Knife helpers. The root is the window's decor view unless another view is given. Ten views also
 * get click listeners that all forward to the activity's single onViewClicked handler. Each
 * clickable view is also kept in a private field so that unbind can later detach its listener.
 * unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.material.navigation.NavigationView;
import com.garsavo.zheshian.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * These click fields keep each clickable view so unbind can remove its listener.
   * ib_personCenter, tv_scan and tv_change are stored only here because the activity has no field
   * for them.
   */
  private View clickTvTitle;

  private View clickLlPer;

  private View clickIvRelease;

  private View clickRlReleaseFirst;

  private View clickIvMenu;

  private View clickShadow;

  private View clickIvScan;

  private View clickIbPersonCenter;

  private View clickTvScan;

  private View clickTvChange;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so each lookup searches the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up and casts the result in one step. The quoted text
    // names the field in the error raised when the view is absent or has the wrong type.
    target.drawerLy = Utils.findRequiredViewAsType(source, R.id.drawer_ly, "field 'drawerLy'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
    // A view that is both a field and a click source is looked up once as a plain View and then
    // cast. The same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_main, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title_main, "field 'tvTitle'", TextView.class);
    clickTvTitle = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so onViewClicked does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleMain = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleMain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_per, "field 'llPer' and method 'onViewClicked'");
    target.llPer = Utils.castView(view, R.id.ll_per, "field 'llPer'", LinearLayout.class);
    clickLlPer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsgNumP = Utils.findRequiredViewAsType(source, R.id.tv_msg_num_p, "field 'tvMsgNumP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_release, "field 'ivRelease' and method 'onViewClicked'");
    target.ivRelease = Utils.castView(view, R.id.iv_release, "field 'ivRelease'", ImageView.class);
    clickIvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_release_first, "field 'rlReleaseFirst' and method 'onViewClicked'");
    target.rlReleaseFirst = Utils.castView(view, R.id.rl_release_first, "field 'rlReleaseFirst'", RelativeLayout.class);
    clickRlReleaseFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    clickIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'mMenuLayout'", LinearLayout.class);
    target.mMenuBg = Utils.findRequiredViewAsType(source, R.id.menu_bg, "field 'mMenuBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadow' and method 'onViewClicked'");
    // shadow is declared as a plain View, so it is assigned without a cast.
    target.shadow = view;
    clickShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    clickIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for its click, so there is no castView step and no target field.
    view = Utils.findRequiredView(source, R.id.ib_personCenter, "method 'onViewClicked'");
    clickIbPersonCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    clickTvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    clickTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is checked and cleared before anything else, so a second unbind fails at once
    // instead of hitting the click fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLy = null;
    target.navView = null;
    target.bottomNavigationBar = null;
    target.tvTitle = null;
    target.tvTitleMain = null;
    target.llPer = null;
    target.tvMsgNumP = null;
    target.ivRelease = null;
    target.rlReleaseFirst = null;
    target.rlTitle = null;
    target.ivMenu = null;
    target.mMenuLayout = null;
    target.mMenuBg = null;
    target.shadow = null;
    target.ivScan = null;

    // Removing each listener stops the views from calling back into an activity whose view fields
    // are now null.
    clickTvTitle.setOnClickListener(null);
    clickTvTitle = null;
    clickLlPer.setOnClickListener(null);
    clickLlPer = null;
    clickIvRelease.setOnClickListener(null);
    clickIvRelease = null;
    clickRlReleaseFirst.setOnClickListener(null);
    clickRlReleaseFirst = null;
    clickIvMenu.setOnClickListener(null);
    clickIvMenu = null;
    clickShadow.setOnClickListener(null);
    clickShadow = null;
    clickIvScan.setOnClickListener(null);
    clickIvScan = null;
    clickIbPersonCenter.setOnClickListener(null);
    clickIbPersonCenter = null;
    clickTvScan.setOnClickListener(null);
    clickTvScan = null;
    clickTvChange.setOnClickListener(null);
    clickTvChange = null;
  }
}
