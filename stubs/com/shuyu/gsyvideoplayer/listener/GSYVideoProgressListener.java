// Stand-in for com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener of GSYVideoPlayer (not served by Maven
// Central).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
