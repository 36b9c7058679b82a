// Stand-in for com.jwenfeng.library.pulltorefresh.PullToRefreshLayout (not served): a FrameLayout
// around a list. Pulling down while the list is at its top calls listener.refresh(); pulling up
// while it is at its end calls listener.loadMore() (each only while allowed by setCanRefresh /
// setCanLoadMore). pullDown() / pullUp() do the same as those gestures. setRefeshing() always calls
// refresh(). showView(int) switches between the content (0) and a status text for loading (1),
// empty (2) and error (3); getShowState() returns the last state.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shifts its children by half the drag while a pull is held and calls the listener once the pull
 * reaches 60dp. Unlike the library's layout, it adds no header or footer view showing pull or
 * refresh progress.
 */
public class PullToRefreshLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int showState = STATE_CONTENT;
    private TextView statusView;
    private final List<View> hiddenChildren = new ArrayList<>();

    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    private int dragMode; // 0 none, 1 down (refresh), -1 up (load more)

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /** Refreshes from code: calls listener.refresh() whether or not pulling down is allowed. */
    public void setRefeshing() {
        if (refreshListener != null) {
            refreshing = true;
            refreshListener.refresh();
        }
    }

    /** What a person's pull-down gesture does. Returns whether refresh() was called. */
    public boolean pullDown() {
        if (!canRefresh || refreshListener == null) {
            return false;
        }
        refreshing = true;
        refreshListener.refresh();
        return true;
    }

    /** What a person's pull-up gesture at the end of the list does. Returns whether loadMore() was called. */
    public boolean pullUp() {
        if (!canLoadMore || refreshListener == null) {
            return false;
        }
        loadingMore = true;
        refreshListener.loadMore();
        return true;
    }

    /**
     * Only clears the flag here. The library's layout also takes its header back out of sight,
     * which has nothing to do in this stub since none is shown.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public int getShowState() {
        return showState;
    }

    /** 0 content, 1 loading, 2 empty, 3 error. */
    public void showView(int state) {
        showState = state;
        boolean content = state == STATE_CONTENT;
        if (content) {
            for (View child : hiddenChildren) {
                child.setVisibility(VISIBLE);
            }
            hiddenChildren.clear();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != statusView && child.getVisibility() == VISIBLE) {
                    child.setVisibility(GONE);
                    hiddenChildren.add(child);
                }
            }
        }
        if (content) {
            if (statusView != null) {
                statusView.setVisibility(GONE);
            }
            return;
        }
        if (statusView == null) {
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            statusView.setTextSize(15);
            statusView.setTextColor(0xFF999999);
            addView(statusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        statusView.setText(state == STATE_LOADING ? "加载中…" : state == STATE_EMPTY ? "暂无数据" : "加载失败");
        statusView.setVisibility(VISIBLE);
    }

    /** The status text shown for states 1–3, or null before one was shown. */
    public TextView getStatusView() {
        return statusView;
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
                if (dy > touchSlop && canRefresh && !canScroll(target, -1)) {
                    dragMode = 1;
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && !canScroll(target, 1)) {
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
                if (dragMode == 0) {
                    if (dy > touchSlop && canRefresh) {
                        dragMode = 1;
                    } else if (dy < -touchSlop && canLoadMore) {
                        dragMode = -1;
                    }
                }
                if (dragMode != 0) {
                    setContentTranslation(dy / 2);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dy = ev.getY() - downY;
                setContentTranslation(0);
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
                setContentTranslation(0);
                dragMode = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setContentTranslation(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }

    private static boolean canScroll(View target, int direction) {
        return target != null && target.isShown() && target.canScrollVertically(direction);
    }

    private static View findScrollTarget(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof RecyclerView
                || view instanceof NestedScrollView || view instanceof WebView) {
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
