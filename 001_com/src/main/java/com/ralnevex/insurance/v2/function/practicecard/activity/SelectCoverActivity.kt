/*
 * Lets the user pick a cover frame from a local video and hands the chosen timestamp in
 * milliseconds back to the caller. The caller launches it through the companion's contract,
 * passing the path under "kp" and a start position under "kd"; the same "kd" key carries the
 * chosen position back on save. Setup fills a strip of ten thumbnails, builds a loop window around
 * the start position and configures a muted player. Dragging the scroll view pauses and seeks;
 * when the drag ends, the window is rebuilt at the current position, a delayed runnable restarts
 * playback and the cover image shows that frame.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.lifecycleScope
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppDirs
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.core.MainThreadUtils as MainThread
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.setDataSource
import com.ralnevex.insurance.v2.function.practicecard.widget.ChoiceCoverView
import com.ralnevex.insurance.v2.function.practicecard.widget.EmptyCoverVideoView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import kotterknife.bindOptionalView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectCoverActivity: BaseActivity<DialogViewModel>() {

    /**
     * Millisecond position returned on save; it starts from the "kd" extra and changes only in
     * onScrolling, never in onScrollEnd.
     */
    private var selectedPosition: Long = 0
    /**
     * -1 means the music volume was never captured, so onDestroy leaves the volume alone if
     * setupVideoPlayer did not run.
     */
    private var mSavedMusicVolume = -1
    private lateinit var mInputPath: String
    private val mCoverView: ChoiceCoverView? by bindOptionalView(R.id.lineView)
    private val mVideoPlayer: EmptyCoverVideoView? by bindOptionalView(R.id.video_player)
    private val mImageContainer: LinearLayout? by bindOptionalView(R.id.imageContainer)
    private val mCover: ImageView? by bindOptionalView(R.id.cover)
    private val mCancel: View? by bindOptionalView(R.id.cancel)
    private val mSave: View? by bindOptionalView(R.id.save)
    private val handler = MainThread.handler
    /**
     * Reads mRepeatRange when it runs, not when it is created, so it always restarts from the
     * window set by the latest onScrollEnd.
     */
    private val seekToStartRunnable: Runnable = Runnable {
        val player = mVideoPlayer
        player?.seekTo(mRepeatRange.first)
        player?.triggerStartClick()
    }

    // playback loops within this range around the selected frame
    private var mRepeatRange = LongRange(0, 1000)

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending restart so it cannot run against a player that is released a few lines
        // below.
        handler.removeCallbacks(seekToStartRunnable)
        if (mSavedMusicVolume >= 0) {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, mSavedMusicVolume, 0)
        }
        mVideoPlayer?.release()
    }

    /**
     * Builds a 1000 ms loop window starting at startTime (at least 1). If the window would pass
     * a non-zero endTime it shifts back to end there: start 9500 and endTime 10000 give 9000..10000.
     */
    fun setRepeatRange(startTime: Long, endTime: Long) {
        var start = startTime.coerceAtLeast(1)
        var end = start + 1000
        // An endTime of 0 (duration unknown) skips clamping; with endTime 600 and start 100, end
        // 1100 is pulled back to 600 and start 100 - 500 = -400 is raised to 1, giving 1..600.
        if (endTime > 0 && end > endTime) {
            start = (start - (end - endTime)).coerceAtLeast(1)
            end = endTime
        }
        mRepeatRange = LongRange(start, end)
    }

    override fun initView() {
        // A missing extra leaves an empty path.
        mInputPath = intent.getStringExtra("kp")?: ""
        mCoverView?.setOnScrollBorderListener(object : ChoiceCoverView.OnScrollBorderListener {

            override fun onScrolling(fraction: Float) {
                handler.removeCallbacks(seekToStartRunnable)
                mVideoPlayer?.onVideoPause()

                // Position is a fraction of the duration: 20000 ms at fraction 0.25 seeks to 5000;
                // with no player the duration counts as 0.
                val position = ((mVideoPlayer?.duration ?: 0) * fraction).toLong()
                mVideoPlayer?.seekTo(position)
                selectedPosition = position
            }

            override fun onScrollOffset(offsetX: Float, offsetY: Float) {
                mCover?.translationX = offsetX
            }

            override fun onScrollEnd() {
                handler.removeCallbacks(seekToStartRunnable)
                // Removing before posting keeps at most one restart pending, 1000 ms after the
                // last drag ends.
                handler.postDelayed(seekToStartRunnable, 1000)

                // The window and cover frame update only when the manager reports both a current
                // position and a duration.
                mVideoPlayer?.gsyVideoManager?.currentPosition?.let { start ->
                    mVideoPlayer?.gsyVideoManager?.duration?.let { duration ->
                        setRepeatRange(start, duration)
                        showCoverFrame(start)
                    }
                }
            }
        })
        loadVideoThumbList(mInputPath)
        val position = intent.getLongExtra("kd", 0)
        selectedPosition = position
        // The duration clamps the loop window's end; an unreadable duration yields 0, which leaves
        // the window unclamped.
        setRepeatRange(position, readVideoDuration(mInputPath))
        // Muting the music stream happens inside this call, which is why mSavedMusicVolume is set
        // only after it.
        setupVideoPlayer(position)
        mCancel?.setOnClickListener {
            // A click that ClickGuard.isClickAllowed rejects does nothing.
            if (ClickGuard.isClickAllowed()) {
                onBackPressed()
            }
        }
        mSave?.setOnClickListener {
            if (ClickGuard.isClickAllowed()) {
                finishWithResult()
            }
        }
    }

    private fun finishWithResult() {
        // Uses the same "kd" key that parseResult reads.
        setResult(RESULT_OK, Intent().putExtra("kd", selectedPosition))
        finish()
    }

    private fun readVideoDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(this, path)
        return try {
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?: "0").toLong()
        } catch (ignore: Exception) {
            0
        } finally {
            retriever.release()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }


    private fun setupVideoPlayer(position: Long) {
        mVideoPlayer?.apply {
            backButton?.visibility = View.GONE
            titleTextView?.visibility = View.GONE
            fullscreenButton?.visibility = View.GONE
            isNeedShowWifiTip = false
            isLooping = false
            playTag = mInputPath
            isRotateViewAuto = false
            isLockLand = false
            setReleaseWhenLossAudio(false)
            isAutoFullWithSize = true
            isShowFullAnimation = false
            val manager = this@SelectCoverActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The volume is saved before muting so onDestroy can restore it.
            mSavedMusicVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            setIsTouchWiget(false)
            setShrinkImageRes(CommonR.drawable.br_bg_transparent)
            setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                ToastUtil2.debug("currentPosition=$currentPosition, mRepeatRange.last=${mRepeatRange.last}, mRepeatRange.first=${mRepeatRange.first}")
                // With isLooping false, this check supplies the looping: once progress reaches the
                // window's end, playback jumps back to its start.
                if (currentPosition >= mRepeatRange.last) {
                    mVideoPlayer?.seekTo(mRepeatRange.first)
                }
            }

            setVideoAllCallBack(object: GSYSampleCallBack() {
                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    // Any playback error is reported with this fixed toast message.
                    ToastUtil.showToast("当前网络不佳")
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    mVideoPlayer?.apply {
                        // After preparation the player seeks to the start position and the scroll
                        // view moves to match, e.g. 5000 / 20000 puts it at 0.25.
                        seekTo(position)
                        mCoverView?.setProgress(position.toFloat() / duration)
                    }
                }
            })
            hideSmallVideo()
            // Playback starts from the input path, with the library's caching enabled and
            // AppDirs.videoDir passed as its cache directory.
            setUp(mInputPath, true, AppDirs.videoDir, null, "")
        }
    }

    private fun showCoverFrame(position: Long) {
        AvatarLoader.loadFrameAnimated(this, mInputPath, mCover, position, CommonR.drawable.br_bg_transparent)
    }

    private fun loadVideoThumbList(path: String) {
        // Ten views of zero width and weight 1 split the container width evenly.
        repeat(10) {
            val imageView = ImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            mImageContainer?.addView(imageView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1F
            })
        }
        // The duration is read on the IO dispatcher, and the views are touched only after
        // switching back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val duration = readVideoDuration(path)
            withContext(Dispatchers.Main) {
                mImageContainer?.run {
                    val activity = this@SelectCoverActivity
                    val videoDuration = duration
                    repeat(childCount) { index ->
                        val itemView = getChildAt(index)
                        // Dividing by 9 spreads the ten frames from 0 to the end: 18000 ms gives
                        // 2000 ms steps, with index 9 at 18000; coerceIn keeps float rounding
                        // within the video.
                        val itemGap = videoDuration / 9F
                        AvatarLoader.loadFrameAnimated(
                            activity, activity.mInputPath, itemView as ImageView,
                            (itemGap * index).toLong().coerceIn(0, videoDuration),
                            CommonR.drawable.br_bg_transparent
                        )
                    }
                }
            }
        }
    }

    override fun getLayoutId2(): Int { return R.layout.br_m_insurance_activity_select_cover }

    override fun isStatusBarEnabled(): Boolean  { return false }
    override fun isStatusBarDarkText(): Boolean { return true }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun check2(): Boolean  { return true }

    companion object {
        /**
         * Input is the video path and the start position in ms; the output is the chosen position,
         * or null when no result was saved.
         */
        fun createResultContract(): ActivityResultContract<Pair<String, Long>, Long?> {
            return object : ActivityResultContract<Pair<String, Long>, Long?>() {
                override fun parseResult(resultCode: Int, intent: Intent?): Long? {
                    // Back navigation or a missing intent yields null, so callers can tell a
                    // cancel apart from position 0.
                    if (intent == null || resultCode != RESULT_OK) {
                        return null
                    }
                    // A result intent without the key reads as 0.
                    return intent.getLongExtra("kd", 0)
                }

                override fun createIntent(context: Context, input: Pair<String, Long>): Intent {
                    return Intent(context, SelectCoverActivity::class.java)
                        .putExtra("kp", input.first)
                        .putExtra("kd", input.second)
                }
            }
        }
    }
}
