package com.ralnevex.insurance.customer

import android.os.Bundle

/**
 * Implementers must also provide every LoadingView member.
 */
interface InterviewPanel : LoadingView {

    fun onResumePanel()

    fun refreshPanel()

    fun closePanel()

    fun setSubtitle(subtitle: String)

    fun showInterviewData(data: InterviewData)

    fun setOptions(options: List<String>)

    fun addTasks(tasks: Array<ViewTask>, replace: Boolean = false)

    fun clearTasks()

    fun setProgress(progress: Int)

    fun showResultState(data: SearchResponse.SearchData)

    fun showKeywords(keywords: List<String>)

    /**
     * duration may be null while delay may not, so implementations must accept a null duration.
     */
    fun updateDuration(duration: Long?, delay: Long)

    fun setQuestions(data: List<OperateEntity>)

    fun setRecording(isRecording: Boolean)

    /**
     * autoPlay defaults to false when omitted.
     */
    fun showMessage(type: Int, isPlaying: Boolean, message: CharSequence, autoPlay: Boolean = false)

    /**
     * index is nullable yet defaults to 0, so an omitted index arrives as 0 and only an explicit
     * null arrives as null.
     */
    fun openHealthCard(isOpening: Boolean = false, index: Int? = 0)

    fun setMuted(isMuted: Boolean)

    fun setTitle(title: String)

    fun startListening()

    fun stopListening()

    fun resetSession()

    /**
     * 选择某个位置
     */
    fun selectIndex(index: Int)

    fun showHint(title: String)

    fun finishInterview()

    fun pauseTimer()

    fun setSubmitEnabled(enabled: Boolean)

    fun setStartTime(startTime: Long)

    fun restoreState(savedInstanceState: Bundle)

    fun openUrl(url: String)

    /**
     * Both trailing flags default to false.
     */
    fun showHouPanelView(holePanel: PanelInfo, isAnim: Boolean, isTouchBackDismiss: Boolean = false, isCancelAble: Boolean = false)

    fun recordAnswer(questionId: Long, answer: String, isCompleted: Boolean)

    fun showCountdown()

    fun skipQuestion()

    fun nextQuestion()

    fun previousQuestion()

    fun exitInterview()

    fun showNotice(notice: String, isAnim: Boolean)

    fun setAutoPlay(autoPlay: Boolean)

    fun dismissDialog()

    fun setPlayAnim(isPlayAnim: Boolean)

    /**
     * Shows a card built from one of CardBundleFactory's bundles.
     */
    fun addCard(bundle: Bundle)

    /**
     * Opens an award or lottery page in the gift page (HouGiftActivity), inApp as its loading flag.
     */
    fun showWebPage(url: String, inApp: Boolean)

    /**
     * A query is in flight (true) or answered (false).
     */
    fun setLoading(loading: Boolean)

    fun setRefreshing(refreshing: Boolean)

    /**
     * A text chosen on a card (a search command, an option) goes out as the next question.
     */
    fun showReplyText(text: String?)

    fun showVipTip(tip: String)

    /**
     * Asks before a download over mobile data.
     */
    fun showDownloadConfirm(entity: DownloadAppEntity)

    /**
     * The keywords of the running activities that the bottom bar offers; null or empty clears it.
     */
    fun showBottomActions(actions: List<KeywordInfo>?)

    /**
     * Puts back the state saved with the screen, if any.
     */
    fun restoreIfSaved()

    /**
     * A voice service message arrived: the dialog view comes to the front.
     */
    fun showWelcome()

    /**
     * Hides the line that shows the question last asked.
     */
    fun hideReadHistory()

    /**
     * The account became active: the home reloads.
     */
    fun onActive()

    /**
     * Opens the feedback page.
     */
    fun showFeedback()

    /**
     * The message bubble holds a popup that a tap opens (true) or not (false); tab is the home tab it
     * was queued for (the home screen has one).
     */
    fun setPopupMessage(hasPopup: Boolean, tab: Int)

    /**
     * Takes a shown feed out of the message bubble.
     */
    fun hideFeedPanel()

    /**
     * The user just became a member: offers to choose an agent.
     */
    fun showSelectPrompt()

    /**
     * The member services were loaded (true) or dropped (false).
     */
    fun setVipServicesAvailable(available: Boolean)

    /**
     * The home screen's switch (HomePresenter.loadSwitchStatus): 1 lets questions be asked by
     * voice, other values stop it; without an answer it stays on.
     */
    fun setSwitchStatus(value: Int = 1)

    /**
     * Opens the feedback page (HomePresenter.loadFeedback).
     */
    fun loadFeedback()

    /**
     * Unread messages are waiting (true) or not (false): a red dot beside the title.
     */
    fun setMessageUnread(unread: Boolean)

    /**
     * The member is in a phone doctor mode (2 or 3): offers to open the phone doctor.
     */
    fun setPhoneDoctorMode(mode: Int?)

    /**
     * The sign-up cloud asks for activation while the app is not activated: tells the user so.
     * status is the user's sign-up cloud activation status.
     */
    fun showCloudPrompt(status: Int)

    /**
     * Shows a guide: its title as the hint, and its page opened.
     */
    fun showGuideEntity(entity: com.home.GuideData.Info)
}
