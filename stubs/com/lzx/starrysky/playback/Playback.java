// Stand-in for StarrySky's Playback interface (not served by Maven Central): the player a music service plays
// with; its members are what the app's PlaybackService drives it with.
package com.lzx.starrysky.playback;

import com.ralnevex.insurance.customer.RequestTask;

public interface Playback {
    /** Told each state change: "BUFFERING", "PLAYING", "PAUSE", "IDLE" (stopped or finished) or "ERROR". */
    interface Callback {
        void onPlayerStateChanged(RequestTask song, String state, String message);
    }

    void setCallback(Callback callback);

    void play(RequestTask song, boolean playWhenReady);

    void pause();

    void resume();

    void seekTo(long position);

    void stop();

    int getAudioSessionId();

    /** The song being played, or null. */
    RequestTask getCurrPlayInfo();

    /** The song's length in milliseconds, 0 while unknown. */
    long duration();

    /** The play position in milliseconds. */
    long currentStreamPosition();
}
