/*
 * Parses both times strictly as "HH:mm" and tells whether the end is later than the start.
 */
package com.garsavo.zheshian.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间比较
 */
public class TimeComPareUtil {

    /**
     * 比较同一天内的两个"HH:mm"时间
     *
     * @return true 结束时间晚于开始时间；相同或更早为false
     * @throws ParseException 任一时间不是"HH:mm"时(空串也算)
     */
    public static boolean timeCompare1(String startTime, String endTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        format.setLenient(false);
        if (startTime == null || endTime == null) {
            throw new ParseException("time is null", 0);
        }
        // Both times parse onto the same base day, so "23:00" to "01:00" gives false; a span
        // across midnight is not treated as later.
        return format.parse(endTime.trim()).after(format.parse(startTime.trim()));
    }
}
