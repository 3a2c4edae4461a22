package com.ralnevex.insurance.function.touch.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CsPanelButtonEntity
import com.ralnevex.insurance.customer.CsTouchPanelEntity
import com.ralnevex.insurance.customer.TouchResultEntity as CsTouchReplyEntity
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.customer.TouchOrderStateEntity
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UrlRouter
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.function.touch.entity.TouchOrderState
import com.ralnevex.insurance.function.touch.helper.ShakeHelper
import com.ralnevex.widget.BrHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

/**
 * Touch 功能 — 结果/引导弹窗
 *
 * resultType：2 为触达订单结果，3 为面板交互，其余为客户触达结果。
 */
class TouchResultDialogFragment : BaseDialogFragment<DialogViewModel>() {

    /**
     * Every view below is bound lazily and typed nullable, so each use goes through a safe call
     * and silently does nothing when the view is absent from the layout.
     */
    private val mIvTouchResultTitle: ImageView? by bindView(R.id.iv_touch_result_title)
    private val mIvTouchResult: ImageView? by bindView(R.id.iv_touch_result)
    private val mLlHeader: LinearLayout? by bindView(R.id.ll_header)
    private val mIvAgentHeader: ImageView? by bindView(R.id.iv_agent_header)
    private val mIvCustomerHeader: BrHeaderView? by bindView(R.id.bhv_customer_header)
    private val mTvTouchResultTips: TextView? by bindView(R.id.tv_touch_result_tips)
    private val mTvTouchResultTipsName: TextView? by bindView(R.id.tv_touch_result_tips_name)
    private val mTvClose: TextView? by bindView(R.id.tv_close)
    private val mRlRoot: RelativeLayout? by bindView(R.id.rl_root)
    private val mLlResultContainer: LinearLayout? by bindView(R.id.ll_touch_result_container)
    private val mLlNextContainer: LinearLayout? by bindView(R.id.ll_touch_next_container)
    private val mIvActivityBg: ImageView? by bindView(R.id.iv_activity_bg)
    private val mIvActivityAction: ImageView? by bindView(R.id.iv_activity_action)
    private val mIvActivityAction2: ImageView? by bindView(R.id.iv_activity_action_2)
    private val mTvActivityContent: TextView? by bindView(R.id.tv_activity_content)
    private val mTvActivityCancel: TextView? by bindView(R.id.tv_activity_cancel)

    /**
     * Queue of order results for type 2; updateViewState removes its head on each call, so each
     * close() that finds entries left advances to the next one.
     */
    private var mOrderResultList by argumentNullable<ArrayList<TouchOrderStateEntity>>()
    /**
     * Selects the display mode: 2 walks the order queue, 3 shows the panel, and any other value
     * shows the customer result.
     */
    private var mResultType by argumentOrNothing<Int>()
    private var mCurrentCustomerResultEntity by argumentNullable<CsTouchReplyEntity>()
    /**
     * The order entry currently on screen, taken from the head of the queue; the confirm, action
     * and panel steps read their URLs and flags from it.
     */
    private var currentReplyEntity: TouchOrderStateEntity? = null
    /**
     * Set by the companion show functions as plain fields, not through the argument delegates.
     * Each button path that closes the dialog invokes it right before dismiss().
     */
    private var dismissCallback: (() -> Unit)? = null
    private var secondaryCallback: (() -> Unit)? = null
    private var mCsTouchPanelEntity by argumentNullable<CsTouchPanelEntity>()
    /**
     * Loaded on first use in updateViewState and then reused for every later entry.
     */
    private var bottomInAnimation: Animation? = null

    companion object {
        private const val TAG = "touch_result_dialog"

        /**
         * resultType defaults to 1, and updateViewState reads the list only for type 2, so callers
         * that pass a list usually also pass 2.
         */
        fun showOrderResults(
            act: FragmentActivity,
            resultType: Int = 1,
            orderResultList: ArrayList<TouchOrderStateEntity>? = null,
            dismissCallback: (() -> Unit)? = null,
            secondaryCallback: (() -> Unit)? = null
        ) {
            val fragment = TouchResultDialogFragment().apply {
                this.mOrderResultList = orderResultList
                this.mResultType = resultType
                this.dismissCallback = dismissCallback
                this.secondaryCallback = secondaryCallback
            }
            fragment.show(act.supportFragmentManager, TAG)
        }

        /**
         * Fixes the type at 1 and leaves secondaryCallback unset, so the dismiss hook set in
         * onViewCreated has nothing to run.
         */
        fun showCustomerResult(
            act: FragmentActivity,
            customerTouchResultEntity: CsTouchReplyEntity,
            dismissCallback: (() -> Unit)?
        ) {
            val fragment = TouchResultDialogFragment().apply {
                mResultType = 1
                this.dismissCallback = dismissCallback
                this.mCurrentCustomerResultEntity = customerTouchResultEntity
            }
            fragment.show(act.supportFragmentManager, TAG)
        }

        /**
         * Type 3 routes updateViewState to showPanelResult and the two action buttons to the
         * panel's button entities.
         */
        fun showPanel(
            act: FragmentActivity,
            csTouchPanelEntity: CsTouchPanelEntity,
            dismissCallback: (() -> Unit)?
        ) {
            val fragment = TouchResultDialogFragment().apply {
                mResultType = 3
                this.dismissCallback = dismissCallback
                this.mCsTouchPanelEntity = csTouchPanelEntity
            }
            fragment.show(act.supportFragmentManager, TAG)
        }
    }

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_touch_result

    override fun isCustomKeyHandling(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, com.ralnevex.widget.R.style.br_lib_widget_DialogFragment_dark)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the base class a dismiss hook that forwards to secondaryCallback, kept apart from
        // dismissCallback, which only the explicit close paths call.
        onDismissCallback = { secondaryCallback?.invoke() }
        // Starts on the result container; showPanelResult and the panel branch of handleConfirm
        // later swap the two containers.
        mLlResultContainer?.visibility = View.VISIBLE
        mLlNextContainer?.visibility = View.GONE
        dialog?.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        // Only ACTION_UP of the back key is consumed, so one press acts once. For type 2, back
        // goes through close() and shows the next queued result instead of leaving; any other key
        // returns false and passes on.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (mResultType == 2) {
                    close()
                } else {
                    dismissCallback?.invoke()
                    dismiss()
                }
                true
            } else false
        }
        mTvClose?.setOnClickListener(::onCloseClicked)
        mTvActivityCancel?.setOnClickListener(::onActivityCancelClicked)
        mIvActivityAction?.setOnClickListener(::onActivityActionClicked)
        mIvActivityAction2?.setOnClickListener(::onActivityAction2Clicked)
        // First render runs without the slide-in animation; close() later passes true for each
        // following entry.
        updateViewState(false)
    }

    /**
     * Type 2 sends the bottom button through handleConfirm, because its meaning depends on the
     * entry shown; other types open the customer result URL and close.
     */
    @SensorsDataInstrumented
    fun onCloseClicked(v: View) {
        if (ClickGuard.allowClick()) {
            if (mResultType == 2) {
                handleConfirm()
            } else {
                closeAndNavigate()
            }
        }
        // Tracking runs even when ClickGuard rejects the click, so every tap is logged.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    fun onActivityCancelClicked(v: View) {
        if (ClickGuard.allowClick()) {
            dismissCallback?.invoke()
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    fun onActivityActionClicked(v: View) {
        if (ClickGuard.allowClick()) {
            // In panel mode the first image button runs panelButtonOne's action. Otherwise it
            // opens the current order entry's url, if one is set.
            if (mResultType == 3) {
                mCsTouchPanelEntity?.panelButtonOne?.let(::handleTouchAction)
            } else {
                val url = currentReplyEntity?.url
                if (!url.isNullOrEmpty()) {
                    val ctx = context
                    // With no context the method returns here, skipping the url, dismissCallback
                    // and dismiss, and only tracking the tap.
                    if (ctx == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    val targetUrl = currentReplyEntity?.url
                    if (targetUrl == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    UrlRouter.openUrlIfLoggedIn(ctx, targetUrl)
                }
            }
            // Reached after the url was opened or when there was none; the dialog then closes even
            // with more entries queued.
            dismissCallback?.invoke()
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    fun onActivityAction2Clicked(v: View) {
        // Only panel mode has a second action; for other types this button just closes the dialog.
        if (ClickGuard.allowClick()) {
            if (mResultType == 3) {
                mCsTouchPanelEntity?.panelButtonTwo?.let(::handleTouchAction)
            }
            dismissCallback?.invoke()
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * With an empty or null queue it closes and invokes dismissCallback; otherwise it restores the
     * result container and shows the next entry animated. Example: with two entries left after the
     * first, two closes show them in turn and a third dismisses.
     */
    fun close() {
        if (mOrderResultList.isNullOrEmpty()) {
            dismissCallback?.invoke()
            dismiss()
        } else {
            mLlResultContainer?.visibility = View.VISIBLE
            mLlNextContainer?.visibility = View.GONE
            updateViewState(true)
        }
    }

    fun updateViewState(showDataChanged: Boolean) {
        when (mResultType) {
            2 -> {
                // An empty queue dismisses here without invoking dismissCallback, unlike close().
                if (mOrderResultList.isNullOrEmpty()) {
                    dismiss()
                } else {
                    // removeAt(0) both reads and consumes the entry, so calling this again moves
                    // on rather than redrawing the same result.
                    val replyEntity = mOrderResultList?.removeAt(0)
                    currentReplyEntity = replyEntity
                    if (replyEntity != null) {
                        // DONE shows the success layout; each of the five failure codes shows the
                        // fail layout with that state's text; any other status dismisses the
                        // dialog.
                        when (replyEntity.status) {
                            TouchOrderState.DONE.code -> showReplyResult(replyEntity)
                            TouchOrderState.REFUSE.code -> {
                                showFailState()
                                mTvTouchResultTips?.text = TouchOrderState.REFUSE.text
                            }
                            TouchOrderState.REMOTE.code -> {
                                showFailState()
                                mTvTouchResultTips?.text = TouchOrderState.REMOTE.text
                            }
                            TouchOrderState.INSUFFICIENT.code -> {
                                showFailState()
                                mTvTouchResultTips?.text = TouchOrderState.INSUFFICIENT.text
                            }
                            TouchOrderState.NOLOCATION.code -> {
                                showFailState()
                                mTvTouchResultTips?.text = TouchOrderState.NOLOCATION.text
                            }
                            TouchOrderState.CUSTOMER_WARNING.code -> {
                                showFailState()
                                mTvTouchResultTips?.text = TouchOrderState.CUSTOMER_WARNING.text
                            }
                            else -> dismiss()
                        }
                    }
                }
            }
            3 -> {
                mCsTouchPanelEntity?.let(::showPanelResult)
            }
            else -> {
                // If context is null the return exits updateViewState here, leaving the customer
                // views unset and skipping the animation below.
                TtsManager.speakOnce(context ?: return, getString(R.string.br_m_insurance_ai_face_visit_success))
                mIvTouchResult?.setImageResource(R.mipmap.br_m_insurance_icon_touch_visit_success)
                mIvTouchResultTitle?.visibility = View.VISIBLE
                mTvTouchResultTips?.visibility = View.VISIBLE
                mTvTouchResultTipsName?.visibility = View.VISIBLE
                mIvTouchResultTitle?.setImageResource(R.mipmap.br_m_insurance_ic_touch_visit_success_title)
                mTvTouchResultTipsName?.text = getString(R.string.br_m_insurance_thanks_for_your_trust)
                // The evaluation hint appears only when the customer entity's showEvaluate is
                // true; a null entity hides it.
                mTvTouchResultTips?.visibility = if (mCurrentCustomerResultEntity?.showEvaluate == true) View.VISIBLE else View.GONE
                mTvTouchResultTips?.text = getString(R.string.br_m_insurance_please_help_up_complete_serve_comment)
            }
        }
        if (showDataChanged) {
            // Created once and reused, so later entries replay the same slide-in on the root
            // layout.
            if (bottomInAnimation == null) {
                bottomInAnimation = AnimationUtils.loadAnimation(context, com.ralnevex.common.R.anim.br_move_bottom_in_activity)
            }
            mRlRoot?.startAnimation(bottomInAnimation)
        }
    }

    private fun showFailState() {
        mIvTouchResult?.setImageResource(R.mipmap.br_m_insurance_icon_touch_visit_fail)
        // Sets the bottom button to the close text. handleConfirm compares this text to the
        // confirm string, so a failed entry never reaches the panel branch and its button just
        // calls close().
        mTvClose?.text = getString(R.string.br_m_insurance_close)
        mIvTouchResultTitle?.visibility = View.VISIBLE
        mTvTouchResultTips?.visibility = View.VISIBLE
        mTvTouchResultTipsName?.visibility = View.GONE
        mLlHeader?.visibility = View.GONE
        mIvTouchResultTitle?.setImageResource(R.mipmap.br_m_insurance_ic_touch_visit_fail_title)
    }

    private fun showReplyResult(replyEntity: TouchOrderStateEntity) {
        mIvTouchResult?.setImageResource(R.mipmap.br_m_insurance_icon_touch_visit_success)
        // Sets the confirm text that handleConfirm checks before it opens the follow-up panel.
        mTvClose?.text = getString(R.string.br_m_insurance_bind_phone_queren)
        mTvTouchResultTips?.visibility = View.VISIBLE
        mTvTouchResultTipsName?.visibility = View.VISIBLE
        // Type 0 shows the title image alone; any other type hides the title (keeping its space
        // with INVISIBLE) and shows the agent and customer avatars.
        if (replyEntity.type == 0) {
            mIvTouchResultTitle?.visibility = View.VISIBLE
            mLlHeader?.visibility = View.GONE
            mIvTouchResultTitle?.setImageResource(R.mipmap.br_m_insurance_ic_touch_visit_success_title)
            mTvTouchResultTipsName?.text = getString(R.string.br_m_insurance_ai_face_visit_success)
            mTvTouchResultTips?.visibility = if (currentReplyEntity?.showEvaluate == true) View.VISIBLE else View.GONE
            mTvTouchResultTips?.text = getString(R.string.br_m_insurance_invite_he_complete_serve_comment)
        } else {
            mIvTouchResultTitle?.visibility = View.INVISIBLE
            mLlHeader?.visibility = View.VISIBLE
            mTvTouchResultTipsName?.text = getString(R.string.br_m_insurance_ai_face_visit_success)
            mTvTouchResultTips?.visibility = if (currentReplyEntity?.showEvaluate == true) View.VISIBLE else View.GONE
            mTvTouchResultTips?.text = getString(R.string.br_m_insurance_invite_he_complete_serve_comment)
            // Without the agent avatar view the method returns here, so neither the customer
            // avatar nor the spoken prompt runs.
            val agentHeader = mIvAgentHeader ?: return
            ImageLoader.loadAgentAvatar(agentHeader, replyEntity.agentHead, null)
            mIvCustomerHeader?.setHeaderUrl(replyEntity.custHead, replyEntity.customerUid, replyEntity.custName)
        }
        // Runs for type 0 and for the avatar branch once the agent view exists; a null context
        // skips only the speech.
        TtsManager.speakOnce(context ?: return, getString(R.string.br_m_insurance_ai_face_visit_success))
    }

    private fun showPanelResult(panelEntity: CsTouchPanelEntity) {
        // Switches to the panel container and hides the cancel text, so in panel mode the dialog
        // closes through the action buttons or back.
        mLlResultContainer?.visibility = View.GONE
        mLlNextContainer?.visibility = View.VISIBLE
        mTvActivityCancel?.visibility = View.GONE
        mIvActivityBg?.let { ImageLoader.loadImageAutoGif(panelEntity.touchPanelImg, it) }
        panelEntity.panelButtonOne?.let { btn ->
            mIvActivityAction?.visibility = if (btn.buttonImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            mIvActivityAction?.let { ImageLoader.loadImageAutoGif(btn.buttonImg, it) }
        }
        panelEntity.panelButtonTwo?.let { btn ->
            mIvActivityAction2?.visibility = if (btn.buttonImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            mIvActivityAction2?.let { ImageLoader.loadImageAutoGif(btn.buttonImg, it) }
        }
        mTvActivityContent?.text = panelEntity.touchPanelContent
    }

    /**
     * The data upload and the URL open are checked separately, so a button can do either, both or
     * neither.
     */
    private fun handleTouchAction(panelButtonEntity: CsPanelButtonEntity) {
        if (!panelButtonEntity.buttonData.isNullOrEmpty()) {
            ShakeHelper.uploadParams(panelButtonEntity.buttonData ?: return)
        }
        if (!panelButtonEntity.buttonUrl.isNullOrEmpty()) {
            // Without a context the URL is not opened; the caller still dismisses afterwards.
            context?.let { UrlRouter.openUrlIfLoggedIn(it, panelButtonEntity.buttonUrl ?: return) }
        }
    }

    private fun handleConfirm() {
        // A result URL has first priority: it is opened, then close() advances the queue or
        // dismisses. With no activity the return leaves the dialog as it is.
        val touchUrl = currentReplyEntity?.touchResultUrl
        if (!touchUrl.isNullOrEmpty()) {
            UrlRouter.openUrlIfLoggedIn(activity ?: return, touchUrl)
            close()
        } else if (currentReplyEntity?.showPanel == true &&
            mTvClose?.text?.toString() == getString(R.string.br_m_insurance_bind_phone_queren)
        ) {
            mLlResultContainer?.visibility = View.GONE
            mLlNextContainer?.visibility = View.VISIBLE
            val entity = currentReplyEntity
            // Fills the panel from the order entry rather than a panel entity; the second action
            // image is not set here.
            if (entity != null) {
                mIvActivityBg?.let { ImageLoader.loadImageAutoGif(entity.panelImg, it) }
                mIvActivityAction?.visibility = if (entity.buttonImg.isNullOrEmpty()) View.GONE else View.VISIBLE
                mIvActivityAction?.let { ImageLoader.loadImageAutoGif(entity.buttonImg, it) }
                mTvActivityContent?.text = entity.content
            }
        } else {
            // With neither a result URL nor a panel, confirm acts like close().
            close()
        }
    }

    /**
     * Opens the customer result URL only when both an activity and a non-empty URL exist, then
     * closes either way.
     */
    private fun closeAndNavigate() {
        val act = activity
        val url = mCurrentCustomerResultEntity?.url
        if (act != null && !url.isNullOrEmpty()) {
            UrlRouter.openUrlIfLoggedIn(act, url)
        }
        dismissCallback?.invoke()
        dismiss()
    }

    /**
     * Stops any prompt started by TtsManager.speakOnce so speech does not outlast the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        TtsManager.stop()
    }
}
