/*
 * The outer class holds no data of its own; each detail row is an MList.
 */
package com.garsavo.zheshian.bean;

/**
 * 添加剂使用明细；每行(MList)是一种成品及其数量，随记录以JSON提交
 */
public class AdditivesDetailsBean {

    /**
     * MList is a non-static inner class, so creating one needs an enclosing AdditivesDetailsBean
     * instance.
     */
    public class MList {
        private String foodId;
        private String foodName;
        private String consumeNum;
        private String productNum;
        private String yydId;

        public String getFoodName() { return foodName; }
        public void setFoodName(String foodName) { this.foodName = foodName; }
        public String getConsumeNum() { return consumeNum; }
        public void setConsumeNum(String consumeNum) { this.consumeNum = consumeNum; }
        public String getProductNum() { return productNum; }
        public void setProductNum(String productNum) { this.productNum = productNum; }
        /**
         * foodId and yydId can only be set here, not read back through this class.
         */
        public void setFoodId(String foodId) { this.foodId = foodId; }
        public void setYydId(String yydId) { this.yydId = yydId; }
    }
}
