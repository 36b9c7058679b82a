// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (not served): a vertical layout
// around a list with an optional header on top. Pulling down while the list is at its top calls
// onRefresh(this); pulling up while it is at its end calls onLoadMore(this). autoRefresh() and
// pullDown() call onRefresh, pullUp() calls onLoadMore. The header shows until finishRefresh().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private OnRefreshLoadMoreListener listener;
    private RefreshHeader header;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    private int dragMode; // 0 none, 1 down (refresh), -1 up (load more)

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = refreshHeader;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            header.onRefreshing(refreshing);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Refreshes from code, as if pulled: calls listener.onRefresh(this). */
    public boolean autoRefresh() {
        // Unlike the library, which animates the header open before it calls onRefresh, this calls
        // the listener at once and returns false when no listener is set.
        return pullDown();
    }

    /** What a person's pull-down gesture does. Returns whether onRefresh was called. */
    public boolean pullDown() {
        if (listener == null) {
            return false;
        }
        setRefreshing(true);
        listener.onRefresh(this);
        return true;
    }

    /** What a person's pull-up gesture at the end of the list does. Returns whether onLoadMore was called. */
    public boolean pullUp() {
        if (listener == null) {
            return false;
        }
        loadingMore = true;
        listener.onLoadMore(this);
        return true;
    }

    private void setRefreshing(boolean value) {
        refreshing = value;
        if (header != null) {
            header.onRefreshing(value);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        // The body is empty here, so no no-more-data state is cleared, whereas the library's
        // resetNoMoreData restores loading more after finishLoadMoreWithNoMoreData.
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    // ---- the gesture ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = findScrollTarget(this);
                if (dy > touchSlop && !canScroll(target, -1)) {
                    dragMode = 1;
                    return true;
                }
                if (dy < -touchSlop && !canScroll(target, 1)) {
                    dragMode = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragMode == 0 && Math.abs(dy) > touchSlop) {
                    dragMode = dy > 0 ? 1 : -1;
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dy = ev.getY() - downY;
                int mode = dragMode;
                dragMode = 0;
                if (mode == 1 && dy >= pullDistance) {
                    pullDown();
                } else if (mode == -1 && -dy >= pullDistance) {
                    pullUp();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragMode = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private static boolean canScroll(View target, int direction) {
        return target != null && target.isShown() && target.canScrollVertically(direction);
    }

    private static View findScrollTarget(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof RecyclerView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
