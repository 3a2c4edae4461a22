/*
 * Plays one bundled asset at a time through a single static MediaPlayer shared by every caller.
 * Each playAsset call resets that player, so starting a new sound ends the previous one. The
 * optional callback runs once when playback completes, when the player reports an error, or when
 * setup throws. After that, finish clears both listeners so a later sound cannot fire an earlier
 * callback.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

    public interface CompletionCallback {
        void onCompletion();
    }

    /**
     * Created once when the class loads and reused by every call; nothing here releases it.
     */
    public static MediaPlayer player = new MediaPlayer();

    public static void clearListeners() {
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);
    }

    public static void playAsset(Context context, String name, CompletionCallback callback) {
        AssetFileDescriptor fd = null;
        try {
            fd = context.getAssets().openFd(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // reset puts the player back to its idle state, which setDataSource requires after any
            // earlier playback.
            player.reset();
            player.setLooping(false);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // The descriptor is closed once preparation succeeds; if anything throws before this
            // point, handleFailure closes it instead.
            fd.close();

            if (callback != null) {
                final CompletionCallback finalCallback = callback;
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (finalCallback != null) {
                            finalCallback.onCompletion();
                        }
                        finish();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (finalCallback != null) {
                            finalCallback.onCompletion();
                        }
                        finish();
                        // Returning false would normally make MediaPlayer call the completion
                        // listener too, but finish has just cleared it, so the callback runs only
                        // once.
                        return false;
                    }
                });
            } else {
                // Without a callback, listeners left over from an earlier call are removed so they
                // do not fire for this sound.
                clearListeners();
            }

            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Each failure path closes the descriptor if it was opened and still reports
            // completion, so a waiting caller is never left hanging.
            handleFailure(fd, callback);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handleFailure(fd, callback);
        } catch (Exception e) {
            e.printStackTrace();
            handleFailure(fd, callback);
        }
    }

    private static void handleFailure(AssetFileDescriptor fd, CompletionCallback callback) {
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onCompletion();
        }
    }

    /** Stops whatever the shared player is playing. */
    public static void stopAll() {
        try {
            // isPlaying can throw IllegalStateException in an invalid player state; that is logged
            // and the listeners are still cleared, with no callback invoked.
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        clearListeners();
    }

    public static void finish() {
        clearListeners();
    }

}
