/*
 * Connects a MoreSwitchAdapter.ViewHolder to the views of one list row. The constructor fills the
 * holder's name, type, countdown and switch fields from the row view, and unbind sets them back to
 * null so the holder no longer refers to those views.
 */
package com.garsavo.zheshian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.garsavo.zheshian.R;

public class MoreSwitchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MoreSwitchAdapter.ViewHolder target;

    /**
     * Each lookup throws if the row view lacks the id or holds a view of another type, so the row
     * layout must contain all four views.
     */
    public MoreSwitchAdapter$ViewHolder_ViewBinding(MoreSwitchAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.tvMultiName = Utils.findRequiredViewAsType(source, R.id.tv_multi_name, "field 'tvMultiName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_multi_type, "field 'tvType'", TextView.class);
        target.tvMultiCountDownl = Utils.findRequiredViewAsType(source, R.id.tv_multi_count_down, "field 'tvMultiCountDownl'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_on_off, "field 'switchButton'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        MoreSwitchAdapter.ViewHolder target = this.target;
        // Once target is null a second call throws here, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMultiName = null;
        target.tvType = null;
        target.tvMultiCountDownl = null;
        target.switchButton = null;
    }
}
