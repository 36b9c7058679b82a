// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (not served): a FlowLayout that shows one tag
// per adapter item and keeps a set of selected positions. A tap toggles the tag's selection and
// then calls OnTagClickListener.onTagClick. The layout attribute max_select (read by name from the
// AttributeSet) limits the selection: -1 (default) no limit, 1 single choice (a tap on another tag
// moves the selection), n > 1 further taps are ignored once n tags are selected.
// A selected tag is shown through the view states: the tag view is wrapped in a checkable frame and
// shares its state (state_checked and state_selected selectors both apply).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new TreeSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    try {
                        mSelectedMax = Integer.parseInt(attrs.getAttributeValue(i).trim());
                    } catch (RuntimeException e) {
                        mSelectedMax = attrs.getAttributeIntValue(i, -1);
                    }
                }
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    /** The selected positions, in ascending order (a copy). */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelectedView);
    }

    public int getMaxSelectCount() {
        return mSelectedMax;
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    private void changeAdapter() {
        buildTags(mTagAdapter);
    }

    private <T> void buildTags(TagAdapter<T> adapter) {
        removeAllViews();
        int count = adapter.getCount();
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < count; i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView holder = new TagView(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            if (lp != null) {
                holder.setLayoutParams(generateLayoutParams(lp));
                tagView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                holder.setLayoutParams(generateDefaultLayoutParams());
            }
            tagView.setDuplicateParentStateEnabled(true);
            holder.addView(tagView);
            addView(holder);
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
                holder.setChecked(true);
            }
            final int position = i;
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tapTag(position);
                }
            };
            holder.setOnClickListener(click);
            tagView.setOnClickListener(click);
        }
    }

    /** What a tap on the tag at {@code position} does: toggle its selection, then tell the listener. */
    public void tapTag(int position) {
        TagView holder = (TagView) getChildAt(position);
        if (holder == null) {
            return;
        }
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            holder.setChecked(false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            Integer previous = mSelectedView.iterator().next();
            TagView previousHolder = (TagView) getChildAt(previous);
            if (previousHolder != null) {
                previousHolder.setChecked(false);
            }
            mSelectedView.clear();
            mSelectedView.add(position);
            holder.setChecked(true);
        } else if (mSelectedMax <= 0 || mSelectedView.size() < mSelectedMax) {
            mSelectedView.add(position);
            holder.setChecked(true);
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(holder.getChildAt(0), position, this);
        }
    }

    /** The view the adapter built for {@code position} (without the frame that holds it). */
    public View getTagView(int position) {
        ViewGroup holder = (ViewGroup) getChildAt(position);
        return holder == null ? null : holder.getChildAt(0);
    }

    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
