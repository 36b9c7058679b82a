/*
 * Shows each company certificate as a card from item_certificate_uploading and adds a variable
 * number of photo thumbnails at bind time. A tap launches the edit screen with the certificate
 * serialized as JSON. Control comes back to the hosting Activity through onActivityResult with
 * request code 1.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.CertificateBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.google.gson.Gson;

import java.util.List;

/**
 * 企业证照卡片：号码、有效期和图片；点卡片打开编辑页（请求码 1，返回 1 时列表重新加载）。
 */
public class CertificateUploadingAdapter extends RecyclerView.Adapter<CertificateUploadingAdapter.Holder> {
    /** 编辑页，按类名打开（它随合作方与证照编辑一起进入构建） */
    private static final String MODIFY = "com.garsavo.zheshian.activity.ModifyCertificateUploadingActivity";
    private final Activity activity;
    private final List<CertificateBean> list;

    public CertificateUploadingAdapter(Activity activity, List<CertificateBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_certificate_uploading, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CertificateBean bean = list.get(position);
        // The number line is the bean's own title, a full-width colon, then the licence number,
        // with nothing after the colon when that number is null.
        holder.number.setText(bean.getNoTitle() + "：" + (bean.getLicensen() == null ? "" : bean.getLicensen()));
        holder.period.setVisibility(bean.getLicensePeriod() == null ? View.GONE : View.VISIBLE);
        // The text is set even when the period is null, but the visibility set above keeps that
        // row off screen.
        holder.period.setText("有效期：" + bean.getLicensePeriod());
        holder.imgTitle.setText(bean.getImgTitle());
        // A recycled holder still carries the previous card's thumbnails, so they are cleared
        // before one ImageView per path is added.
        holder.images.removeAllViews();
        // Each thumbnail is base_photo_size pixels on both sides and is center-cropped to fit.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.base_photo_size);
        for (String path : bean.getWorkListPath()) {
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.images.addView(iv, new LinearLayout.LayoutParams(size, size));
            // The paths are relative, so HttpUrl.RESOURCE_PREFIX is prepended before Glide loads
            // each image asynchronously into its view.
            Glide.with(activity).load(HttpUrl.RESOURCE_PREFIX + path).into(iv);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean travels as a Gson JSON string under "certificateBean". Request code 1
                // identifies this launch in the hosting Activity's onActivityResult.
                activity.startActivityForResult(new Intent().setClassName(activity, MODIFY)
                        .putExtra("certificateBean", new Gson().toJson(bean)), 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView number, period, imgTitle;
        final LinearLayout images;

        Holder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.tv_number);
            period = (TextView) view.findViewById(R.id.tv_period);
            imgTitle = (TextView) view.findViewById(R.id.tv_img_title);
            images = (LinearLayout) view.findViewById(R.id.ll_imgs);
        }
    }
}
