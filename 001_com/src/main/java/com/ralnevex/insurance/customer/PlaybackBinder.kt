/*
 * Holds the playback settings for a bound service and builds its parts on request. setCache must
 * be called before setCustomPlayback for its values to take effect. This is because
 * setCustomPlayback creates an AudioCacheManager only while cacheManager is null, and hands it to
 * ExoPlayback when no playback is given. configure stores the notification settings and, when
 * enabled, builds playbackController. State updates and the session token reach the controller
 * only while isServiceActive is true.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.os.Binder
import android.support.v4.media.session.MediaSessionCompat
import com.lzx.starrysky.notification.NotificationConfig
import com.lzx.starrysky.playback.ExoPlayback
import com.lzx.starrysky.playback.Playback

class PlaybackBinder(context: Context) : Binder() {

    var playback: Playback? = null
    var mode = 1
    var stateChanged = false
    /**
     * The default limit is 512 MiB, which is 536,870,912 bytes; this Int product stays below
     * Int.MAX_VALUE before it is widened to Long.
     */
    var cacheMaxSize = (512 * 1024 * 1024).toLong()
    var playbackController: MediaSessionCallback? = null
    val appContext: Context = context
    var audioFocusHelper: VolumeState? = null
    private val playbackPool = arrayOfNulls<Playback>(32)
    var isServiceActive: Boolean = false
    private var defaultFactory: NotificationFactory = NotificationFactory()
    var notificationConfig: NotificationConfig? = null
    var customPlayback: Playback? = null
        private set
    var customFactory: NotificationFactory.NotificationCreator? = null
    var cacheManager: PhoneBindConfig? = null

    // 缓存目录
    var cacheDir = ""
    /**
     * Read only when setCustomPlayback builds an ExoPlayback, so changing it later does not affect
     * the current playback.
     */
    var useCache: Boolean = true

    fun setCustomPlayback(playback: Playback?) {
        customPlayback = playback
        // A cacheManager already supplied through setCache is kept rather than replaced.
        if (cacheManager == null) {
            cacheManager = AudioCacheManager(appContext, cacheDir, cacheMaxSize)
        }
        this.playback = playback ?: ExoPlayback(appContext, cacheManager, useCache)
        // Every call replaces audioFocusHelper with a new VolumeState.
        audioFocusHelper = VolumeState(appContext)
    }

    fun updatePlaybackState(song: RequestTask?, playbackState: String, position: Boolean, loadArtwork: Boolean) {
        if (isServiceActive) {
            playbackController?.onMediaChanged(song, playbackState, position, loadArtwork)
            // In this class stateChanged is only ever set to true, and only when the service is
            // active.
            stateChanged = true
        }
    }

    fun updatePlayState(song: RequestTask?, state: String) {
        if (isServiceActive) {
            playbackController?.onMediaUpdated(song, state)
            stateChanged = true
        }
    }

    fun setCache(c: PhoneBindConfig?, cacheDestFileDir: String, size: Long) {
        cacheManager = c
        cacheDir = cacheDestFileDir
        cacheMaxSize = size
    }

    fun setMediaSessionToken(token: MediaSessionCompat.Token?) {
        // The token is dropped when the service is inactive or the token is null.
        if (isServiceActive && token != null) {
            playbackController?.onSessionTokenReady(token)
        }
    }

    fun configure(enable: Boolean, type: Int, config: NotificationConfig?, creator: NotificationFactory.NotificationCreator?) {
        this.isServiceActive = enable
        this.mode = type
        this.notificationConfig = config
        this.customFactory = creator
        // Disabling keeps any previous playbackController, and only enabling rebuilds it.
        if (enable) {
            createController()
        }
    }

    fun createController() {
        // For example, mode 1 gives the system notification, while mode 2 uses customFactory if
        // one is set and otherwise the default custom notification.
        playbackController = if (mode == 1) {
            defaultFactory.createSystemNotification(appContext, notificationConfig)
        } else {
            if (customFactory != null) customFactory?.create(appContext, notificationConfig) else defaultFactory.createCustomNotification(appContext, notificationConfig)
        }
    }
}
