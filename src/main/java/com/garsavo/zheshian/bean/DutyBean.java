/*
 * Read-only duty entry with an id and a name.
 */
package com.garsavo.zheshian.bean;

/**
 * 职位(duty/list)
 */
public class DutyBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
