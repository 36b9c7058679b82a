/*
 * Connects the four @BindView fields of StaffCheckActivity to views found under a source view, and
 * routes clicks on tv_item and tv_add to its onClickedView. unbind undoes all of this. The two
 * click views are kept in fields only so that unbind can detach their listeners.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gaoneng.library.AutoScrollBackLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;

public class StaffCheckActivity_ViewBinding implements Unbinder {
    private StaffCheckActivity target;

    private View viewTvItem;
    private View viewTvAdd;

    /**
     * Uses the window's decor view as the root, so the content view must already be set or the
     * required lookups fail.
     */
    public StaffCheckActivity_ViewBinding(StaffCheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StaffCheckActivity_ViewBinding(final StaffCheckActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the view is missing or has a different type, and the
        // message names the field or method it was for.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", AutoScrollBackLayout.class);
        target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSet'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_item, "method 'onClickedView'");
        viewTvItem = view;
        // The debouncing listener ignores clicks that arrive in quick succession, which keeps a
        // double tap from opening the target screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClickedView'");
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StaffCheckActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.pullToRefreshLayout = null;
        target.scrollLayout = null;
        target.tvSet = null;

        viewTvItem.setOnClickListener(null);
        viewTvItem = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
