/*
 * Four talk states, running from starting through started to stoping and stoped.
 */
package com.garsavo.zheshian.video.hik;

/**
 * 对讲状态
 */
public enum TalkState {
    /**
     * 正在开启
     */
    starting,
    /**
     * 已开启
     */
    started,
    stoping,
    stoped
}
