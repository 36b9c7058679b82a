/*
 * Employee list payload. The counts are strings, and the two lists are returned and replaced by
 * reference, so setList and setSysList swap in the caller's list without copying it.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 员工列表(kitchen/appEmployeeData)：总人数、应持证、已持证人数，员工(list)与有账号的人员(sysList)
 */
public class EmployeeManagement {
    /**
     * totalPage, needNum and realNum are text. Doing arithmetic, such as realNum out of needNum,
     * needs parsing first.
     */
    private String totalPage;
    private String needNum;
    private String realNum;
    private List<UserInfo> list;
    private List<UserInfo> sysList;

    public String getTotalPage() {
        return totalPage;
    }

    public String getNeedNum() {
        return needNum;
    }

    public String getRealNum() {
        return realNum;
    }

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }

    public List<UserInfo> getSysList() {
        return sysList;
    }

    public void setSysList(List<UserInfo> sysList) {
        this.sysList = sysList;
    }

    /**
     * 一名员工；headType -1/-2 为员工、账号两组的标题行，0 为员工行
     */
    public class UserInfo {
        private int headType;
        private String id;
        private String name;
        private String phone;
        private String icard;
        private String departmentName;
        private String dutyName;

        /**
         * Only headType is set. A header built this way has every string field null, so a binder
         * must check getHeadType() before reading the name or the phone. For example, a row with
         * headType -2 shows a title, not employee data.
         */
        public UserInfo(int headType) {
            this.headType = headType;
        }

        public int getHeadType() {
            return headType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getIcard() {
            return icard;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getDutyName() {
            return dutyName;
        }
    }
}
