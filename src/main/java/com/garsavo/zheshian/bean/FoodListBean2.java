/*
 * Page of finished goods.
 */
package com.garsavo.zheshian.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 成品(菜品)分页列表 goods/selectGoodsPage
 */
public class FoodListBean2 {
    /**
     * Null when the page had no rows key, so getRows() can return null.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Each row is Serializable on its own, while the page wrapper is not, so single rows can be
     * serialized but the whole page cannot.
     */
    public static class RowsBean implements Serializable {
        /**
         * The id goes into the int extra "cuisineId" and into deletItem(int, …).
         */
        private int id;
        private String goodId;
        /**
         * goods/insertGood posts the name as "name", goods/updateGood as "goodName".
         */
        @SerializedName(value = "goodName", alternate = {"name"})
        private String goodName;
        /**
         * Public with no getter, so callers read the field directly. It is not given a value here.
         */
        public String priceForView;
        /**
         * Each code (type, mealTime) is kept beside its display name, and the two are filled
         * independently.
         */
        private String type;
        private String typeName;
        private String mealTime;
        private String mealTimeName;
        private String explain;
        private String img;

        public int getId() {
            return id;
        }

        public String getGoodId() {
            return goodId;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getMealTime() {
            return mealTime;
        }

        public String getMealTimeName() {
            return mealTimeName;
        }

        public String getExplain() {
            return explain;
        }

        public String getImg() {
            return img;
        }
    }
}
