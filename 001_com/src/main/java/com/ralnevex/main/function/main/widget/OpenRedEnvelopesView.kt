/*
 * Shows a full-screen dimmed overlay that plays a Lottie red-envelope animation and then reveals a
 * center panel with one of two result layouts, chosen by the level passed to showWindow. When the
 * view is attached while level is still 0, it calls confirmAward silently. Tapping receive calls
 * it again with type 1, which adds a progress dialog, error toasts and, on success, the
 * health-coin page. Sharing goes through a lazily built ShareHelper, which calls back into
 * prepareContent to snapshot the layout for the current level and into onShareResult to dismiss
 * loading and track the channel. Closing is handed to the host's OnCloseListener.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareMusic
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.pairOf
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class OpenRedEnvelopesView(mContext: Activity, val fragment: MainFragment) : RelativeLayout(mContext), ShareHelper.Listener {
    private var levelLayout: LinearLayout? = null
    private var levelNullLayout: LinearLayout? = null
    private var numText: TextView? = null
    private var tipText: TextView? = null
    private var fuQiText: TextView? = null
    private var nullTipText: TextView? = null
    /**
     * Level 1 selects levelLayout and its texts, and any other value selects levelNullLayout. It
     * stays 0 until showWindow sets it, which onAttachedToWindow relies on.
     */
    private var level = 0
    /**
     * Built only on the first share tap. The cast means the Activity passed in must be a
     * FragmentActivity, or that first access throws ClassCastException.
     */
    private val shareHelperLazy = lazy { ShareHelper.newShareHelper(mContext as FragmentActivity, this) }
    private val mShareHelper: ShareHelper
        get() = shareHelperLazy.value

    init {
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The request runs only if showWindow has not yet set a non-zero level. Type 0 shows no
        // dialog, and its errors are ignored.
        if (level == 0) {
            requestRedEnvelope(0)
        }
    }

    private var callBackListener: OnCloseListener? = null

    fun setCallBackListener(listener: OnCloseListener) {
        callBackListener = listener
    }

    /**
     * A type of 1 marks a user tap: it shows a progress dialog, toasts any failure and opens the
     * health-coin page on success. A type of 0 only sends the request.
     */
    private fun requestRedEnvelope(type: Int) {
        if (!NetworkUtils.isNetworkAvailable(MainApplication.application)) {
            ToastUtil.showError()
            return
        }
        if (type == 1) {
            fragment.showProgressDialog(null, 0, 0, true, true)
        }
        FeedbackApi.confirmAward(object : ApiCallback<ApiResponse<Boolean>>() {
            override fun onSuccess(result: ApiResponse<Boolean>?) {
                // A call counts as successful only when the success flag is set and result is
                // non-null. Anything else goes to onError with code 200, so the server message is
                // toasted instead of the generic error.
                if (result?.isSuccess == true && result.result != null) {
                    // This runs for both types, even though type 0 never showed a dialog.
                    fragment.dismissLoading()
                    if (type == 1) {
                        OperateActivity.startHealthCoin(context, "主页点击")
                    }
                } else {
                    onError(200, result?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (type == 1) {
                    fragment.dismissLoading()
                    if (code == 200) {
                        ToastUtil.showMessage(msg)
                    } else {
                        ToastUtil.showError()
                    }
                }
            }
        })
    }

    /**
     * If the network is down it toasts and returns null. Otherwise it renders the layout matching
     * level into a compressed image, using the same level rule as onShareClick.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showError()
            return null
        }
        val shareMusic = ShareMusic()
        if (level == 1) {
            shareMusic.image =
                ShareImage(ImageCompressor.compressView(levelLayout, true))
        } else {
            shareMusic.image =
                ShareImage(ImageCompressor.compressView(levelNullLayout, true))
        }
        return shareMusic
    }

    override fun onShareStart(helper: ShareHelper) {

    }

    override fun onShareClick(helper: ShareHelper) {
        fragment.showProgressDialog("", 0, 0, true, true)
    }

    /**
     * Loading is dismissed for every result code, but only codes 200 to 202 send event 100172. For
     * example, a WeChat share with code 200 logs type 0.
     */
    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, code: Int) {
        fragment.dismissLoading()
        when (code) {
            200,
            201,
            202 -> {
                EventTracker.trackEventMap(100172, JsonUtil.toJson(pairOf("type", getType(media))))
            }
        }
    }

    // Share channel reported with the event: 0 for WeChat, 2 for Moments, 1 otherwise
    private fun getType(media: SocializeMedia?): Int {
        return when (media) {
            SocializeMedia.WEIXIN -> {
                0
            }
            SocializeMedia.WEIXIN_MONMENT -> {
                2
            }
            else -> {
                1
            }
        }
    }

    private fun initView() {
        // The semi-transparent black background, together with the root click listener below,
        // makes the overlay cover and absorb taps on the screen beneath it.
        setBackgroundResource(com.ralnevex.common.R.color.br_black_a80)
        LayoutInflater.from(context).inflate(R.layout.view_open_red_envelopes, this)
        setOnClickListener {
            this.onRootClick(it)
        }
        val mRlRedCenter: RelativeLayout
        val mLottieRedEnvelopes: LottieAnimationView = findViewById(R.id.lottie_red_envelopes)
        mRlRedCenter = findViewById(R.id.rl_red_center)
        levelNullLayout = findViewById(R.id.ll_red_level_null)
        levelLayout = findViewById(R.id.ll_red_level)
        tipText = findViewById(R.id.tv_red_tip)
        numText = findViewById(R.id.tv_red_num)
        fuQiText = findViewById(R.id.tv_fu_qi)
        nullTipText = findViewById(R.id.tv_red_null_tip)
        val imgClose: View = findViewById(R.id.iv_red_close)
        val receive: View = findViewById(R.id.iv_red_receive)
        val share: View = findViewById(R.id.iv_red_share)
        // The animation starts only if it is not already running. When it ends, the Lottie view is
        // removed and the center panel is shown, so the result content and buttons appear only
        // after it finishes.
        if (!mLottieRedEnvelopes.isAnimating()) {
            mLottieRedEnvelopes.setRenderMode(RenderMode.HARDWARE)
            mLottieRedEnvelopes.playAnimation()
            mLottieRedEnvelopes.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mLottieRedEnvelopes.visibility = View.GONE
                    mRlRedCenter.visibility = View.VISIBLE
                }
            })
        }
        imgClose.setOnClickListener {
            this.onCloseClick(it)
        }
        receive.setOnClickListener {
            this.onReceiveClick(it)
        }
        share.setOnClickListener {
            this.onShareClick(it)
        }
    }

    @SensorsDataInstrumented
    fun onCloseClick(view: View) {
        callBackListener?.close()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    @SensorsDataInstrumented
    fun onShareClick(view: View) {
        // The share panel is anchored to the same layout that prepareContent will capture. If that
        // layout was not found, the click is still tracked and the method returns without showing
        // the panel.
        if (level == 1) {
            mShareHelper.showAt(levelLayout ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            })//忽略空判断直接静默返回
        } else {
            mShareHelper.showAt(levelNullLayout ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            })//忽略空判断直接静默返回
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    @SensorsDataInstrumented
    fun onReceiveClick(view: View) {
        // The receive tap always uses type 1, so the user gets the progress dialog and error
        // feedback. The click is tracked after the request is queued.
        requestRedEnvelope(1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The level is stored first, so later attach and share logic follow it. Level 1 puts winDesc
     * in numText and winTitle in tipText. Other levels put winTitle in fuQiText and winDesc in
     * nullTipText. Only the chosen layout is made visible.
     */
    fun showWindow(level: Int, winTitle: String, winDesc: String) {
        this.level = level
        if (level == 1) {
            levelLayout?.visibility = View.VISIBLE
            numText?.text = winDesc
            tipText?.text = winTitle
        } else {
            levelNullLayout?.visibility = View.VISIBLE
            fuQiText?.text = winTitle
            nullTipText?.text = winDesc
        }
    }

    // Consumes clicks on the dimmed background
    @SensorsDataInstrumented
    fun onRootClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    interface OnCloseListener {
        fun close()
    }

    companion object
}
