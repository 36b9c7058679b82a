/*
 * Read-only holder for one node string.
 */
package com.garsavo.zheshian.bean;

/**
 * 登录前查询：账号所在节点
 */
public class LoginBeforeBean {
    private String node;

    public String getNode() {
        return node;
    }
}
