/*
 * Plays songs from a queue. createChain collects the interceptors for the next play, and execute
 * runs the song through them before handing it to the binder's player. Every player state change
 * comes back through onPlayerStateChanged as a PlaybackInfo and a ScanState stage for the attached
 * Callback. The player is looked up anew on each use, so calls do nothing while no binder is
 * connected. createChain has to come before execute, because execute empties the collected list.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import com.lzx.starrysky.playback.Playback
import com.lzx.starrysky.utils.MainLooper
import java.lang.ref.WeakReference

/**
 * Plays what PlaybackController hands it: each song first runs through the interceptor chain, then
 * plays on the binder's player, whose state changes come back as ScanState stages.
 */
class PlaybackService(
    private val cache: SongRepository,
    private val appInterceptors: List<Pair<BaseRequestHandler, String>>
) : Playback.Callback {

    interface Callback {
        fun onPlaybackInfo(info: PlaybackInfo)

        fun onStageChanged(playbackStage: ScanState)
    }

    private var callback: Callback? = null
    private val queue = PlaybackQueue(cache)
    private val chainInterceptors = mutableListOf<Pair<BaseRequestHandler, String>>()
    /**
     * This is false at first, so createChain adds only appInterceptors until
     * setInterceptEnabled(true).
     */
    private var interceptEnabled = false
    private var lastSong: RequestTask? = null
    var activity: WeakReference<Activity>? = null
        private set

    val player: Playback?
        get() = MusicPlayerManager.getBinder()?.playback

    fun attach(callback: Callback) {
        this.callback = callback
        // Registering here lets state changes arrive before the first execute when a binder is
        // already connected.
        player?.setCallback(this)
    }

    /**
     * The next execute runs the app's interceptors, then these ones when interception is enabled.
     */
    fun createChain(interceptors: List<Pair<BaseRequestHandler, String>>): PlaybackService {
        chainInterceptors.clear()
        chainInterceptors.addAll(appInterceptors)
        if (interceptEnabled) {
            chainInterceptors.addAll(interceptors)
        }
        return this
    }

    fun execute(song: RequestTask, playWhenReady: Boolean) {
        val chain = InterceptorChain()
        chain.setInterceptors(chainInterceptors.toMutableList())
        // The chain holds a copy, so a second execute without a new createChain runs no
        // interceptors at all.
        chainInterceptors.clear()
        chain.start(song, object : TalkActionListener {
            override fun onAction(song: RequestTask) {
                queue.jumpToSong(song.id)
                val playback = player
                if (playback == null) {
                    // A missing player is reported as an ERROR state, the same way an
                    // interceptor's text is reported in onTextSelected.
                    onPlayerStateChanged(song, "ERROR", "player is not connected")
                } else {
                    playback.setCallback(this@PlaybackService)
                    playback.play(song, playWhenReady)
                }
            }

            override fun onTextSelected(text: String?) {
                onPlayerStateChanged(song, "ERROR", text)
            }
        })
    }

    override fun onPlayerStateChanged(song: RequestTask?, state: String, message: String?) {
        val stage = ScanState().apply {
            primaryRequest = song
            secondaryRequest = lastSong
            // secondaryRequest is the song of the previous non-null call, because lastSong is
            // updated only after the stage is built; a null song leaves lastSong unchanged.
            this.state = state
            text = message
        }
        if (song != null) {
            lastSong = song
        }
        val playback = player
        callback?.onPlaybackInfo(
            PlaybackInfo(song, playback?.currentStreamPosition() ?: 0L, playback?.duration() ?: 0L)
        )
        // Stages go to LiveData.setValue, which must run on the main thread.
        MainLooper.ᵔˑᵢ.getInstance().runOnUiThread {
            callback?.onStageChanged(stage)
        }
    }

    fun setInterceptEnabled(enable: Boolean) {
        interceptEnabled = enable
    }

    fun bindActivity(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
    }

    /**
     * Moves to pos; with isTo a paused song plays on from there.
     */
    fun seekTo(pos: Long, isTo: Boolean) {
        player?.seekTo(pos)
        if (isTo) {
            player?.resume()
        }
    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.resume()
    }

    fun skipToNext() {
        // The new current item is played only when skipBy moved the queue, through a fresh chain
        // that holds the app interceptors alone.
        if (queue.skipBy(1)) {
            queue.peekItem(false)?.let { createChain(emptyList()).execute(it, true) }
        }
    }
}
