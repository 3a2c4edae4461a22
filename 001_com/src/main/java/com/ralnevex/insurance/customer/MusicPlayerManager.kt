/*
 * Keeps playback setup in one process-wide object. init stores the Application, and the chained
 * setters record cache, notification and playback options. setup then builds the controller and
 * image loader, and either binds MusicService or creates a PlaybackBinder directly, depending on
 * useNotification. Once the service binder arrives, connectionListener applies the stored options
 * to it, starts playback and forwards the event. After a disconnect it rebinds up to three times.
 * The setters must run before setup or bindMusicService, because the options are read only at
 * those points.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.lzx.starrysky.service.MusicService
import com.lzx.starrysky.utils.KtPreferences
import java.util.WeakHashMap

/**
 * 播放服务的初始化、配置与绑定
 */
object MusicPlayerManager {

    /**
     * Set only after bindService reports success, and holds the wrapper context used for that
     * bind.
     */
    @SuppressLint("StaticFieldLeak")
    private var mediaHolder: ContextHolder?= null
    @SuppressLint("StaticFieldLeak")
    private var musicService: PlaybackBinder?= null
    private var musicController: PlaybackController?= null
    @SuppressLint("StaticFieldLeak")
    private var playerController: ImageLoadManager?= null
    @SuppressLint("StaticFieldLeak")
    private var activityCallbacks: ActivityTracker = ActivityTracker()

    private var configBuilder: AudioEffectManager = AudioEffectManager()
    /**
     * Counts rebind attempts after disconnects and is reset to 0 on each successful connect.
     */
    private var reconnectCount = 0
    private var application: Application? = null
    /**
     * Written from the service connection callbacks and read by bindMusicService, where it stops a
     * second bind while a connection is live.
     */
    @Volatile
    private var connected = false
    /**
     * Keyed weakly by the wrapper context that performed the bind, so an entry can drop once that
     * wrapper is no longer referenced.
     */
    private val boundConnections: WeakHashMap<Context, ServiceConnection> = WeakHashMap()
    private var debugMode = false

    private var autoPlay = true

    private var foregroundEnabled = false
    private var useSystemNotification = false
    private var showNotification = true
    private var isEnabled = true

    /**
     * 为 true 时绑定 MusicService，为 false 时直接创建播放实例
     */
    var useNotification = true
    var playerConfig: PhoneBindConfig? = null
    var cacheDestFileDir = ""
    /**
     * Default is 536870912 bytes, which is 512 × 1024 × 1024.
     */
    var cacheSize: Long = 536870912L
    var notificationConfig: ContextCallback? = null

    /**
     * Passed to the binder's configure call on connect.
     */
    var playMode = 1

    var mOnPlayerEventListener: com.lzx.starrysky.notification.NotificationConfig? = null
    var notificationCreator: NotificationFactory.NotificationCreator? = null
    var playbackManager: com.lzx.starrysky.playback.Playback? = null
    /**
     * Shared with the PlaybackController that setup creates.
     */
    private val pendingRequests = arrayListOf<Pair<BaseRequestHandler, String>>()

    private val connectionListener = object : ServiceConnection {
        // Binders that are not PlaybackBinder are ignored. The binder gets its configuration,
        // cache and playback settings before startPlayback runs, and connected is set only after
        // that. An exception in any step leaves connected false, and the exception is only
        // printed.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            try {
                if (service !is PlaybackBinder) {
                    return
                }
                reconnectCount = 0
                musicService = service
                musicService?.configure(useSystemNotification, playMode, mOnPlayerEventListener, notificationCreator)
                musicService?.setCache(playerConfig, cacheDestFileDir, cacheSize)
                musicService?.useCache = autoPlay
                musicService?.setCustomPlayback(playbackManager)
                musicController?.startPlayback()
                connected = true
                serviceConnection?.onServiceConnected(name, service)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        override fun onServiceDisconnected(name: ComponentName?) {
            // connected is cleared first so the connected check in bindMusicService does not skip
            // the rebind below. Example: three disconnects with no successful connect in between
            // bring reconnectCount to 3, so the fourth disconnect does not rebind.
            connected = false
            serviceConnection?.onServiceDisconnected(name)
            // 断开后最多重连 3 次
            if (reconnectCount < 3) {
                reconnectCount++
                bindMusicService()
            }
        }
    }

    fun setTag(tag: String) {

    }

    /**
     * 传入一个属于自己音频播放的 Application
     */
    @JvmStatic
    fun init(application: Application): MusicPlayerManager {
        // Only stores the Application. Nothing is bound until setup or bindMusicService is called.
        this.application = application
        return this
    }

    private var serviceConnection: ServiceConnection? = null

    /**
     * 开启 Service
     */
    @JvmStatic
    fun bindMusicService() {
        try {
            val app = application
            // Returns without doing anything when already connected or when init has not been
            // called.
            if (connected || app == null) {
                return
            }
            val context = ContextWrapper(app)
            val intent = Intent(context, MusicService::class.java)
            if (debugMode) {
                // On Android O and newer with a matching target SDK, startService can throw. The
                // fallback starts a foreground service carrying a notification flag, but only when
                // showNotification is false.
                if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.O
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        context.startService(intent)
                    } catch (e: Exception) {
                        if (!showNotification) {
                            intent.putExtra("flag_must_to_show_notification", true)
                            context.startForegroundService(intent)
                        }
                        e.printStackTrace()
                    }
                } else {
                    context.startService(intent)
                }
            }
            // The listener is recorded only when bindService reports success. On failure nothing
            // is stored and no retry happens here.
            if (context.bindService(intent, connectionListener, Context.BIND_AUTO_CREATE)) {
                boundConnections[context] = connectionListener
                mediaHolder = ContextHolder(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置缓存目录
     */
    fun setCacheDestFileDir(cacheDestFileDir: String): MusicPlayerManager {
        this.cacheDestFileDir = cacheDestFileDir
        return this
    }

    /**
     * 配置初始化
     */
    fun setup() {
        // Throws if init was not called. Outside the main process setup stops here, which leaves
        // the controller, loader and binder null.
        val context = application ?: throw NullPointerException("context is null")
        if (!context.isMainProcess()) {
            return
        }
        context.registerActivityLifecycleCallbacks(activityCallbacks)
        KtPreferences.ˊʼᵔ.init(context)
        AudioSettings.setEnabled(foregroundEnabled)
        // Created before any binding so that the connection callback can call startPlayback on it.
        musicController = PlaybackController(pendingRequests, null)
        // Uses notificationConfig as the image loader when it is set, and a default ArtworkLoader
        // otherwise.
        playerController = ImageLoadManager(context).apply {
            val notificationConfig = notificationConfig
            if (notificationConfig == null) {
                setImageLoader(ArtworkLoader())
            } else {
                setImageLoader(notificationConfig)
            }
        }
        if (useNotification) {
            bindMusicService()
        } else {
            // In this direct path the binder gets the same cache and playback settings as on
            // connect, but configure is not called and connected stays false.
            musicService = PlaybackBinder(context)
            musicService?.setCache(playerConfig, cacheDestFileDir, cacheSize)
            musicService?.useCache = autoPlay
            musicService?.setCustomPlayback(playbackManager)
            musicController?.startPlayback()
        }
    }

    @JvmStatic
    fun getAudioEffectManager(): AudioEffectManager = configBuilder

    @JvmStatic
    fun getPlaybackController(): PlaybackController = musicController!!

    fun enableForeground(enable: Boolean): MusicPlayerManager {
        foregroundEnabled = enable
        return this
    }

    fun getContext(): Application? = application

    fun setAutoPlayEnabled(enable: Boolean): MusicPlayerManager {
        autoPlay = enable
        return this
    }

    fun getTopActivity(): Activity? = activityCallbacks.getTopActivity()

    fun getImageLoadManager(): ImageLoadManager? = playerController

    fun setCacheMaxSize(size: Long): MusicPlayerManager {
        cacheSize = size
        return this
    }

    fun setSystemNotificationEnabled(enable: Boolean): MusicPlayerManager {
        useSystemNotification = enable
        return this
    }

    fun getBinder(): PlaybackBinder? = musicService

    class ContextHolder(val wrappedContext: ContextWrapper)

}
