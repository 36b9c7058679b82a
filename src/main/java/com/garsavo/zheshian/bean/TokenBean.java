/*
 * Read-only wrapper: getUser returns the nested User, which is itself getter-only. The user can be
 * null, so check it before reading token or userId.
 */
package com.garsavo.zheshian.bean;

/**
 * 微服务令牌：user{token, userId}
 */
public class TokenBean {
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        private String token;
        private String userId;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }
    }
}
