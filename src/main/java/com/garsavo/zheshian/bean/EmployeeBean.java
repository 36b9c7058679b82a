/*
 * Read-only employee detail. The fields have getters but no setters, so they are filled only by
 * deserialization. Several values come as a code plus its display name (education, duty,
 * department, teamGroup, healthType), and each name getter just returns the stored text without
 * looking up the code. Dates such as birthday, healthBegindate and healthTime are unparsed
 * strings.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 员工详情(userOrganization/selectById)：asList 为可进入的专间，mzt 健康码状态(绿码/黄码/红码)，mdz 健康码内容
 */
public class EmployeeBean {
    private String sysUserId;
    private String name;
    /**
     * phoneAll and icardAll are returned exactly as received. Nothing here formats or masks them.
     */
    private String phoneAll;
    private String sex;
    private String icardAll;
    private String groupId;
    private String birthday;
    private String loginName;
    private String id;
    private String education;
    private String educationName;
    /**
     * Each code field has a matching *Name field. Both are filled independently, so a null name
     * beside a set code is possible.
     */
    private String duty;
    private String dutyName;
    private String department;
    private String departmentName;
    private String teamGroup;
    private String teamGroupName;
    /**
     * The health-certificate dates are strings. Checking expiry means parsing them in the caller.
     */
    private String healthBegindate;
    private String healthTime;
    private String healthStatus;
    private String healthType;
    private String healthTypeName;
    private String healthNum;
    private String healthFrom;
    private String healthImg;
    private String mzt;
    /**
     * hmcmyy is kept and returned as a raw string.
     */
    private String hmcmyy;
    private String mdz;
    /**
     * Null when no rooms were supplied.
     */
    private List<NodeMo> asList;

    public String getSysUserId() {
        return sysUserId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneAll() {
        return phoneAll;
    }

    public String getSex() {
        return sex;
    }

    public String getIcardAll() {
        return icardAll;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getId() {
        return id;
    }

    public String getEducation() {
        return education;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getDuty() {
        return duty;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getTeamGroup() {
        return teamGroup;
    }

    public String getTeamGroupName() {
        return teamGroupName;
    }

    public String getHealthBegindate() {
        return healthBegindate;
    }

    public String getHealthTime() {
        return healthTime;
    }

    public String getHealthStatus() {
        return healthStatus;
    }

    public String getHealthType() {
        return healthType;
    }

    public String getHealthTypeName() {
        return healthTypeName;
    }

    public String getHealthNum() {
        return healthNum;
    }

    public String getHealthFrom() {
        return healthFrom;
    }

    public String getHealthImg() {
        return healthImg;
    }

    public String getMzt() {
        return mzt;
    }

    public String getHmcmyy() {
        return hmcmyy;
    }

    public String getMdz() {
        return mdz;
    }

    /**
     * Returns the field itself rather than a copy, so changing the list changes this bean.
     */
    public List<NodeMo> getAsList() {
        return asList;
    }

    /**
     * 专间
     */
    public static class NodeMo {
        /**
         * The only data of a room entry, kept as a public field.
         */
        public String nodeId;
    }
}
