/*
 * A TextView styled as a filled blue oval with centred white text at 18 sp, set up only by the
 * constructor used for XML inflation.
 */
package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形计数：彩色圆圈中间一个数字
 */
public class CircularColorView extends AppCompatTextView {

    public CircularColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        // The oval fill reads as a circle only when the view is laid out square.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#2B7CF6"));
        setBackground(circle);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(18);
    }

    /**
     * 圆圈中的文字
     */
    public void setTextContent(String text) {
        setText(text);
    }
}
