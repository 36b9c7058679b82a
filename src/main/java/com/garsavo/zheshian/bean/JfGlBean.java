/*
 * Read-only score record. The fields have getters only and are filled by deserialization.
 */
package com.garsavo.zheshian.bean;

/** A score record (checkDsf/getJfjlResultList rows). */
public class JfGlBean {
    private String id;
    private String checkTime;
    private String checkName;
    /**
     * score is a String, so summing or sorting needs parsing.
     */
    private String score;
    private String content;

    public String getId() {
        return id;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }
}
