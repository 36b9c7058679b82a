package com.garsavo.zheshian.utils;

/**
 * 通用判断
 */
public class Util {

    /**
     * null或长度为0时为空。Spaces count as content: callers trim first where they mean to.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
