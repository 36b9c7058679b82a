/*
 * Pairs one delivery order with the list of food lines it contains; both classes are Serializable
 * and expose public fields with no methods.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配送单详情
 */
public class ServiceDistributeDetailMo implements Serializable{
    /**
     * 配送单
     */
    public DistributeMo order;
    /**
     * 食材内容
     */
    public List<FoodListMo> foodList;

    public static class FoodListMo implements Serializable{
        /**
         * id is a primitive long and reads 0 if the source left it out.
         */
        public long id;
        /**
         * 食材名称
         */
        public String name;
        /**
         * 代码
         */
        public String codes;
        /**
         * 计量单位
         */
        public String unit;
        /**
         * unitName sits beside unit, and the two are stored independently.
         */
        public String unitName;
        /**
         * 配送数量
         */
        public String cgcount;
        /**
         * 配送规格
         */
        public String modelNames;
        /**
         * 配送金额
         */
        public String money;
        /**
         * 单价
         */
        public String price;
        /**
         * 产地名称
         */
        public String supplierName;
    }
}
