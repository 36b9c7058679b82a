/*
 * Rebuilds all of its child TextViews from scratch each time its state changes. buildRows centres
 * a window of visibleItems rows on currentItem. setCurrentItem, setViewAdapter, setVisibleItems,
 * init and attaching to a window each call it. Touch handling is split: onInterceptTouchEvent
 * takes the gesture from the rows once it passes the touch slop, and onTouchEvent turns each whole
 * row height moved into one setCurrentItem step. Listeners in both lists are called in the order
 * they were added.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：竖直排列visibleItems行，当前项在正中并加粗显示
 *
 * The rows are plain TextViews built from the adapter, so the wheel changes its current item in
 * two ways: a tap on another row makes that row current, and a vertical drag moves the current
 * item by one for every row height dragged (dragging up moves to later items). Both report
 * onScrollingStarted, then onChanged for each step, then onScrollingFinished. setCurrentItem
 * reports only onChanged. The wheel does not wrap around.
 */
public class MyWheelView extends LinearLayout {

    /**
     * Number of rows when setVisibleItems is never called.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Height of every row, converted to pixels in init; drag steps are measured against the same
     * pixel value.
     */
    private static final int ITEM_HEIGHT_DP = 40;

    private BaseWheelAdapter viewAdapter;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Adapter index of the centred row; buildRows pulls it back to the last row when the data
     * shrinks, and it is 0 on an empty wheel.
     */
    private int currentItem = 0;

    /**
     * A listener added twice is called twice; remove drops only its first occurrence.
     */
    private final List<MyOnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<MyOnWheelScrollListener> scrollingListeners = new LinkedList<>();

    private int itemHeight;
    private int touchSlop;
    /**
     * The y from which the current drag is measured; moves by whole rows only, so any leftover
     * distance carries over to the next move.
     */
    private float lastY;
    /**
     * True from crossing the slop until UP or CANCEL; while true, interception takes the rest of
     * the gesture from the rows.
     */
    private boolean dragging = false;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // With no adapter yet, this gives visibleItems blank rows.
        buildRows();
    }

    /**
     * 设置显示的行数；偶数时当前项上方比下方少一行
     */
    public void setVisibleItems(int count) {
        // Zero or negative counts become 1. With 4 rows, first = current - 2: two rows above the
        // current one and one below.
        visibleItems = Math.max(1, count);
        buildRows();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * 设置适配器。当前项保留，超出新数据时落到最后一行。
     */
    public void setViewAdapter(BaseWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Any clamping of currentItem in buildRows happens silently; no onChanged is sent for it.
        buildRows();
    }

    public BaseWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项，超出范围时取最近的一端。当前项确实改变时通知MyOnWheelChangedListener。
     * On an empty wheel the current item becomes 0 and nobody is told.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // An empty wheel still rebuilds, so the rows left from an older adapter are cleared.
        if (count == 0) {
            currentItem = 0;
            buildRows();
            return;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        // The rows are rebuilt before listeners run, so a listener that reads the wheel sees the
        // new state. A listener may itself change other wheels from here.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildRows();
            notifyChangingListeners(old, currentItem);
        } else {
            // An unchanged index still rebuilds, which refreshes the labels after the adapter's
            // list has changed.
            buildRows();
        }
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(MyOnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(MyOnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (MyOnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (MyOnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (MyOnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * The list behind the adapter may have been filled after setViewAdapter (several screens
     * build the popup once and load its data later), so the rows are rebuilt whenever the wheel
     * is shown again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        buildRows();
    }

    /**
     * 按当前项重建可见的行
     */
    private void buildRows() {
        removeAllViews();
        int count = getItemsCount();
        // Example: currentItem 7 with 3 items becomes 2.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        // Example: current 0 and 5 visible gives first = -2: rows -2 and -1 are blank, row 0 is
        // bold in the middle, then rows 1 and 2.
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            final int index = first + i;
            // Rows outside the data stay blank but still take up height, so the current row stays
            // centred near either end.
            boolean inRange = index >= 0 && index < count;
            TextView row = new TextView(getContext());
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setEllipsize(TextUtils.TruncateAt.END);
            if (inRange) {
                // Goes through getItemLabel because getItemText is protected and cannot be called
                // from this package.
                row.setText(viewAdapter.getItemLabel(index));
            }
            if (inRange && index == currentItem) {
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                row.setTextColor(Color.parseColor("#333333"));
                row.setTypeface(Typeface.DEFAULT_BOLD);
                row.setSelected(true);
            } else {
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setTextColor(Color.parseColor("#999999"));
            }
            // Only the other rows that hold data get a click listener. The current row and the
            // blank rows are not clickable, so their touches fall through to this view.
            if (inRange && index != currentItem) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is reported like a drag, except that setCurrentItem jumps straight
                        // to the row and sends a single onChanged, e.g. from 3 to 5.
                        notifyScrollingListenersAboutStart();
                        // index is the adapter position captured for this row. The rebuild removes
                        // this row while its own click is running.
                        setCurrentItem(index);
                        notifyScrollingListenersAboutEnd();
                    }
                });
            }
            addView(row);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // DOWN returns false here so the row can still receive it and handle a tap.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - lastY) > touchSlop) {
                    startDrag(ev.getY());
                }
                break;
        }
        // Once this returns true, the framework cancels the row's touch and sends the rest of the
        // gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN reaches here only when no row consumed it; returning true keeps the later
                // MOVE and UP events coming here.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - lastY) > touchSlop) {
                    startDrag(ev.getY());
                }
                if (dragging) {
                    // Whole rows only: the rest of the distance carries over to the next move.
                    int steps = (int) ((ev.getY() - lastY) / itemHeight);
                    if (steps != 0) {
                        lastY += steps * itemHeight;
                        // At either end setCurrentItem clamps and sends nothing, but lastY still
                        // advances, so turning back moves the wheel at once.
                        setCurrentItem(currentItem - steps);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getParent() != null) {
                        // Lets the parent intercept touches again once the drag ends.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    notifyScrollingListenersAboutEnd();
                }
                return true;
        }
        // Other actions, such as a second pointer, get the default handling.
        return super.onTouchEvent(ev);
    }

    private void startDrag(float y) {
        dragging = true;
        // Measuring restarts at the point where the slop was crossed, so the slop distance itself
        // never counts as a step.
        lastY = y;
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag while the wheel is
            // moving.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        notifyScrollingListenersAboutStart();
    }
}
