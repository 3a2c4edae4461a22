/*
 * Preloads media URLs through a shared video proxy cache. At most one preload request is held at a
 * time. loadUrl replaces the held request and runs it at once only on an unmetered network.
 * Otherwise the request waits, and the network event handler runs it when Wi-Fi connects or
 * cancels it when Wi-Fi goes away. cancelLoad drops the held request only when it targets the
 * given URL.
 */
package com.ralnevex.insurance.customer

import androidx.core.net.ConnectivityManagerCompat
import com.ralnevex.main.MainApplication
import com.ralnevex.router.event.NetworkConnEvent
import com.danikula.videocache.HttpProxyCacheServer
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.request.RequestCall
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object CacheRequestManager {
    val proxyCache: HttpProxyCacheServer

    private var currentCall: RequestCall? = null

    /**
     * Construction registers with EventBus first, so network events reach this object from its
     * first use on.
     */
    init {
        EventBus.getDefault().register(this)
        proxyCache = ProxyCacheManager.instance().newProxy(MainApplication.application)
    }

    fun isCached(url: String?): Boolean {
        return if (url.isNullOrEmpty()) false
        else proxyCache.isCached(url)
    }

    /**
     * Runs on an EventBus background thread. Exceptions thrown while running or cancelling the
     * request are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNetworkChanged(event: NetworkConnEvent) {
        try {
            if (event.wifiState == NetworkConnEvent.WifiState.WIFI_CONNECT) {
                // Runs the held request only when its underlying call exists and reports it has
                // not yet been executed, so one request is not run twice.
                if (currentCall?.call?.isExecuted() == false) {
                    currentCall?.execute()
                }
            } else {
                currentCall?.cancel()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * 通过代理缓存预加载该地址，仅在非计费网络下立即执行
     */
    fun loadUrl(url: String?) {
        // Null, empty and already-cached URLs are skipped, and any request already held stays in
        // place for them.
        if (!url.isNullOrEmpty() && !isCached(url)) {
            val proxyUrl = proxyCache.toProxyUrl(url)
            // Cancels the previous request before replacing it, so only the newest URL stays
            // pending.
            currentCall?.cancel()
            currentCall = OkHttpUtils.get()
                    .url(proxyUrl)
                    .build()
            if (isUnmeteredNetwork()) {
                try {
                    currentCall?.execute()
                } catch (_: Exception) {
                }
            }
        }
    }

    fun isUnmeteredNetwork(): Boolean {
        val cm = NetworkUtils.getConnectivityManager(MainApplication.application)
        return !ConnectivityManagerCompat.isActiveNetworkMetered(cm)
    }

    // 若当前预加载的正是该地址，则取消并清理代理缓存
    fun cancelLoad(url: String?) {
        if (url.isNullOrEmpty()) return
        val proxyUrl = proxyCache.toProxyUrl(url)
        // The match is by exact string. The given URL is mapped through toProxyUrl first, so it
        // can be compared with the proxy URL the request was built with.
        val currentUrl = currentCall?.request?.url?.toString()
        if (proxyUrl == currentUrl) {
            currentCall?.cancel()
            proxyCache.clear()
        }
    }
}
