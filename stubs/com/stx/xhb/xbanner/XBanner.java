// Stand-in for com.stx.xhb.xbanner.XBanner (not served): an image carousel. setData builds one
// ImageView per model and asks the XBannerAdapter to fill it (loadBanner(this, imageView, i)); the
// pages sit in a ViewPager with a row of dots under them. A tap on page i calls
// onItemClick(this, i); clickBanner(i) does the same from code. While auto play is on (between
// startAutoPlay and stopAutoPlay) the next page is shown every setmAutoPalyTime milliseconds.
// The setter names setmAdapter / setmAutoPalyTime are spelled as the app calls them.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final ViewPager pager;
    private final LinearLayout points;
    private final List<View> pages = new ArrayList<>();
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean pointsVisible = true;
    /**
     * Auto play stays off until startAutoPlay is called, unlike the library's banner, which plays
     * on its own by default.
     */
    private int autoPlayTime = 5000;
    private boolean autoPlay;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (autoPlay && count > 1) {
                // Wraps from the last page back to 0 with a modulo and a plain smooth scroll; the
                // library's banner instead loops by padding the pager with extra pages.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                postDelayed(this, autoPlayTime);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        points.setPadding(pad, pad, pad, pad);
        addView(points, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setPointsIsVisible(boolean visible) {
        pointsVisible = visible;
        updatePoints();
    }

    public void setmAutoPalyTime(int millis) {
        autoPlayTime = millis;
    }

    /** One page per model; tips (may be null) are not shown. */
    public void setData(List<?> models, List<String> tips) {
        pages.clear();
        int count = models == null ? 0 : models.size();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBanner(position);
                }
            });
            pages.add(imageView);
        }
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        if (adapter != null) {
            for (int i = 0; i < count; i++) {
                adapter.loadBanner(this, pages.get(i), i);
            }
        }
        updatePoints();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        removeCallbacks(autoPlayTask);
        if (pages.size() > 1) {
            postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(autoPlayTask);
    }

    /** What a tap on page {@code position} does. */
    public void clickBanner(int position) {
        if (onItemClickListener != null && position >= 0 && position < pages.size()) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    public int getRealCount() {
        return pages.size();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Shows page {@code position}, as a swipe to it does. */
    public void showPage(int position) {
        pager.setCurrentItem(position, false);
    }

    /** The ImageView of page {@code position}. */
    public ImageView getPageView(int position) {
        return (ImageView) pages.get(position);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private void updatePoints() {
        points.removeAllViews();
        int count = pages.size();
        points.setVisibility(pointsVisible && count > 1 ? VISIBLE : GONE);
        int current = pager.getCurrentItem();
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(3);
            points.addView(dot, lp);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
