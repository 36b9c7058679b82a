/*
 * Public id and nodeName fields, accessed directly without getters or setters.
 */
package com.garsavo.zheshian.bean;

/**
 * 可选的专间(aiFace/selectSecondNode)
 */
public class SpecialRoomMo {
    public String id;
    public String nodeName;
}
