/*
 * An EditText that keeps to one line and asks the keyboard for a search action. It turns that
 * action, or a hardware Enter press, into one callback.
 */
package com.garsavo.zheshian.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索框：键盘上的搜索键(或回车)交给OnSearchClickListener
 */
public class IconCenterEditText extends AppCompatEditText {

    private OnSearchClickListener listener;

    public IconCenterEditText(Context context) {
        this(context, null);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single line keeps Enter from adding a newline, so Enter can act as search.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Enter key-down counts, so one press and its key-up fire the callback
                // once.
                boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (search && listener != null) {
                    listener.onSearchClick(IconCenterEditText.this);
                }
                // Search is consumed even with no listener set; other actions return false and
                // keep their default handling.
                return search;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }
}
