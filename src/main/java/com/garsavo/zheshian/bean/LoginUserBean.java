package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 登录/切换企业的返回：用户和应用栏目
 */
public class LoginUserBean {
    private User user;
    private List<AppColumn> appColumnList;
    private List<AppColumn> appColumnAll;

    public User getUser() {
        return user;
    }

    public List<AppColumn> getAppColumnList() {
        return appColumnList;
    }

    public List<AppColumn> getAppColumnAll() {
        return appColumnAll;
    }

    /**
     * 用户：token
     */
    public static class User {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
