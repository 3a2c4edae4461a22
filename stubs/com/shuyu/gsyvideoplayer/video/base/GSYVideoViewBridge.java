// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge of GSYVideoPlayer (not served by Maven
// Central): the player engine as the views see it.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    long getCurrentPosition();

    long getDuration();
}
