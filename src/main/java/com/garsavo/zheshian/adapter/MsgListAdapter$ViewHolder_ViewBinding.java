/*
 * Connects a MsgListAdapter.ViewHolder to the views of one message row. The constructor fills the
 * supervision, read-marker, time, title and content fields from the row view, and unbind sets all
 * five back to null so the holder no longer refers to those views.
 */
package com.garsavo.zheshian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class MsgListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MsgListAdapter.ViewHolder target;

    /**
     * Each lookup throws if the row view lacks the id or holds a view of another type, so the
     * layout must contain all five views.
     */
    public MsgListAdapter$ViewHolder_ViewBinding(MsgListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvSuper = Utils.findRequiredViewAsType(source, R.id.tv_msg_supervision, "field 'tvSuper'", TextView.class);
        target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_msg_read, "field 'ivRead'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgListAdapter.ViewHolder target = this.target;
        // Once target is null a second call throws here, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSuper = null;
        target.ivRead = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.tvContent = null;
    }
}
