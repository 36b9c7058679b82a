// Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (not served): a one-line text
// header ("刷新中…") shown at the top of a SmartRefreshLayout while it refreshes. The chained
// setters set its background (primary) and text (accent) colours from colour resources.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends TextView implements RefreshHeader {

    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // The text stays fixed and the view only toggles between shown and gone, while the
        // library's header changes its text and arrow as the pull moves through its states.
        setText("刷新中…");
        setVisibility(GONE);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    public ClassicsHeader setPrimaryColorId(int colorId) {
        setBackgroundColor(getContext().getResources().getColor(colorId, getContext().getTheme()));
        return this;
    }

    public ClassicsHeader setAccentColorId(int colorId) {
        setTextColor(getContext().getResources().getColor(colorId, getContext().getTheme()));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        setVisibility(refreshing ? VISIBLE : GONE);
    }
}
