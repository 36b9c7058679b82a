/*
 * Sorts a copy of the names in natural string order, leaving the caller's list untouched, so
 * ["b","A","a"] gives "A,a,b".
 */
package com.garsavo.zheshian.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 签名用：参数名排序后以逗号拼接
 */
public class TokenSortUtil {

    public static String sortStr(List<String> params) {
        List<String> sorted = new ArrayList<>(params);
        Collections.sort(sorted);
        return String.join(",", sorted);
    }
}
