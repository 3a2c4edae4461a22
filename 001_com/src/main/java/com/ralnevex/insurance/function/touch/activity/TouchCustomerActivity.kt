/*
 * Runs a full-screen screen where a customer answers an agent's visit invite. It plays a Lottie
 * animation and a countdown, shows the agent's details, and then shows a result dialog, a comment
 * panel or a closing dialog. start passes the order and a distance flag as extras. initData reads
 * them, may ask the presenter to query the agent's reply at a timed interval, and fills in the
 * texts. Each end of the animation picks the next step using retryCount, needAgentReply and
 * pendingAction, and the presenter's callbacks set pendingAction.
 */
package com.ralnevex.insurance.function.touch.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CsTouchOrderEntity
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EmptyHolder3
import com.ralnevex.insurance.customer.EventHelper
import com.ralnevex.insurance.customer.HomeView2
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.TouchResultEntity
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.ViewUtils
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.function.touch.fragment.TouchResultDialogFragment
import com.ralnevex.insurance.function.touch.mvp.TouchCustomerPresenter
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.router.entity.TouchType
import com.ralnevex.widget.BrHeaderView
import kotterknife.bindOptionalView
import kotterknife.bindView

@SuppressLint("StringFormatInvalid")
class TouchCustomerActivity : BaseActivity<TouchCustomerPresenter>(), HomeView2 {
    companion object {
        /**
         * Puts the order and flag under the same keys initData reads. FLAG_ACTIVITY_NEW_TASK lets
         * callers that are not activities, such as the application context, start the screen.
         */
        fun start(context: Context, distanceLargeFlag: Boolean, touchResult: CsTouchOrderEntity?) {
            val intent = Intent(context, TouchCustomerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("key_touch_result", touchResult)
                .putExtra("key_distance_large_flag", distanceLargeFlag)
            context.startActivity(intent)
        }
    }

    /**
     * Taken from the application context, so it does not hold a reference to this activity.
     */
    private val vibrator = InsuranceApplication.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * Set only in initData, when the order asks for an agent reply. While true, every animation
     * end takes the replay-or-pending path instead of refreshTouchState.
     */
    private var needAgentReply = false
    private var distanceLargeFlag = false
    private var touchResult: CsTouchOrderEntity? = null
    /**
     * Counts the animation ends handled by the first branch of onAnimationEnd. A value of 1 marks
     * the first pass, which switches to the found animation, vibrates and plays the tip sound.
     */
    private var retryCount = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by the presenter callbacks (error, overtime, continue, error tip) and run at the next
     * animation end once retryCount has passed 1. Until then the animation keeps replaying.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Kept as one instance so onDestroy can remove it from the shared handler if it is still
     * queued.
     */
    private val replayAnimRunnable = Runnable { mLavAnim?.playAnimation() }
    private var statusBarDarkText = false
    private val statusBarColor = android.R.color.transparent

    /**
     * Removes the queued replay and stops animation, speech and countdown before super, so none of
     * them fire on a destroyed activity.
     */
    override fun onDestroy() {
        InsuranceApplication.handler.removeCallbacks(replayAnimRunnable)
        mLavAnim?.cancelAnimation()
        TtsManager.stop()
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun initView() {
        EventHelper.post(EmptyHolder3())
        // Short 300 ms buzz on entry. The found animation later gives a longer 1000 ms one.
        vibrate(300)

        mLavAnim?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Example without agent reply: the first end has retryCount 0, so it shows the found
            // animation and replays. The second end has retryCount 1 and needAgentReply false, so
            // it falls through to refreshTouchState. With agent reply, every end stays in the
            // first branch.
            override fun onAnimationEnd(animation: Animator) {
                // Animation callbacks can arrive while the activity is closing, so they are
                // ignored then.
                if (isFinishing) return
                if (retryCount == 0 || needAgentReply) {
                    retryCount++
                    countDownTimer?.cancel()
                    countDownTimer = null
                    // When the agent is too far away, only the distance panel stays visible and
                    // the flow stops. Nothing replays.
                    if (distanceLargeFlag) {
                        mRlDistanceLarge.visibility = View.VISIBLE
                        mTvInvite.visibility = View.GONE
                        mTvDownCount.visibility = View.GONE
                        mLavAnim?.visibility = View.GONE
                        mLLTouchComment.visibility = View.GONE
                    } else {
                        if (retryCount == 1) {
                            mRlDistanceLarge.visibility = View.GONE
                            mTvInvite.visibility = View.VISIBLE
                            mTvDownCount.visibility = View.GONE
                            mTvInvite.text = this@TouchCustomerActivity.getString(R.string.br_m_insurance_agent_invite_you_touch, touchResult?.customerQueryData?.agentName)
                            mLavAnim?.setAnimation("touch_found.json")
                            mLavAnim?.setImageAssetsFolder("touch_found/")
                            vibrate(1000)
                            MPlayerHelper.instance.playAssets(this@TouchCustomerActivity, "touch_found_tips.mp3")
                        }
                        // Replays while it is the first pass, no reply is awaited, or no presenter
                        // callback has arrived yet. Otherwise it runs the stored action instead.
                        if (retryCount == 1 || !needAgentReply || pendingAction == null) {
                            // A zero offset from ViewUtils delays the replay by 2000 ms through
                            // replayAnimRunnable instead of playing at once.
                            if (ViewUtils.getOffset(this@TouchCustomerActivity) != 0f) mLavAnim?.playAnimation()
                            else InsuranceApplication.handler.postDelayed(replayAnimRunnable, 2000)
                        } else {
                            pendingAction?.invoke()
                        }
                    }
                } else {
                    refreshTouchState()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })


        mTvDistanceClose.setOnClickListener {
            // ClickGuard drops rapid repeat taps on every button here.
            if (!ClickGuard.allowClick()) return@setOnClickListener
            finish()
        }

        mTvNegative.setOnClickListener {
            if (!ClickGuard.allowClick()) return@setOnClickListener
            // Declining still reports the result silently and without retry, then closes without
            // waiting for a reply.
            requestTouchResult(isRetry = false, isReload = false, isSilent = true)
            finishPage()
        }
        mTvPositive.setOnClickListener {
            if (!ClickGuard.allowClick()) return@setOnClickListener
            // Sends the request only if the app counts as active. Otherwise it shows a network
            // error toast and stays on the page.
            if (isAppActive(BrBaseModuleApplication.getAppContext())) {
                requestTouchResult()
            } else {
                ToastUtils.showNetworkError()
            }
        }

    }

    /**
     * Reads touchId from the order. If it is null, the elvis return exits without calling the
     * presenter. The defaults describe a visible retry request.
     */
    private fun requestTouchResult(isRetry: Boolean = true, isReload: Boolean = false, isSilent: Boolean = false) {
        presenter?.fetchTouchResult(touchResult?.customerQueryData?.touchId ?: return, isRetry, isReload, isSilent)
    }

    private fun startCountDown() {
        // The null check stops a second timer from starting. onAnimationEnd and onDestroy reset
        // the field to null.
        if (countDownTimer == null) {
            // Runs 4000 ms with 1000 ms ticks.
            countDownTimer = object : CountDownTimer(4000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 3999 ms left shows 3 and 999 ms left shows 0,
                    // which hides the label.
                    val time = millisUntilFinished / 1000
                    if (time == 0L) {
                        mTvDownCount.visibility = View.GONE
                    }
                    mTvDownCount.text = getString(R.string.br_m_insurance_agent_invite_you_touch_waiting, time)
                }

                override fun onFinish() {
                    mTvDownCount.visibility = View.GONE
                }
            }
            (countDownTimer as CountDownTimer).start()
        }
    }


    /**
     * Clears the animation stage. Face-to-face visits go straight to a reload request, and other
     * methods show the comment panel with its buttons.
     */
    private fun refreshTouchState() {
        mLavAnim?.visibility = View.GONE
        mTvInvite.visibility = View.GONE
        mTvDownCount.visibility = View.GONE
        mRlDistanceLarge.visibility = View.GONE
        if (touchResult?.customerQueryData?.method == TouchType.FACE_NORMAL.code) {
            mLLTouchComment.visibility = View.GONE
            requestTouchResult(isReload = true)
        } else {
            mLLTouchComment.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the result dialog over a transparent background and closes the activity when the
     * dialog's callback runs.
     */
    override fun onReplySuccess(entity: TouchResultEntity) {
        mRlRoot.setBackgroundColor(Color.TRANSPARENT)
        mLavAnim?.visibility = View.GONE
        mTvInvite.visibility = View.GONE
        mLLTouchComment.visibility = View.GONE
        TouchResultDialogFragment.showCustomerResult(this, entity) {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        (intent.also {
            distanceLargeFlag = it.getBooleanExtra("key_distance_large_flag", false)
        }.getParcelableExtra<CsTouchOrderEntity?>("key_touch_result")
            .also {
                touchResult = it
            }?.customerQueryData?.needAgentReply == true).let {
            if (it) {
                needAgentReply = true
                // Without a touchId there is nothing to query, so the page closes and the rest of
                // initData is skipped.
                touchResult?.customerQueryData?.touchId.let {
                    if (it == null) {
                        finish()
                        return
                    } else {
                        presenter?.queryAgentReply(
                            it,
                            (touchResult?.timerData?.timerIntervalSecond ?: 0) * 1000L
                        )
                    }
                }
            }
        }
        // Sets the pre-invite state that the first animation end replaces. The invite text is
        // spoken once and the countdown runs meanwhile.
        mTvInvite.visibility = View.VISIBLE
        mLLTouchComment.visibility = View.GONE
        mRlDistanceLarge.visibility = View.GONE
        mTvInvite.text = getString(R.string.br_m_insurance_agent_invite_you_touch_pre)
        TtsManager.speakOnce(
            this,
            getString(R.string.br_m_insurance_agent_invite_you_touch_tts)
        )
        startCountDown()
        touchResult?.let {
            mIvAgentHead.setHeaderUrl(
                it.customerQueryData?.agentHead,
                null,
                it.customerQueryData?.agentName
            )
            mTvAgentName.text = it.customerQueryData?.agentName
            mTvAgentTeam.text = it.customerQueryData?.agentTeam
            // Face-to-face visits skip the gift description
            if (it.customerQueryData?.method == TouchType.FACE_NORMAL.code) {
                return@let
            }

            mTvVisitDesc.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.ralnevex.common.R.color.br_color_646464
                )
            )
            val textSize = resources.getDimensionPixelSize(
                R.dimen.br_m_insurance_touch_customer_result_size_small
            )
            mTvVisitDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            val stringBuilder = StringBuilder(
                getString(
                    R.string.br_m_insurance_agent_invite_result_hint_2

                )
            )
            if (it.customerQueryData?.giftName.isNullOrEmpty()) {
                mTvVisitDesc.text = stringBuilder.toString()
            } else {

                // The gift span starts where the hint text ends. For example, a 10-character hint
                // and a gift name of "Tea" give indices 10 to 13.
                val startIndex = stringBuilder.toString().length
                val endIndex =
                    startIndex + it.customerQueryData?.giftName.toString().length
                stringBuilder.append(it.customerQueryData?.giftName)
                // A costCoin of 0 colors only the gift name. Any other value appends hint_3, the
                // coin number and hint_4, and colors the coin part as well.
                if (it.customerQueryData?.costCoin == 0) {
                    val spannableString = SpannableString(stringBuilder.toString())
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this,
                                com.ralnevex.common.R.color.br_color_71b7ff
                            )
                        ),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mTvVisitDesc.text = spannableString
                } else {
                    stringBuilder.append(getString(R.string.br_m_insurance_agent_invite_result_hint_3))
                    val coinStartIndex = stringBuilder.toString().length
                    // For example, with the coin text starting at index 20 and costCoin 25, the
                    // span runs from 20 to 23. That covers both digits and one more character.
                    val coinEndIndex = coinStartIndex + 1 + (it.customerQueryData?.costCoin.toString().length)
                    stringBuilder.append(it.customerQueryData?.costCoin.toString())
                    stringBuilder.append(getString(R.string.br_m_insurance_agent_invite_result_hint_4))
                    val spannableString = SpannableString(stringBuilder.toString())
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this,
                                com.ralnevex.common.R.color.br_color_71b7ff
                            )
                        ),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this,
                                com.ralnevex.common.R.color.br_color_71b7ff
                            )
                        ),
                        coinStartIndex,
                        coinEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mTvVisitDesc.text = spannableString
                }
            }

            // Only non-face-to-face visits get this positive button text.
            mTvPositive.text = getString(R.string.br_m_insurance_sure_to_receive)

        }
    }

    private fun vibrate(mils: Long) {
        // API 26 and up use a one-shot VibrationEffect at the default amplitude. Older versions
        // use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(mils, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(mils)
        }
    }

    /**
     * Non-cancelable dialog. Cancel reloads with retry, and confirm sends a silent request and
     * leaves the page.
     */
    override fun onError() {
        DialogUtils.showConfirmDialog(
            this,
            message = this@TouchCustomerActivity.getString(R.string.br_m_insurance_agent_invite_you_retry_tip),
            btnCancel = this@TouchCustomerActivity.getString(
                com.ralnevex.common.R.string
                    .br_cancel
            ),
            cancelClickListener = {
                requestTouchResult(isReload = true)
            },
            btnConfirm = this@TouchCustomerActivity.getString(
                R.string.br_m_insurance_agent_invite_you_retry_confirm
            ),
            okClickListener = {
                requestTouchResult(isSilent = true)
                finishPage()
            }).setCancelable(false)
    }

    /**
     * Deferred until the next animation end, where it shows a network toast and closes.
     */
    override fun queryAgentReplyError() {
        pendingAction = {
            ToastUtils2.showToast(this, "当前网络较差，请稍后再试")
            finish()
        }
    }

    override fun overtimeExitTouch() {
        pendingAction = {
            finish()
        }
    }

    override fun continueTouch() {
        pendingAction = {
            refreshTouchState()
        }
    }

    override fun finishPage() {
        finish()
    }

    /**
     * isWarning picks the title and message. The page closes when the dialog is dismissed. Like
     * the other callbacks, this runs only at the next animation end.
     */
    override fun showTouchErrorTip(isWarning: Boolean) {
        pendingAction = {
            val errorDesc = if (isWarning) {
                "代理人取消了本次拜访，请知悉"
            } else {
                "暂时不可与该代理人AI面见"
            }
            val errorTItle = if (isWarning) {
                "拜访取消"
            } else {
                "拜访失败"
            }
            DialogUtils.showCertainDialog(
                this,
                title = errorTItle,
                message = errorDesc,
                certainStr = this.getString(R.string.br_m_insurance_i_know),
                dismissListener = {
                    finish()
                }
            )

        }
    }

    override fun createPresenter(): TouchCustomerPresenter {
        return TouchCustomerPresenter(this)
    }

    /**
     * Transparent status bar with light text. statusBarDarkText stays false in this class.
     */
    override fun getStatusBarColor() = statusBarColor

    override fun isStatusBarDarkText() = statusBarDarkText

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_touch_customer
    }

    /**
     * Optional binding: the layout may lack the animation view, which is why every use goes
     * through ?. The other bindings are required.
     */
    private val mLavAnim: LottieAnimationView? by bindOptionalView(R.id.lav_anim)
    private val mTvInvite: TextView by bindView(R.id.tv_invite)
    private val mTvDownCount: TextView by bindView(R.id.tv_down_count)
    private val mLLTouchComment: LinearLayout by bindView(R.id.ll_touch_comment)
    private val mRlRoot: RelativeLayout by bindView(R.id.rl_root)
    private val mRlDistanceLarge: RelativeLayout by bindView(R.id.ll_distance_large)
    private val mTvDistanceClose: TextView by bindView(R.id.tv_distance_large_close)
    private val mIvAgentHead: BrHeaderView by bindView(R.id.iv_agent_head)
    private val mTvAgentName: TextView by bindView(R.id.tv_agent_name)
    private val mTvAgentTeam: TextView by bindView(R.id.tv_agent_team)
    private val mTvVisitDesc: TextView by bindView(R.id.tv_visit_desc)
    private val mTvPositive: TextView by bindView(R.id.tv_positive)
    private val mTvNegative: TextView by bindView(R.id.tv_negative)
}
