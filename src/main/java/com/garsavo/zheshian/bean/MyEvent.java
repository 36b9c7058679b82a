package com.garsavo.zheshian.bean;

/** An EventBus message: a code the receivers switch on. */
public class MyEvent {
    private int msgcode;

    public int getMsgcode() {
        return msgcode;
    }

    public MyEvent(int msgcode) {
        this.msgcode = msgcode;
    }
}
