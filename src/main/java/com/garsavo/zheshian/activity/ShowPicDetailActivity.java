package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.Util;

import java.io.File;

/**
 * 查看大图
 *
 * Extras: "pics", one picture path or several joined by ","; "position", which of them to show
 * (out of range shows the last, or the first when negative). A path is a local file when it
 * starts with "LocalMIG" (the prefix is dropped) or is an existing absolute file path, a full
 * address when it starts with "http", and otherwise a server path under HttpUrl.RESOURCE_PREFIX.
 * A tap on the picture closes the page.
 */
public class ShowPicDetailActivity extends BaseActivity {

    private static final String LOCAL_PREFIX = "LocalMIG";

    private ImageView ivPic;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_show_pic_detail;
    }

    @Override
    public void initView() {
        ivPic = (ImageView) findViewById(R.id.iv_pic);
    }

    @Override
    public void initData() {
        tvTitle.setText("查看图片");
        String pics = getIntent().getStringExtra("pics");
        if (Util.isEmpty(pics)) {
            return;
        }
        String[] paths = pics.split(",");
        int position = getIntent().getIntExtra("position", 0);
        position = Math.max(0, Math.min(paths.length - 1, position));
        String path = paths[position].trim();
        if (path.startsWith(LOCAL_PREFIX)) {
            Glide.with(this).load(new File(path.substring(LOCAL_PREFIX.length()))).into(ivPic);
        } else if (path.startsWith("http")) {
            Glide.with(this).load(path).into(ivPic);
        } else if (path.startsWith("/") && new File(path).exists()) {
            Glide.with(this).load(new File(path)).into(ivPic);
        } else {
            Glide.with(this).load(HttpUrl.RESOURCE_PREFIX + path).into(ivPic);
        }
    }

    @Override
    public void setOnListener() {
        ivPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_pic) {
            finish();
        }
    }
}
