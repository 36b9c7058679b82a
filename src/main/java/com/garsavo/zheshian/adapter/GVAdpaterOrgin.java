/*
 * Shows stored photo paths as grid tiles; each path is loaded with Glide from
 * HttpUrl.RESOURCE_PREFIX plus the path, and a tap hands the bare path to PicUtils.goToPicDail.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.PicUtils;

import java.util.List;

/** The photos of a self-check result (stored paths); empty paths take no tile, a tap opens the photo. */
public class GVAdpaterOrgin extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public GVAdpaterOrgin(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_misc_pic, parent, false);
        }
        String path = list.get(position);
        ImageView iv = convertView.findViewById(R.id.iv_pic);
        // An empty path hides the image but still holds a position in getCount; the explicit
        // VISIBLE matters because a recycled view may have been hidden for an earlier empty path.
        iv.setVisibility(path.isEmpty() ? View.GONE : View.VISIBLE);
        if (!path.isEmpty()) {
            // Paths are relative, so the prefix is prepended, e.g. "a/b.jpg" loads RESOURCE_PREFIX
            // + "a/b.jpg".
            Glide.with(context).load(HttpUrl.RESOURCE_PREFIX + path).into(iv);
            // The context is cast to Activity, so the adapter must be built with an Activity; the
            // viewer gets the bare path and index 0.
            iv.setOnClickListener(v -> PicUtils.goToPicDail((Activity) context, path, 0));
        }
        return convertView;
    }
}
