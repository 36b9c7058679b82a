/*
 * Read-only holder of a single string, content, with no setter.
 */
package com.garsavo.zheshian.bean;

/**
 * 视频流地址：content 为播放地址。
 */
public class YytBean {
    private String content;

    public String getContent() { return content; }
}
