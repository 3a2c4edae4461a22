// Stand-in for tv.danmaku.ijk.media.player.misc.IMediaDataSource of ijkplayer (not served by Maven Central): media
// bytes read by position.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
