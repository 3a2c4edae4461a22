/*
 * Supplies one lazily built ExoPlayer SimpleCache for audio, with least-recently-used eviction
 * capped at cacheMaxBytes. The folder is resolved once and kept in cacheFolder: a non-empty
 * configured path is used and created if missing, and otherwise the app's internal files dir is
 * used. As a PhoneBindConfig it reports enabled only while offline audio playback is turned on,
 * and offers no proxied URL.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

class AudioCacheManager(
    private val context: Context,
    private val cacheDirPath: String?,
    private val cacheMaxBytes: Long
) : PhoneBindConfig {

    private var cacheFolder: File? = null

    private var cache: Cache? = null

    /**
     * Synchronized, so concurrent first calls share a single SimpleCache instead of each building
     * one over the same folder.
     */
    @Synchronized
    fun getOrCreateCache(): Cache? {
        if (cache == null) {
            resolveCacheDir(context, cacheDirPath)?.let { dir ->
                val evictor = LeastRecentlyUsedCacheEvictor(cacheMaxBytes)
                cache = SimpleCache(
                    dir,
                    evictor,
                    LegacyCache(context)
                )
            }
        }
        return cache
    }

    private fun resolveCacheDir(context: Context, configuredPath: String?): File? {
        if (cacheFolder == null) {
            // A null or empty configured path skips this block and falls through to the default
            // folder below.
            configuredPath?.takeIf { it.isNotEmpty() }?.let { path ->
                File(path).also { folder ->
                    folder.takeIf { !it.exists() }?.mkdirs()
                    cacheFolder = folder
                }
            }
        }
        if (cacheFolder == null) {
            // the external files dir is queried but never kept, so the internal files dir is used
            cacheFolder = context.getExternalFilesDir(null).takeIf { it == null } ?: context.filesDir
        }
        return cacheFolder
    }

    /**
     * Read on each call, so toggling the setting takes effect without rebuilding the cache.
     */
    override fun isEnabled(): Boolean = AudioSettings.isPlayAudioOffline()

    override fun buildUrl(url: String, songInfo: RequestTask): String? = null // 先返回不代理的

}
