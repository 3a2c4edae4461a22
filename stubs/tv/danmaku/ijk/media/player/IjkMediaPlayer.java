// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer of ijkplayer (not served by Maven Central): hands on to
// the platform's android.media.MediaPlayer. ijkplayer's own options are not known to it; of them only
// "seek-at-start" (player category) is kept, as a seek once prepared.
package tv.danmaku.ijk.media.player;

import android.media.AudioAttributes;
import android.media.MediaDataSource;
import android.media.MediaPlayer;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer player = new MediaPlayer();
    private long seekAtStart = 0;

    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER && "seek-at-start".equals(name)) {
            seekAtStart = value;
        }
    }

    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void setDataSource(final IMediaDataSource dataSource) {
        player.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return dataSource.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return dataSource.getSize();
            }

            @Override
            public void close() throws IOException {
                dataSource.close();
            }
        });
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(long msec) {
        // The long position is narrowed to int because the platform player takes its position in
        // milliseconds as an int, whereas ijkplayer passes the long on unchanged.
        player.seekTo((int) msec);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        // ijkplayer's own player leaves this method empty and ignores the stream type. This stub
        // instead hands it to the platform player as legacy audio attributes.
        player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> {
            if (seekAtStart > 0) {
                mp.seekTo((int) seekAtStart);
            }
            listener.onPrepared(this);
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }
}
