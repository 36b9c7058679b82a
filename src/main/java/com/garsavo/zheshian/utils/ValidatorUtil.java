/*
 * Checks mobile numbers by pattern, and ID numbers by length, embedded birth date and, for 18
 * digits, the weighted mod-11 check character.
 */
package com.garsavo.zheshian.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 手机号、身份证号校验
 */
public class ValidatorUtil {

    /**
     * Weight i applies to digit i of the first 17; the sum mod 11 indexes ID_CHECK_CODES, so
     * remainder 0 needs '1' and remainder 2 needs 'X'.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 手机号：11位数字，以1开头，第二位为3-9
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 身份证号：18位时前17位为数字，第7-14位为有效日期，最后一位为校验码(X大小写均可)；
     * 15位的老号码为15位数字，第7-12位为有效日期(19yyMMdd)。
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.matches("^\\d{15}$")) {
            // The 15-digit form keeps a two-digit year, read as 19yy, so digits "900101" are
            // checked as 19900101.
            return isDate("19" + idCard.substring(6, 12));
        }
        if (!idCard.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        if (!isDate(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates like 19990231 that lenient parsing would roll into March.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
