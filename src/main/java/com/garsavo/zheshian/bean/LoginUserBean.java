/*
 * Read-only login response. Each part is a static nested type or a list, with getters only, so
 * everything comes from deserialization. The user and organization parts are separate objects, and
 * any of them is null when the response leaves it out.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 登录/切换企业的返回：用户、企业、企业详情、角色、应用栏目和登录信息
 */
public class LoginUserBean {
    private User user;
    private Organization organization;
    private OrganizationDetail organizationDetail;
    /**
     * Typed Object, so its runtime type is whatever the parser produced. Callers must check it
     * before casting.
     */
    private Object roleOrganization;
    /**
     * Two lists of the same element type, filled independently. Neither is derived from the other.
     */
    private List<AppColumn> appColumnList;
    private List<AppColumn> appColumnAll;
    private LoginInfo loginInfo;
    /**
     * chargeAreaCode is a top-level string, separate from Organization.chargeArea.
     */
    private String chargeAreaCode;

    public User getUser() {
        return user;
    }

    public Organization getOrganization() {
        return organization;
    }

    public OrganizationDetail getOrganizationDetail() {
        return organizationDetail;
    }

    public Object getRoleOrganization() {
        return roleOrganization;
    }

    public List<AppColumn> getAppColumnList() {
        return appColumnList;
    }

    public List<AppColumn> getAppColumnAll() {
        return appColumnAll;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public String getChargeAreaCode() {
        return chargeAreaCode;
    }

    /**
     * 用户
     */
    public static class User {
        /**
         * The id is an int, so it reads as 0 when absent. The token fields are separate strings.
         */
        private int id;
        private String token;
        private String appUserToken;
        private String userOrganizationId;
        private String zhName;
        private String birth;
        private String icons;
        private String initial;
        /**
         * phone is returned as received.
         */
        private String phone;
        private String loginName;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getAppUserToken() {
            return appUserToken;
        }

        public String getUserOrganizationId() {
            return userOrganizationId;
        }

        public String getZhName() {
            return zhName;
        }

        public String getBirth() {
            return birth;
        }

        public String getIcons() {
            return icons;
        }

        public String getInitial() {
            return initial;
        }

        public String getPhone() {
            return phone;
        }

        public String getLoginName() {
            return loginName;
        }
    }

    /**
     * 企业
     */
    public static class Organization {
        /**
         * The id is an int and defaults to 0. The other fields are strings.
         */
        private int id;
        private String chargeArea;
        private String chargeType;
        private String appTitleName;
        private String fullName;
        private String name;
        private String city;

        public int getId() {
            return id;
        }

        public String getChargeArea() {
            return chargeArea;
        }

        public String getChargeType() {
            return chargeType;
        }

        public String getAppTitleName() {
            return appTitleName;
        }

        public String getFullName() {
            return fullName;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * 企业详情：监控状态
     */
    public static class OrganizationDetail {
        /**
         * An int, so an absent value reads as 0.
         */
        private int monitorStatus;

        public int getMonitorStatus() {
            return monitorStatus;
        }
    }

    /**
     * 登录信息：可切换的企业、是否市级
     */
    public static class LoginInfo {
        /**
         * A public list read directly, with no getter. It is null when absent.
         */
        public List<QiyeMo> organizations;
        /**
         * ifCity is text, so test it by string comparison.
         */
        private String ifCity;

        public String getIfCity() {
            return ifCity;
        }
    }
}
