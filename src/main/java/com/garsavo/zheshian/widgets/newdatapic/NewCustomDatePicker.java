/*
 * A bottom-sheet date and time picker built from five wheels (year, month, day, hour, minute) that
 * share one layout. Parallel arrays hold the state, all indexed alike: wheels, values, lists and
 * the constant tables FIELDS and SUFFIXES. show() clamps the starting time into start..end and
 * copies its fields into values. refreshWheels() then refills each wheel's list from the year
 * down, because each field's range depends on the fields above it. Any wheel change stores the new
 * value and runs refreshWheels() again. Confirming formats values into a string for the
 * ResultHandler.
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
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyOnWheelChangedListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间选择框：年、月、日(、时、分)滚轮，从底部弹出
 *
 * The years run from the start's to the end's. With limitRange the months, days, hours and minutes
 * offered are also cut to the range, so no moment outside start..end can be picked. The result is
 * always "yyyy-MM-dd HH:mm"; when the hour and minute wheels are hidden (showSpecificTime(false))
 * they keep the values show() was given, or 00:00.
 */
public class NewCustomDatePicker {

    /**
     * Used both for the confirmed result and as the second pattern parse() tries.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * The order, from year down to minute, matters: refreshWheels narrows each field using the
     * values above it. Index i here matches index i in values, lists, wheels and SUFFIXES.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] SUFFIXES = {"年", "月", "日", "时", "分"};

    private Context context;
    private ResultHandler handler;
    private boolean limitRange;
    private Calendar startCalendar;
    private Calendar endCalendar;

    private Dialog dialog;
    private MyWheelView[] wheels;
    /**
     * The selected value of each field in Calendar terms, so the month runs 0..11. Hidden hour and
     * minute wheels still keep their values here.
     */
    private final int[] values = new int[5];
    /**
     * One list per wheel, each shared with that wheel's adapter; refreshWheels clears and refills
     * it in place rather than making a new list.
     */
    private final List<List<Integer>> lists = new ArrayList<>();
    /**
     * Set while refreshWheels moves wheels itself, so the change listeners ignore those moves
     * instead of calling refreshWheels again from inside it.
     */
    private boolean updating = false;

    /**
     * @param context    上下文
     * @param handler    确定后的回调，参数为"yyyy-MM-dd HH:mm"
     * @param startDate  可选的最早时间"yyyy-MM-dd HH:mm"
     * @param endDate    可选的最晚时间"yyyy-MM-dd HH:mm"
     * @param limitRange 是否把可选的月、日、时、分也限制在范围内
     */
    public NewCustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate,
                               boolean limitRange) {
        this.context = context;
        this.handler = handler;
        this.limitRange = limitRange;
        // A null default lets a blank or unparsable bound be told apart from a real one.
        startCalendar = parse(startDate, null);
        endCalendar = parse(endDate, null);
        // With no usable start, the earliest moment is 2010-01-01 00:00:00.000.
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
            startCalendar.set(2010, Calendar.JANUARY, 1, 0, 0, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);
        }
        // An end that is missing or before the start becomes now, or the start itself if now is
        // earlier; for example, a start in 2030 gives a range of just that one moment.
        if (endCalendar == null || endCalendar.before(startCalendar)) {
            endCalendar = (Calendar) startCalendar.clone();
            endCalendar.setTime(new Date(Math.max(System.currentTimeMillis(), startCalendar.getTimeInMillis())));
        }
        // The lists must exist before initDialog, which hands each one to an adapter; they stay
        // empty until the first refreshWheels.
        for (int i = 0; i < FIELDS.length; i++) {
            lists.add(new ArrayList<Integer>());
        }
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_date_picker);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        wheels = new MyWheelView[]{
                (MyWheelView) dialog.findViewById(R.id.wv_year),
                (MyWheelView) dialog.findViewById(R.id.wv_month),
                (MyWheelView) dialog.findViewById(R.id.wv_day),
                (MyWheelView) dialog.findViewById(R.id.wv_hour),
                (MyWheelView) dialog.findViewById(R.id.wv_minute)};
        for (int i = 0; i < wheels.length; i++) {
            final int index = i;
            wheels[i].setViewAdapter(new NumberAdapter(context, lists.get(i), i));
            wheels[i].addChangingListener(new MyOnWheelChangedListener() {
                @Override
                public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
                    if (updating) {
                        return;
                    }
                    // newValue is an item position, turned into a field value through the list;
                    // with a month list starting at 3 (April), position 2 gives 5 (June).
                    values[index] = lists.get(index).get(newValue);
                    // Other wheels are rebuilt because the day count and the range limits depend
                    // on the year and month just chosen.
                    refreshWheels();
                }
            });
        }
        ((TextView) dialog.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.tv_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes from values, not from the wheels, so hidden hour and minute
                // wheels still add their kept values.
                dialog.dismiss();
                if (handler != null) {
                    handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected().getTime()));
                }
            }
        });
    }

    /**
     * 是否显示时和分的滚轮
     */
    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Hiding only changes visibility; values[3] and values[4] still go into the result.
        wheels[3].setVisibility(visibility);
        wheels[4].setVisibility(visibility);
    }

    /**
     * 滚轮是否循环。The wheels here never wrap, which is what every caller asks for.
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * 弹出，初始选中time
     *
     * @param time "yyyy-MM-dd HH:mm"(也可带秒，或只有日期)；为空或格式不符时选中当前时间。
     *             A time outside the range is moved to its nearer end.
     */
    public void show(String time) {
        // Falls back to the current time when time is blank or matches none of parse()'s patterns.
        Calendar calendar = parse(time, Calendar.getInstance());
        // A time before the range becomes the start and one after it becomes the end, so values
        // always start inside the range.
        if (calendar.before(startCalendar)) {
            calendar = (Calendar) startCalendar.clone();
        } else if (calendar.after(endCalendar)) {
            calendar = (Calendar) endCalendar.clone();
        }
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = calendar.get(FIELDS[i]);
        }
        // Fills the empty lists and sets every wheel's position before the dialog appears.
        refreshWheels();
        dialog.show();
    }

    /**
     * Rebuilds every wheel from the selected values: each field's range depends on the fields
     * above it, and a selected value that left its range is moved to the nearer end.
     */
    private void refreshWheels() {
        updating = true;
        // These stay true only while every field so far equals the start's (or end's) field; only
        // then does limitRange cut the next field. With a start of 2024-03-15 10:30 and a
        // selection of March 2024, days begin at 15; after day 20 is picked, atStart turns false
        // and hours begin at 0.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int lo;
            int hi;
            // Years always run from the start's year to the end's year, with or without
            // limitRange.
            if (i == 0) {
                lo = startCalendar.get(field);
                hi = endCalendar.get(field);
            } else {
                // A probe set to the first day of the selected year and month gives the real
                // bounds: DAY_OF_MONTH for February 2024 gives 1..29, MONTH gives 0..11,
                // HOUR_OF_DAY 0..23 and MINUTE 0..59.
                Calendar probe = Calendar.getInstance();
                probe.clear();
                probe.set(values[0], values[1], 1);
                lo = probe.getActualMinimum(field);
                hi = probe.getActualMaximum(field);
                if (limitRange && atStart) {
                    lo = Math.max(lo, startCalendar.get(field));
                }
                if (limitRange && atEnd) {
                    hi = Math.min(hi, endCalendar.get(field));
                }
            }
            // Makes sure each list holds at least one item, so there is always a position to
            // select.
            if (hi < lo) {
                hi = lo;
            }
            // Pulls a value that fell out of range to the nearer end; for example, day 31 becomes
            // 28 when the month changes to February 2023.
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            List<Integer> list = lists.get(i);
            list.clear();
            // The list runs from lo to hi, so a value's position is value - lo.
            for (int v = lo; v <= hi; v++) {
                list.add(v);
            }
            // The adapter whose list was just refilled is set on the wheel again before the
            // position is set, because that position is an offset into the new items.
            wheels[i].setViewAdapter(wheels[i].getViewAdapter());
            // With lo 15 and day 20, this selects item 5.
            wheels[i].setCurrentItem(values[i] - lo);
            atStart = atStart && values[i] == startCalendar.get(field);
            atEnd = atEnd && values[i] == endCalendar.get(field);
        }
        // Cleared only after every wheel is set, so the listeners react again to the user's own
        // scrolls.
        updating = false;
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the result holds exactly the five selected
        // fields; values[1] is already a 0-based month.
        calendar.clear();
        calendar.set(values[0], values[1], values[2], values[3], values[4], 0);
        return calendar;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; anything else gives def.
     */
    private static Calendar parse(String time, Calendar def) {
        if (time == null || time.trim().isEmpty()) {
            return def;
        }
        // Longest pattern first: parse(String) accepts trailing text, so "yyyy-MM-dd" alone would
        // read "2024-05-01 10:30" and silently drop the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", FORMAT, "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects impossible dates such as 2024-02-30, and the next pattern is
            // tried instead.
            format.setLenient(false);
            try {
                Date date = format.parse(time.trim());
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Seconds and milliseconds are dropped so that range checks and results work
                    // at minute precision.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    return calendar;
                }
            } catch (ParseException ignored) {
            }
        }
        return def;
    }

    /**
     * 滚轮的行：数字加单位，如"2024年"、"05月"
     */
    private static class NumberAdapter extends BaseWheelAdapter<Integer> {
        /**
         * Chooses both the number format and the unit suffix for this wheel.
         */
        private final int fieldIndex;

        NumberAdapter(Context context, List<Integer> list, int fieldIndex) {
            super(context, list);
            this.fieldIndex = fieldIndex;
        }

        @Override
        protected CharSequence getItemText(int index) {
            Integer value = getItemData(index);
            if (value == null) {
                return null;
            }
            // Calendar counts months from 0.
            int shown = FIELDS[fieldIndex] == Calendar.MONTH ? value + 1 : value;
            // The year is unpadded and every other field has two digits; for example, hour 8 shows
            // as "08时".
            return String.format(Locale.CHINA, fieldIndex == 0 ? "%d%s" : "%02d%s", shown, SUFFIXES[fieldIndex]);
        }
    }

    /**
     * Receives the confirmed time, formatted with FORMAT.
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
