/*
 * Edits the per-channel settings of a multi-way switch. Each row shows its label, an EditText
 * whose typed text is written back into the row's bean, and a tag flow of scenes whose chosen tag
 * sets the bean's scene key. Beans are changed in place, so the caller reads the results from the
 * same list. sceneList is shared and may fill later; refresh then rebinds every row.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DeviceAddListBean;
import com.garsavo.zheshian.bean.SceneBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Collections;
import java.util.List;

/**
 * 多路开关每一路的设置: the switch's label, its name (edited in place) and its scene (one tag of
 * the scene list; tapping the chosen one again clears it).
 */
public class DeviceTypeItemAdapter extends RecyclerView.Adapter<DeviceTypeItemAdapter.Holder> {

    private final Activity nowActivity;
    private final List<DeviceAddListBean> list;
    private final List<SceneBean> sceneList;

    public DeviceTypeItemAdapter(Activity nowActivity, List<DeviceAddListBean> list, List<SceneBean> sceneList) {
        this.nowActivity = nowActivity;
        this.list = list;
        this.sceneList = sceneList;
    }

    /** Redraws the rows, e.g. once the scene list has arrived. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(nowActivity).inflate(R.layout.item_device_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeviceAddListBean bean = list.get(position);
        // The watcher also fires on the setText below. Clearing the holder's bean first stops a
        // recycled holder from writing this row's name into the bean it showed before.
        holder.bean = null;
        holder.tvSubTitle.setText(bean.getSubTitleName());
        holder.etName.setText(bean.getName());
        // The holder points at the new bean only after its text is in place, so later edits go to
        // this bean.
        holder.bean = bean;
        TagAdapter<SceneBean> tags = new TagAdapter<SceneBean>(sceneList) {
            @Override
            public View getView(FlowLayout parent, int pos, SceneBean scene) {
                TextView tv = (TextView) LayoutInflater.from(nowActivity).inflate(R.layout.item_scene_type, parent, false);
                tv.setText(scene.getKeyName());
                return tv;
            }
        };
        // Marks the tag whose key equals the bean's scene. If several keys match, the last one
        // wins; if none match, nothing is marked.
        for (int i = 0; i < sceneList.size(); i++) {
            if (sceneList.get(i).getKeyValue().equals(bean.getSecen())) {
                tags.setSelectedList(Collections.singleton(i));
            }
        }
        holder.flowLayout.setOnTagClickListener((view, pos, parent) -> {
            String key = sceneList.get(pos).getKeyValue();
            // Tapping the selected scene clears it to an empty string, and tapping any other sets
            // its key. For example, with scene "k2", tapping "k2" gives "" and tapping "k3" gives
            // "k3".
            bean.setSecen(key.equals(bean.getSecen()) ? "" : key);
            return false;
        });
        // A fresh TagAdapter on each bind carries this row's selection into the flow layout.
        holder.flowLayout.setAdapter(tags);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvSubTitle;
        final EditText etName;
        final TagFlowLayout flowLayout;
        DeviceAddListBean bean;

        Holder(View itemView) {
            super(itemView);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            etName = itemView.findViewById(R.id.et_name);
            flowLayout = itemView.findViewById(R.id.flowLayout);
            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        // Stored names are trimmed, so " Lamp " is kept as "Lamp".
                        bean.setName(s.toString().trim());
                    }
                }
            });
        }
    }
}
