/*
 * Plays one audio stream at a time through a shared IjkMediaPlayer, from a URL or an app asset,
 * and reports its state over EventHelper. play and playAssets run on TaskExecutor2 under the
 * instance lock. Each tears down the current player, builds a fresh one and prepares it
 * asynchronously. The prepared callback then calls startPlay, which takes audio focus, starts
 * output and starts the progress timer. The timer is a main-looper Handler; completion, pause and
 * stop abandon focus and cancel it.
 */
package com.ralnevex.common.helper

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.core.AssetMediaDataSource
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.CharacterChangedEvent
import com.ralnevex.insurance.customer.EventHelper
import com.core.PlayErrorEvent
import com.core.PlayStateEvent
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.TimeWindow
import com.ralnevex.insurance.customer.TtsManager
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * The constructor is private, so the only instance comes from the companion. Construction already
 * creates a player, so the getters have one before the first play call.
 */
class MPlayerHelper private constructor() {

    /**
     * Set to null by stop and by play before a replacement is built; createPlayer fills it again.
     */
    private var player: IjkMediaPlayer? = null

    // Posts the playback progress once a second while playing
    @SuppressLint("HandlerLeak")
    private val timer = object : Handler(Looper.getMainLooper()) {
        private val timeWindow = TimeWindow()
        override fun handleMessage(msg: Message) {
            try {
                // When nothing is playing, no message is re-sent, so the loop ends until
                // startTimer runs again.
                if (player?.isPlaying == true) {
                    // Milliseconds left. For example, duration 60000 and position 59500 give 500,
                    // which is posted and then ends the loop because it is under 1000.
                    val type = (player!!.duration - player!!.currentPosition).toInt()
                    timeWindow.type = type
                    // startTime gets the total duration and endTime the current position.
                    timeWindow.startTime = player!!.duration
                    timeWindow.endTime = player!!.currentPosition
                    EventHelper.post(timeWindow)
                    if (type < 1000) {
                        return
                    }
                    sendEmptyMessageDelayed(0, 1000)
                }
            } catch (ignored: Exception) {
                // If reading the player throws, polling continues instead of ending.
                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    init {
        createPlayer()
    }

    fun getCurrentPosition(): Int {
        return try {
            // Returns 0 both when there is no player and when the player throws.
            player?.currentPosition?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    val isPlaying: Boolean
        get() {
            return try {
                return player?.isPlaying ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    @Synchronized
    fun pause() {
        try {
            AudioFocusManager.abandonAudioFocus()
            // Only a playing player is paused. A null player posts PlayStateEvent(false), while an
            // existing idle one posts nothing.
            if (player?.isPlaying == true) {
                player?.pause()
            } else {
                if (player == null) {
                    EventHelper.post(PlayStateEvent(false))
                }
            }
            stopTimer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val duration: Int
        get() {
            return try {
                player?.duration?.toInt() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

    fun isMute(context: Context): Boolean {
        // Checks only STREAM_MUSIC, the stream that createPlayer sets on every player.
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
    }

    fun play(context: Context, videoUrl: String, dis: Long = 0) {
        // Runs off the caller's thread on the same monitor as the @Synchronized methods, so the
        // stop() in the catch re-enters a lock it already holds.
        TaskExecutor2.getInstance().execute { synchronized(this@MPlayerHelper) {
            try {
                // At zero music volume nothing is played and no event is posted; any current
                // player keeps going.
                if (isMute(context)) {
                    return@execute
                }
                stopTimer()
                // The old player must be cleared first, because createPlayer returns early while
                // the field is non-null.
                if (player != null) {
                    if (player!!.isPlaying) {
                        player!!.stop()
                    }
                    player!!.reset()
                    player!!.release()
                    player = null
                }
                createPlayer()
                // Only spaces are encoded: "my song.mp3" becomes "my%20song.mp3".
                player?.setDataSource(videoUrl.replace(" ", "%20"))
                // dis is set as seek-at-start only when it is positive; 0 keeps the default start.
                if (dis > 0) {
                    player?.setOption(4, "seek-at-start", dis)
                }
                // Returns at once; playback begins in onPrepared.
                player?.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure tears the player down and posts PlayErrorEvent.
                stop()
                EventHelper.post(PlayErrorEvent())
            }
        } }
    }

    fun playAssets(context: Context, mp3FileName: String) {
        TaskExecutor2.getInstance().execute { synchronized(this@MPlayerHelper) {
            try {
                if (isMute(context)) {
                    return@execute
                }
                // The asset is opened before the old player is torn down. If openFd throws, the
                // catch still stops that player.
                val assetFileDescriptor =
                    BrBaseModuleApplication.getApplication().assets.openFd(mp3FileName)
                stopTimer()
                if (player != null) {
                    if (player!!.isPlaying) {
                        player!!.stop()
                    }
                    player!!.reset()
                    player!!.release()
                    player = null
                }
                createPlayer()
                val source = AssetMediaDataSource(assetFileDescriptor)
                player?.setDataSource(source)
                player?.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                stop()
                EventHelper.post(PlayErrorEvent())
            }
        } }
    }

    @Synchronized
    fun stop() {
        try {
            AudioFocusManager.abandonAudioFocus()
            // The timer is cancelled only when a player existed. On an exception, the field is
            // cleared without a release.
            if (player != null) {
                if (player!!.isPlaying) {
                    player!!.stop()
                }
                player!!.release()
                player = null
                stopTimer()
            }
        } catch (ignored: Exception) {
            player = null
        }
    }

    @Synchronized
    fun startPlay() {
        // Without a player, nothing starts and listeners get PlayStateEvent(false).
        if (player != null) {
            try {
                // TTS is stopped before focus is requested and output starts.
                TtsManager.stop()
                AudioFocusManager.requestDefaultFocus()
                player?.start()
                startTimer()
            } catch (ignore: Exception) {
            }
        } else {
            EventHelper.post(PlayStateEvent(false))
        }
    }

    private fun onPlayerError(
        iMediaPlayer: IjkMediaPlayer,
        player: IMediaPlayer?,
        i: Int,
        i1: Int
    ): Boolean {
        // The player is stopped but stays in the field; returning false reports the error as not
        // handled here.
        EventHelper.post(PlayStateEvent(false))
        iMediaPlayer.stop()
        return false
    }

    private fun onPrepared(iMediaPlayer: IMediaPlayer) {
        // Runs on the player's callback after prepareAsync and posts the playing state before
        // startPlay.
        EventHelper.post(PlayStateEvent(true))
        startPlay()
    }

    private fun onBufferingUpdate(iMediaPlayer: IMediaPlayer, percent: Int) {}
    private fun createPlayer() {
        // Keeps an existing player, so callers must null the field to get a new one.
        if (player != null) {
            return
        }
        val mediaPlayer = IjkMediaPlayer()
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.setOnBufferingUpdateListener { iMediaPlayer, percent ->
                onBufferingUpdate(
                    iMediaPlayer,
                    percent
                )
            }
            mediaPlayer.setOnCompletionListener(object :
                IMediaPlayer.OnCompletionListener {
                override fun onCompletion(iMediaPlayer: IMediaPlayer) {
                    // At natural end, focus and the timer are dropped, then
                    // CharacterChangedEvent(true) is posted.
                    AudioFocusManager.abandonAudioFocus()
                    stopTimer()
                    EventHelper.post(CharacterChangedEvent(true))
                }
            })
            mediaPlayer.setOnPreparedListener { iMediaPlayer -> onPrepared(iMediaPlayer) }
            mediaPlayer.setOnErrorListener { iMediaPlayer, i, i1 ->
                onPlayerError(
                    mediaPlayer,
                    iMediaPlayer,
                    i,
                    i1
                )
            }
        } catch (e: Exception) {
        }
        // Assigned even if listener setup threw, so the player may lack some listeners.
        player = mediaPlayer
    }

    private fun stopTimer() {
        // Also drops a tick already queued.
        timer.removeCallbacksAndMessages(null)
    }

    private fun startTimer() {
        // Sends the first tick at once; handleMessage schedules the later ones.
        timer.sendEmptyMessage(0)
    }

    companion object {
        /**
         * Created on first access; instance returns this same object.
         */
        val mPlayer: MPlayerHelper by lazy { MPlayerHelper() }

        val instance: MPlayerHelper
            get() = mPlayer
    }
}
