/*
 * A FlowLayout filled from a BaseAdapter: each fill removes every child and adds one freshly
 * created view per item. The observer repeats the fill on each notifyDataSetChanged, so the layout
 * follows the adapter's data.
 */
package com.garsavo.zheshian.widgets.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * 标签流式布局：按适配器的条目排成多行，适配器变化时重排
 */
public class BaseFlowLayout extends FlowLayout {

    private BaseAdapter adapter;
    /**
     * Kept as one instance so that it can be unregistered from an adapter that is being replaced.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public BaseFlowLayout(Context context) {
        this(context, null);
    }

    public BaseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // adapter must not be null; this line and fill both call it.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter creates every view anew and none are
            // reused across fills.
            addView(adapter.getView(i, null, this));
        }
    }
}
