package com.garsavo.zheshian.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框数值范围限制：输入后的数值须在[min, max]之内，否则这次输入无效
 *
 * Decimals are allowed. While typing, "" and a lone "-" (when min is negative) are let through
 * so a number can still be completed; every other text that is not a number in range is refused.
 */
public class InputFilterMinMaxUtil implements InputFilter {

    private double min;
    private double max;

    public InputFilterMinMaxUtil(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || ("-".equals(result) && min < 0)) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // Keeps what the field had: the replaced part of dest is given back unchanged.
        return dest.subSequence(dstart, dend);
    }
}
