package com.garsavo.zheshian.bean;

/** A duty (duty/list). */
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
