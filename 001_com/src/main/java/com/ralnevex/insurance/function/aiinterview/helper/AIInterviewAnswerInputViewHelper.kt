/*
 * Manages the answer input area of an AI interview question screen: press-and-hold voice input
 * through a VoiceView placed in a container, a keyboard input bar that follows the soft keyboard,
 * and a placeholder view whose height is animated between hidden, collapsed and expanded values.
 * initViews must run first to bind views and wire listeners, and computeHeights is posted to run
 * after the first layout. Setting pendingQuestion shows or hides the input. sendText passes the
 * text and that question to the activity's handleAnswer. The createTime and content fields tie
 * each recognition result to the current voice session and to the text already committed before
 * it.
 */
package com.ralnevex.insurance.function.aiinterview.helper

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ralnevex.common.base.widget.keyboard.KeyboardConstraintLayout
import com.ralnevex.common.widget.VoiceView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.EmojiFilter
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.Question
import com.ralnevex.insurance.customer.ResultCallback8
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.function.aiinterview.activity.AIInterviewAnswerActivity
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager

/**
 * 描述：AI面试 - 问题详情页面，输入回答问题的所有操作管理类
 */
class AIInterviewAnswerInputViewHelper(val activity: AIInterviewAnswerActivity) {

    /**
     * View references stay null until initViews binds them; callers reach them through safe calls,
     * so before binding those calls have no effect on the views.
     */
    var headerView: View? = null
    var placeholderView: View? = null
    var minimizeView: View? = null
    var keyboardButton: View? = null
    var voiceTouchArea: View? = null
    var keyboardLayout: KeyboardConstraintLayout? = null
    var editText: EditText? = null
    var focusView: EditText? = null
    var allInputGroup: Group? = null
    var inputNormalShowGroup: Group? = null
    var keyboardInputGroup: Group? = null
    var keyboardInputHideGroup: Group? = null
    var voiceViewContainer: FrameLayout? = null
    var voiceSendView: View? = null
    var voiceBackView: View? = null
    var inputLayout: LinearLayout? = null
    var inputCloseView: View? = null
    var inputEditText: EditText? = null
    var inputSendView: View? = null
    /**
     * Durations and hiddenHeight are read in initViews; collapsedHeight and expandedHeight stay
     * zero until computeHeights runs after layout, so a placeholder animation started earlier
     * would head for height 0.
     */
    var shortAnimDuration: Long = 0
    var mediumAnimDuration: Long = 0
    var collapsedHeight:Int = 0
    var expandedHeight:Int = 0
    var hiddenHeight:Int = 0
    /**
     * Single animator shared by collapsePlaceholder and showVoiceInput; each cancels the running
     * one before starting its own so two animations never drive the placeholder height at once.
     */
    private var heightAnimator: ValueAnimator? = null

    /**
     * Question the next answer belongs to. Setting null hides the whole input area; a non-null
     * value resets the placeholder to collapsedHeight and shows the normal input group.
     */
    var pendingQuestion: Question? = null
        set(value) {
            field = value
            if (value == null) {
                allInputGroup?.isVisible = false
            } else {
                showNormalInput()
            }
        }

    var voiceView: VoiceView? = null
    /**
     * Start time of the current voice session; results carrying any other createTime are dropped,
     * so late results from an earlier session cannot overwrite the text.
     */
    var createTime: Long? = null
    var content: String? = null
    /**
     * On close, detaches the VoiceView from its container; the instance stays in voiceView and is
     * reused by the next startVoiceInput.
     */
    private val removeVoiceListener = object : VoiceView.CloseCallback {
        override fun onClose(createTime: Long) {
            removeVoiceView()
        }
    }

    /**
     * On cancel the editor's current text becomes the new base content, then refreshSendState
     * hides the input if nothing is there.
     */
    private val voiceFinishListener = object : VoiceView.CancelCallback {
        override fun onCancel2(createTime: Long) {
            content = editText?.text?.toString()
            refreshSendState()
        }
    }
    private val voiceResultListener = object : VoiceView.ContentCallback {
        override fun onContent(createTime: Long, text: String, finished: Boolean) {
            // Applied 200 ms later on the UI dispatcher, and the createTime check runs at that
            // moment, so a result queued just before a new session started is discarded.
            UiDispatcher.postDelayed({
                if (this@AIInterviewAnswerInputViewHelper.createTime == null
                    || this@AIInterviewAnswerInputViewHelper.createTime != createTime
                ) {
                    return@postDelayed
                }
                editText?.let {
                    // The editor always shows content plus the latest text, so an earlier result
                    // for the same session is overwritten rather than accumulated; null content
                    // counts as empty.
                    val msg = "${content ?: ""}$text"
                    it.setText(msg)
                }
                // Only a finished result is frozen into content, so the next session appends after
                // it.
                if (finished) {
                    content = editText?.text?.toString()
                    refreshSendState()
                }
            }, 200)
        }
    }

    /**
     * Errors are shown as a toast and also spoken once through TtsManager.
     */
    private val voiceErrorListener = object : VoiceView.ShowErrorCallback {
        override fun onShowError(code: Int, message: String, deviceId: String) {
            ToastUtil.show(message)
            TtsManager.speakOnce(InsuranceApplication.application, message)
            refreshSendState()
        }
    }
    private val voiceVolumeListener = object : VoiceView.VolumeCallback {
        override fun onVolumeChanged(volumeLevel: Int) {
        }
    }

    /**
     * These lazy callbacks delegate to the application's insuranceClient and are created when the
     * first VoiceView is constructed.
     */
    private val mVoiceCanSendCallback by lazy {
        object : VoiceView.VoiceCanSendCallback {
            override fun invoke(): Boolean {
                return InsuranceApplication.insuranceClient.canSendVoice()
            }
        }
    }

    private val mCheckVoiceLengthCallback by lazy {
        object : VoiceView.CheckVoiceLengthCallback {
            override fun onCheckVoiceLength(text: String): Boolean {
                return InsuranceApplication.insuranceClient.checkVoiceLength(text)
            }
        }
    }

    private val mKeywordsEmptyCallback by lazy {
        object : VoiceView.KeywordsEmptyCallback {
            override fun isEmpty(): Boolean {
                return InsuranceApplication.insuranceClient.isKeywordsEmpty()
            }
        }
    }

    private val mSendVoiceDataCallback by lazy {
        object : VoiceView.SendVoiceDataCallback {
            override fun invoke() {
                InsuranceApplication.insuranceClient.stopRecognize()
            }
        }
    }

    /**
     * Stops with a toast and a spoken hint when offline, or with a toast when the recognition
     * service is not connected. Otherwise it starts a session: detaches any earlier VoiceView,
     * stamps a new createTime, creates the VoiceView once or reuses it with the new time, attaches
     * it to fill the container and shows voice input with the scroll-down start.
     */
    fun startVoiceInput() {
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtil.show(activity.getString(R.string.br_m_insurance_br_voice_hint3))
            TtsManager.speakOnce(
                InsuranceApplication.application,
                activity.getString(R.string.br_m_insurance_br_voice_hint3)
            )
            return
        }

        if (!RecognizeManager.getInstance().isServiceConnected) {
            ToastUtil.show(R.string.br_voice_service_restart_tip)
            return
        }
        // The reused VoiceView must have no parent before addView below, since adding a view that
        // already has a parent throws.
        removeVoiceView()
        // createTime changes before the view is attached, so results still pending from the
        // previous session fail the createTime check.
        val time = DateFormatUtils.currentMillis()
        createTime = time
        if (voiceView == null) {
            voiceView = VoiceView(
                activity,
                time,
                removeVoiceListener,
                voiceFinishListener,
                voiceResultListener,
                voiceErrorListener,
                voiceVolumeListener,
                mVoiceCanSendCallback,
                mCheckVoiceLengthCallback,
                mKeywordsEmptyCallback,
                mSendVoiceDataCallback,
            )
        } else {
            voiceView?.setCreateTime(time)
        }
        voiceViewContainer?.addView(
            voiceView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        showVoiceInput(true)
    }

    /**
     * Skipped while the activity is finishing or when no VoiceView was ever created; when it runs
     * it removes every child of the container, not only the VoiceView.
     */
    private fun removeVoiceView() {
        if (activity.isFinishing) {
            return
        }
        if (voiceView == null) {
            return
        }
        voiceViewContainer?.removeAllViews()
    }

    /**
     * Shrinks the placeholder to hiddenHeight and is called when editText gains focus. The header
     * is made invisible and the hint transparent; with animation the header reappears only if the
     * animation ends without being cancelled, and with animate false the height is set at once and
     * the header stays invisible.
     */
    fun collapsePlaceholder(animate: Boolean = true) {
        val target = placeholderView ?: return
        allInputGroup?.isVisible = true
        headerView?.visibility = View.INVISIBLE
        keyboardInputHideGroup?.isVisible = false
        editText?.setHintTextColor(Color.TRANSPARENT)
        heightAnimator?.cancel()
        if (animate) {
            heightAnimator = ValueAnimator.ofInt(target.height, hiddenHeight).apply {
                addUpdateListener { applyAnimatedPlaceholderHeight(target, it) }
                addListener(object : Animator.AnimatorListener {
                    // onAnimationEnd also fires after a cancel, so this flag keeps a superseded
                    // animation from showing the header.
                    private var cancelled = false
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) {
                            headerView?.isVisible = true
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                duration = shortAnimDuration
                start()
            }
        } else {
            (target.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = hiddenHeight
                target.layoutParams = this
            }
        }
    }

    fun showNormalInput() {
        resetPlaceholderHeight()
        inputNormalShowGroup?.isVisible = true
    }

    /**
     * Null or empty text only shows a toast. Otherwise focus and keyboard are dropped and the
     * input hidden; with no pending question it stops there and keeps the typed text, else the
     * activity handles the answer and both editors and content are cleared.
     */
    fun sendText(text: String?) {
        if (text.isNullOrEmpty()) {
            ToastUtil2.show(this, R.string.br_m_insurance_feedback_word_empty_tip)
            return
        }
        clearInputFocus()
        allInputGroup?.isVisible = false
        val question = pendingQuestion ?: return
        activity.handleAnswer(text, question)
        content = null
        editText?.setText("")
        inputEditText?.setText("")
    }

    /**
     * Focus is moved to focusView so it lands there rather than on an editor, then the soft
     * keyboard is hidden.
     */
    private fun clearInputFocus() {
        editText?.clearFocus()
        inputEditText?.clearFocus()
        focusView?.requestFocus()
        KeyboardUtils.hideSoftInput(activity)
    }

    /**
     * Call once after the activity's layout is set. Heights are not read here but posted to the
     * content root, because its height is known only after layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        keyboardButton = activity.findViewById(R.id.keyboard)
        voiceTouchArea = activity.findViewById(R.id.voice)
        headerView = activity.findViewById(R.id.header)
        // An empty listener makes the header clickable, so taps on it are consumed instead of
        // reaching views beneath.
        headerView?.setOnClickListener { }
        minimizeView = activity.findViewById(R.id.minimize)
        // Minimize keeps the typed text as content and returns to voice input starting from the
        // current height.
        minimizeView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                content = editText?.text?.toString()
                showVoiceInput()
            }
        }
        placeholderView = activity.findViewById(R.id.placeholderView)
        (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
            ?.post { computeHeights() }


        hiddenHeight = activity.resources.getDimensionPixelOffset(DimensR.dimen.x1)
        shortAnimDuration =
            activity.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        mediumAnimDuration =
            activity.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        keyboardLayout = activity.findViewById(R.id.keyboardLayout)
        editText = activity.findViewById(R.id.editText)
        focusView = activity.findViewById(R.id.focusView)
        inputNormalShowGroup = activity.findViewById(R.id.inputNormalShowGroup)
        keyboardInputGroup = activity.findViewById(R.id.keyboardInputGroup)
        keyboardInputHideGroup = activity.findViewById(R.id.keyboardInputHideGroup)
        allInputGroup = activity.findViewById(R.id.allInputGroup)
        voiceViewContainer = activity.findViewById(R.id.voiceViewContainer)
        voiceSendView = activity.findViewById(R.id.voiceSend)
        voiceBackView = activity.findViewById(R.id.voiceBack)
        inputLayout = activity.findViewById(R.id.inputLayout)
        inputCloseView = activity.findViewById(R.id.inputClose)
        inputSendView = activity.findViewById(R.id.inputSend)
        inputEditText = activity.findViewById(R.id.inputEditText)

        // Follows the soft keyboard: the bar's bottom margin takes the reported value, and the bar
        // shows only while the keyboard is up and inputEditText has focus, so a keyboard opened
        // for editText does not reveal it.
        keyboardLayout?.keyboardListener = object : ResultCallback8 {
            override fun onResult(visible: Boolean, bottomMargin: Int) {
                inputLayout?.let {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = bottomMargin
                    it.layoutParams = layoutParams
                }
                inputLayout?.isVisible = visible && inputEditText?.hasFocus() == true
            }

        }
        // Upward drag distance in pixels past which releasing the voice area cancels the
        // recording.
        cancelDistance = activity.resources.getDimensionPixelSize(DimensR.dimen.x100)
        editText?.filters = arrayOf(EmojiFilter())
        // Done or Send on the keyboard clicks the matching send button, so the action goes through
        // ClickGuard and sendText like a tap.
        editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                voiceSendView?.callOnClick()
                return@setOnEditorActionListener true
            }
            false
        }

        inputEditText?.filters = arrayOf(EmojiFilter())
        inputEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                inputSendView?.callOnClick()
                return@setOnEditorActionListener true
            }
            false
        }
        // refreshSendState first hides the voice input when editText is empty, then the keyboard
        // opens on inputEditText.
        keyboardButton?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                refreshSendState()
                KeyboardUtils.showSoftInput(inputEditText)
            }
        }
        inputCloseView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                KeyboardUtils.hideSoftInput(activity)
                inputEditText?.clearFocus()
            }
        }
        inputSendView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                sendText(inputEditText?.text?.toString())
            }
        }
        voiceSendView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                sendText(editText?.text?.toString())
            }
        }
        // Clears the recognised text and base content; with editText now empty, refreshSendState
        // hides the input area.
        voiceBackView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                content = null
                editText?.setText("")
                refreshSendState()
            }
        }
        // Gaining focus collapses the placeholder; losing it returns to voice input, which also
        // clears focus from both editors.
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                collapsePlaceholder()
            } else {
                showVoiceInput()
            }
        }

        // Press-and-hold voice input: down starts a session, dragging up past cancelDistance marks
        // it for cancel, and up either cancels or hides the VoiceView.
        voiceTouchArea?.setOnTouchListener(object : View.OnTouchListener {
            private var startY = 0f

            private var cancelRecording = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Without the record permission the touch is not consumed and a runtime
                        // request starts; granting connects the recognition service, so the user
                        // must press again to record.
                        if (!AndPermission.hasPermissions(
                                activity,
                                Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            val listener = this
                            AndPermission.with(activity)
                                .runtime()
                                .permission(Manifest.permission.RECORD_AUDIO)
                                .onDenied {
                                    ToastUtil2.show(
                                        listener,
                                        CommonR.string.br_record_audio_permission_deny
                                    )
                                }
                                .onGranted {
                                    RecognizeManager.getInstance().connectService()
                                }
                                .start()
                            return false
                        }
                        // If ClickGuard rejects the press no session starts, but the gesture is
                        // still consumed and move and up act on any existing voiceView.
                        if (ClickGuard.allowClick()) {
                            TtsManager.stop()
                            cancelRecording = false
                            startY = event.y
                            startVoiceInput()
                            v.performClick()
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (voiceView != null) {
                            val currentY = event.y
                            // Example: with cancelDistance 100, pressing at y 500 and moving to y
                            // 380 gives 120 > 100, so the hint switches to cancel; moving back to
                            // y 450 gives 50 and clears it.
                            if (startY - currentY > cancelDistance) {
                                cancelRecording = true
                                voiceView?.updateHint(true)
                            } else {
                                cancelRecording = false
                                voiceView?.updateHint(false)
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Consumed even without a VoiceView, so the gesture does not fall through.
                        if (voiceView == null) {
                            return true
                        }
                        // A gesture marked for cancel cancels and closes the VoiceView; otherwise
                        // only hide is called on it.
                        if (cancelRecording) {
                            releaseVoiceView()
                        } else {
                            voiceView?.hide()
                        }
                    }
                }
                return true
            }
        })
    }

    /**
     * Acts only when editText is empty: resets the placeholder, hides all input and shows the
     * normal input group while a question is pending. Non-empty text leaves the view state
     * unchanged.
     */
    fun refreshSendState() {
        if (editText?.text.isNullOrEmpty()) {
            resetPlaceholderHeight()
            allInputGroup?.isVisible = false
            inputNormalShowGroup?.isVisible = pendingQuestion != null
        }
    }

    /**
     * Sets collapsedHeight at once, without animation and without cancelling heightAnimator.
     */
    private fun resetPlaceholderHeight() {
        placeholderView?.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = collapsedHeight
                layoutParams = this
            }
        }
    }

    /**
     * Shows the voice input area and animates the placeholder to collapsedHeight. With scrollDown
     * and no saved content the animation starts from expandedHeight, giving a downward slide;
     * otherwise it starts from the current height.
     */
    fun showVoiceInput(scrollDown: Boolean = false) {
        allInputGroup?.isVisible = true
        headerView?.isVisible = false
        clearInputFocus()
        val target = placeholderView ?: return
        editText?.setHintTextColor(
            ContextCompat.getColor(
                activity,
                CommonR.color.br_color_323232
            )
        )
        heightAnimator?.cancel()
        val startHeight = if (!scrollDown || !content.isNullOrEmpty()) {
            target.height
        } else {
            // 界面向下滑动的效果
            expandedHeight
        }
        heightAnimator = ValueAnimator.ofInt(startHeight, collapsedHeight).apply {
            addUpdateListener { applyAnimatedHeight(target, it) }
            // A 1 ms duration makes an animation with equal ends finish at once. Example: current
            // height 800 and collapsedHeight 800 gives 1 ms, while 1400 to 800 uses
            // shortAnimDuration.
            duration = if (startHeight == collapsedHeight) 1L else shortAnimDuration
            start()
        }
    }

    private var cancelDistance = 0

    /**
     * Cancels and then closes the VoiceView; voiceView keeps the reference for later sessions.
     */
    private fun releaseVoiceView() {
        voiceView?.apply {
            cancel()
            close()
        }
    }

    /**
     * Leaves both heights at zero when the content root has no child. Example: root 2000 px, y145
     * at 150 px and x666 at 700 px gives expandedHeight 1850 and collapsedHeight 1150.
     */
    private fun computeHeights() {
        val rootView = (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) ?: return
        val maxHeight = rootView.height
        collapsedHeight =
            maxHeight - activity.resources.getDimensionPixelOffset(DimensR.dimen.y145) - activity.resources.getDimensionPixelOffset(
                DimensR.dimen.x666
            )
        expandedHeight = maxHeight - activity.resources.getDimensionPixelOffset(DimensR.dimen.y145)
    }

    /**
     * Writes each animated value back as the layout height; reassigning layoutParams requests a
     * new layout so the change shows.
     */
    private fun applyAnimatedHeight(target: View, animator: ValueAnimator) {
        val targetHeight = animator.animatedValue as Int
        (target.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = targetHeight
            target.layoutParams = this
        }
    }

    /**
     * Same update as applyAnimatedHeight, used by the animation in collapsePlaceholder.
     */
    private fun applyAnimatedPlaceholderHeight(target: View, animator: ValueAnimator) {
        val targetHeight = animator.animatedValue as Int
        (target.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = targetHeight
            target.layoutParams = this
        }
    }
}
