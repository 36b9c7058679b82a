/*
 * Feeds a BaseAdapter-backed list with signer rows from item_misc_pic, each showing a name and a
 * signature image loaded from the resource server.
 */
package com.garsavo.zheshian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.UserOrganizationListBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.Util;

import java.util.List;

/** The signers of a self-check result: name and signature picture. */
public class CheckDailSiginAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserOrganizationListBean> list;

    public CheckDailSiginAdapter(Context context, List<UserOrganizationListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed in and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_misc_pic, parent, false);
        }
        UserOrganizationListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(bean.getName());
        ImageView iv = convertView.findViewById(R.id.iv_pic);
        // When Util.isEmpty reports no signature path, the drawable is cleared so a reused row
        // does not keep the previous signer's picture.
        if (!Util.isEmpty(bean.getSignatureImg())) {
            Glide.with(context).load(HttpUrl.RESOURCE_PREFIX + bean.getSignatureImg()).into(iv);
        } else {
            iv.setImageDrawable(null);
        }
        return convertView;
    }
}
