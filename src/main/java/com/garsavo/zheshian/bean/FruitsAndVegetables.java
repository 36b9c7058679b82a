/*
 * Category name with its list of varieties. Both fields have setters that store the value by
 * reference.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 果蔬分类(name)及其品种(vs)
 */
public class FruitsAndVegetables {
    private String name;
    private List<Fav> vs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so edits through it affect this object.
     */
    public List<Fav> getVs() {
        return vs;
    }

    public void setVs(List<Fav> vs) {
        this.vs = vs;
    }

    /**
     * 品种：id、名称
     */
    public class Fav {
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
