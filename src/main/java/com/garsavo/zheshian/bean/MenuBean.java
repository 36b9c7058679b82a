/*
 * Holds one menu category and its dishes, with no checks on either. The setters store what they
 * are given, and the getters return it unchanged.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 菜品分类(typeName)及其菜品(good)
 */
public class MenuBean {
    private String typeName;
    /**
     * Null until setGood runs. The setter keeps the caller's list itself, so later changes to that
     * list show through getGood.
     */
    private List<Good> good;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Good> getGood() {
        return good;
    }

    public void setGood(List<Good> good) {
        this.good = good;
    }

    /**
     * 菜品：id、名称
     */
    public class Good {
        /**
         * Good is an inner class, not a static one. Outside code must create it through a MenuBean
         * instance, as menu.new Good().
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
