/*
 * Renders each ParentSubjectItem as a single text row in a multitype RecyclerView list. It
 * inflates item_parent_subject and sets the subject text, with no click handling and no state of
 * its own.
 */
package com.garsavo.zheshian.bean.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;

import me.drakeet.multitype.ItemViewBinder;

public class ParentSubjectItemViewBinder extends ItemViewBinder<ParentSubjectItem, ParentSubjectItemViewBinder.ParentSubjectItemHolder> {
    @Override
    protected ParentSubjectItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_parent_subject, parent, false);
        return new ParentSubjectItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(ParentSubjectItemHolder holder, ParentSubjectItem item) {
        // The text is set on every bind, so a recycled row never shows the previous item's
        // subject. A null subject is passed to setText as is.
        holder.mTvSubject.setText(item.subject);
    }

    static class ParentSubjectItemHolder extends RecyclerView.ViewHolder {
        private final TextView mTvSubject;

        ParentSubjectItemHolder(View itemView) {
            super(itemView);
            mTvSubject =  itemView.findViewById(R.id.tv_subject);
        }
    }
}
