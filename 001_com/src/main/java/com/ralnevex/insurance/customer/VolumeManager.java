package com.ralnevex.insurance.customer;

import android.os.Handler;
import android.os.Looper;

/**
 * The app-wide sound state of the video players: whether playback is muted, and whether the
 * volume panel is showing (shown for a while when a video starts, closed when the volume changes).
 */
public class VolumeManager {
    private static final VolumeManager INSTANCE = new VolumeManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideVolume = () -> volumeShowing = false;
    private volatile boolean muted;
    private volatile boolean volumeShowing;

    public static VolumeManager getInstance() {
        return INSTANCE;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isVolumeShowing() {
        return volumeShowing;
    }

    public void setVolumeShowing(boolean showing) {
        handler.removeCallbacks(hideVolume);
        volumeShowing = showing;
    }

    /** Shows (or hides) the volume panel; a shown panel closes by itself after durationMs. */
    public void showVolume(long durationMs, boolean show) {
        setVolumeShowing(show);
        if (show && durationMs > 0) {
            handler.postDelayed(hideVolume, durationMs);
        }
    }
}
