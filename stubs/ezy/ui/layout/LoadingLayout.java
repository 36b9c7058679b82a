// Stand-in for ezy.ui.layout.LoadingLayout (not served): a FrameLayout that shows either its
// content children or an empty view (an image above a text). getState() returns the state shown.
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the content and empty states exist in this stub; the library's LoadingLayout also has
 * loading and error states (showLoading, showError) and builds its empty view from a layout
 * resource, not in code as here.
 */
public class LoadingLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_EMPTY = 1;

    private int state = STATE_CONTENT;
    private String emptyText = "暂无数据";
    private int emptyImage;
    private LinearLayout emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private final List<View> hiddenChildren = new ArrayList<>();

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingLayout setEmptyText(String text) {
        emptyText = text;
        if (emptyTextView != null) {
            emptyTextView.setText(text);
        }
        return this;
    }

    public LoadingLayout setEmptyImage(int resId) {
        emptyImage = resId;
        if (emptyImageView != null) {
            applyImage();
        }
        return this;
    }

    public void showEmpty() {
        state = STATE_EMPTY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyView && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenChildren.add(child);
            }
        }
        if (emptyView == null) {
            emptyView = new LinearLayout(getContext());
            emptyView.setOrientation(LinearLayout.VERTICAL);
            emptyView.setGravity(Gravity.CENTER);
            emptyImageView = new ImageView(getContext());
            emptyView.addView(emptyImageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyTextView = new TextView(getContext());
            emptyTextView.setGravity(Gravity.CENTER);
            emptyTextView.setTextColor(0xFF999999);
            emptyView.addView(emptyTextView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyTextView.setText(emptyText);
        applyImage();
        emptyView.setVisibility(VISIBLE);
    }

    public void showContent() {
        state = STATE_CONTENT;
        for (View child : hiddenChildren) {
            child.setVisibility(VISIBLE);
        }
        hiddenChildren.clear();
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public int getState() {
        return state;
    }

    /** The empty view's text view, or null before showEmpty() was called. */
    public TextView getEmptyTextView() {
        return emptyTextView;
    }

    private void applyImage() {
        if (emptyImage != 0) {
            emptyImageView.setImageResource(emptyImage);
            emptyImageView.setVisibility(VISIBLE);
        } else {
            emptyImageView.setVisibility(GONE);
        }
    }
}
