/*
 * Holds one group warning record as plain strings plus a list of per-person detail entries, with
 * no logic beyond getters and setters. Callers fill it through setters and read it back through
 * getters, and nothing validates, parses or cross-checks the values. The detail entries are a
 * non-static inner class, so each one must be created through an instance of the outer bean and
 * keeps a reference to it.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

public class GroupWarnBean {

    private String id;
    private String warnDate;
    private String latestTime;
    private String organizationId;
    private String departmentId;
    private String teamGroupId;
    /**
     * The four count fields are independent strings, and nothing here derives absentNum from
     * standardNum and actualNum. A caller with 8 standard and 6 actual must set absentNum to "2"
     * itself, and must parse the values before doing any arithmetic.
     */
    private String memberNum;
    private String standardNum;
    private String actualNum;
    private String absentNum;
    private String msgStatus;
    /**
     * Null until setWarnDetail is called; the setter stores the caller's list reference, so later
     * changes the caller makes to that list show through getWarnDetail.
     */
    private List<WarnDetail> warnDetail;
    private String teamGroupName;

    public List<WarnDetail> getWarnDetail() {
        return warnDetail;
    }

    public void setWarnDetail(List<WarnDetail> warnDetail) {
        this.warnDetail = warnDetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWarnDate() {
        return warnDate;
    }

    public void setWarnDate(String warnDate) {
        this.warnDate = warnDate;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getTeamGroupId() {
        return teamGroupId;
    }

    public void setTeamGroupId(String teamGroupId) {
        this.teamGroupId = teamGroupId;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getStandardNum() {
        return standardNum;
    }

    public void setStandardNum(String standardNum) {
        this.standardNum = standardNum;
    }

    public String getActualNum() {
        return actualNum;
    }

    public void setActualNum(String actualNum) {
        this.actualNum = actualNum;
    }

    public String getAbsentNum() {
        return absentNum;
    }

    public void setAbsentNum(String absentNum) {
        this.absentNum = absentNum;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getTeamGroupName() {
        return teamGroupName;
    }

    public void setTeamGroupName(String teamGroupName) {
        this.teamGroupName = teamGroupName;
    }

    /**
     * Being a non-static inner class, a WarnDetail can only be built as outer.new WarnDetail(),
     * which ties it to that GroupWarnBean instance.
     */
    public class WarnDetail {
        /**
         * Unlike the outer bean's string fields, these ids are primitives, so an unset one reads
         * as 0 rather than null and cannot be told apart from a real zero.
         */
        private int id;
        private int inspectionWarnId;
        /**
         * Typed long here while the outer organizationId is a String, so matching a detail to its
         * group needs a conversion, e.g. Long.parseLong("15") == 15L.
         */
        private long organizationId;
        private long userOrganizationId;
        private String personName;
        private String inspectionTime;
        /**
         * An int code with no mapping in this class; the text in inspectionDesc is stored
         * separately and is not kept in step with it.
         */
        private int inspectionStatus;
        private String inspectionDesc;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setInspectionWarnId(int inspectionWarnId) {
            this.inspectionWarnId = inspectionWarnId;
        }

        public int getInspectionWarnId() {
            return inspectionWarnId;
        }

        public void setOrganizationId(long organizationId) {
            this.organizationId = organizationId;
        }

        public long getOrganizationId() {
            return organizationId;
        }

        public void setUserOrganizationId(long userOrganizationId) {
            this.userOrganizationId = userOrganizationId;
        }

        public long getUserOrganizationId() {
            return userOrganizationId;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPersonName() {
            return personName;
        }

        public void setInspectionTime(String inspectionTime) {
            this.inspectionTime = inspectionTime;
        }

        public String getInspectionTime() {
            return inspectionTime;
        }

        public void setInspectionStatus(int inspectionStatus) {
            this.inspectionStatus = inspectionStatus;
        }

        public int getInspectionStatus() {
            return inspectionStatus;
        }

        public void setInspectionDesc(String inspectionDesc) {
            this.inspectionDesc = inspectionDesc;
        }

        public String getInspectionDesc() {
            return inspectionDesc;
        }
    }

}
