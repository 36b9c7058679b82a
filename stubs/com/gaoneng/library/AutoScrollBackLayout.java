// Stand-in for com.gaoneng.library.AutoScrollBackLayout (not served): a FrameLayout around a list.
// bindScrollBack() finds the list inside it and adds a small "back to top" button in the lower
// right corner, shown while the list is scrolled away from its top; a tap on it (or scrollBack())
// scrolls the list back to the top.
package com.gaoneng.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollBackLayout extends FrameLayout {

    private View scrollTarget;
    private TextView backButton;
    private final ViewTreeObserver.OnScrollChangedListener treeScrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    updateBackButton();
                }
            };

    public AutoScrollBackLayout(Context context) {
        this(context, null);
    }

    public AutoScrollBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindScrollBack() {
        View target = findScrollTarget(this);
        if (target == null || target == scrollTarget) {
            return;
        }
        scrollTarget = target;
        if (backButton == null) {
            float density = getResources().getDisplayMetrics().density;
            backButton = new TextView(getContext());
            backButton.setText("↑");
            backButton.setTextSize(18);
            backButton.setTextColor(0xFFFFFFFF);
            backButton.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0x99000000);
            backButton.setBackground(circle);
            backButton.setContentDescription("back to top");
            int size = (int) (40 * density);
            LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            lp.rightMargin = lp.bottomMargin = (int) (16 * density);
            backButton.setVisibility(GONE);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollBack();
                }
            });
            addView(backButton, lp);
        }
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    updateBackButton();
                }
            });
        } else if (isAttachedToWindow()) {
            getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
        }
        updateBackButton();
    }

    /** Scrolls the bound list back to its top (what the button does). */
    public void scrollBack() {
        View target = scrollTarget;
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).scrollToPosition(0);
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setSelection(0);
        } else if (target != null) {
            target.scrollTo(0, 0);
        }
        if (backButton != null) {
            backButton.setVisibility(GONE);
        }
    }

    public boolean isBackButtonShown() {
        return backButton != null && backButton.getVisibility() == VISIBLE;
    }

    private void updateBackButton() {
        if (backButton == null || scrollTarget == null) {
            return;
        }
        boolean away = scrollTarget.canScrollVertically(-1);
        backButton.setVisibility(away ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollTarget != null && !(scrollTarget instanceof RecyclerView)) {
            getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(treeScrollListener);
        super.onDetachedFromWindow();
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
