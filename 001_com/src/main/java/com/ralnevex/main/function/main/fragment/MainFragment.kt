/*
 * The home screen. It draws the title, subtitle, message bubble, hint line, option list and card
 * list, and it hosts the activity panels that HouActionHelper places in the top and bottom
 * containers. HomePresenter drives it through the InterviewPanel methods. MainActivity calls the
 * voice methods while recording, and GlobalTaskController shows queued ViewTasks with this
 * fragment as their container. Most public calls return early while rootView is null, because the
 * lateinit views are bound only in onViewInflated. The shared flags muted, autoPlay, voiceEnabled,
 * voiceMode and panelCancelable control speech, taps and back handling across these paths.
 */
package com.ralnevex.main.function.main.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.Gson
import com.home.GuideData
import com.home.HomePresenter
import com.ralnevex.common.task.GlobalTaskController
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.common.widget.SlidePanel
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.DownloadAppEntity
import com.ralnevex.insurance.customer.InterviewData
import com.ralnevex.insurance.customer.InterviewPanel
import com.ralnevex.insurance.customer.OperateEntity
import com.ralnevex.insurance.customer.PreferenceStore
import com.ralnevex.insurance.customer.PanelInfo
import com.ralnevex.insurance.customer.PhoneDoctorRemindTask
import com.ralnevex.insurance.customer.QuestionRecommendTask
import com.ralnevex.insurance.customer.KeywordInfo
import com.ralnevex.insurance.customer.SearchResponse
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.WeatherData
import com.ralnevex.insurance.customer.WeatherHelper
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.downloadapp.service.DownloadAppService
import com.ralnevex.main.function.main.activity.HouGiftActivity
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.controller.task.SelectAgentTask
import com.ralnevex.main.function.settings.activity.FeedbackActivity
import com.ralnevex.main.function.main.helper.HouActionHelper

/**
 * 首页：标题、消息气泡、语音提示、选项和卡片，以及活动面板（HouActionHelper 管理的上下两个容器）。
 * MainActivity 以 "TAG_MAIN_FRAGMENT" 添加它；它也是全局任务（弹窗、引导）的容器。
 */
class MainFragment : BaseFragment<HomePresenter>(), InterviewPanel, TaskContainer,
    HouActionHelper.ActionListener {

    companion object {
        fun newInstance(): MainFragment = MainFragment()

        private const val KEY_TITLE = "main_title"
        private const val KEY_SUBTITLE = "main_subtitle"
        private const val KEY_MESSAGE = "main_message"
    }

    private lateinit var flRoot: FrameLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var tvHint: TextView
    private lateinit var tvVoiceCancel: TextView
    private lateinit var tvTimer: TextView
    private lateinit var pbProgress: ProgressBar
    private lateinit var llOptions: LinearLayout
    private lateinit var llCards: LinearLayout
    private lateinit var flTopPanel: FrameLayout
    private lateinit var flBottomPanel: FrameLayout
    private lateinit var flCoin: FrameLayout

    /**
     * 首页的上下滑动面板；展开时显示主视图，收起时露出外层视图。
     */
    var slidePanel: SlidePanel? = null
        private set

    /**
     * 已发出、尚未得到回复的问题；不为空时 MainActivity 不开始新的录音。
     */
    var pendingText: String? = null
        private set

    /**
     * 面板收起、露出外层视图时为 true。
     */
    val isOuterView: Boolean
        get() = slidePanel?.isExpanded() == true

    /**
     * Kept apart from tvMessage so that onSaveInstanceState can save it; getMessageText also
     * exposes it.
     */
    private var messageText: CharSequence? = null
    /**
     * Chooses the bubble colour in getMessageColor. Types 2 and 3 each have their own colour, and
     * every other value uses the default.
     */
    private var messageType = 0
    /**
     * Null until the first showMessage or setPopupMessage call. Only the value true lets a tap on
     * the bubble reach presenter.handlePopup.
     */
    private var messageFlag: Boolean? = null
    /**
     * Built on first use, once for each fragment instance: a round dot x30 wide and high, aligned
     * to the text baseline.
     */
    private val messageSpan by lazy {
        val size = resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x30)
        val dot = ShapeDrawable(OvalShape())
        dot.paint.color = Color.parseColor("#2F80ED")
        dot.setBounds(0, 0, size, size)
        ImageSpan(dot, ImageSpan.ALIGN_BASELINE)
    }

    private var coinAnimator: ValueAnimator? = null
    /**
     * Set each time a panel is shown. isChecked reads it to decide whether a back press closes the
     * panel.
     */
    private var panelCancelable = true
    private var muted = false
    private var autoPlay = true
    private var playAnim = true
    private var voiceEnabled = true
    private var voiceMode = true
    /**
     * The index of the highlighted option. -1 means no option is selected, so nextQuestion on a
     * fresh list selects index 0.
     */
    private var selectedIndex = -1
    /**
     * Seconds left on the timer. Setting it to null stops countdownTask at its next run.
     */
    private var remainSeconds: Long? = null

    private val countdownTask = object : Runnable {
        override fun run() {
            val secs = remainSeconds ?: return
            // Shows minutes and seconds; for example, 125 becomes 02:05. An hour or more shows as
            // more than 59 minutes; for example, 3700 becomes 61:40.
            tvTimer.text = String.format("%02d:%02d", secs / 60, secs % 60)
            tvTimer.visibility = View.VISIBLE
            // Ticks once a second until it has shown 00:00, then stops scheduling itself.
            if (secs > 0) {
                remainSeconds = secs - 1
                tvTimer.postDelayed(this, 1000)
            }
        }
    }

    override fun getLayoutId4(): Int = R.layout.fragment_main_home

    override fun createPresenter(): HomePresenter? = HomePresenter(this)

    override fun onViewInflated(view: View) {
        // The !! makes a missing id fail here, when the view is inflated, rather than at some
        // later use.
        flRoot = view.findViewById<FrameLayout>(R.id.fl_main_root)!!
        tvTitle = view.findViewById<TextView>(R.id.tv_main_title)!!
        tvSubtitle = view.findViewById<TextView>(R.id.tv_main_subtitle)!!
        tvMessage = view.findViewById<TextView>(R.id.tv_main_message)!!
        tvHint = view.findViewById<TextView>(R.id.tv_main_hint)!!
        tvVoiceCancel = view.findViewById<TextView>(R.id.tv_main_voice_cancel)!!
        tvTimer = view.findViewById<TextView>(R.id.tv_main_timer)!!
        pbProgress = view.findViewById<ProgressBar>(R.id.pb_main_progress)!!
        llOptions = view.findViewById<LinearLayout>(R.id.ll_main_options)!!
        llCards = view.findViewById<LinearLayout>(R.id.ll_main_cards)!!
        flTopPanel = view.findViewById<FrameLayout>(R.id.fl_main_top_panel)!!
        flBottomPanel = view.findViewById<FrameLayout>(R.id.fl_main_bottom_panel)!!
        flCoin = view.findViewById<FrameLayout>(R.id.fl_main_coin)!!
        // Nullable, unlike the views above, so every use goes through slidePanel?.
        slidePanel = view.findViewById<SlidePanel>(R.id.sp_main_panel)
    }

    override fun initViews() {
        // 点击消息气泡：有待处理的推送（带标记的消息）时交给 presenter 打开它
        tvMessage.setOnClickListener {
            // Taps do nothing while voice input is off, as during recording, or when the bubble
            // holds no pending push.
            if (voiceEnabled && messageFlag == true) {
                presenter?.handlePopup(activity)
            }
        }
        // The base fragment's saved state goes through restoreState, which may rebuild a card
        // instead of the texts.
        savedInstanceState?.let { restoreState(it) }
    }

    override fun onResume() {
        super.onResume()
        onResumePanel()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onResumePanel()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a view the lateinit text views may not be bound, so nothing is saved.
        if (rootView == null) return
        outState.putCharSequence(KEY_TITLE, tvTitle.text)
        outState.putCharSequence(KEY_SUBTITLE, tvSubtitle.text)
        outState.putCharSequence(KEY_MESSAGE, messageText)
    }

    override fun onDestroyView() {
        // Stops the pending timer tick and the coin animation, so neither touches views of the
        // destroyed layout.
        tvTimer.removeCallbacks(countdownTask)
        coinAnimator?.cancel()
        super.onDestroyView()
    }

    // ---- TaskContainer / GuideHost ----

    override fun canShow(): Boolean = isAdded && !isHidden

    // ---- LoadingView ----

    override fun isDialogShowing(): Boolean = HouActionHelper.panelState == 2

    // ---- 返回键 ----

    /**
     * 返回键先交给首页：显示中的面板可取消时关闭它，不可取消时吞掉返回；露出外层视图时展开回主视图。
     */
    fun isChecked(): Boolean {
        // Returning false lets the activity handle the back press as usual.
        if (rootView == null) return false
        if (HouActionHelper.panelState == 2) {
            if (panelCancelable) {
                closePanel()
            }
            return true
        }
        if (isOuterView) {
            slidePanel?.expand()
            return true
        }
        return false
    }

    // ---- 消息气泡 ----

    fun getMessageView(): TextView? = if (rootView == null) null else tvMessage

    fun getMessageText(): CharSequence? = messageText

    fun getMessageFlag(): Boolean? = messageFlag

    fun getMessageSpan(): Any = messageSpan

    fun getMessageColor(): Int = when (messageType) {
        2 -> Color.parseColor("#D93025")
        3 -> Color.parseColor("#E37400")
        else -> Color.parseColor("#1F2D3D")
    }

    override fun showMessage(type: Int, isPlaying: Boolean, message: CharSequence, autoPlay: Boolean) {
        // A new message ends any pending question, so MainActivity may start recording again.
        pendingText = null
        messageType = type
        messageText = message
        messageFlag = isPlaying
        // An empty message hides the bubble. resetSession and hideFeedPanel rely on this to clear
        // it.
        tvMessage.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        // The span update is posted, so it runs after the current frame and sees the fields set
        // above.
        tvMessage.post(MainFragmentMessageSpanUpdater(this))
        // Speaks only when the caller asks for it, the autoPlay setting from setAutoPlay is on,
        // and sound is not muted.
        if (autoPlay && this.autoPlay && !muted) {
            TtsManager.speakOnce(tvMessage.context, message.toString())
        }
    }

    fun applySkin() {
        if (rootView != null) {
            // Runs the span update straight away instead of posting it.
            MainFragmentMessageSpanUpdater(this).invoke()
        }
    }

    // ---- 语音 ----
    // MainActivity 在首页尚未添加时拿到的是一个没有视图的新实例，这些调用对它不起作用。

    fun startVoice(id: Long) {
        if (rootView == null) return
        // Stops any speech that is playing so it does not overlap the recording. The id then marks
        // which recognition results belong to this recording.
        TtsManager.stop()
        presenter?.setPendingIdValue(id)
        tvVoiceCancel.visibility = View.GONE
        tvHint.visibility = View.GONE
    }

    fun onVoiceContent(id: Long, content: String, isFinal: Boolean) {
        if (rootView == null) return
        if (isFinal) {
            tvVoiceCancel.visibility = View.GONE
        }
        // Partial and final results both go to the presenter, together with the session id.
        presenter?.onSpeechResult(id, content, isFinal, 0)
    }

    /**
     * 上滑松开：本次录音作废，之后到达的识别结果不再处理。
     */
    fun finishVoiceRecord() {
        if (rootView == null) return
        presenter?.setPendingIdValue(null)
        tvVoiceCancel.visibility = View.GONE
    }

    fun showVoiceCancelHint() {
        if (rootView == null) return
        tvVoiceCancel.visibility = View.VISIBLE
    }

    fun hideVoiceCancelHint() {
        if (rootView == null) return
        tvVoiceCancel.visibility = View.GONE
    }

    fun showVoiceHint(type: Int, content: String, tts: String) {
        if (rootView == null) return
        pendingText = null
        // Type 2 gets the alert colour; every other type gets the normal one.
        tvHint.setTextColor(if (type == 2) Color.parseColor("#D93025") else Color.parseColor("#2F80ED"))
        showHint(content)
        // An empty tts string shows the text without speaking it.
        if (!muted && tts.isNotEmpty()) {
            TtsManager.speakOnce(tvHint.context, tts)
        }
    }

    fun showNotice(type: Int, content: String, tts: String) {
        showVoiceHint(type, content, tts)
    }

    fun setVoiceEnabled(enabled: Boolean) {
        voiceEnabled = enabled
    }

    fun setVoiceMode(canVoice: Boolean) {
        // Stored even when there is no view, so showQuestion obeys it once the view exists.
        voiceMode = canVoice
        if (rootView == null) return
        if (canVoice) {
            tvVoiceCancel.visibility = View.GONE
        }
    }

    fun setMainVisible(visible: Boolean) {
        presenter?.setMainVisible(visible)
    }

    /**
     * 发送一个问题（点选或输入），回复到达前 pendingText 保持不为空。
     */
    fun showQuestion(question: String) {
        if (rootView == null) return
        // Questions are dropped while recording (voiceEnabled false) or when the home switch has
        // turned voice questions off.
        if (!voiceEnabled || !voiceMode) return
        pendingText = question
        showHint(question)
        // Sent with the current time in milliseconds as its first argument.
        presenter?.sendNlpQuery(System.currentTimeMillis(), question, 1)
    }

    // ---- 卡片与覆盖视图 ----

    fun setCardEnabled(enabled: Boolean) {
        if (rootView == null) return
        // Sets both the group and each direct child. Views nested deeper keep their own state.
        for (group in arrayOf<ViewGroup>(llOptions, llCards)) {
            group.isEnabled = enabled
            for (i in 0 until group.childCount) {
                group.getChildAt(i).isEnabled = enabled
            }
        }
    }

    fun addView(view: View) {
        flRoot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun removeView(view: View) {
        flRoot.removeView(view)
    }

    fun addCardView(view: View) {
        // New cards go to the top (index 0), and the panel expands so that they are visible.
        llCards.addView(view, 0)
        slidePanel?.expand()
    }

    fun removeCardView(view: View) {
        llCards.removeView(view)
    }

    fun showRemindView(view: View) {
        // Unlike addCardView, this leaves the panel as it is.
        llCards.addView(view, 0)
    }

    fun removeRemindView(view: View) {
        llCards.removeView(view)
    }

    fun getGuideView(): View? = if (rootView == null) null else tvTitle

    fun onGuideFinished() {
        presenter?.refreshMain()
    }

    fun activatePhoneDoctor() {
        presenter?.checkPhoneDoctor()
    }

    /**
     * 首页可见且没有面板时显示今天的天气并返回 true。
     */
    fun shouldShowWeather(weather: WeatherData): Boolean {
        // Refused while the fragment is not resumed, is hidden, or has a panel showing, and also
        // when no summary can be built. A return of false tells the caller that nothing was shown.
        if (!isResumed || isHidden || HouActionHelper.panelState == 2) return false
        val summary = WeatherHelper.buildWeatherSummary() ?: return false
        // A site url, when present, replaces the subtitle.
        weather.siteUrl?.let { setSubtitle(it) }
        showMessage(0, false, summary, true)
        return true
    }

    // ---- 活动面板 ----

    fun showPanel(panelInfo: PanelInfo, cancelable: Boolean, viewDismissCallback: () -> Unit) {
        // Stored for back handling before the panel appears.
        panelCancelable = cancelable
        HouActionHelper.showPanel(panelInfo, flTopPanel, flBottomPanel, this, !muted, !muted) {
            viewDismissCallback.invoke()
        }
    }

    override fun showHouPanelView(holePanel: PanelInfo, isAnim: Boolean, isTouchBackDismiss: Boolean, isCancelAble: Boolean) {
        // Back may close this panel if either touch-back dismissal or cancelling is allowed.
        panelCancelable = isTouchBackDismiss || isCancelAble
        HouActionHelper.showPanel(holePanel, flTopPanel, flBottomPanel, this, !muted, !muted) {}
        if (!isAnim) {
            // Without animation, the top panel's first child has any running animation cleared.
            flTopPanel.getChildAt(0)?.clearAnimation()
        }
    }

    override fun closePanel() {
        HouActionHelper.clearPanels(flTopPanel, flBottomPanel, this)
    }

    override fun dismissDialog() {
        dismissLoading()
        // The panel is closed only when one is showing.
        if (HouActionHelper.panelState == 2) {
            closePanel()
        }
    }

    /**
     * 面板显示时其下的选项和卡片不可点，关闭或清除后恢复。
     */
    override fun onAction(type: Int, motionType: Int?) {
        // Any other action type leaves the enabled state unchanged.
        when (type) {
            0 -> setCardEnabled(false)
            1, 2 -> setCardEnabled(true)
        }
    }

    // ---- InterviewPanel ----

    override fun onResumePanel() {
        presenter?.refreshMain()
    }

    override fun refreshPanel() {
        presenter?.refreshHome()
    }

    override fun setTitle(title: String) {
        tvTitle.text = title
    }

    override fun setSubtitle(subtitle: String) {
        tvSubtitle.text = subtitle
        tvSubtitle.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showHint(title: String) {
        tvHint.text = title
        tvHint.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showInterviewData(data: InterviewData) {
        data.dialogUrl?.let { openUrl(it) }
    }

    override fun setOptions(options: List<String>) {
        showChoices(options)
    }

    override fun showKeywords(keywords: List<String>) {
        showChoices(keywords)
    }

    override fun setQuestions(data: List<OperateEntity>) {
        llOptions.removeAllViews()
        // Rebuilding the list drops the old selection.
        selectedIndex = -1
        for (item in data) {
            // Items with no content are skipped. If an item has a url, a tap opens it; otherwise
            // its content is asked as a question.
            val content = item.content ?: continue
            llOptions.addView(createChoice(content) {
                val url = item.url
                if (url.isNullOrEmpty()) showQuestion(content) else openUrl(url)
            })
        }
    }

    private fun showChoices(choices: List<String>) {
        llOptions.removeAllViews()
        selectedIndex = -1
        for (choice in choices) {
            llOptions.addView(createChoice(choice) { showQuestion(choice) })
        }
    }

    private fun createChoice(text: String, onClick: () -> Unit): TextView {
        val choice = TextView(llOptions.context)
        choice.text = text
        choice.setTextColor(Color.parseColor("#2F80ED"))
        choice.gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x20)
        choice.setPadding(padding, padding, padding, padding)
        // Taps are ignored while voice input is off, for example during recording.
        choice.setOnClickListener { if (voiceEnabled) onClick() }
        return choice
    }

    override fun selectIndex(index: Int) {
        // Out-of-range indexes are ignored, so previousQuestion at index 0 and nextQuestion on the
        // last option both keep the current selection.
        if (index < 0 || index >= llOptions.childCount) return
        selectedIndex = index
        for (i in 0 until llOptions.childCount) {
            val child = llOptions.getChildAt(i)
            child.isSelected = i == index
            child.setBackgroundColor(if (i == index) Color.parseColor("#1A2F80ED") else Color.TRANSPARENT)
        }
    }

    override fun skipQuestion() {
        selectIndex(selectedIndex + 1)
    }

    override fun nextQuestion() {
        selectIndex(selectedIndex + 1)
    }

    override fun previousQuestion() {
        selectIndex(selectedIndex - 1)
    }

    /**
     * 本次录音（questionId 为其会话 id）识别出的文字，边识别边显示；最终结果到达后选项和卡片恢复可点。
     */
    override fun recordAnswer(questionId: Long, answer: String, isCompleted: Boolean) {
        showHint(answer)
        if (isCompleted) {
            setSubmitEnabled(true)
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        setCardEnabled(enabled)
    }

    override fun addTasks(tasks: Array<ViewTask>, replace: Boolean) {
        GlobalTaskController.addTasks(tasks, replace, this)
    }

    override fun clearTasks() {
        GlobalTaskController.getQueuedTasks().clear()
    }

    override fun setProgress(progress: Int) {
        pbProgress.progress = progress
        // The bar shows only for values from 1 to 99. Both 0 and 100 hide it.
        pbProgress.visibility = if (progress in 1..99) View.VISIBLE else View.GONE
    }

    override fun showResultState(data: SearchResponse.SearchData) {
        // Called with one argument, so the replace flag takes the default declared for addTasks.
        addTasks(arrayOf(QuestionRecommendTask(data)))
    }

    override fun updateDuration(duration: Long?, delay: Long) {
        tvTimer.removeCallbacks(countdownTask)
        // A null duration hides the timer. Otherwise the first tick waits delay milliseconds.
        remainSeconds = duration
        if (duration == null) {
            tvTimer.visibility = View.GONE
        } else {
            tvTimer.postDelayed(countdownTask, delay)
        }
    }

    override fun showCountdown() {
        tvTimer.removeCallbacks(countdownTask)
        // Runs one tick at once, which shows the time and schedules the next tick.
        countdownTask.run()
    }

    override fun pauseTimer() {
        tvTimer.removeCallbacks(countdownTask)
    }

    /**
     * 开始某个关键词活动：在底部容器显示它的提示。
     */
    override fun setStartTime(startTime: Long) {
        HouActionHelper.showBottomKeywordTip(flBottomPanel, this, !muted, startTime)
    }

    override fun setRecording(isRecording: Boolean) {
        // Recording turns off both voice taps and the cards. When recording ends, the cancel hint
        // is hidden too.
        setVoiceEnabled(!isRecording)
        setCardEnabled(!isRecording)
        if (!isRecording) {
            tvVoiceCancel.visibility = View.GONE
        }
    }

    override fun startListening() {
        setRecording(true)
    }

    override fun stopListening() {
        (activity as? MainActivity)?.stopVoiceView()
        setRecording(false)
    }

    override fun resetSession() {
        presenter?.setPendingIdValue(null)
        pendingText = null
        // Empty strings hide both the bubble and the hint.
        showMessage(0, false, "")
        showHint("")
    }

    override fun finishInterview() {
        pauseTimer()
        setSubmitEnabled(false)
    }

    override fun exitInterview() {
        // The timer stops and the cards lock first; after that, the session state is cleared and
        // the panel is closed.
        finishInterview()
        resetSession()
        closePanel()
    }

    /**
     * 打开健康卡片（类型 19）；isOpening 时放入回退栈。index 为 null 时不打开。
     */
    override fun openHealthCard(isOpening: Boolean, index: Int?) {
        // index only decides whether the card opens. The card opened is always the type 19 bundle.
        if (index == null) return
        (activity as? MainActivity)?.openCardFragment(CardBundleFactory.createTypeBundle(19), isOpening)
    }

    override fun setMuted(isMuted: Boolean) {
        muted = isMuted
        // Muting also silences TtsManager and cuts off any speech already playing.
        TtsManager.setSilent(isMuted)
        if (isMuted) {
            TtsManager.stop()
        }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun setPlayAnim(isPlayAnim: Boolean) {
        playAnim = isPlayAnim
    }

    override fun restoreState(savedInstanceState: Bundle) {
        // 卡片 bundle（带 "f"，如推荐问题换一批）：重建为卡片
        if (savedInstanceState.containsKey("f")) {
            addCard(savedInstanceState)
            return
        }
        // Each saved field is restored only if it is present. The message comes back without
        // speech and without the push mark.
        savedInstanceState.getCharSequence(KEY_TITLE)?.let { tvTitle.text = it }
        savedInstanceState.getCharSequence(KEY_SUBTITLE)?.let { setSubtitle(it.toString()) }
        savedInstanceState.getCharSequence(KEY_MESSAGE)?.let { showMessage(0, false, it) }
    }

    override fun openUrl(url: String) {
        OperateActivity.startWebPage(context, url)
    }

    override fun addCard(bundle: Bundle) {
        (activity as? MainActivity)?.openCardFragment(bundle, false)
    }

    override fun showWebPage(url: String, inApp: Boolean) {
        val context = context ?: return
        // createIntent may return null, in which case nothing opens.
        HouGiftActivity.createIntent(context, url, showLoading = inApp)?.let { startActivity(it) }
    }

    /**
     * 问题发出后到回复前显示进度条。
     */
    override fun setLoading(loading: Boolean) {
        if (rootView == null) return
        pbProgress.isIndeterminate = loading
        pbProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        setLoading(refreshing)
    }

    override fun showReplyText(text: String?) {
        if (!text.isNullOrEmpty()) showQuestion(text)
    }

    override fun showVipTip(tip: String) {
        showHint(tip)
    }

    /**
     * 非 Wi-Fi 下载前询问；同意后记住选择并开始下载。
     */
    override fun showDownloadConfirm(entity: DownloadAppEntity) {
        val context = context ?: return
        // If the user agrees, sp_download_app_4g is stored as true, and the download service
        // starts with the entity serialised to JSON by Gson.
        DialogUtils.showConfirmDialog(context,
            message = getString(R.string.downloadapp_net_hint),
            okClickListener = {
                PreferenceStore.getDefault().putBoolean("sp_download_app_4g", true)
                DownloadAppService.startDownloadService(context, Gson().toJson(entity))
            })
    }

    /**
     * 底部栏：显示第一个关键词的提示（须是 HouActionHelper 已知的关键词）；没有时清空。
     */
    override fun showBottomActions(actions: List<KeywordInfo>?) {
        if (rootView == null) return
        // Only the first action is shown. A null or empty list clears the bottom panel.
        val first = actions?.firstOrNull()
        if (first == null) {
            HouActionHelper.clearBottomPanel(flBottomPanel, this)
        } else {
            HouActionHelper.showBottomKeywordTip(flBottomPanel, this, !muted, first.activityId)
        }
    }

    override fun restoreIfSaved() {
        if (rootView == null) return
        savedInstanceState?.let { restoreState(it) }
    }

    /** 语音服务有消息：展开回主视图（对话与卡片）。 */
    override fun showWelcome() {
        slidePanel?.expand()
    }

    override fun hideReadHistory() {
        if (rootView == null) return
        showHint("")
    }

    override fun onActive() {
        onResumePanel()
    }

    override fun showFeedback() {
        val context = context ?: return
        startActivity(FeedbackActivity.createIntent(context))
    }

    /** 气泡里是否有可点开的推送（点击时交给 presenter.handlePopup）。 */
    override fun setPopupMessage(hasPopup: Boolean, tab: Int) {
        if (rootView == null) return
        // Redraws the bubble's span to match the new flag.
        messageFlag = hasPopup
        tvMessage.post(MainFragmentMessageSpanUpdater(this))
    }

    /** 气泡正显示推送（带标记）时清掉它。 */
    override fun hideFeedPanel() {
        // Only a bubble that carries the push mark is cleared; ordinary messages stay.
        if (rootView == null || messageFlag != true) return
        showMessage(0, false, "")
    }

    override fun showSelectPrompt() {
        addTasks(arrayOf(SelectAgentTask()))
    }

    /** 会员服务可用时显示其提示（服务 3），不可用时清掉提示。 */
    override fun setVipServicesAvailable(available: Boolean) {
        // Clearing the hint needs the view, but asking the presenter does not.
        if (available) presenter?.showVipServiceTip() else if (rootView != null) showHint("")
    }

    /** 首页开关：1 时可以语音提问，其他值关闭；取不到时保持打开。 */
    override fun setSwitchStatus(value: Int) {
        // For example, 1 turns voice questions on, while 0 or 2 turn them off.
        setVoiceMode(value == 1)
    }

    override fun loadFeedback() {
        showFeedback()
    }

    /** 有未读消息时标题旁显示红点。 */
    override fun setMessageUnread(unread: Boolean) {
        if (rootView == null) return
        // Builds a new red dot x30 wide and high on each call; null removes the drawable.
        // setCompoundDrawables draws only with the bounds set here.
        val dot = if (unread) {
            val size = resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x30)
            ShapeDrawable(OvalShape()).apply {
                paint.color = Color.RED
                setBounds(0, 0, size, size)
            }
        } else null
        tvTitle.setCompoundDrawables(null, null, dot, null)
    }

    /** 电话医生模式（会员模式 2、3）：提示开通电话医生（PhoneDoctorRemindTask，每天一次）。 */
    override fun setPhoneDoctorMode(mode: Int?) {
        // PhoneDoctorRemindTask is passed as an object, not constructed.
        if (mode == 2 || mode == 3) addTasks(arrayOf(PhoneDoctorRemindTask))
    }

    /** 签约云要求激活而应用未激活：提示应用尚未激活。 */
    override fun showCloudPrompt(status: Int) {
        if (rootView == null) return
        showHint(getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip))
    }

    /** 引导：标题作提示，有页面时打开。 */
    override fun showGuideEntity(entity: GuideData.Info) {
        if (rootView == null) return
        showHint(entity.title ?: "")
        entity.url?.let { openUrl(it) }
    }

    /**
     * 提示文字；isAnim 时在金币层上浮起并淡出，结束后移除。
     */
    override fun showNotice(notice: String, isAnim: Boolean) {
        // Without the animation flag, or when animations are turned off, the notice goes to the
        // hint line instead.
        if (!isAnim || !playAnim) {
            showHint(notice)
            return
        }
        val textView = TextView(flCoin.context)
        textView.text = notice
        textView.setTextColor(Color.parseColor("#E37400"))
        flCoin.addView(
            textView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
        )
        // Only one coin animation runs at a time. Cancelling the previous one also runs its
        // onAnimationEnd, which removes its text view.
        coinAnimator?.cancel()
        val animator = MainFragmentAnimator()
        animator.duration = 1000
        val rise = resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x100)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            textView.alpha = value
            // For a value v, the text sits (1 − v) × 2 × rise above its resting place. At v = 1 it
            // is at rest and fully opaque; at v = 0.5 it is one rise up at half alpha; at v = 0 it
            // is two rises up and transparent.
            textView.translationY = -(1f - value) * 2 * rise
        }
        val removeTextView = MainFragmentRemoveTextView(this, textView)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeTextView(animation)
            }
        })
        coinAnimator = animator
        animator.start()
    }

    fun clearCoinAnimator() {
        // Drops the reference to the animator without cancelling it.
        coinAnimator = null
    }

    fun getCoinContainer(): ViewGroup = flCoin
}
