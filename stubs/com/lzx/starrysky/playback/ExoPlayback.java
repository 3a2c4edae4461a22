// Stand-in for com.lzx.starrysky.playback.ExoPlayback of StarrySky (not served by Maven Central): the default
// player. It plays each song's url with the platform MediaPlayer; the cache it is made with is not used.
package com.lzx.starrysky.playback;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.ralnevex.insurance.customer.RequestTask;

public class ExoPlayback implements Playback {
    private final Context context;
    private final Object cache;
    private final boolean isOpenCache;
    private MediaPlayer player;
    private RequestTask current;
    private Callback callback;
    private boolean prepared;

    public ExoPlayback(Context context, Object cache, boolean isOpenCache) {
        this.context = context;
        this.cache = cache;
        this.isOpenCache = isOpenCache;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void play(RequestTask song, boolean playWhenReady) {
        release();
        current = song;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (playWhenReady) {
                p.start();
                notifyState("PLAYING", null);
            } else {
                notifyState("PAUSE", null);
            }
        });
        mp.setOnCompletionListener(p -> notifyState("IDLE", null));
        mp.setOnErrorListener((p, what, extra) -> {
            notifyState("ERROR", "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        try {
            mp.setDataSource(song.getUrl());
            notifyState("BUFFERING", null);
            mp.prepareAsync();
        } catch (Exception e) {
            notifyState("ERROR", e.getMessage());
        }
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            notifyState("PAUSE", null);
        }
    }

    @Override
    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            notifyState("PLAYING", null);
        }
    }

    @Override
    public void seekTo(long position) {
        if (player != null && prepared) {
            player.seekTo((int) position);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            release();
            notifyState("IDLE", null);
        }
    }

    @Override
    public int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    @Override
    public RequestTask getCurrPlayInfo() {
        return current;
    }

    @Override
    public long duration() {
        return player != null && prepared ? Math.max(player.getDuration(), 0) : 0;
    }

    @Override
    public long currentStreamPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void notifyState(String state, String message) {
        if (callback != null) {
            callback.onPlayerStateChanged(current, state, message);
        }
    }
}
