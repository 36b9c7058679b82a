/*
 * A ViewPager subclass that only forwards the code and XML-inflation constructors to ViewPager and
 * adds no behaviour.
 */
package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页应用分页：高度随当前页内容
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
