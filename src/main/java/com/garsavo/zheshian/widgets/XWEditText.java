/*
 * An EditText that, on press and on drag, asks its parent not to intercept the touch stream. A
 * scrolling container therefore cannot take over gestures that start in the field, and the field's
 * own text can scroll. All events still go on to the standard EditText handling.
 */
package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class XWEditText extends EditText {
    private XWEditText mthis = null;

    public XWEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mthis = this;
    }

    public XWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mthis = this;
    }

    public XWEditText(Context context) {
        super(context);
        mthis = this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //禁止父布局拦截按下事件，由编辑框处理
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //禁止父布局拦截移动事件，编辑框内容可滚动
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
