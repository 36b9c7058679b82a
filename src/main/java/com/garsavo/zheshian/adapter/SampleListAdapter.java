/*
 * Lists retained food samples with FoodRowHolder and switches between two modes with setEditStaue.
 * In normal mode each row's delete tap goes through delete to the hosting SampleListActivity. In
 * edit mode the delete tap is dropped and rows not yet released show a checkbox. chosedIds is the
 * page's own list, shared by reference, so ticks made here reach the page at once without a
 * callback.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.activity.SampleListActivity;
import com.garsavo.zheshian.bean.SampleBean;

import java.util.List;

/**
 * 留样列表：留样时间、餐次、重量、留样人。销样模式下每条有勾选框，勾选的 id 记在页面的 chosedIds
 * 里(已销样的不可选)；平时有删除按钮，交给页面的 deletItem
 */
public class SampleListAdapter extends RecyclerView.Adapter<FoodRowHolder> {
    protected final Activity context;
    private final List<SampleBean> list;
    /**
     * Owned by the page and changed here; each ticked id appears in it once.
     */
    private final List<String> chosedIds;
    /**
     * False until setEditStaue is called, so rows start in delete mode.
     */
    private boolean edit;

    public SampleListAdapter(Activity context, List<SampleBean> list, List<String> chosedIds) {
        this.context = context;
        this.list = list;
        this.chosedIds = chosedIds;
    }

    /**
     * Rebinds every row, since each row's checkbox and delete tap depend on the mode.
     */
    public void setEditStaue(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    /**
     * 删除一条，交给页面
     */
    protected void delete(SampleBean bean) {
        ((SampleListActivity) context).deletItem(bean.getId(), bean);
    }

    @NonNull
    @Override
    public FoodRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FoodRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodRowHolder holder, int position) {
        final SampleBean bean = list.get(position);
        // Falls back to the meal-time name when the meal name is null.
        String name = bean.getMealname() != null ? bean.getMealname() : bean.getMealTimeName();
        // Only eliminate 1 counts as released; any other value shows 留样中.
        String state = bean.getEliminate() == 1 ? "已销样" : "留样中";
        holder.bind(name, FoodRowHolder.join(bean.getMealTimeName(), bean.getWeight(), bean.getSampleUserName(), state),
                bean.getSampleTime(), edit ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(bean);
                    }
                });
        // Cleared before setChecked; otherwise restoring the tick on a recycled checkbox would
        // fire the previous bean's listener and change that bean's entry in chosedIds.
        holder.cbChose.setOnCheckedChangeListener(null);
        // Released samples never get a checkbox, so they can't be chosen.
        holder.cbChose.setVisibility(edit && bean.getEliminate() != 1 ? View.VISIBLE : View.GONE);
        // The tick comes from chosedIds, so it survives scrolling and mode changes.
        holder.cbChose.setChecked(chosedIds.contains(bean.getId()));
        holder.cbChose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Removing first keeps at most one copy of the id: ticking re-adds it once, and
                // unticking leaves it out.
                chosedIds.remove(bean.getId());
                if (isChecked) {
                    chosedIds.add(bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
