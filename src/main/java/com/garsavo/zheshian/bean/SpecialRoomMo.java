package com.garsavo.zheshian.bean;

/** A room (aiFace/selectSecondNode). */
public class SpecialRoomMo {
    public String id;
    public String nodeName;
}
