package com.garsavo.zheshian.bean;

import java.util.List;

/** A person of the organisation (userOrganization/selectById); asList = the rooms the person is assigned to. */
public class EmployeeBean {
    private String sysUserId;
    private String name;
    private String phoneAll;
    private String sex;
    private String icardAll;
    private String groupId;
    private String birthday;
    private String loginName;
    private String id;
    private String education;
    private String educationName;
    private String duty;
    private String dutyName;
    private String department;
    private String departmentName;
    private String teamGroup;
    private String teamGroupName;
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

    public List<NodeMo> getAsList() {
        return asList;
    }

    public static class NodeMo {
        public String nodeId;
    }
}
