package com.ralnevex.common.video.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.video.widget.VideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.router.event.NetworkConnEvent
import com.ralnevex.insurance.customer.DateFormatUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NoOpVideoPlayerCallback
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.VolumeManager
import com.ralnevex.insurance.customer.WindowUtils

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Static activeSessionId is shared by every instance, so screens can tell whether they own the
 * shared player. Example: screen A starts with session a, then B starts with session b;
 * activeSessionId is now b, so only B releases all videos when destroyed.
 */
open class VideoPlayerActivity : BaseActivity<DialogViewModel>() {
    companion object {
        private var activeSessionId = 0L

        /**
         * Builds the launch intent with extras vu (url), tt (title), ap (auto play) and ppt
         * (portrait); newTask, true by default, adds FLAG_ACTIVITY_NEW_TASK so a non-activity
         * context can start it.
         */
        fun createIntent(
            context: Context,
            videoUrl: String,
            title: String,
            autoPlay: Boolean,
            newTask: Boolean = true,
            portrait: Boolean = false,
        ): Intent {
            return Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra("vu", videoUrl)
                putExtra("tt", title)
                putExtra("ap", autoPlay)
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // ppt is always written here, so the true default read in initView only applies to
                // intents built elsewhere.
                putExtra("ppt", portrait)
            }
        }
    }

    val videoPlayer by bindView<VideoPlayer>(R.id.video_player)
    private var backEnabled = false
    private var orientationUtils: OrientationUtils? = null
    private var audioManager: AudioManager? = null
    private var maxVolume = 0
    private var sessionId: Long = 0
    /**
     * Posted by onKeyUp to close the volume dialog; the isDestroyed check keeps it from touching
     * the player after teardown.
     */
    private val hideRunnable = Runnable {
        if (!isDestroyed) {
            videoPlayer?.dismissVolumeDialog()
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_activity_video_player

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = backEnabled

    override fun createPresenter(): DialogViewModel = DialogViewModel(this)

    override fun check2(): Boolean = false

    /**
     * Reads its extras from getIntent(), so onNewIntent must call setIntent first; a missing ap
     * extra counts as auto play.
     */
    override fun initData(savedInstanceState: Bundle?) {
        VolumeManager.getInstance().showVolume(10000, true)
        val url = intent.getStringExtra("vu")
        val title = intent.getStringExtra("tt")
        val autoPlay = intent.getBooleanExtra("ap", true)
        videoPlayer?.setUp(url, false, null, title)
        videoPlayer?.backButton?.visibility = View.VISIBLE
        // startPlayAfterConfirm runs only for auto play, but startPlayLogic runs on every call.
        if (autoPlay) {
            videoPlayer?.startPlayAfterConfirm()
        }
        videoPlayer?.startPlayLogic()
    }

    override fun initView() {
        // Forces the bound view, so a missing video_player view throws here rather than being
        // skipped.
        val player = videoPlayer!!
        // Orientation utils are disabled, so the activity does not rotate on sensor changes, while
        // still following the system rotation setting.
        orientationUtils = OrientationUtils(this, player).apply {
            setEnable(false)
        }
        orientationUtils?.setRotateWithSystem(true)
        // Portrait keeps the window out of full screen and pushes the player's top bar down by
        // dimen x50; landscape goes full screen with no margin change.
        if (intent.getBooleanExtra("ppt", true)) {
            // Orientation is only requested when it differs, so setup does not request the same
            // orientation again, for example when onNewIntent re-runs it.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            ScreenUtils.setFullScreen(this, false)
            videoPlayer?.setTopContainerMargin(resources.getDimension(DimensR.dimen.x50))
        } else {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            ScreenUtils.setFullScreen(this, true)
        }
        // Cutout mode 1 is written into a copy of the attributes, which only takes effect once
        // assigned back to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            WindowUtils.setCutoutMode(params, 1)
            window.attributes = params
        }
        // Each setup takes a new session value and claims ownership of the shared player; see
        // onDestroy.
        sessionId = DateFormatUtils.currentMillis()
        activeSessionId = sessionId
        videoPlayer?.setIsTouchWiget(true)
        videoPlayer?.setLockLand(false)
        videoPlayer?.setShowFullAnimation(false)
        videoPlayer?.setNeedLockFull(true)
        // The full screen button is hidden, and leaving full screen through the callback simply
        // finishes the activity.
        videoPlayer?.fullscreenButton?.visibility = View.GONE
        videoPlayer?.setStandardVideoAllCallBack(object : NoOpVideoPlayerCallback() {
            override fun onBackFullscreen() {
                finish()
            }
        })
        // Routed through onBackPressed so the back button also returns the url as a result.
        videoPlayer?.backButton?.setOnClickListener { onBackPressed() }
        audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Highest music stream volume, used by onKeyDown to clamp steps and turn the volume into a
        // percentage.
        maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        ScreenUtils.setStatusBarColor(this, android.R.color.transparent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any requested orientation other than portrait clears the top margin and hides the system
        // bars. The else branch runs only when portrait is requested, since portrait always
        // differs from landscape.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ScreenUtils.setFullScreen(this, false)
            videoPlayer?.setTopContainerMargin(0f)
            hideSystemUi()
        } else if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ScreenUtils.setFullScreen(this, true)
            videoPlayer?.setTopContainerMargin(resources.getDimension(DimensR.dimen.x50))
            showSystemUi()
        }
    }

    fun showSystemUi() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun hideSystemUi() {
        // Sticky immersive mode lets the bars reappear on a swipe and hide again by themselves.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onDestroy() {
        // Detaches the callback first so later player events can no longer finish this activity
        // during teardown.
        videoPlayer?.setStandardVideoAllCallBack(null)
        videoPlayer?.clearPlayUrl()
        videoPlayer?.dismissVolumeDialog()
        // Only the most recently opened player screen releases the shared player
        if (activeSessionId == sessionId) {
            GSYVideoManager.releaseAllVideos()
            Logger.withTag("DetailPlayerActivity").logMessage("GSYVideoPlayer回收")
        } else {
            Logger.withTag("DetailPlayerActivity").logMessage("GSYVideoPlayer取消回收")
        }
        Logger.withTag("DetailPlayerActivity").logMessage("onDestroy")
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger.withTag("DetailPlayerActivity").logMessage("onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Logger.withTag("DetailPlayerActivity").logMessage("onRestoreInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The new intent must be stored before re-running setup, because initView and initData
     * read their extras from getIntent(). Re-running setup also gives this screen a new session,
     * so it becomes the active owner.
     */
    override fun onNewIntent(intent: Intent) {
        // The setIntent call must come before re-running setup, which also makes this screen the
        // active session owner.
        super.onNewIntent(intent)
        setIntent(intent)
        initView()
        initData(null)
    }

    override fun onBackPressed() {
        // Returns the played url under key ku with RESULT_OK before the normal back handling
        // finishes the activity.
        val resultIntent = Intent().apply {
            putExtra("ku", getIntent().getStringExtra("vu"))
        }
        setResult(Activity.RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    override fun onPause() {
        // Pauses only when the player's state is 1 or 2; in any other state, onPause leaves the
        // player alone.
        if (videoPlayer?.currentState == 2 ||
            videoPlayer!!.currentState == 1
        ) {
            videoPlayer?.onVideoPause()
        }
        super.onPause()
        Logger.withTag("DetailPlayerActivity").logMessage("onPause")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnEvent(e: NetworkConnEvent) {
        // Reconnecting to wifi clears the user's earlier confirmation, unless the activity is
        // already destroyed.
        if (e.wifiState === NetworkConnEvent.WifiState.WIFI_CONNECT && !isDestroyed) {
            videoPlayer?.resetUserConfirmation()
        }
        if (e.wifiState === NetworkConnEvent.WifiState.WIFI_DISCONNECT ||
            e.wifiState === NetworkConnEvent.WifiState.WIFI_CLOSE
        ) {
            // On wifi loss while some network is still connected, the mobile network check runs
            // only if buffterPoint is at most 70; a missing player counts as 0.
            if (NetworkUtils.isConnected(this)) {
                if ((videoPlayer?.buffterPoint ?: 0) <= 70) {
                    videoPlayer?.checkMobileNetworkAndPlay()
                }
            }
        }
    }

    // D-pad right/left change the volume like the volume keys
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Steps the music stream up by one, capped at maxVolume, and clears mute so the change can
        // be heard.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            val current = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            val volume = Math.min(maxVolume, current + 1)
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            if (VolumeManager.getInstance().isMuted) {
                VolumeManager.getInstance().isMuted = false
            }
            // The dialog gets a percentage by integer division: volume 7 of 15 gives 700 / 15 =
            // 46, and 15 of 15 gives 100.
            videoPlayer?.showVolumeDialog(0f, volume * 100 / maxVolume)
            return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            val current = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Lowering stops at 0, so pressing at 0 keeps 0 and shows 0 percent.
            val volume = Math.max(0, current - 1)
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            if (VolumeManager.getInstance().isMuted) {
                VolumeManager.getInstance().isMuted = false
            }
            videoPlayer?.showVolumeDialog(0f, volume * 100 / maxVolume)
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // D-pad up and down are consumed and passed straight to the player, so the system does
            // not act on them.
            videoPlayer?.ᵔⁱˑـ()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            videoPlayer?.ˊᐧʼ()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter toggles playback through the player's start icon.
            videoPlayer?.clickStartIcon()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Removing the pending hide before posting it again restarts the 3 second delay on
                // each release, so the dialog stays open while keys keep being pressed.
                UiDispatcher.removeCallbacks(hideRunnable)
                UiDispatcher.postDelayed(hideRunnable, 3000)
                return true
            }

            else -> return super.onKeyUp(keyCode, event)
        }
    }
}
