// Stand-in for com.danikula.videocache.HttpProxyCacheServer of AndroidVideoCache (not served by Maven Central), the
// caching proxy that GSYVideoPlayer hands out. No local proxy runs: nothing is cached and urls stay as they are.
package com.danikula.videocache;

public class HttpProxyCacheServer {
    public boolean isCached(String url) {
        return false;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    /** getProxyUrl under the name the code calls. */
    public String toProxyUrl(String url) {
        return getProxyUrl(url);
    }

    /** Drops what is cached: nothing, here. */
    public void clear() {
    }
}
