/*
 * Read-only patrol row of five strings. result and createTime stay raw text and are not parsed
 * into a status or a date here.
 */
package com.garsavo.zheshian.bean;

/** A patrol record (patrolSpot/selectAction rows). */
public class PatrolRecordListBean {
    private String id;
    private String spotName;
    private String createUserName;
    private String createTime;
    private String result;

    public String getId() {
        return id;
    }

    public String getSpotName() {
        return spotName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getResult() {
        return result;
    }
}
