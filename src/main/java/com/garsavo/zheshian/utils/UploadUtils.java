/*
 * Formats a time as a 14-digit "yyyyMMddHHmmss" stamp, and makes the token as the MD5 hex of that
 * stamp, or "" if MD5 is unavailable.
 */
package com.garsavo.zheshian.utils;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 上传图片时的时间戳与校验串
 */
public class UploadUtils {

    public static String getTimeStamp(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
    }

    public static String getToken(String timestamp) {
        try {
            return MD5.getMD5(timestamp);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
