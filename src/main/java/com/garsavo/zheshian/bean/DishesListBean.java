/*
 * Wrapper with no fields of its own. It only scopes the nested item type below.
 */
package com.garsavo.zheshian.bean;

/**
 * 菜品类型字典(滚轮左侧)
 */
public class DishesListBean {

    /**
     * 字典项：id、显示值
     */
    public static class DishesBean {
        /**
         * Both fields have getters only, so they are set only by deserialization.
         */
        private String id;
        private String keyValue;

        public String getId() {
            return id;
        }

        public String getKeyValue() {
            return keyValue;
        }
    }
}
