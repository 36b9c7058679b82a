/*
 * Wraps a public, directly mutable list of History entries; both classes implement Serializable.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryMo implements Serializable {

    public List<History> mHistories;

    public static class History implements Serializable{
        public String cuisineId;
        public String cuisineName;
        public String typeId;
    }

}
