/*
 * Runs the ask-assistant card: a chat list driven by a presenter, with typed, voice and
 * skill-picker input, answer actions, sharing, feedback analytics and a looping SVGA character
 * animation. Every input path (send button, IME action, voice callbacks, the all-skills result,
 * similar-question taps) ends in presenter.onVoiceResult with a timestamp that is first registered
 * through setInputId. The presenter's askId works as a busy flag: while it is non-null, new
 * questions, the keyboard and voice toggles and recording are refused. The presenter calls back
 * into view methods such as showError, showArticleList and showShareInfo to change the list, and
 * pendingShareEntity carries a share target from showShareInfo to prepareContent and
 * onShareResult. mAdapter is a lateinit set in setupRecyclerView from initViews, so
 * adapter-touching callbacks like showError need initViews to have run first.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.widget.keyboard.KeyboardConstraintLayout
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.common.widget.VoiceView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.AnswerFeedbackItem
import com.ralnevex.insurance.customer.ActivityItem
import com.ralnevex.insurance.customer.ArticleItem
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.BaseListItem
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.InsuranceOption
import com.ralnevex.insurance.customer.KeyboardListener
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.QuestionItem
import com.ralnevex.insurance.customer.ShareArticleView
import com.ralnevex.insurance.customer.ShareCardEntity
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareSource
import com.ralnevex.insurance.customer.ShareStatusHolder
import com.shared.StatusBarHelper
import com.ralnevex.insurance.customer.StatusHolder
import org.greenrobot.eventbus.Subscribe
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.shared.TimeUtils
import com.ralnevex.insurance.customer.ToastHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.UrlRouter
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.recognize.SpeechRecognizerManager as VoiceRecognizer
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.widget.wave.WaveView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.function.visit.helper.VisitArticleShareHelper
import com.ralnevex.insurance.v2.function.gsask2.activity.GsAskAllSkillsActivity
import com.ralnevex.insurance.v2.function.gsask2.adapter.GsAskAdapter
import com.ralnevex.insurance.v2.function.gsask2.helper.GsAskMessageFeedbackHelper
import com.ralnevex.insurance.v2.function.gsask2.mvp.GsAskPresenter
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.main.widget.AiTitleView
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.ThreadMode

/**
 * One object serves as the presenter's view, the adapter's item-action listener, the share
 * listener and the rotate activity's idle listener, so the callbacks below come from all four
 * sources.
 */
class AiGSAskCardFragment : BaseFragment<GsAskPresenter>(), ShareArticleView, View.OnClickListener, GsAskAdapter.OnItemActionListener, ShareHelper.Listener, AiInsuranceRotateActivity.PageIdleListener {
    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_ai_gs_ask
    }
    override val feedbackHelper: GsAskMessageFeedbackHelper?
        get() = presenter?.feedbackHelper
    /**
     * Returns the id last passed to onTabSelected, or null until a tab has been selected.
     */
    override val selectedTab: Int?
        get() = pendingTargetId
    override fun onIdleChanged(isIdle: Boolean) {}
    override fun createPresenter(): GsAskPresenter {
        return GsAskPresenter(this)
    }
    /**
     * Returns supportsVoice, which is fixed to true, so this fragment always reports EventBus as
     * enabled and onMainThreadEvent can receive StatusHolder events.
     */
    override fun isEventBusEnabled(): Boolean {
        return supportsVoice
    }
    /**
     * Registered as a field initialiser because the Activity Result API requires registration
     * before the fragment is started. A null result is dropped in onRecognizedText; any other text
     * is asked as a similar question with source 4.
     */
    private val allSkillsLauncher = registerForActivityResult(
        GsAskAllSkillsActivity.createContract()
    ) { text -> onRecognizedText(text) }
    override fun hideLoading() {
        // Redraws the whole list rather than a single row.
        mAdapter.notifyDataSetChanged()
    }
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // ClickGuard rejects rapid repeat clicks. Every early return still calls trackViewOnClick,
        // so each click is recorded exactly once whichever branch is taken.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (view === mIvShowKeyboard) {
            // The keyboard, voice and send buttons all do nothing while an answer is pending
            // (askId non-null). The all-skills button has no such check here.
            if (presenter?.askId != null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            KeyboardUtils.show(mEtQuestion)
        } else if (view === mIvAllSkills) {
            onAllSkillsClick()
        } else if (view === mIvShowVoice) {
            if (presenter?.askId != null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // Switching to voice only hides the keyboard; the keyboard listener then swaps the
            // keyboard bar for the voice bar.
            hideKeyboard()
        } else if (view === mTvSend) {
            if (presenter?.askId != null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            val question = mEtQuestion?.text
            if (question == null || question.isNotEmpty()) {
                // The question is sent, then the field is cleared and the keyboard hidden, in that
                // order, so the text is read before it is wiped.
                sendText(question.toString())
                mEtQuestion?.setText("")
                hideKeyboard()
            } else {
                // An empty field shows a toast and sends nothing.
                ToastUtil.show(getString(R.string.br_m_insurance_feedback_word_empty_tip))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    /**
     * Despite its name, this mirrors the last value given to setRefreshing; setVoiceVisible reads
     * it so the mic button stays hidden while the loading animation is showing.
     */
    private var isVisibleToUser = false
    private var pendingTargetId: Int? = null
    /**
     * True only while the host is the rotate activity and reports its rotate view busy; any other
     * host gives false.
     */
    override fun isLoading(): Boolean =
        (activity as? AiInsuranceRotateActivity)?.isRotateViewBusy() == true
    /**
     * Ignored while an answer is pending. Typed text is sent with source 2, and fetch is passed on
     * as isNeedFeedback.
     */
    fun sendText(question: String, fetch: Boolean = true) {
        // Returns silently while an answer is pending, so a send during that time is dropped, not
        // queued.
        if (presenter?.askId != null) {
            return
        }
        // One timestamp is both registered as the current input id and passed along with the
        // question text.
        val time = System.currentTimeMillis()
        presenter?.setInputId(time)
        // quesType 2 marks typed text; skill-picker results use 4 and similar-question taps pass
        // their own source through onSimilarClick.
        presenter?.onVoiceResult(time, question, isOK = true, isNeedFeedback = fetch, quesType = 2)
    }
    companion object {
        /**
         * Static and shared by all instances. onPause reports it and then resets it to this
         * default, so any other value applies to one visit only.
         */
        var entryMode = "翻转"
        fun createFragment(): AiGSAskCardFragment {
            return AiGSAskCardFragment()
        }
    }
    /**
     * Views are bound lazily and optionally, so each one is null if the layout lacks its id; hence
     * the ?. on every use.
     */
    val mIvShowKeyboard: ImageView? by bindOptionalView(R.id.iv_show_keyboard)
    val mIvAllSkills: ImageView? by bindOptionalView(R.id.iv_all_skills)
    val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)
    val mIvShowVoice: ImageView? by bindOptionalView(R.id.iv_show_voice)
    val mBottomKeyboard: View? by bindOptionalView(R.id.bottom_keyboard)
    val mEtQuestion: EditText? by bindOptionalView(R.id.editText)
    val mTvSend: TextView? by bindOptionalView(R.id.tv_send)
    val mBottomVoice: FrameLayout? by bindOptionalView(R.id.bottom_voice)
    val mShareAnchor: View? by bindOptionalView(R.id.anchor)
    val mKeyboardLayout: KeyboardConstraintLayout? by bindOptionalView(R.id.kl_root)
    val mIvVoice: View? by bindOptionalView(R.id.iv_voice)
    val mBixbyMicView: WaveView? by bindOptionalView(R.id.bmv)
    val mLavVoiceSendLoading: LottieAnimationView? by bindOptionalView(R.id.lav_voice_send_loading)
    val mIvVolume: ImageView? by bindOptionalView(R.id.iv_volume)
    val mFlVolume: FrameLayout? by bindOptionalView(R.id.fl_volume)
    val mHaveFeedbackMessage: View? by bindOptionalView(R.id.haveFeedbackMessage)
    private val supportsVoice: Boolean = true
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        updateVoiceIcon()
        // The share helpers are created only while an activity is attached; otherwise they stay
        // null and the share paths below do nothing.
        activity?.let {
            shareHelper = ShareHelper.create(it, this)
            visitArticleShareHelper = VisitArticleShareHelper.create(it, this)
        }
        mIvShowKeyboard?.setOnClickListener(this)
        mIvAllSkills?.setOnClickListener(this)
        mIvShowVoice?.setOnClickListener(this)
        mTvSend?.setOnClickListener(this)
        ShareStatusHolder.primaryStatus.observe(this) { status ->
            val binding = mHaveFeedbackMessage
            // The badge is shown only for a positive status; null, zero or negative hides it.
            binding?.visibility = if (status != null && status > 0) View.VISIBLE else View.GONE
        }
        mHaveFeedbackMessage?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                if (ClickGuard.allowClick()) {
                    presenter?.requestAnswer()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mFlVolume?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                if (ClickGuard.allowClick()) {
                    // Flips the application-wide voice flag on the shared client, then refreshes
                    // the icon so it matches the new value.
                    InsuranceApplication.insuranceClient.isVoiceOpen =
                        !InsuranceApplication.insuranceClient.isVoiceOpen
                    updateVoiceIcon()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // The keyboard layout reports the keyboard's height as bottomMargin. The input bar is
        // lifted by that amount, and the touch interceptor sits x182 above it; for example, a 600
        // px keyboard gives the interceptor a margin of 600 px plus x182.
        bindKeyboardListener(object : KeyboardListener {
            override fun onResult(isShow: Boolean, bottomMargin: Int) {
                mBottomKeyboard?.let {
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomMargin = bottomMargin
                    it.layoutParams = layoutParams
                }
                mTouchInterceptor?.let {

                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = bottomMargin + context!!.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x182)
                    it.layoutParams = layoutParams
                }

                // 控制键盘和语音输入的显示
                mBottomKeyboard?.visibility = if (isShow) View.VISIBLE else View.GONE
                // Exactly one of the keyboard bar and the voice bar is visible at a time.
                mBottomVoice?.visibility = if (isShow) View.GONE else View.VISIBLE
                if (isShow) {
                    // Opening the keyboard scrolls to the newest message so it stays visible above
                    // the input bar.
                    scrollToLastItem()
                }
            }
        })

        mTouchInterceptor?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent) : Boolean{
                val keyboard = mBottomKeyboard
                // While the keyboard bar is hidden, touches fall through to the views below. While
                // it is shown, the interceptor takes every touch and hides the keyboard on
                // finger-up, so tapping above the input dismisses it.
                if (keyboard != null && keyboard.visibility != View.VISIBLE) {
                    return false
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    hideKeyboard()
                }
                return true
            }

        })

        mEtQuestion?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                // IME send and done go through the send button's click handler, so the same busy
                // check, empty check and tracking apply. The listener returns true for every
                // action, including ones it ignores.
                mTvSend?.callOnClick()
            }
            true
        }
        setupRecyclerView()


        // Without an activity, initViews returns here. The list is already set up by then, but the
        // SVGA animation never starts.
        SVGAParser.shareParser().init(activity ?: return)
        svgaParser = SVGAParser.shareParser()

        // Each file plays once (loops = 1), and onFinished starts the next one, so the files
        // alternate for as long as the player runs.
        playNextSvga()

        mSvgaPlayer?.setCallback(object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
                playNextSvga()
            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        })
    }

    /**
     * Shows the open or closed volume icon to match the application-wide voice flag.
     */
    fun updateVoiceIcon() {
        mIvVolume?.setImageResource(if (InsuranceApplication.insuranceClient.isVoiceOpen) R.mipmap.br_m_insurance_ic_gs_ask_voice_open else R.mipmap.br_m_insurance_ic_gs_ask_voice_close)
    }

    fun bindKeyboardListener(listener: KeyboardListener) {
        mKeyboardLayout?.keyboardListener = listener
    }

    /**
     * Returns the presenter's askId, which is null while no answer is pending.
     */
    override fun getCurrentCustomerId(): Long? {
        return presenter?.askId
    }
    private fun onAllSkillsClick() {
        allSkillsLauncher.launch(Unit)
    }

    private fun onRecognizedText(text: String?) {
        if (text == null) return
        onSimilarClick(text, 4)
    }
    /**
     * 语音功能
     */
    private var cancelDistance: Int = 0
    /**
     * Created on the first recording and reused afterwards; it is added to and removed from the
     * keyboard layout for each recording.
     */
    private var voiceView: VoiceView? = null
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewReady() {
        super.onViewReady()
        // Titles and the red-dot observer are set up only when hosted by the rotate activity.
        if (activity is AiInsuranceRotateActivity) {
            mAiTitle?.setTitles(activity as FragmentActivity, getString(R.string.br_m_insurance_panel_card_title), getString(R.string.br_m_insurance_ask_card_title), getString(R.string.br_m_insurance_practice_card_title), R.mipmap.br_m_insurance_bg_ask_card_title, 1)
        }
        if (activity is AiInsuranceRotateActivity) {
            mAiTitle?.observeRedDotStatus(this, getString(R.string.br_m_insurance_ask_card_title), ShareStatusHolder.primaryStatus)
        }
        // Pixel distance the finger must move upward from its press point before releasing cancels
        // the recording.
        cancelDistance = resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x100)
        mIvVoice?.setOnTouchListener(object : View.OnTouchListener {
            // Per-gesture state: set on ACTION_DOWN and read by later events of the same gesture.
            private var startY = 0f
            private var isUpCanceled = false
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (this@AiGSAskCardFragment.isPresenterBusy) {
                            // Returning false on ACTION_DOWN means the view receives no further
                            // events of this gesture, so moves and release are ignored while an
                            // answer is pending.
                            return false
                        }
                        if (AndPermission.hasPermissions(
                                this@AiGSAskCardFragment, Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            if (ClickGuard.allowClick()) {
                                // Speech playback is stopped before recording begins, and the
                                // press position is saved for the cancel check.
                                TtsManager.stop()
                                isUpCanceled = false
                                startY = event.y
                                this@AiGSAskCardFragment.startVoiceInput()
                                v.performClick()
                            }
                        } else {
                            // Without the permission, the press only requests it. Once granted,
                            // the recognizer service is connected, and the user must press again
                            // to record.
                            AndPermission.with(this@AiGSAskCardFragment).runtime()
                                .permission(Manifest.permission.RECORD_AUDIO)
                                .onDenied {
                                    ToastHelper.show(
                                        this,
                                        com.ralnevex.common.R.string.br_record_audio_permission_deny
                                    )
                                }.onGranted {
                                    VoiceRecognizer.getInstance().connectService()
                                }.start()
                            return false
                        }
                    }

                    // 上滑超过 cancelDistance 时松手即取消录音
                    MotionEvent.ACTION_MOVE -> if (voiceView != null) {
                        // Example: with cancelDistance 100 px, pressing at y 900 and moving to y
                        // 780 is a 120 px upward drag, so release would cancel and the hint
                        // switches to cancel mode; moving back to y 850 clears it.
                        if (startY - event.y > cancelDistance) {
                            isUpCanceled = true
                            voiceView?.updateHint(true)
                        } else {
                            isUpCanceled = false
                            voiceView?.updateHint(false)
                        }
                    }

                    // On release, an upward drag past the limit cancels and closes the voice view;
                    // otherwise only hide() is called on it.
                    MotionEvent.ACTION_UP -> if (voiceView != null) {
                        if (isUpCanceled) {
                            this@AiGSAskCardFragment.stopVoiceRecording()
                        } else {
                            voiceView?.hide()
                        }
                    }
                }
                // Every event other than a refused ACTION_DOWN is consumed, so the view keeps
                // getting the rest of the gesture.
                return true
            }
        })

        // The presenter's first load runs after the title and the touch handling are set up.
        presenter?.loadData()
    }
    fun stopVoiceRecording() {
        // Cancels the recording first, then closes the view.
        voiceView?.cancel()
        voiceView?.close()
    }
    protected fun updateVoiceState(isTextMode: Boolean) {}
    protected val isPresenterBusy: Boolean
        get() = presenter?.askId != null
    fun startVoiceInput() {
        // When offline, the hint is shown as a toast and also spoken, and no recording starts.
        if (!NetworkUtils.isConnected(appContext)) {
            val id = R.string.br_m_insurance_br_voice_hint3
            ToastUtil.show(getString(id))
            TtsManager.speakOnce(InsuranceApplication.application, getString(id))
            return
        }
        val service = VoiceRecognizer.getInstance()
        // If the recognizer service is not connected, a toast is shown and nothing starts; the
        // permission-grant path is what connects the service.
        if (!service.isServiceConnected) {
            ToastUtil.show(R.string.br_voice_service_restart_tip)
            return
        }
        // Removes any earlier voice view from the layout before it is added again below; adding a
        // view that still has a parent throws.
        closeVoiceInput()
        // The new timestamp becomes the input id and the voice view's creation time, which every
        // voice callback reports back.
        val time = TimeUtils.currentTimeMillis()
        presenter?.setInputId(time)
        mIvVoice?.visibility = View.GONE
        // The first recording builds the view with all callbacks; later recordings reuse it and
        // only reset its creation time.
        if (voiceView == null) {
            val activity = context ?: return
            voiceView = VoiceView(
                activity, time, voiceCloseCallback, voiceSendCallback, voiceContentCallback,
                voiceLengthCallback, voiceVolumeCallback, mVoiceCanSendCallback, mCheckVoiceLengthCallback,
                mKeywordsEmptyCallback, mSendVoiceDataCallback
            )
        } else {
            voiceView?.setCreateTime(time)
        }
        mKeyboardLayout?.addView(voiceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mBixbyMicView?.visibility = View.VISIBLE
        setTextInputVisible(false)
        updateVoiceState(false)
    }
    /**
     * When showing, the mic button comes back only if the loading animation is not active; the
     * voice view itself follows visible either way.
     */
    fun setVoiceVisible(visible: Boolean) {
        if (visible) {
            if (!isVisibleToUser) {
                mIvVoice?.visibility = View.VISIBLE
            }
        } else {
            mIvVoice?.visibility = View.GONE
        }
        voiceView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun closeVoiceInput() {
        // Does nothing once the activity is gone or finishing, so the text buttons and mic are not
        // restored then.
        if (activity == null || activity!!.isFinishing) {
            return
        }
        mBixbyMicView?.visibility = View.GONE
        setTextInputVisible(true)
        updateVoiceState(true)
        // Restores the mic button and voice view visibility before removing the voice view from
        // the layout.
        if (voiceView != null) {
            setVoiceVisible(true)
            mKeyboardLayout?.removeView(voiceView)
        }
    }
    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        // Focus is cleared even when no activity is attached; only the keyboard hide needs the
        // activity.
        mEtQuestion?.clearFocus()
        KeyboardUtils.hide(activity ?: return)
    }
    protected fun setTextInputVisible(visible: Boolean) {
        // The keyboard and all-skills buttons are hidden during a recording and shown again
        // together afterwards.
        mIvShowKeyboard?.visibility = if (visible) View.VISIBLE else View.GONE
        mIvAllSkills?.visibility = if (visible) View.VISIBLE else View.GONE
    }
    /**
     * Set by showShareInfo, read by prepareContent and onShareResult, and cleared after each share
     * result.
     */
    private var pendingShareEntity: ShareSource? = null
    private var visitArticleShareHelper: VisitArticleShareHelper? = null
    override fun onMessageClick(entity: ShareCardEntity) {
        presenter?.shareInsurance(entity)
    }
    override fun setRefreshing(isLoading: Boolean) {
        // True swaps the mic button for the loading animation, but only if the mic is visible at
        // that moment; it stays hidden during a recording, which has already hidden the mic. False
        // always stops the animation and shows the mic.
        isVisibleToUser = isLoading
        if (!isLoading) {
            mLavVoiceSendLoading?.visibility = View.GONE
            mLavVoiceSendLoading?.cancelAnimation()
            mIvVoice?.visibility = View.VISIBLE
        } else {
            if (mIvVoice?.visibility == View.VISIBLE) {
                mLavVoiceSendLoading?.visibility = View.VISIBLE
                mLavVoiceSendLoading?.playAnimation()
                mIvVoice?.visibility = View.GONE
            }
        }
    }
    override fun onShareStart(helper: ShareHelper) {}
    override fun onShareClick(helper: ShareHelper) {}
    override fun onShareResult(
        helper: ShareHelper, socializeMedia: SocializeMedia?, callback: Int
    ) {
        // Only an activity share is reported (shareToMedia records the activity's share medium).
        // The pending entity is cleared on every result, so prepareContent returns null afterwards.
        val entity = pendingShareEntity
        if (entity is ActivityItem) {
            presenter?.shareToMedia(entity, socializeMedia)
        }
        pendingShareEntity = null
    }
    private val voiceCloseCallback = object : VoiceView.CloseCallback {
        override fun onClose(createTime: Long) {
            // Closing the voice view restores the text-input controls.
            closeVoiceInput()
        }
    }
    private val voiceSendCallback = object : VoiceView.CancelCallback {
        override fun onCancel2(createTime: Long) {
            // Reports an empty, final result for the recording's creation time.
            presenter?.onVoiceResult(createTime, "", true)
        }
    }
    private val voiceContentCallback = object : VoiceView.ContentCallback {
        override fun onContent(createTime: Long, content: String, fin: Boolean) {
            // Each partial or final text is passed to the presenter 200 ms later on the UI
            // dispatcher, with its creation time and whether it is final.
            UiDispatcher.postDelayed({
                presenter?.onVoiceResult(createTime, content, fin)
            }, 200)
        }
    }
    private val voiceLengthCallback = object : VoiceView.ShowErrorCallback {
        // Recognition errors are ignored here.
        override fun onShowError(errorCode: Int, errorMsg: String, utterance: String) {}
    }
    private val voiceVolumeCallback = object : VoiceView.VolumeCallback {
        override fun onVolumeChanged(volume: Int) {
            // Maps raw volume to four wave levels. For example, 150 gives 1, 350 gives 10, 650
            // gives 20, and 900 gives 30.
            val powerLevel = when {
                volume < 200 -> 1
                volume < 500 -> 10
                volume < 800 -> 20
                else -> 30
            }
            mBixbyMicView?.setVolume(powerLevel.toFloat())
        }
    }
    private val mVoiceCanSendCallback by lazy {
        object : VoiceView.VoiceCanSendCallback {
            /**
             * Sending is always allowed.
             */
            override fun invoke(): Boolean {
                return true
            }
        }
    }

    private val mCheckVoiceLengthCallback by lazy {
        object : VoiceView.CheckVoiceLengthCallback {
            // The question itself goes out through the content callback; any length is accepted.
            override fun onCheckVoiceLength(finalResnltStr: String): Boolean = true
        }
    }

    private val mKeywordsEmptyCallback by lazy {
        object : VoiceView.KeywordsEmptyCallback {
            // This screen matches no keywords.
            override fun isEmpty(): Boolean = true
        }
    }

    private val mSendVoiceDataCallback by lazy {
        object : VoiceView.SendVoiceDataCallback {
            // Nothing to upload: the recognised text is sent as the question instead.
            override fun invoke() {}
        }
    }
    override fun onCallClick(question: AnswerFeedbackItem) {
        presenter?.submitFeedback(question)
    }
    override fun onAnswerClick(entity: InsuranceOption) {
        // Code 1 opens the label as an in-app URL for logged-in users, 2 opens the visit screen,
        // and 3 dials the label as a phone number; any other code is ignored.
        when (entity.getCode()) {
            1 -> {
                val activity = context
                val internalUrl = entity.getLabel() ?: return
                UrlRouter.openUrlIfLoggedIn(activity, internalUrl)
            }

            2 -> {
                val activity = context ?: return
                InsuranceVisitActivity.start(activity)
            }

            3 -> {
                val phone = entity.getLabel()
                // An empty or null number dials nothing.
                if (!phone.isNullOrEmpty()) {
                    context?.let { ContextCompatHelper.dialNumber(it, phone) }
                }
            }
        }
    }
    override fun onSuggestionChanged(askId: Int?, entity: BaseListItem) {
        // Events without an askId are dropped.
        askId?.let { presenter?.loadAnswer(it, entity) }
    }
    override fun onSuggestionSelected(askId: Int?, entity: BaseListItem) {
        askId?.let { presenter?.showAnswerFor(it, entity) }
    }
    override fun onImageLoadFinished(position: Int) {
        val manager = mRecyclerView?.layoutManager as? LinearLayoutManager ?: return
        // When the row whose image just finished loading is the last visible one, the list
        // realigns so that row's top meets the top of the list.
        if (manager.findLastVisibleItemPosition() == position) {
            manager.scrollToPositionWithOffset(position, 0)
        }
    }
    override fun onSimilarClick(content: String, source: Int) {
        // Ignored while an answer is pending. The source value is passed as the question type.
        if (presenter?.askId == null) {
            val time = TimeUtils.currentTimeMillis()
            presenter?.setInputId(time)
            presenter?.onVoiceResult(time, content, true, quesType = source)
        }
    }
    private fun setupRecyclerView() {
        // A customer tap in a row opens that customer's detail screen with this fragment passed as
        // the fragment argument.
        mAdapter = GsAskAdapter(this) { customerId ->
            CustomerDetailActivity.start(requireContext(), customerId, fragment = this)
        }
        val layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.itemAnimator = DefaultItemAnimator()
    }
    private lateinit var mAdapter: GsAskAdapter

    private var shareHelper: ShareHelper? = null
    private var svgaParser: SVGAParser? = null
    /**
     * Index of the next file to play, kept between 0 and size minus 1.
     */
    private var svgaIndex = 0
    private val svgaFileNames = ArrayList<String>()
    init {
        svgaFileNames.addAll(listOf(
            "wisdom_manage_xt_middle_wave_hand.svga",
            "wisdom_manage_xt_middle_walk.svga"
        ))
    }
    fun playNextSvga() {
        // Example with two files: index 0 plays the first file and becomes 1; the next call plays
        // the second, the index reaches 2 and is reset to 0, so the files alternate.
        svgaFileNames[svgaIndex % svgaFileNames.size].also { fileName ->
            svgaIndex++
            if (svgaIndex % svgaFileNames.size == 0) {
                svgaIndex = 0
            }
            // Decoding runs asynchronously; playback starts only when decoding completes.
            svgaParser?.decodeFromAssets(fileName, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    mSvgaPlayer?.loops = 1
                    mSvgaPlayer?.setImageDrawable(SVGADrawable(videoItem))
                    mSvgaPlayer?.startAnimation()
                }

                override fun onError() {
                }
            })
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: StatusHolder) {
        // Status 1 stops speech and releases audio focus; other statuses are ignored.
        if (event.status == 1) {
            TtsManager.stop()
            AudioFocusManager.abandonAudioFocus()
        }
    }
    val mSvgaPlayer: SVGAImageView? by bindOptionalView(R.id.svgaPlayer)
    val mAiTitle: AiTitleView? by bindOptionalView(R.id.ai_title)
    val mTouchInterceptor: View? by bindOptionalView(R.id.touchInterceptor)
    override fun showError(time: Long, content: String, failed: Boolean) {
        // Matches the presenter's result to the last row by timestamp. A failure with no text
        // removes that question bubble. A result for the same time updates the bubble's text and
        // recognised flag. Anything else drops a trailing recognised bubble from an older input
        // and appends a new bubble.
        val lastIndex = mAdapter.itemCount - 1
        val last = mAdapter.getItem(mAdapter.itemCount - 1)
        val question = (if (last is QuestionItem) last else null)

        if (failed && content.isEmpty()) {
            if (mAdapter.itemCount > 0 && question != null && question.time == time) {
                mAdapter.removeItemAt(lastIndex)
            }
        } else if (question != null && question.time == time) {
            question.content = content
            question.isRecognise = !failed
            mAdapter.notifyItemChanged(lastIndex)
        } else {
            if (question != null
                && question.isRecognise
                && question.time != time
            ) {
                mAdapter.removeItemAt(lastIndex)
            }
            val item = QuestionItem(time, content, !failed)
            mAdapter.addItems(item)
            // Scrolling is posted so it runs after the new row has been laid out.
            mRecyclerView?.post {
                mRecyclerView?.scrollToPosition(mAdapter.itemCount - 1)
            }
        }
    }
    override fun hasCustomerService(): Boolean {
        return mAdapter.hasCustomerService()
    }
    /**
     * The presenter keeps polling for withdrawn customer-service answers only while this is true,
     * i.e. while a customer-service answer is on screen.
     */
    override fun isEmpty2(): Boolean = ::mAdapter.isInitialized && hasCustomerService()
    /**
     * Null when the host is not an AppCompatActivity.
     */
    override val compatActivity: AppCompatActivity?
        get() {
            val activity = getActivity()
            return if (activity is AppCompatActivity) {
                activity
            } else {
                null
            }
        }
    override fun getFeedbackOptions(type: Int?): List<String>? {
        return presenter?.getAnswerList(type)
    }
    /** An activity row's share button: the presenter fetches its share info, then shares. */
    override fun onShareClick(item: ActivityItem) {
        presenter?.shareActivity(item)
    }
    override fun getContainerView(): View? {
        return mKeyboardLayout
    }
    override fun onTabSelected(targetId: Int?) {
        pendingTargetId = targetId
    }
    fun scrollToLastItem() {
        val lastIndex = mAdapter.itemCount - 1
        if (lastIndex >= 0) {
            mRecyclerView?.post {
                (mRecyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(lastIndex, 0)
            }
        }
    }
    fun initPresenter() {
        // Skipped when the fragment is detached or the activity is finishing. Otherwise, once the
        // adapter exists, the list is cleared and a fresh presenter reloads from scratch; before
        // the adapter exists nothing happens.
        if (isDetached) return
        val activity = getActivity()
        if (activity != null && activity.isFinishing) {
            return
        }
        if (::mAdapter.isInitialized) {
            mAdapter.clearItems()
            presenter = GsAskPresenter(this)
            presenter?.loadData()
        }
    }
    override fun showArticleList(result: List<BaseListItem>) {
        // New items are appended in order, then the list scrolls to the newest item.
        mAdapter.addItems(*result.toTypedArray())
        scrollToLastItem()
    }
    override fun removeItems(answers: List<Long>) {
        mAdapter.notifyAnswersChanged(answers)
    }
    override fun onPause() {
        super.onPause()
        // Speech stops when the page pauses. The session is reported with its entry mode, and the
        // mode is then reset to the default.
        TtsManager.stop()
        AnalyticsTracker.showMessageWith("AssistantUesd", mapOf("entry_mode" to entryMode))
        entryMode = "翻转"
    }
    override fun onResume() {
        super.onResume()
        StatusBarHelper.setColor(activity, com.ralnevex.common.R.color.br_color_f1f2f6)
        AnalyticsTracker.showMessage("AssistantUesd")
    }
    override fun showShareInfo(data: ShareSource) {
        // The entity is stored even when no helper or anchor exists, but the media picker appears
        // only when both are present.
        pendingShareEntity = data
        shareHelper?.let {
            val anchor = mShareAnchor ?: return
            it.showItems(anchor, data.medias)
        }
    }
    override suspend fun prepareContent(shareHelper: ShareHelper?, socializeMedia: SocializeMedia?): ShareContent? {
        // Returns the content of the entity stored by showShareInfo; after a share result has
        // cleared it, this returns null.
        return pendingShareEntity?.content
    }
    override fun sendFeedback(
        isMessage: Boolean,
        isPositive: Boolean,
        text: String?,
        extraData: String?,
        feedbackPolicy: Int?,
        itemId: Long?,
        messageType: String?
    ) {
        // A null or empty message type is replaced by a default label before it is reported.
        val messageTypeText = if (messageType.isNullOrEmpty()) "无" else messageType
        AnalyticsTracker.showMessageAt(
            "Assistantcomment", mapOf(
                "comment_content" to if (isPositive) "赞" else "踩",
                "comment_type" to messageTypeText,
                "answer_type" to if (isMessage) "人工客服" else "智能回复"
            )
        )
        // After the analytics event, the same feedback, minus the message type, goes to the
        // presenter.
        presenter?.trackEvent(isMessage, isPositive, text, extraData, feedbackPolicy, itemId)
    }
    /** The suggestion row's questions were (re)loaded: redraw that row. */
    override fun showArticle(entity: BaseListItem) {
        mAdapter.notifyItemUpdated(entity)
    }
    override fun onArticleClick(entity: ArticleItem) {
        // Shares the tapped article through the visit-article helper with source 2 and the
        // article's channel type; nothing happens without a helper or anchor.
        visitArticleShareHelper?.let {
            val anchor = mShareAnchor ?: return
            it.share(anchor, entity.articleId, source = 2, channelType = entity.channelType)
        }
    }
    override fun onDestroy() {
        // The voice view is removed before the base class is destroyed; closeVoiceInput itself
        // skips this if the activity is already finishing.
        closeVoiceInput()
        super.onDestroy()
    }
}
