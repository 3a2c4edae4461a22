// Stand-in for com.shuyu.gsyvideoplayer.cache.ProxyCacheManager of GSYVideoPlayer (not served by Maven Central).
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyCacheManager {
    private static final ProxyCacheManager INSTANCE = new ProxyCacheManager();

    public static ProxyCacheManager instance() {
        return INSTANCE;
    }

    public HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer();
    }
}
