/*
 * Immutable: the code is fixed by the constructor and only read back after that.
 */
package com.garsavo.zheshian.bean;

/**
 * EventBus 消息，msgcode 980 = 部门或班组有变动
 */
public class MyEvent {
    private final int msgcode;

    public MyEvent(int msgcode) {
        this.msgcode = msgcode;
    }

    public int getMsgcode() {
        return msgcode;
    }
}
