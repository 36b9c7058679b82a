/*
 * Shows one row per switch data point of a device. Each list entry is paired with the delayList
 * entry at the same index, and both current values are read from the device bean's dps map. Name
 * and type text come from the myList entry with a matching group number, with the schema name as
 * the fallback name. A tap passes the switch id, its current value and the delay id to
 * MultiPanelSwitchActivity.setDelay. A positive delay value starts a one-second countdown in the
 * row, and countDownMap tracks these timers for cancelAllTimers.
 */
package com.garsavo.zheshian.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.MultiPanelSwitchActivity;
import com.garsavo.zheshian.bean.MoreDeviceListBean;
import com.garsavo.zheshian.utils.ChangeTimeUtil;
import com.garsavo.zheshian.utils.Util;

import java.util.List;

/**
 * 开关面板适配器
 */
public class MultiPanelSwitchAdapter extends RecyclerView.Adapter<MultiPanelSwitchAdapter.ViewHolder> {
    
    private Context context;
    private List<SchemaBean> list;
    /**
     * Read at the same position as list, so it must be at least as long as list.
     */
    private List<SchemaBean> delayList;
    private List<MoreDeviceListBean> myList;
    private DeviceBean mDevBean;
    
    // 为每个tvMultiCountDownl维护独立的CountDownTimer
    private SparseArray<CountDownTimer> countDownMap;
    
    public MultiPanelSwitchAdapter(Context context, List<SchemaBean> list, List<SchemaBean> delayList, DeviceBean mDevBean, List<MoreDeviceListBean> myList) {
        this.context = context;
        this.list = list;
        this.delayList = delayList;
        this.mDevBean = mDevBean;
        this.myList = myList;
        countDownMap = new SparseArray<>();
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout root's own size attributes are not applied, so full width
        // and wrapped height are set here.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_multi_list, null);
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
        // Cancels each stored timer without removing it; cancelling one that has already finished
        // has no effect.
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SchemaBean schemaBean = list.get(position);
        SchemaBean delaySchemaBean = delayList.get(position);
        String deviceName = "";
        String type = "";
        // If several beans match, the last one's name and type are shown; with no match both stay
        // empty.
        for (MoreDeviceListBean bean : myList) {
            if (schemaBean.getId().equals(bean.getGroupNo())) {
                deviceName = bean.getItemName();
                String deviceId = bean.getId();
                String deviceITemType = bean.getItemType();
                type = bean.getItemTypeName();
            }
        }
        holder.tvType.setText(type);
        String finalName = Util.isEmpty(deviceName) ? schemaBean.getName() : deviceName;
        holder.tvMultiName.setText(finalName);
        String schemaId = schemaBean.getId();
        // dps must hold a Boolean for this switch id, because a missing value makes this unboxing
        // cast throw. False gives 后开启 and true gives 后关闭, appended after the remaining time.
        boolean schemaValue = (boolean) mDevBean.getDps().get(schemaId);
        String countOnoff = "";
        if (!schemaValue) {
            countOnoff = "后开启";
        } else {
            countOnoff = "后关闭";
        }
        String finalCountOnoff = countOnoff;
        // The listener keeps the value read at bind time, so the row must be rebound before
        // setDelay sees a newer value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MultiPanelSwitchActivity) context).setDelay(schemaId, schemaValue, delaySchemaBean.getId());
            }
        });
        // Stops and clears the countdown from the row this holder showed before. Visibility is
        // never changed, so the countdown view stays as the layout sets it.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
            holder.tvMultiCountDownl.setText(null);
        }
        // A missing delay value, or one of zero or less, leaves the text cleared; a present value
        // must be an Integer.
        if (mDevBean.getDps().get(delaySchemaBean.getId()) != null) {
            int countDown = (int) mDevBean.getDps().get(delaySchemaBean.getId());
            if (countDown > 0) {
                startCountDownTimer(countDown, holder.tvMultiCountDownl, holder.countDownTimer, finalCountOnoff);
                // The new timer is read back from countDownMap because startCountDownTimer cannot
                // set this field through its parameter.
                holder.countDownTimer = countDownMap.get(holder.tvMultiCountDownl.hashCode());
            }
        }
    }
    
    /**
     * 倒计时
     */
    private void startCountDownTimer(int time, TextView tvMultiCountDownl, CountDownTimer countDownTimer, String finalCountOnoff) {
        // Reassigning the parameter below changes only this local copy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        
        // Seconds become milliseconds; for example 45 gives a 45000 ms timer ticking each second.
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
                tvMultiCountDownl.setText(null);
            }
        };
        countDownTimer.start();
        // Stored under the TextView's hash code, so a newer timer for the same view replaces the
        // older entry.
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
         * Timer writing into this row's countdown text; null after a bind that cleared it and
         * started no new one.
         */
        private CountDownTimer countDownTimer;
        
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
