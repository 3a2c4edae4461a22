package com.ralnevex.insurance.customer;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * The standard player's full callback (setStandardVideoAllCallBack): the VideoAllCallBack events
 * plus the click, touch and small-widget events. The events no implementation handles do nothing.
 */
public interface VideoPlayerCallback extends VideoAllCallBack {

    @Override
    default void onStartPrepared(String url, Object... objects) {
    }

    @Override
    default void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    default void onQuitFullscreen(String url, Object... objects) {
    }

    void onClickStartError(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onClickSeekbarFullscreen(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);

    void onClickBlank(String url, Object... objects);

    void onClickBlankFullscreen(String url, Object... objects);

    void onTouchScreenSeekVolume(String url, Object... objects);

    void onTouchScreenSeekPosition(String url, Object... objects);

    void onTouchScreenSeekLight(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);

    /** Back pressed while the player is in fullscreen. */
    default void onBackFullscreen() {
    }
}
