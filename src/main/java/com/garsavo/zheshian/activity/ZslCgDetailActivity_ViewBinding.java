/*
 * Connects each annotated view field of ZslCgDetailActivity to its view in the layout and clears
 * them again. The constructors look up every id under a root view and store the typed result in
 * the matching field of the target. unbind nulls all those fields and forgets the target, so a
 * binding can be released only once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class ZslCgDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; null after unbind, which is how a second unbind is
   * detected.
   */
  private ZslCgDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window
   * content.
   */
  public ZslCgDetailActivity_ViewBinding(ZslCgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: an id missing under source, or a view of another type, ends the
   * binding with an exception, so every id listed here must be present in the layout.
   */
  public ZslCgDetailActivity_ViewBinding(ZslCgDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the lookup fails.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.ib_add, "field 'ibAdd'", ImageButton.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivSelTime = Utils.findRequiredViewAsType(source, R.id.iv_selTime, "field 'ivSelTime'", ImageView.class);
    target.tvSelTime = Utils.findRequiredViewAsType(source, R.id.tv_selTime, "field 'tvSelTime'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.pbConnect = Utils.findRequiredViewAsType(source, R.id.pb_connect, "field 'pbConnect'", ProgressBar.class);
    target.pbSmall = Utils.findRequiredViewAsType(source, R.id.pb_small, "field 'pbSmall'", ProgressBar.class);
    target.lyMore = Utils.findRequiredViewAsType(source, R.id.ly_more, "field 'lyMore'", LinearLayout.class);
    target.rltitle = Utils.findRequiredViewAsType(source, R.id.rltitle, "field 'rltitle'", RelativeLayout.class);
    target.purchasingTime = Utils.findRequiredViewAsType(source, R.id.purchasing_time, "field 'purchasingTime'", TextView.class);
    target.tvHpZl = Utils.findRequiredViewAsType(source, R.id.tv_hp_zl, "field 'tvHpZl'", TextView.class);
    target.tvGys = Utils.findRequiredViewAsType(source, R.id.tv_gys, "field 'tvGys'", TextView.class);
    target.tvGg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tvGg'", TextView.class);
    target.tvSl = Utils.findRequiredViewAsType(source, R.id.tv_sl, "field 'tvSl'", TextView.class);
    target.tvDw = Utils.findRequiredViewAsType(source, R.id.tv_dw, "field 'tvDw'", TextView.class);
    target.tvScRq = Utils.findRequiredViewAsType(source, R.id.tv_sc_rq, "field 'tvScRq'", TextView.class);
    target.tvBzq = Utils.findRequiredViewAsType(source, R.id.tv_bzq, "field 'tvBzq'", TextView.class);
    target.tvSjLy = Utils.findRequiredViewAsType(source, R.id.tv_sj_ly, "field 'tvSjLy'", TextView.class);
    target.tvCgSm = Utils.findRequiredViewAsType(source, R.id.tv_cg_sm, "field 'tvCgSm'", TextView.class);
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", Button.class);
    target.tvHpMc = Utils.findRequiredViewAsType(source, R.id.tv_hp_mc, "field 'tvHpMc'", TextView.class);
    target.tvXtTime = Utils.findRequiredViewAsType(source, R.id.tv_xt_time, "field 'tvXtTime'", TextView.class);
    target.tvQrRkTime = Utils.findRequiredViewAsType(source, R.id.tv_qr_rk_time, "field 'tvQrRkTime'", TextView.class);
    target.lyQrRkTime = Utils.findRequiredViewAsType(source, R.id.ly_qr_rk_time, "field 'lyQrRkTime'", LinearLayout.class);
  }

  /**
   * Releases every view reference held by the activity, so the views can be collected once the
   * activity no longer needs them.
   */
  @Override
  public void unbind() {
    ZslCgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call finds null and throws instead of
    // clearing twice.
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.ibAdd = null;
    target.tvSave = null;
    target.ivSelTime = null;
    target.tvSelTime = null;
    target.ivSearch = null;
    target.pbConnect = null;
    target.pbSmall = null;
    target.lyMore = null;
    target.rltitle = null;
    target.purchasingTime = null;
    target.tvHpZl = null;
    target.tvGys = null;
    target.tvGg = null;
    target.tvSl = null;
    target.tvDw = null;
    target.tvScRq = null;
    target.tvBzq = null;
    target.tvSjLy = null;
    target.tvCgSm = null;
    target.btnEnter = null;
    target.tvHpMc = null;
    target.tvXtTime = null;
    target.tvQrRkTime = null;
    target.lyQrRkTime = null;
  }
}
