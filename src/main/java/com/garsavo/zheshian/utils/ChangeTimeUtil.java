/*
 * Converts between seconds and clock strings: seconds become "HH:mm:ss", and minutes are added to
 * an "HH:mm" time, both formatted with a China locale.
 */
package com.garsavo.zheshian.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间换算
 */
public class ChangeTimeUtil {

    /**
     * 秒数转为"HH:mm:ss"，如90秒为"00:01:30"。Negative seconds count as 0; hours go past 99
     * without wrapping.
     */
    public static String getTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Worked: 3725 s gives hour 1, minute 3725 % 3600 / 60 = 2 and second 5, so "01:02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 在"HH:mm"上加若干分钟，结果仍为"HH:mm"；过了午夜从00:00接着算，如"23:50"加"30"为"00:20"。
     *
     * @param time    "HH:mm"
     * @param minutes 分钟数(整数字符串)
     * @throws ParseException time不是"HH:mm"时
     * @throws NumberFormatException minutes不是整数时
     */
    public static String TimeAdd(String time, String minutes) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Strict parsing refuses "25:00" or "12:60" instead of rolling them over into the next
        // hour or day.
        format.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(time));
        // A negative value moves the time back, so "00:10" plus "-20" gives "23:50"; only the
        // clock part is kept.
        calendar.add(Calendar.MINUTE, Integer.parseInt(minutes.trim()));
        return format.format(calendar.getTime());
    }
}
