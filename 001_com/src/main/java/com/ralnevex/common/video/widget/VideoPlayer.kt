/*
 * Extends the GSY standard player with its own layout, an extra start icon and a mobile-data check
 * in front of playback. startPlayLogic is the main entry. On a mobile connection it pauses and
 * asks through a dialog. With no connection it pauses and shows a toast. Otherwise it hands off to
 * the library. userConfirmedMobileData is shared by the dialogs, checkMobileNetworkAndPlay and
 * resetUserConfirmation, and once set it suppresses the dialog until reset. updateStartImage keeps
 * the fullscreen start button and the inline ivStart icon in step with the current state.
 */
package com.ralnevex.common.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralnevex.common.R
import com.ralnevex.gsyvideoplayer.R as GsyR
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ToastUtils

class VideoPlayer : StandardGSYVideoPlayer {

    /**
     * Second start icon from br_view_video, found in init; it is null before then or if the layout
     * lacks it, so every use goes through ?.
     */
    private var ivStart: ImageView? = null

    /** The cover (thumb layout) shown before playing; set to null, the player leaves it alone. */
    var coverView: View?
        get() = mThumbImageViewLayout
        set(value) {
            // A View that isn't a ViewGroup is also stored as null, because the safe cast yields
            // null.
            mThumbImageViewLayout = value as? ViewGroup
        }
    private var userConfirmedMobileData = false // 是否已确认移动流量播放

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun getLayoutId(): Int = R.layout.br_view_video

    /**
     * Throws ClassCastException unless topContainer's params are RelativeLayout ones. The float is
     * truncated, so 12.7 gives a 12 px margin. Reassigning layoutParams makes the change take
     * effect.
     */
    fun setTopContainerMargin(marginTop: Float) {
        topContainer?.apply {
            val lp = layoutParams as RelativeLayout.LayoutParams
            lp.topMargin = marginTop.toInt()
            layoutParams = lp
        }
    }

    /**
     * In fullscreen the click selectors go on mStartButton. Inline, the library first updates its
     * own button, then ivStart mirrors the state. State 2 shows pause; 7 and every other state
     * show play.
     */
    override fun updateStartImage() {
        if (mIfCurrentIsFullscreen) {
            val imageView = mStartButton as ImageView
            when (mCurrentState) {
                2 -> imageView.setImageResource(GsyR.drawable.br_lib_gsyvideo_click_pause_selector)
                7 -> imageView.setImageResource(GsyR.drawable.br_lib_gsyvideo_click_play_selector)
                else -> imageView.setImageResource(GsyR.drawable.br_lib_gsyvideo_click_play_selector)
            }
        } else {
            super.updateStartImage()
            when (mCurrentState) {
                2 -> ivStart?.setImageResource(GsyR.drawable.br_lib_gsyvideo_pause)
                7 -> ivStart?.setImageResource(GsyR.drawable.br_lib_gsyvideo_start)
                else -> ivStart?.setImageResource(GsyR.drawable.br_lib_gsyvideo_start)
            }
        }

    }

    override fun startPlayLogic() {
        // 网络状态检查
        if (NetworkUtils2.isMobileNetwork(mContext) && !NetworkUtils2.isWifiNetwork(mContext)) {
            if (!userConfirmedMobileData) {
                // 如果正在播放，先暂停
                if (currentState == 2 || currentState == 1) {
                    onVideoPause()
                }
                MessageDialog.MessageDialogBuilder(mContext)
                    .setCancelLayoutMode(MessageDialog.defaultMessageStyle)
                    .setTitleVisibility(View.VISIBLE)
                    .setTitle(resources.getString(R.string.br_hint))
                    .setMessageText(resources.getString(R.string.br_sure_to_use_4g))
                    .setCancelText(resources.getString(R.string.br_ok))
                    .setOkText(resources.getString(R.string.br_continue_use))
                    .setCancelClickListener {
                        mNetworkTipCallback.onCancel()
                    }.setOkClickListener {
                        // Set before starting, so the follow-up call does not raise the dialog
                        // again.
                        userConfirmedMobileData = true
                        startPlayAfterConfirm()
                    }.create().show()
            }
            return
        }
        else if (!NetworkUtils2.isWifiNetwork(mContext)) {
            // 如果正在播放，先暂停
            if (currentState == 2 || currentState == 1) {
                onVideoPause()
            }
            ToastUtils.showNoNetwork()
            return
        }
        super.startPlayLogic()
    }

    override fun init(context: Context?) {
        // super.init inflates getLayoutId, so iv_start can only be found after it.
        super.init(context)
        ivStart = findViewById<ImageView>(R.id.iv_start)
        ivStart?.setOnClickListener {
            // Routes the extra icon through the library's own start/pause toggle.
            clickStartIcon()
        }
    }

    /**
     * Checks only the consent flag, not the network. When the flag is already set, or once OK is
     * pressed, it calls startPlay directly.
     */
    fun checkMobileNetworkAndPlay() {
        if (!userConfirmedMobileData) {
            // 如果正在播放，先暂停
            if (currentState == 2 || currentState == 1) {
                onVideoPause()
            }
            MessageDialog.MessageDialogBuilder(mContext)
                .setCancelLayoutMode(MessageDialog.defaultMessageStyle)
                .setTitleVisibility(View.VISIBLE)
                .setTitle(resources.getString(R.string.br_hint))
                .setMessageText(resources.getString(R.string.br_sure_to_use_4g))
                .setCancelText(resources.getString(R.string.br_ok))
                .setOkText(resources.getString(R.string.br_continue_use))
                .setCancelClickListener {
                    mNetworkTipCallback.onCancel()
                }.setOkClickListener {
                    userConfirmedMobileData = true
                    startPlay()
                }.create().show()
        } else {
            startPlay()
        }
    }

    fun resetUserConfirmation() {
        // Makes the next start on mobile data ask again.
        userConfirmedMobileData = false
    }

    fun clearPlayUrl() {
        // Drops the URL stored in the library base class.
        mUrl = null
    }
}
