/*
 * Wraps a PlaybackService and turns its callbacks into LiveData updates and listener calls. Stage
 * changes start or stop a progress timer, which pushes duration and position to per-activity
 * progress listeners. They also update stageLiveData, which isPlaying and isPaused read back.
 * Stopping or caching a song runs the pending interceptor chain once and then resets interception.
 * Player-derived values fall back to 0, null or an empty id when there is no player.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.lzx.starrysky.utils.TimerTaskManager

/**
 * 播放指令中心
 * 1.管理音源
 * 2.获取定时器进度
 * 3.获取状态
 * 4.配置拦截器
 * 5.提供主动恢复播放方法
 */
class PlaybackController(
    appInterceptors: List<Pair<BaseRequestHandler, String>>,
    quoteMarker: QuoteMarker?
) :
    PlaybackService.Callback {

    /**
     * Set true on every timer tick and false when playback stops, pauses or fails. It keeps
     * addProgressListener from restarting a timer that is already running.
     */
    var timerActive = false

    private var interceptEnabled = false

    val infoLiveData = MutableLiveData<PlaybackInfo>()
    val stageLiveData = MutableLiveData<ScanState>()
    val stageListeners = HashMap<String, ItemResultListener>()
    private val progressListeners = HashMap<String, LongPairListener>()

    val playbackCache: SongRepository = SongRepository()
    val pendingInterceptors = mutableListOf<Pair<BaseRequestHandler, String>>()
    private val playbackService =
        PlaybackService(playbackCache, appInterceptors)

    private var progressTimer: TimerTaskManager? = null

    init {
        progressTimer = TimerTaskManager().apply {
            // Each tick reads duration and position from the service's player and sends the same
            // pair to every registered listener.
            this.setUpdateProgressTask {
                timerActive = true
                val duration: Long = this@PlaybackController.duration
                val position: Long = this@PlaybackController.currentPosition
                for (entry in progressListeners.entries) {
                    val listener: LongPairListener = entry.value
                    listener.onChanged(
                        duration,
                        position
                    )
                }
            }
        }
    }

    fun isCurrentSong(songId: String?): Boolean {
        return (!songId.isNullOrEmpty() && (songId == currentSong?.id))
    }

    fun addProgressListener(listener: LongPairListener) {
        // Listeners are keyed by the top activity's toString, so a second listener from the same
        // activity replaces the first. Nothing is stored when there is no top activity.
        MusicPlayerManager.getTopActivity()?.toString()?.let {
            progressListeners[it] = listener
        }
        // 进入页面的时候，如果没有启动，并且在播放中，则启动 timer
        if (!timerActive && isPlaying) {
            progressTimer?.startToUpdateProgress()
        }
    }

    /**
     * Must receive the same activity whose toString was used as the key in addProgressListener.
     */
    fun removeListener(activity: Activity?) {
        activity?.toString()?.let {
            progressListeners.remove(it)
        }
    }

    override fun onPlaybackInfo(info: PlaybackInfo) {
        infoLiveData.postValue(info)
    }

    fun stopSong(curSong: RequestTask?) {
        if (curSong == null) return
        // Runs the chain built from pendingInterceptors for this song, then empties the list and
        // turns local interception off, so each pending interceptor runs only once.
        playbackService
            .createChain(pendingInterceptors)
            .execute(curSong, true)

        pendingInterceptors.clear()
        interceptEnabled = false
    }

    fun cacheSong(curSong: RequestTask?) {
        if (curSong == null) return

        // The song is cached only while interception is off; either way, stopSong follows and
        // resets interception.
        if (!interceptEnabled) {
            playbackCache.addIfAbsent(curSong)
        }

        stopSong(curSong)
    }

    override fun onStageChanged(playbackStage: ScanState) {
        // Any state other than these four leaves the timer untouched.
        when (playbackStage.state) {
            "IDLE", // idle 停止
            "ERROR",
            "PAUSE" ->
                // 暂停
                {
                    progressTimer?.stopToUpdateProgress()
                    // 若未播放，或者播放出错
                    timerActive = false
                }

            "PLAYING" -> {
                progressTimer?.startToUpdateProgress()
                if (AudioSettings.isEnabled()) {
                    MusicPlayerManager
                        .getAudioEffectManager()
                        .setAudioSessionId(
                            this@PlaybackController.audioSessionId
                        )
                }
            }
        }
        // setValue must run on the main thread, unlike the postValue used in onPlaybackInfo.
        stageLiveData.value = playbackStage
        for (listener in stageListeners.values) {
            listener.onResult(playbackStage)
        }
    }

    fun startPlayback() {
        playbackService.attach(this@PlaybackController)
    }

    val audioSessionId: Int
        get() = playbackService.player?.getAudioSessionId() ?: 0

    val currentSong: RequestTask?
        get() = playbackService.player?.getCurrPlayInfo()

    val duration: Long
        get() = playbackService.player?.duration() ?: 0L

    val currentPosition: Long
        get() = playbackService.player?.currentStreamPosition() ?: 0L

    val isPlaying: Boolean
        get() = stageLiveData.value?.state == "PLAYING"

    val isPaused: Boolean
        get() = stageLiveData.value?.state == "PAUSE"

    fun setInterceptEnabled(enable: Boolean): PlaybackController {
        this.interceptEnabled = enable
        playbackService.setInterceptEnabled(enable)
        return this
    }

    val currentSongId: String
        get() = currentSong?.id ?: ""

    fun isCurrentSongPaused(songId: String?): Boolean {
        return isCurrentSong(songId) && isPaused
    }

    fun bindActivity(activity: Activity?) {
        playbackService.bindActivity(activity)
    }

    fun seekTo(pos: Long, isTo: Boolean = true) {
        playbackService.seekTo(pos, isTo)
    }

    fun pause() {
        playbackService.pause()
    }

    fun skipToNext() {
        playbackService.skipToNext()
    }

    fun resume() {
        playbackService.resume()
    }
}
