/*
 * Lists dishes for selection and puts a letter header on the first row of each run of equal
 * initial letters. Picks are toggled in a map that the hosting page owns and reads. A header
 * appears at every change from the row above, so the groups only line up when the list is ordered
 * by initial letter.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.GoodsBean;

import java.util.List;
import java.util.Map;

/**
 * 菜谱选择列表：按首字母分组，每组第一行显示字母；勾选的菜品记在页面的chosedMap里(id → 名称)
 */
public class ChoseMeunAdapter extends RecyclerView.Adapter<ChoseMeunAdapter.ViewHolder> {

    private Activity context;
    private List<GoodsBean> list;
    private Map<String, String> chosedMap;

    public ChoseMeunAdapter(Activity context, List<GoodsBean> list, Map<String, String> chosedMap) {
        this.context = context;
        this.list = list;
        this.chosedMap = chosedMap;
    }

    /**
     * 首字母为section的第一行的位置；没有时为-1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letter = list.get(i).getInitialLetter();
            if (letter != null && letter.length() > 0 && letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context.getLayoutInflater().inflate(R.layout.item_chose_meun, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GoodsBean bean = list.get(position);
        String letter = bean.getInitialLetter();
        // A row starts a group at position 0 or when its letter differs from the row above; for
        // example, letters A, A, B show headers at rows 0 and 2.
        boolean first = position == 0 || !String.valueOf(letter).equals(list.get(position - 1).getInitialLetter());
        holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tvLetter.setText(letter);
        holder.cbName.setText(bean.getGoodName());
        // The check state always comes from the map by id, so a recycled row never keeps another
        // dish's tick.
        holder.cbName.setChecked(chosedMap.containsKey(bean.getId()));
        holder.cbName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosedMap.containsKey(bean.getId())) {
                    chosedMap.remove(bean.getId());
                } else {
                    chosedMap.put(bean.getId(), bean.getGoodName());
                }
                // Rebinding every row brings all check boxes back in line with the map after the
                // toggle.
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;
        CheckBox cbName;

        ViewHolder(View itemView) {
            super(itemView);
            tvLetter = (TextView) itemView.findViewById(R.id.tv_letter);
            cbName = (CheckBox) itemView.findViewById(R.id.cb_name);
        }
    }
}
