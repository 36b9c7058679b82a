package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.MsgDetailActivity;
import com.garsavo.zheshian.bean.MsgListBean;
import com.garsavo.zheshian.utils.Util;

import java.util.List;

/**
 * Lists messages; tapping a row opens the message detail screen.
 */
public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.ViewHolder> {
    
    private Context context;
    private List<MsgListBean> list;
    
    public MsgListAdapter(Context context, List<MsgListBean> list) {
        this.context = context;
        this.list = list;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the XML root layout params, so full width and wrap height are set
        // here.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_msg_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MsgListBean msgListBean = list.get(position);
        holder.tvSuper.setText(msgListBean.getOrganizationName());
        holder.tvTime.setText(msgListBean.getSendTime());
        holder.tvTitle.setText(msgListBean.getTitle());
        holder.tvContent.setText(msgListBean.getContent());
        String isRead = msgListBean.getIsRead();
        // An isRead of "1" shows the unread icon and "2" shows the read icon. Any other non-empty
        // value leaves the image unchanged, and an empty value hides the icon.
        if (!Util.isEmpty(isRead)) {
            if ("1".equals(isRead)) {
                holder.ivRead.setImageResource(R.mipmap.weidu);
            } else if ("2".equals(isRead)) {
                holder.ivRead.setImageResource(R.mipmap.yidu);
            }
        } else {
            holder.ivRead.setVisibility(View.GONE);
        }
        
        // context must be an Activity for the cast. Request code 1 lets the caller react in
        // onActivityResult after the detail screen closes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(new Intent(context, MsgDetailActivity.class).putExtra("id", msgListBean.getId()), 1);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return list != null ? list.size() : 0;
    }
    
    class ViewHolder extends RecyclerView.ViewHolder {
    
        @BindView(R.id.tv_msg_supervision)
        TextView tvSuper;
    
        @BindView(R.id.iv_msg_read)
        ImageView ivRead;
    
        @BindView(R.id.tv_msg_time)
        TextView tvTime;
    
        @BindView(R.id.tv_msg_title)
        TextView tvTitle;
    
        @BindView(R.id.tv_msg_content)
        TextView tvContent;
    
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
