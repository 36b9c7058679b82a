/*
 * Turns a zero-based option index into spreadsheet-style column letters.
 */
package com.garsavo.zheshian.utils;

/**
 * 选项序号转字母
 */
public class SortUtils {

    /**
     * 0为"A"，1为"B"……25为"Z"，26起为"AA"、"AB"……；负数为""。
     */
    public static String SotUtils(int index) {
        if (index < 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int n = index;
        while (n >= 0) {
            sb.insert(0, (char) ('A' + n % 26));
            // Subtracting 1 makes the letters run without a zero digit: 27 gives 'B', then n
            // becomes 0, giving 'A', so the result is "AB".
            n = n / 26 - 1;
        }
        return sb.toString();
    }
}
