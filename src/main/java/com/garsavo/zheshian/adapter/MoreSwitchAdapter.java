/*
 * Shows one row per switch data point of a device. Each entry of list is paired with the entry at
 * the same index in delayList, and both current values are read from the device bean's dps map. A
 * row's name and type text come from the myList entry whose group number equals the switch id, and
 * a tap opens a detail screen chosen by that entry's item type. A row whose delay value is
 * positive runs a one-second CountDownTimer that writes the remaining time into the row;
 * countDownMap keeps these timers so cancelAllTimers can stop them. updateViewData pushes a new
 * switch value into the matching created rows without rebinding.
 */
package com.garsavo.zheshian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.DisinfectionCabinetDetailActivity;
import com.garsavo.zheshian.activity.FloodlightDetailActivity;
import com.garsavo.zheshian.activity.MoreSwitchActivity;
import com.garsavo.zheshian.activity.UltravioletLampDetailActivity;
import com.garsavo.zheshian.bean.MoreDeviceListBean;
import com.garsavo.zheshian.utils.ChangeTimeUtil;
import com.garsavo.zheshian.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多开关 适配器
 */
public class MoreSwitchAdapter extends RecyclerView.Adapter<MoreSwitchAdapter.ViewHolder> {
    
    private Context context;
    private List<SchemaBean> list;
    /**
     * Read at the same position as list in onBindViewHolder, so it must be at least as long as
     * list.
     */
    private List<SchemaBean> delayList;
    private List<MoreDeviceListBean> myList;
    private DeviceBean mDevBean;
    private String type;
    /**
     * Handed to a row's switch only when that row is bound, so rows bound before this is set keep
     * the listener they had then.
     */
    private CompoundButton.OnCheckedChangeListener mCheckChangeListener;
    /**
     * Gets the root view of every holder when it is created, so it grows with the number of
     * holders rather than the number of items; updateViewData walks it.
     */
    private List<View> mViewList;
    
    // 为每个tvMultiCountDownl维护独立的CountDownTimer
    private SparseArray<CountDownTimer> countDownMap;
    
    public MoreSwitchAdapter(Context context, List<SchemaBean> list, List<SchemaBean> delayList, DeviceBean mDevBean, List<MoreDeviceListBean> myList, String type) {
        this.context = context;
        this.list = list;
        this.delayList = delayList;
        this.mDevBean = mDevBean;
        this.myList = myList;
        this.type = type;
        mViewList = new ArrayList<>();
        countDownMap = new SparseArray<>();
    }
    
    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener switchChangeListener) {
        mCheckChangeListener = switchChangeListener;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout root's own size attributes are not applied, which is why
        // full width and wrapped height are set by hand.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_more_switch_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }
    
    /**
     * 关闭所有倒计时
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Cancels each stored timer but leaves it in the map; cancelling a timer that has already
        // finished has no effect.
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }
    
    /**
     * data must be a Boolean or the cast throws. Rows are matched by the schema id tag that
     * onBindViewHolder puts on the switch, and the switch changes without firing
     * mCheckChangeListener.
     */
    public void updateViewData(String dpId, Object data) {
        for (View view : mViewList) {
            SwitchButton switchButton = (SwitchButton) view.getTag(R.id.schemaView);
            String schemaId = (String) switchButton.getTag(R.id.schemaId);
            if (schemaId != null && schemaId.equals(dpId)) {
                switchButton.setCheckedImmediatelyNoEvent((boolean) data);
            }
        }
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SchemaBean schemaBean = list.get(position);
        SchemaBean delaySchemaBean = delayList.get(position);
        String schemaBeanId = schemaBean.getId();
        String deviceName = "";
        String deviceType = "";
        String itemId = "";
        String type = "";
        // If several beans match, the last one wins; with no match the strings stay empty and the
        // name falls back to the schema's own name. This local type hides the type field.
        for (MoreDeviceListBean bean : myList) {
            if (schemaBean.getId().equals(bean.getGroupNo())) {
                deviceName = bean.getItemName();
                itemId = bean.getId();
                deviceType = bean.getItemType();
                type = bean.getItemTypeName();
            }
        }
        holder.tvType.setText(type);
        String finalName = Util.isEmpty(deviceName) ? schemaBean.getName() : deviceName;
        holder.tvMultiName.setText(finalName);
        // The itemView tag lets updateViewData reach this row's switch, and the switch tag records
        // which data point the row shows now, which changes when the holder is recycled.
        holder.itemView.setTag(R.id.schemaView, holder.switchButton);
        holder.switchButton.setTag(R.id.schemaId, schemaBean.getId());
        holder.switchButton.setOnCheckedChangeListener(mCheckChangeListener);
        // A missing or non-Boolean data point value shows the switch as off, so a recycled view
        // does not keep the previous row's state.
        try {
            holder.switchButton.setCheckedImmediatelyNoEvent(Boolean.TRUE.equals(mDevBean.getDps().get(schemaBean.getId())));
        } catch (Exception e) {
        }
        // A null value counts as off: a missing or false value gives 后开启 and true gives 后关闭, text
        // that is appended after the remaining time.
        Boolean onOff = (Boolean) mDevBean.getDps().get(schemaBean.getId());
        String countOnoff = "";
        if (!Boolean.TRUE.equals(onOff)) {
            countOnoff = "后开启";
        } else {
            countOnoff = "后关闭";
        }
        // Effectively final copies so the click listener captures this binding's values.
        String finalItemId = itemId;
        String finalItemType = deviceType;
        String finalCountOnoff = countOnoff;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item type 374, or an empty type, opens UltravioletLampDetailActivity; 372, 373
                // and 375 open DisinfectionCabinetDetailActivity; 7405 opens
                // FloodlightDetailActivity; any other non-empty type does nothing. Each starts
                // with request code 1, and the cast requires the context to be a
                // MoreSwitchActivity.
                if (!Util.isEmpty(finalItemType)) {
                    switch (finalItemType) {
                        case "374":
                            ((MoreSwitchActivity) context).startActivityForResult(new Intent(context, UltravioletLampDetailActivity.class).putExtra("groupNo", schemaBeanId).putExtra("id", mDevBean.getDevId()).putExtra("title", finalName).putExtra("itemId", finalItemId).putExtra("itemType", finalItemType), 1);
                            break;
                        case "372":
                        case "373":
                        case "375":
                            ((MoreSwitchActivity) context).startActivityForResult(new Intent(context, DisinfectionCabinetDetailActivity.class).putExtra("id", mDevBean.getDevId()).putExtra("title", finalName).putExtra("itemId", finalItemId).putExtra("itemType", finalItemType).putExtra("groupNo", schemaBeanId).putExtra("from", "345"), 1);
                            break;
                        case "7405":
                            ((MoreSwitchActivity) context).startActivityForResult(new Intent(context, FloodlightDetailActivity.class).putExtra("groupNo", schemaBeanId).putExtra("id", mDevBean.getDevId()).putExtra("title", finalName).putExtra("itemId", finalItemId).putExtra("itemType", finalItemType), 1);
                            break;
                    }
                } else {
                    ((MoreSwitchActivity) context).startActivityForResult(new Intent(context, UltravioletLampDetailActivity.class).putExtra("groupNo", schemaBeanId).putExtra("id", mDevBean.getDevId()).putExtra("title", finalName).putExtra("itemId", finalItemId).putExtra("itemType", finalItemType), 1);
                }
            }
        });
        // A missing delay data point counts as zero; a present value must be an Integer. A value of
        // zero or less starts no timer.
        int countDown = mDevBean.getDps().get(delaySchemaBean.getId()) == null ? 0 : (int) mDevBean.getDps().get(delaySchemaBean.getId());
        // Stops the timer this holder started for the row it showed before, so that timer does not
        // keep writing into the recycled TextView.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        if (countDown > 0) {
            holder.tvMultiCountDownl.setVisibility(View.VISIBLE);
            // startCountDownTimer cannot set holder.countDownTimer through its parameter, so the
            // new timer is read back from countDownMap under the TextView's hash code.
            startCountDownTimer(countDown, holder.tvMultiCountDownl, holder.countDownTimer, finalCountOnoff);
            holder.countDownTimer = countDownMap.get(holder.tvMultiCountDownl.hashCode());
        } else {
            holder.countDownTimer = null;
            holder.tvMultiCountDownl.setText(null);
            holder.tvMultiCountDownl.setVisibility(View.GONE);
        }
    }
    
    /**
     * 倒计时
     */
    private void startCountDownTimer(int time, TextView tvMultiCountDownl, CountDownTimer countDownTimer, String finalCountOnoff) {
        // Reassigning the parameter below changes only this local copy; callers get the new timer
        // from countDownMap.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    
        // Delay seconds become milliseconds; for example 90 gives a 90000 ms timer that ticks once
        // a second.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
        
            /**
             * 固定间隔被调用
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 1500 ms left the seconds passed on are 1.
                String countDownTime = ChangeTimeUtil.getTime((int) (millisUntilFinished / 1000));
                tvMultiCountDownl.setText(countDownTime + finalCountOnoff);
            }
        
            @Override
            public void onFinish() {
                // Clears the text but leaves the view visible; a later bind with no positive delay
                // hides it.
                tvMultiCountDownl.setText(null);
            }
        };
        countDownTimer.start();
        // A newer timer for the same TextView replaces the older entry, so the map keeps one timer
        // per key.
        countDownMap.put(tvMultiCountDownl.hashCode(), countDownTimer);
    }
    
    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }
    
    class ViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.tv_multi_name)
        TextView tvMultiName;
        @BindView(R.id.tv_multi_type)
        TextView tvType;
        @BindView(R.id.tv_multi_count_down)
        TextView tvMultiCountDownl;
        @BindView(R.id.switch_on_off)
        SwitchButton switchButton;
        /**
         * Timer writing into this row's countdown text; set to null by a bind with no positive
         * delay.
         */
        private CountDownTimer countDownTimer;
    
        public ViewHolder(View itemView) {
            super(itemView);
            // Registers the row for updateViewData as soon as the holder exists, before any bind
            // has set its tags.
            mViewList.add(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
