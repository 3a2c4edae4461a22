// Stand-in for com.lzx.starrysky.playback.ExoPlayback of StarrySky (not served by Maven Central): the default
// player. The code calls nothing on it, so it keeps only what it is made with.
package com.lzx.starrysky.playback;

import android.content.Context;

public class ExoPlayback implements ua459u4e6ua026 {
    private final Context context;
    private final Object cache;
    private final boolean isOpenCache;

    public ExoPlayback(Context context, Object cache, boolean isOpenCache) {
        this.context = context;
        this.cache = cache;
        this.isOpenCache = isOpenCache;
    }
}
