/*
 * Shows one looping video card with a cover image, two progress bars and a label that opens
 * fullscreen. newInstance packs the URL, cover URL and a layout flag into arguments, and
 * onViewCreated reads them to set up the player. Two flags control playback: paused follows the
 * fragment lifecycle, and pausedByHost follows the host activity's toolsVisibleLiveData. onResume,
 * onPause, the LiveData observer and the progress listener each check these flags, so video plays
 * only while the fragment is resumed and the host tools are hidden. OrientationUtils starts
 * disabled and is enabled once the player reports it is prepared.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.practicecard.widget.PracticeCardVideo
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotterknife.bindView

class VideoCardFragment : BaseFragment<NoOpPresenter2>() {

    private val mPlayer: PracticeCardVideo? by bindView(R.id.video_player)
    private val mLlLabel: LinearLayout? by bindView(R.id.ll_label)
    private val mBigSeekBar: SeekBar? by bindView(R.id.big_seekbar)
    private val mLittleSeekBar: SeekBar? by bindView(R.id.little_seekbar)

    /**
     * Created in initOrientationUtils during onViewCreated and null before that, which is why
     * every use goes through a safe call.
     */
    private var orientationUtils: OrientationUtils? = null
    /**
     * True while the user drags the big seek bar, so the progress listener stops moving its thumb
     * under the finger.
     */
    private var seekTracking = false
    /**
     * Starts true, so any progress callback that arrives before the first onResume pauses the
     * video again.
     */
    private var paused = true
    /**
     * Holds the latest toolsVisibleLiveData value; while it is true, onResume neither starts nor
     * resumes playback.
     */
    private var pausedByHost = false
    private var prepared = false
    /**
     * Set once progress reaches 95 and never cleared, so it stays true after the looping video
     * restarts.
     */
    private var videoFinished = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The change is forwarded only after onPrepared and while resumed, so an unprepared or
        // paused player is not switched between layouts.
        if (prepared && !paused) {
            mPlayer?.onConfigurationChanged(activity, newConfig, orientationUtils, true, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationUtils?.let { it.setEnable(false) }
        mPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Targets the fullscreen player if one exists, and skips the call when the player is
        // already paused, for example by the host.
        if (getActivePlayer()?.currentState != GSYVideoView.CURRENT_STATE_PAUSE) getActivePlayer()?.onVideoPause()
        orientationUtils?.let { it.setEnable(false) }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // A paused player is resumed, and any other state, such as the first resume, starts
        // playback from scratch. In the start branch orientation is left for onPrepared to enable.
        if (getActivePlayer()?.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
            if (!pausedByHost) {
                getActivePlayer()?.onVideoResume()
                orientationUtils?.let { it.setEnable(true) }
            }
        } else {
            if (!pausedByHost) getActivePlayer()?.startPlayLogic()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values are null when the fragment was not built through newInstance.
        val url = arguments?.getString(K_URL)
        val cover = arguments?.getString(K_C_URL)
        mPlayer?.apply {
            backButton?.visibility = View.GONE
            titleTextView?.visibility = View.GONE
            fullscreenButton?.visibility = View.GONE
            setNeedShowWifiTip(false)
            isLooping = true
            setPlayTag(url)
            isRotateViewAuto = false
            isLockLand = false
            setReleaseWhenLossAudio(false)
            isAutoFullWithSize = true
            isShowFullAnimation = false
            isShowPauseCover = true
            setIsTouchWiget(false)
            setShrinkImageRes(com.ralnevex.common.R.drawable.br_bg_transparent)
            initOrientationUtils(this)
            // Progress is a percentage here, matching the seek listener's duration * progress /
            // 100. The big bar is updated only while it is visible and not being dragged, but the
            // little bar is always updated.
            setGSYVideoProgressListener { progress, secProgress, _, _ ->
                if (mBigSeekBar?.alpha == 1f && !seekTracking) {
                    mBigSeekBar?.progress = progress
                    mBigSeekBar?.secondaryProgress = secProgress
                }
                mLittleSeekBar?.progress = progress
                mLittleSeekBar?.secondaryProgress = secProgress

                if (progress >= 95) {
                    videoFinished = true
                }

                // Checked on every tick so that playback whose start completes after onPause is
                // stopped again.
                pauseIfNeeded()
            }
            setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPlayError(url: String?, vararg objects: Any) {
                    super.onPlayError(url, *objects)
                    ToastUtils.show("当前网络不佳")
                }

                // Enabling orientation here is what makes the label click able to open fullscreen.
                override fun onPrepared(url: String?, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    adjustLayoutWhenReady()
                    orientationUtils?.setEnable(true)
                    prepared = true
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    // Restores the portrait orientation when fullscreen closes.
                    orientationUtils?.backToProtVideo()
                }
            })
            // Caching is on, with AppDirectories.videoDir as the cache directory.
            setUp(url, true, AppDirectories.videoDir, null, "")
            // Without a cover, a snapshot query is appended to the video URL. Otherwise a resize
            // query with the screen width is added, for example w_1080 on a 1080 px wide screen.
            val coverUrl =
                if (cover.isNullOrEmpty()) "$url?x-oss-process=video/snapshot,t_0,f_jpg" else {
                    "$cover?x-oss-process=image/resize,w_${ScreenUtils.getScreenWidth(context)},m_lfit"
                }
            loadCoverImage(coverUrl, 0)
        }

        mLlLabel?.setOnClickListener {
            // Before onPrepared, or while orientation is disabled, the click only shows a toast.
            if (orientationUtils?.isEnable == true) {
                orientationUtils?.resolveByClick()
                mPlayer?.startWindowFullscreen(context, true, true)
            } else {
                ToastUtils.show("当前网络不佳")
            }
        }

        setupViews()

        // 观察宿主页面的显示/隐藏事件，同步控制播放/暂停与方向
        (activity as? AiInsuranceRotateActivity)?.toolsVisibleLiveData?.observe(viewLifecycleOwner) { show ->
            pausedByHost = show
            // While the fragment is paused only the flag is recorded, and onResume reads it later.
            if (paused) return@observe
            if (show) {
                // When the tools are shown the video is paused and orientation is locked. When
                // they are hidden, playback resumes, or starts if the player was never paused.
                if (getActivePlayer()?.currentState != GSYVideoView.CURRENT_STATE_PAUSE) getActivePlayer()?.onVideoPause()
                orientationUtils?.setEnable(false)
            } else {
                if (getActivePlayer()?.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                    getActivePlayer()?.onVideoResume()
                    orientationUtils?.setEnable(true)
                } else {
                    getActivePlayer()?.startPlayLogic()
                }
            }
        }
    }

    private fun initOrientationUtils(player: StandardGSYVideoPlayer) {
        val orientationUtils = OrientationUtils(context as Activity?, player)
        this.orientationUtils = orientationUtils
        orientationUtils.isEnable = false
    }

    /**
     * During fullscreen the library plays in fullWindowPlayer, so pause, resume and state checks
     * go there.
     */
    private fun getActivePlayer(): GSYVideoPlayer? = mPlayer?.fullWindowPlayer ?: mPlayer

    // 页面处于暂停状态时，不让视频继续播放
    private fun pauseIfNeeded() {
        if (paused) {
            if (getActivePlayer()?.currentState != GSYVideoView.CURRENT_STATE_PAUSE) getActivePlayer()?.onVideoPause()
        }
    }

    /**
     * Orientation is enabled only when the player is not paused and the fragment is resumed.
     */
    fun enableOrientationIfIdle() {
        val playerPaused = getActivePlayer()?.currentState == GSYVideoView.CURRENT_STATE_PAUSE
        if (!playerPaused && !paused) {
            orientationUtils?.let { it.setEnable(true) }
        }
    }

    private fun adjustLayoutWhenReady() {
        // Posted so that video.width and video.height are measured. Example: a 720x1280 source
        // with SAR 1:1 in a 1080x2340 view gives ratioControl 1.5, and 2340/1280 ≈ 1.83 > 1.5, so
        // there are bands above and below. Then showH 1920, blackViewH 210, bottomMargin ≈ 49.6,
        // padding 99 and label topMargin ≈ 160.
        mPlayer?.let { video ->
            video.post {
                var height = video.showVideoHeight
                val width = video.showVideoWidth

                // A zero SAR part means the ratio is unknown, so the height is left unadjusted.
                // With SAR 4:3, a height of 1280 becomes 960.
                if (video.videoSarNum != 0 && video.videoSarDen != 0) {
                    // 真实的视频宽高比
                    val ratioVideo = video.videoSarNum * 1.0 / video.videoSarDen

                    // 转换为资源宽高比
                    height = (height / ratioVideo).toInt()
                }

                // When the bands are at the sides instead, the label is shown but no padding or
                // margin is changed.
                if (height != 0 && width != 0) {
                    mLlLabel?.visibility = View.VISIBLE
                    // 视频控件的宽高比
                    val ratioControl = video.width.toFloat() / width
                    // 若控件高度不一致
                    if (video.height.toFloat() / height > ratioControl) {
                        // 上下有黑边
                        // 计算资源显示高度
                        val showH = ratioControl * height  // * width == video.width
                        // 计算上下黑边高度
                        val blackViewH = (video.height - showH) / 2
                        // 自定义UI底下间距占比
                        val bottomPercent = 0.11799997f
                        // Measured against the total band height, which covers both bands.
                        val bottomMargin = (video.height - showH) * bottomPercent
                        // 根据底部边距计算出物流可偏移的高度
                        val txtHeight = bottomMargin * 2
                        video.setPadding(0, 0, 0, txtHeight.toInt())
                        video.requestLayout()
                        // This equals blackViewH minus bottomMargin, because txtHeight is twice
                        // bottomMargin.
                        val marginTop = blackViewH - txtHeight / 2
                        mLlLabel?.let {
                            val params = it.layoutParams as ConstraintLayout.LayoutParams
                            params.topMargin = marginTop.toInt()
                            it.layoutParams = params
                        }
                    }
                }
            }
        }
    }

    private fun setupViews() {
        // In link mode both bars are lifted by the x80 dimension. This runs from onViewCreated,
        // while context is attached.
        if (arguments?.getBoolean(K_H_LINK) == true) {
            mBigSeekBar?.let {
                val params: ConstraintLayout.LayoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin =
                    context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x80).toInt()
                it.layoutParams = params
            }
            mLittleSeekBar?.let {
                val params: ConstraintLayout.LayoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin =
                    context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x80).toInt()
                it.layoutParams = params
            }
        }
        // The big bar starts invisible, and the little bar shows progress until the user touches
        // the bar.
        mBigSeekBar?.alpha = 0f
        mBigSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The exception from duration!! when the player is null is swallowed. Example:
                    // duration 60000 and progress 25 seek to 15000, and multiplying before
                    // dividing keeps integer precision.
                    try {
                        val duration = mPlayer?.duration
                        val position = duration!! * progress / 100
                        mPlayer?.seekTo(position.toLong())
                    } catch (_: Exception) {
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The big bar is synced to the little bar's position before it is shown, so it
                // does not jump.
                mBigSeekBar?.progress = mLittleSeekBar?.progress ?: 0
                mBigSeekBar?.alpha = 1f
                mLittleSeekBar?.alpha = 0f
                seekTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The bars swap back after 2000 ms, but seekTracking is cleared at once, so the
                // listener updates the still-visible big bar during that delay.
                mBigSeekBar?.postDelayed({
                    mBigSeekBar?.alpha = 0f
                    mLittleSeekBar?.alpha = 1f
                }, 2000)
                seekTracking = false
            }
        })
    }

    fun disableOrientation() {
        orientationUtils?.setEnable(false)
    }

    fun isVideoFinished() = videoFinished

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_video_card

    companion object {
        private const val K_URL = "k_url"
        private const val K_C_URL = "k_c_url"
        private const val K_H_LINK = "k_h_link"

        fun newInstance(url: String, coverUrl: String, inH5Link: Boolean): VideoCardFragment {
            // Turns on the player library's debug logging each time a card is created.
            Debuger.enable()
            return VideoCardFragment().apply {
                arguments = bundleOf(
                    K_URL to url,
                    K_C_URL to coverUrl,
                    K_H_LINK to inH5Link
                )
            }
        }
    }

}
