/*
 * Gives empty bodies to the playback callbacks it overrides, so a screen can subclass it and
 * override only the events it needs.
 */
package com.garsavo.zheshian.utils;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * 播放器回调的空实现，页面只覆盖关心的事件。
 */
public class SampleListener implements VideoAllCallBack {

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
