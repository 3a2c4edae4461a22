/*
 * Shows a full-screen waiting screen while the presenter polls the state of one touch order, and
 * reports the outcome for the attached PendingData over AppEventBus. initData reads the extras and
 * starts polling, and initView starts a countdown that closes the screen when the waiting time
 * runs out. The presenter calls back into showAnswer, showResult and showProgress, which switch
 * the animation, sound and vibration or show a result dialog. Each way out posts a PengStateData
 * code with the product: 0 for timeout, close or back, 1 when the order is DONE, and 2 for other
 * final states and showProgress.
 */
package com.ralnevex.insurance.function.touch.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppEventBus
import com.ralnevex.insurance.customer.PendingData
import com.ralnevex.insurance.customer.PengDataWrapper
import com.ralnevex.insurance.customer.PengStateData
import com.ralnevex.insurance.customer.TouchAgentWarning as ProfileEntity
import com.ralnevex.insurance.customer.QuestionDetailView
import com.common.ResourceRefreshEvent
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.TouchAgentWarningDialog
import com.ralnevex.insurance.customer.TouchOrderStateEntity
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.CustomerResourcePresenter
import com.ralnevex.insurance.function.customer.main.activity.AddTouchContentActivity
import com.ralnevex.insurance.function.touch.entity.TouchOrderState
import com.ralnevex.insurance.function.touch.fragment.TouchResultDialogFragment
import com.airbnb.lottie.LottieAnimationView
import kotterknife.bindView

class TouchAgentActivity : BaseActivity<CustomerResourcePresenter>(), QuestionDetailView {

    companion object {
        /**
         * The NEW_TASK flag lets a non-activity context start this screen. A null waitingTime is
         * stored as a null extra, so getIntExtra in startCountDown falls back to 180 seconds.
         */
        fun start(context: Context, id: Long, qt: Int, waitingTime: Int?, pending: PendingData?) {
            context.startActivity(Intent(context, TouchAgentActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.putExtra("tid", id)
                it.putExtra("qt", qt)
                it.putExtra("waiting_time", waitingTime)
                it.putExtra("pd", pending)
            })
        }
    }

    private val lottieView by bindView<LottieAnimationView>(R.id.lav_anim)
    private val downCountView by bindView<TextView>(R.id.tv_down_count)
    private val closeView by bindView<TextView>(R.id.tv_close)
    private val stateView by bindView<TextView>(R.id.tv_state)
    private val rootLayout by bindView<RelativeLayout>(R.id.rl_root)

    private var touchId = -1L
    private val statusBarColor = android.R.color.transparent
    private var product: PendingData? = null
    private var countDownTimer: CountDownTimer? = null
    private val vibrator =
        InsuranceApplication.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    private var warningShowing = false
    internal var swipeEnabled = false
    private var closeViewBottomMargin: Int? = null

    /**
     * The null check keeps a second call from starting a second timer. For example, waiting_time
     * 30 gives a 30000 ms timer that ticks every 1000 ms.
     */
    private fun startCountDown() {
        if (countDownTimer == null) {
            countDownTimer =
                object : CountDownTimer(intent.getIntExtra("waiting_time", 180) * 1000L, 1000) {
                    override fun onFinish() {
                        product?.let {
                            AppEventBus.post(PengDataWrapper(PengStateData(0, it)))
                        }
                        finish()
                    }

                    // Integer division floors the seconds left, so 29999 ms shows as 29.
                    override fun onTick(m: Long) {
                        downCountView.text =
                            getString(R.string.br_m_insurance_close_after_seconds, m / 1000)
                    }
                }.also { it.start() }
        }
    }

    @SuppressLint("MissingPermission")
    private fun vibrate(duration: Long) {
        // VibrationEffect exists only from API 26. Older devices use the deprecated duration-only
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(duration)
        }
    }

    /**
     * warningShowing tells the confirm action apart from any other dismissal. It is reset on each
     * call, set to true by the confirm lambda, and checked in onDismissCallback. When the dialog
     * is dismissed without confirming, the order is updated with false, but only if the warning
     * had a button, and then the screen finishes.
     */
    override fun showResult(warningEntity: ProfileEntity?) {
        warningEntity ?: return
        warningShowing = false
        TouchAgentWarningDialog.show(this, warningEntity) {
            warningShowing = true
            presenter?.updateOrderStatus(true)
        }?.apply {
            onDismissCallback = {
                if (!warningShowing) {
                    if (warningEntity.showButton) {
                        this@TouchAgentActivity.presenter?.updateOrderStatus(false)
                    }
                    finish()
                }
            }
        }
    }

    /**
     * dismiss picks between two paths. With false, a result dialog is shown over this screen and
     * the screen stays open. With true, the outcome is handled at once and the activity finishes.
     */
    override fun showAnswer(s: TouchOrderStateEntity?, dismiss: Boolean) {
        s ?: return
        when (s.status) {
            TouchOrderState.FOUND.code -> {
                // found user location
                stateView.text = getString(R.string.br_m_insurance_waiting_for_user_response)
                // Width and height both read the same dimension, so the animation is square.
                lottieView.layoutParams.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_touch_agent_anim_width)
                lottieView.layoutParams.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_touch_agent_anim_width)
                lottieView.setAnimation("touch_found.json")
                lottieView.setImageAssetsFolder("touch_found/")
                lottieView.playAnimation()
                vibrate(1000)
                MPlayerHelper.instance.playAssets(this, "touch_found_tips.mp3")
                TtsManager.speakAlways(
                    this,
                    getString(R.string.br_m_insurance_waiting_for_user_response_tts)
                )
            }
            TouchOrderState.INIT.code -> {
                // still waiting, nothing to show yet
            }
            else -> {
                // show order
                if (!dismiss) {
                    // The trailing lambda posts 1 plus a ResourceRefreshEvent for DONE, or 2 for
                    // any other final status, and then finishes. The activity's own views are
                    // hidden so only the dialog shows over a transparent root. The timer is
                    // cancelled so a timeout cannot close the screen under the dialog.
                    TouchResultDialogFragment.showOrderResults(
                        this,
                        2,
                        arrayListOf(s)
                    ) {
                        if (s.status == TouchOrderState.DONE.code) {
                            product?.let {
                                AppEventBus.post(PengDataWrapper(PengStateData(1, it)))
                            }
                            AppEventBus.post(ResourceRefreshEvent())
                        } else {
                            product?.let {
                                AppEventBus.post(PengDataWrapper(PengStateData(2, it)))
                            }
                        }
                        finish()
                    }
                    vibrate(1000)
                    rootLayout.setBackgroundColor(Color.TRANSPARENT)
                    lottieView.visibility = View.GONE
                    downCountView.visibility = View.GONE
                    closeView.visibility = View.GONE
                    stateView.visibility = View.GONE
                    countDownTimer?.cancel()
                    countDownTimer = null
                } else {
                    // For DONE, AddTouchContentActivity is opened with the touch id and result
                    // URL. Other statuses show the result dialog with no callback before this
                    // activity finishes.
                    if (s.status == TouchOrderState.DONE.code) {
                        // 生成订单
                        product?.let {
                            AppEventBus.post(PengDataWrapper(PengStateData(1, it)))
                        }
                        AppEventBus.post(ResourceRefreshEvent())
                        AddTouchContentActivity.start(this, touchId, 1, s.touchResultUrl)
                    } else {
                        product?.let {
                            AppEventBus.post(PengDataWrapper(PengStateData(2, it)))
                        }
                        TouchResultDialogFragment.showOrderResults(this, 2, arrayListOf(s))
                    }
                    // Cancelling before finish keeps onFinish from posting a second code 0 for the
                    // same product.
                    countDownTimer?.cancel()
                    countDownTimer = null
                    finish()
                }
            }
        }
    }

    /**
     * Posts code 2 for the product and closes the screen.
     */
    override fun showProgress() {
        product?.let {
            AppEventBus.post(PengDataWrapper(PengStateData(2, it)))
        }
        finish()
    }

    override fun initData(bundle: Bundle?) {
        TtsManager.speakAlways(
            this,
            getString(R.string.br_m_insurance_waiting_for_user_location_tts)
        )
        // product and touchId must be set before polling starts, since the callbacks read both. qt
        // falls back to 5 when the extra is missing.
        product = intent.getParcelableExtra("pd")
        touchId = intent.getLongExtra("tid", -1)
        presenter?.startPolling(touchId, intent.getIntExtra("qt", 5))
    }

    override fun initView() {
        startCountDown()
        vibrate(300)
        // The original bottom margin is captured once, on the first callback, so opening the
        // keyboard again does not subtract the offset twice. For example, a base of 100 with an
        // offset of 40 gives 60 while the keyboard is open and 100 after it closes.
        ScreenUtils.setKeyboardListener(this) { isOpen, _ ->
            closeView.post {
                if (closeView.layoutParams is RelativeLayout.LayoutParams) {
                    val params = closeView.layoutParams as RelativeLayout.LayoutParams
                    val base = closeViewBottomMargin ?: params.bottomMargin.also { closeViewBottomMargin = it }
                    params.bottomMargin =
                        if (isOpen) base - ScreenUtils.getBottomOffset(this) else base
                    closeView.layoutParams = params
                }
            }
        }
        // Closing by hand posts code 0, the same as a timeout.
        closeView.setOnClickListener {
            product?.let {
                AppEventBus.post(PengDataWrapper(PengStateData(0, it)))
            }
            finish()
        }
    }

    /**
     * Cancelling here keeps the timer's onFinish from posting and calling finish after the
     * activity is destroyed. Speech is stopped as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
        TtsManager.stop()
    }

    /**
     * The default back handling closes the screen before code 0 is posted for the product.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        product?.let {
            AppEventBus.post(PengDataWrapper(PengStateData(0, it)))
        }
    }

    override fun createPresenter(): CustomerResourcePresenter {
        return CustomerResourcePresenter(this)
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_touch_agent
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    /**
     * swipeEnabled starts false, so the status bar text is light unless another class in this
     * package turns it on.
     */
    override fun isStatusBarDarkText(): Boolean {
        return swipeEnabled
    }
}
