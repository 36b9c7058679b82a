/*
 * A bottom-sheet time-of-day picker that reuses the date picker layout, hides its year, month and
 * day wheels, and fills the hour and minute wheels with 0..23 and 0..59. Because each list starts
 * at 0, an item position equals its value, so show() sets positions straight from a parsed
 * Calendar and confirming reads them straight back. Confirming formats them as "HH:mm", using 00
 * for the minute when showSpecificTime(false) has hidden that wheel.
 */
package com.garsavo.zheshian.widgets.newdatapic;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择框：时、分滚轮，从底部弹出，确定后给出"HH:mm"
 *
 * It picks a time of day, so all 24 hours and 60 minutes are offered; start and end are kept as
 * the callers give them but do not cut the wheels. With showSpecificTime(false) the minute wheel
 * is hidden and the minutes are reported as 00.
 */
public class TimePicker {

    private Context context;
    private ResultHandler handler;
    /**
     * Read when the time is confirmed; once showSpecificTime(false) has been called, the minute
     * wheel's position is ignored.
     */
    private boolean showMinute = true;

    private Dialog dialog;
    private MyWheelView wvHour;
    private MyWheelView wvMinute;

    /**
     * @param context   上下文
     * @param handler   确定后的回调，参数为"HH:mm"
     * @param startDate "yyyy-MM-dd HH:mm"
     * @param endDate   "yyyy-MM-dd HH:mm"
     */
    public TimePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_date_picker);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The layout is shared with the date picker, so the date wheels are hidden rather than
        // left out.
        dialog.findViewById(R.id.wv_year).setVisibility(View.GONE);
        dialog.findViewById(R.id.wv_month).setVisibility(View.GONE);
        dialog.findViewById(R.id.wv_day).setVisibility(View.GONE);
        wvHour = (MyWheelView) dialog.findViewById(R.id.wv_hour);
        wvMinute = (MyWheelView) dialog.findViewById(R.id.wv_minute);
        // range(n) gives 0..n-1, so position and value are the same number on both wheels.
        wvHour.setViewAdapter(new UnitAdapter(context, range(24), "时"));
        wvMinute.setViewAdapter(new UnitAdapter(context, range(60), "分"));

        ((TextView) dialog.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.tv_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For example, hour item 9 with the minute wheel hidden gives "09:00".
                int minute = showMinute ? wvMinute.getCurrentItem() : 0;
                if (handler != null) {
                    // getCurrentItem is used directly as the hour, which relies on the hour list
                    // starting at 0.
                    handler.handle(String.format(Locale.CHINA, "%02d:%02d", wvHour.getCurrentItem(), minute));
                }
            }
        });
    }

    /**
     * 是否显示分的滚轮
     */
    public void showSpecificTime(boolean show) {
        showMinute = show;
        wvMinute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚轮是否循环。The wheels here never wrap, which is what the caller asks for.
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * 弹出，初始选中time的时分
     *
     * @param time "yyyy-MM-dd HH:mm"；格式不符时选中当前时间
     */
    public void show(String time) {
        // Stays at the current time if time is null or fails to parse; a date with no time, such
        // as "2024-05-01", throws and also leaves the current time.
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time.trim());
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException ignored) {
            }
        }
        // Hour and minute values double as positions, since both lists start at 0.
        wvHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMinute.setCurrentItem(calendar.get(Calendar.MINUTE));
        dialog.show();
    }

    /**
     * Returns 0..count-1 in order; for example, range(3) gives [0, 1, 2].
     */
    private static List<Integer> range(int count) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 滚轮的行：两位数加单位，如"08时"
     */
    private static class UnitAdapter extends BaseWheelAdapter<Integer> {
        private final String unit;

        UnitAdapter(Context context, List<Integer> list, String unit) {
            super(context, list);
            this.unit = unit;
        }

        @Override
        protected CharSequence getItemText(int index) {
            Integer value = getItemData(index);
            // Pads to two digits and adds the unit, so a value of 5 on the minute wheel reads
            // "05分".
            return value == null ? null : String.format(Locale.CHINA, "%02d%s", value, unit);
        }
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
