package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.ShowPicDetailActivity;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.PhotoDialogs;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 照片列表
 *
 * Works on the screen's own lists. listPath holds one ImgUrl per photo: a local file in valueUrl,
 * or a server path (under HttpUrl.RESOURCE_PREFIX) in textUrl with valueUrl empty.
 * networkListPath holds the server paths of the photos already on the server.
 *
 * Editable lists keep a placeholder at index 0 of listPath, shown as the add tile: a tap on it
 * tells the screen which of its photo lists this is (setIndexChose(index), on the screens that
 * have it) and opens PhotoDialogs for the camera or the album, whose choice goes to the callback.
 * A full list (maxNum photos) only says so. Each photo of an editable list has a delete mark,
 * which also drops its server path from networkListPath. A tap on a photo opens it in
 * ShowPicDetailActivity. Read-only lists have no placeholder: every entry is a photo.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    private Activity context;
    private int maxNum;
    private int index;
    private ArrayList<ImgUrl> listPath;
    private ArrayList<String> networkListPath;
    private boolean canEdit;
    private PhotoDialogs.PhotoCallback callback;

    /**
     * @param context         页面
     * @param maxNum          最多几张
     * @param index           这组照片在页面上的序号(页面有多组照片时区分用)
     * @param listPath        照片，可编辑时第0项为添加按钮占位
     * @param networkListPath 已在服务器上的照片地址
     * @param canEdit         是否可添加、删除
     */
    public PhotoAdapter(Activity context, int maxNum, int index, ArrayList<ImgUrl> listPath,
                        ArrayList<String> networkListPath, boolean canEdit) {
        this.context = context;
        this.maxNum = maxNum;
        this.index = index;
        this.listPath = listPath;
        this.networkListPath = networkListPath;
        this.canEdit = canEdit;
    }

    /**
     * Some screens pass one more flag; this adapter shows every list the same way.
     */
    public PhotoAdapter(Activity context, int maxNum, int index, ArrayList<ImgUrl> listPath,
                        ArrayList<String> networkListPath, boolean canEdit, boolean flag) {
        this(context, maxNum, index, listPath, networkListPath, canEdit);
    }

    /**
     * Some screens pass a flag and a number more; this adapter shows every list the same way.
     */
    public PhotoAdapter(Activity context, int maxNum, int index, ArrayList<ImgUrl> listPath,
                        ArrayList<String> networkListPath, boolean canEdit, boolean flag, int type) {
        this(context, maxNum, index, listPath, networkListPath, canEdit);
    }

    /**
     * 拍照、相册的回调
     */
    public void setCallback(PhotoDialogs.PhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * 条数；可编辑时含添加按钮
     */
    @Override
    public int getItemCount() {
        return listPath == null ? 0 : listPath.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (canEdit && position == 0) {
            Glide.with(context).clear(holder.ivPhoto);
            holder.ivPhoto.setImageResource(R.mipmap.photo_add);
            holder.ivDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPhoto();
                }
            });
            return;
        }
        final ImgUrl imgUrl = listPath.get(position);
        if (!Util.isEmpty(imgUrl.getValueUrl())) {
            Glide.with(context).load(imgUrl.getValueUrl()).into(holder.ivPhoto);
        } else {
            Glide.with(context).load(serverUrl(imgUrl.getTextUrl())).into(holder.ivPhoto);
        }
        holder.ivDelete.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                ImgUrl removed = listPath.remove(pos);
                if (!Util.isEmpty(removed.getTextUrl()) && networkListPath != null) {
                    networkListPath.remove(removed.getTextUrl());
                }
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local file is marked "LocalMIG" for the viewer; a server path goes as it is.
                String pic = !Util.isEmpty(imgUrl.getValueUrl()) ? "LocalMIG" + imgUrl.getValueUrl() : imgUrl.getTextUrl();
                Intent intent = new Intent(context, ShowPicDetailActivity.class);
                intent.putExtra("pics", pic);
                intent.putExtra("position", 0);
                context.startActivity(intent);
            }
        });
    }

    private void addPhoto() {
        int count = listPath.size() - 1;
        if (count >= maxNum) {
            ToastUtil.showToast(context, "最多添加" + maxNum + "张图片");
            return;
        }
        if (callback == null) {
            return;
        }
        chooseIndex();
        new PhotoDialogs(callback).showDialog(context);
    }

    /**
     * Screens with several photo lists (AddEmployee, SxAddEmployee, AddCooperativeFirmNext) keep a
     * public setIndexChose(int) to learn which list the picked photos belong to. It is looked up by
     * name, so this adapter works the same on screens without it.
     */
    private void chooseIndex() {
        try {
            Method method = context.getClass().getMethod("setIndexChose", int.class);
            method.invoke(context, index);
        } catch (NoSuchMethodException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String serverUrl(String path) {
        if (Util.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return HttpUrl.RESOURCE_PREFIX + path;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
