/*
 * Renders each OptionItem as one row of a multitype RecyclerView list. A row has a numbered label
 * and a selection icon chosen from isSingle and isChecked; for isDeductMarks items it also has add
 * and subtract buttons around a numeric input box. Row, add and subtract taps are only forwarded
 * to the OnItemClickListener given at construction, so its implementer decides what each tap
 * changes. Typing in the box writes straight back to item.num through a per-bind TextWatcher, so
 * the item holds the count across view recycling.
 */
package com.garsavo.zheshian.bean.question;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.utils.SortUtils;

import me.drakeet.multitype.ItemViewBinder;

public class OptionItemViewBinder extends ItemViewBinder<OptionItem, OptionItemViewBinder.OptionItemHolder> {
    private       OnItemClickListener mItemClickListener;
    private Activity mActivity;

    public OptionItemViewBinder(Activity activity, OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        mActivity = activity;
    }

    @Override
    protected OptionItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_self_check_option, parent, false);
        return new OptionItemHolder(view);
    }

    /**
     * Supplies empty before and on callbacks so anonymous watchers only need afterTextChanged. It
     * stays abstract because afterTextChanged is left unimplemented.
     */
    public abstract class SimpeTextWather implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }



    @Override
    protected void onBindViewHolder(final OptionItemHolder holder, final OptionItem item) {
        // optionSort is treated as 1-based: for optionSort 1, SortUtils.SotUtils receives 0. Its
        // result is joined to the option text with a dot.
        holder.mTvOption.setText(SortUtils.SotUtils(item.optionSort-1)+"."+item.option);

        // One icon pair is used for single-choice items and another for multiple-choice items,
        // with the fill following isChecked. Every branch sets an image, so a recycled view never
        // keeps the previous row's icon.
        if (item.isSingle) {
            if (item.isChecked.get()) {
                holder.mIvOption.setImageResource(R.mipmap.rb_checked);
            } else {
                holder.mIvOption.setImageResource(R.mipmap.rb_uncheck);
            }
        } else {
            if (item.isChecked.get()) {
                holder.mIvOption.setImageResource(R.mipmap.ic_multiple_choice_checked);
            } else {
                holder.mIvOption.setImageResource(R.mipmap.ic_multiple_choice_normal);
            }
        }

        // Dropping focus before the text is replaced keeps the cursor from staying in a box that
        // is now showing another item.
        holder.mEtNum.clearFocus();
        // drop the watcher left over from the previous binding of this recycled view
        if (holder.mEtNum.getTag()instanceof TextWatcher) {
            holder.mEtNum.removeTextChangedListener((TextWatcher) holder.mEtNum.getTag());
        }
        if (item.isDeductMarks) {
            holder.mIvAdd.setVisibility(View.VISIBLE);
            holder.mIvSub.setVisibility(View.VISIBLE);
            holder.mEtNum.setVisibility(View.VISIBLE);

            // A num of -1 shows an empty box. Any other value, including 0 on a fresh item, is
            // shown as its digits.
            if (item.num != -1) {
                holder.mEtNum.setText(String.valueOf(item.num));
            } else {
                holder.mEtNum.setText("");
            }


        } else {
            holder.mIvAdd.setVisibility(View.GONE);
            holder.mIvSub.setVisibility(View.GONE);
            holder.mEtNum.setVisibility(View.GONE);
        }


        TextWatcher o = new SimpeTextWather() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                if (!TextUtils.isEmpty(s.toString())) {
                    holder.mEtNum.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                }else {
                    holder.mEtNum.setKeyListener(DigitsKeyListener.getInstance("123456789"));//DigitKey Listener.getInstance()内参数是数字
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!TextUtils.isEmpty(s.toString())) {
                    holder.mEtNum.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                }else {
                    holder.mEtNum.setKeyListener(DigitsKeyListener.getInstance("123456789"));//DigitKey Listener.getInstance()内参数是数字
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box stores -1, the same empty marker the bind step reads. A number
                // beyond int range leaves item.num as it was.
                if (TextUtils.isEmpty(s.toString())) {
                    item.num = -1;
                } else {
                    try {
                        item.num = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        // out of int range: keep the previous value
                    }
                }
            }
        };

        // Attached only after the setText above, so the bind's own text change is not written back
        // into item.num.
        holder.mEtNum.addTextChangedListener(o);
        // The tag is the only handle to this watcher, and the removal at the top of the next bind
        // relies on it. Without it, watchers would pile up and an old one would write new text
        // into a previously bound item.
        holder.mEtNum.setTag(o);

        // Listeners are reassigned on every bind so each tap reports the item currently shown in
        // this recycled row. A null listener turns the taps into no-ops.
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item);
                }
            }
        });


        holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onAddClick(item);
                }
            }
        });

        holder.mIvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onSubClick(item);
                }
            }
        });
    }

    /**
     * The binder only reports which item was tapped. It never changes isChecked or num in response
     * to these taps.
     */
    public interface OnItemClickListener {
        void onAddClick(OptionItem item);

        void onSubClick(OptionItem item);

        void onItemClick(OptionItem item);

    }

    /**
     * Looks up the six child views once per inflated row so that every later bind reuses them.
     */
    static class OptionItemHolder extends RecyclerView.ViewHolder {
        private final TextView   mTvOption;
        private final ImageView  mIvOption;
        private final LinearLayout mRootLayout;
        private final ImageView mIvAdd;
        private final ImageView mIvSub;
        private final EditText mEtNum;


        OptionItemHolder(View itemView) {
            super(itemView);
            mTvOption =  itemView.findViewById(R.id.tv_option);
            mIvOption =  itemView.findViewById(R.id.iv_option);
            mRootLayout =  itemView.findViewById(R.id.root_layout);
            mIvAdd =  itemView.findViewById(R.id.iv_add);
            mIvSub =  itemView.findViewById(R.id.iv_sub);
            mEtNum =  itemView.findViewById(R.id.et_num);
        }
    }

}
