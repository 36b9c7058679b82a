/*
 * Renders a QuestionBtnItem as a single button row in a multitype RecyclerView list. The button is
 * shown only when the item carries problem images or an explanation. Taps pass the bound item to
 * the listener given at construction.
 */
package com.garsavo.zheshian.bean.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;

import me.drakeet.multitype.ItemViewBinder;

public class QuestionItemViewBinder extends ItemViewBinder<QuestionBtnItem, QuestionItemViewBinder.OptionItemHolder> {
    private       OnItemClickListener mItemClickListener;
    private Activity mActivity;

    public QuestionItemViewBinder(Activity activity, OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        mActivity = activity;
    }

    @Override
    protected OptionItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_wt_sm, parent, false);
        return new OptionItemHolder(view);
    }



    @Override
    protected void onBindViewHolder(final OptionItemHolder holder, final QuestionBtnItem item) {


        // Reattached on every bind so the tap reports the item currently bound to this recycled
        // row.
        holder.btnWt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item);
                }
            }
        });

        Button btn = holder.btnWt;

        // Hidden when both values are null, when both are empty strings, or when problemImgs is
        // null and the explanation is empty. Every other mix shows the button; for example,
        // problemImgs "" with a null explanation stays visible.
        if (item.problemImgs == null && item.problemImgsExplain == null) {
            btn.setVisibility(View.GONE);
        } else {
            // Visibility is set in every branch because a recycled row keeps the previous item's
            // visibility otherwise.
            btn.setVisibility(View.VISIBLE);
            if(item.problemImgs != null && item.problemImgs.equals("") && item.problemImgsExplain != null && item.problemImgsExplain.equals("")){
                btn.setVisibility(View.GONE);
            }
            if(item.problemImgs == null && item.problemImgsExplain != null && item.problemImgsExplain.equals("")){
                btn.setVisibility(View.GONE);
            }

        }

    }

    public interface OnItemClickListener {

        void onItemClick(QuestionBtnItem item);

    }

    static class OptionItemHolder extends RecyclerView.ViewHolder {
        private final Button btnWt;

        OptionItemHolder(View itemView) {
            super(itemView);
            btnWt = itemView.findViewById(R.id.btn_wt_sm);
        }
    }

}
