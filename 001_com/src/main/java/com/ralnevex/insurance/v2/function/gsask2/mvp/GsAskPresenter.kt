/*
 * Drives a question-and-answer assistant screen: it loads question categories and suggestions into
 * one list, reads some titles aloud, pages questions per category, submits typed feedback, sends
 * voice or typed questions, and polls for cancelled answers to remove. Network calls go through
 * InsuranceApi callbacks, and the results are pushed back to the ShareArticleView. Boolean flags
 * block a second request of the same kind while one is in flight. answerCache and pageNumbers
 * share category keys between refreshSuggestionList, loadAnswer and getAnswerList.
 * refreshSuggestionList does nothing until both suggestionData and suggestions are non-null.
 */
package com.ralnevex.insurance.v2.function.gsask2.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.ActivityItem
import com.ralnevex.insurance.customer.AnswerFeedbackItem
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BaseListItem
import com.ralnevex.insurance.customer.CategoryListResult
import com.ralnevex.insurance.customer.CustomerServiceQuoteItem
import com.ralnevex.insurance.customer.FeedbackUploadData
import com.ralnevex.insurance.customer.GsAskFeedbackCancelIdsEntity
import com.ralnevex.insurance.customer.GsAskNormalAnswer
import com.ralnevex.insurance.customer.GsAskSkillListResponse
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.QuestionItem
import com.ralnevex.insurance.customer.ShareArticleView
import com.ralnevex.insurance.customer.ShareCardEntity
import com.ralnevex.insurance.customer.ShareStatusHolder
import com.ralnevex.insurance.customer.SuggestionListItem
import com.ralnevex.insurance.customer.GsAskCustomerServiceEntity as Suggestion
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.TtsUtil
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import com.ralnevex.insurance.v2.function.gsask2.helper.GsAskMessageFeedbackHelper
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GsAskPresenter(mvpView: ShareArticleView) : BasePresenter<Any?, ShareArticleView>(mvpView),
    CoroutineScope {

    /**
     * Sent with each feedback upload and replaced by the id the server returns; a null id in the
     * response keeps the previous value.
     */
    private var feedbackId: Long? = null
    /**
     * Set to the current time when feedback is submitted and to the send time when a question is
     * sent; cleared through setAskId(null) when feedback finishes or a question fails.
     */
    internal var askId: Long? = null
    /**
     * Set by setInputId; onVoiceResult acts only on a result whose sendTime equals this value, and
     * it clears the value once a result succeeds.
     */
    private var pendingInputId: Long? = null
    internal val feedbackHelper = GsAskMessageFeedbackHelper()
    /**
     * Question texts per category, with Int.MIN_VALUE as the key for a null category; a loaded
     * page replaces the entry rather than appending to it.
     */
    private val answerCache = mutableMapOf<Int, List<String>>()
    /**
     * Next page to request per category; loadAnswer stores 1 for a category it has not seen.
     */
    private var pageNumbers = mutableMapOf<Int, Int>()

    internal var suggestionData: CategoryListResult? = null
    internal var suggestions: List<Suggestion>? = null

    /**
     * Works as an in-flight guard, not a done marker: it is set when the category request starts
     * and reset when it finishes, whether it succeeds or fails.
     */
    internal var isSuggestionLoaded = false
    internal var isLoading = false
    internal var isSharing = false
    internal var isLoadingFeedback = false
    private var isSubmittingFeedback = false
    private var isLoadingAnswer = false

    /**
     * Polling in startQueryFeedbackCancel runs only while less than 20 minutes have passed since
     * this time; at the default of 0 the loop body does not run.
     */
    internal var feedbackStartTime: Long = 0L
    /**
     * SupervisorJob combined with the main dispatcher in coroutineContext, so a failing child does
     * not cancel its siblings.
     */
    private var job: CompletableJob = SupervisorJob()

    override fun loadData() {
        view?.showProgressDialog()
        val primary = ShareStatusHolder
            .primaryStatus
            .value
            ?: 0

        // A positive primary status requests answers with isClearCache set, which skips the
        // isLoading guard. Otherwise suggestions becomes an empty list, so refreshSuggestionList
        // is not stopped by a null value.
        if (primary > 0) {
            requestAnswer(true)
        } else {
            suggestions = arrayListOf()
        }
        loadSuggestionData()
    }

    /**
     * 加载问题分类数据
     */
    private fun loadSuggestionData() {
        if (isSuggestionLoaded) return
        isSuggestionLoaded = true

        view?.showProgressDialog()
        // The category result is applied inside launchWhenResumed, so the state change and the
        // list rebuild wait until the view is resumed.
        InsuranceApi.queryQuestions(
            2,
            5,
            object : ApiCallback<ApiResponse<CategoryListResult>>() {
                override fun onSuccess(response: ApiResponse<CategoryListResult>?) {
                    val data = response?.result
                    val success = response != null && response.isSuccess
                    if (success && data != null) {
                        view?.lifecycleScope?.launchWhenResumed {
                            isSuggestionLoaded = false
                            suggestionData = data
                            refreshSuggestionList()
                        }
                    } else {
                        // A failed or empty response goes through onError with code 0, which only
                        // resets the guard.
                        onError(0, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.lifecycleScope?.launchWhenResumed {
                        isSuggestionLoaded = false
                    }
                }
            }
        )
    }

    /**
     * 分享卡片，没有分享地址时先请求
     */
    fun shareInsurance(entity: ShareCardEntity) {
        // A card that already has a share URL is shown at once; otherwise the URL must be fetched,
        // which needs both id and type2.
        if (entity.askShareInfo?.shareUrl != null) {
            view?.showShareInfo(entity)
        } else {
            val actId = entity.id
            val actTp = entity.type2
            if (actId == null || actTp == null) {
                ToastUtils2.showResource(getContext(), R.string.br_m_insurance_data_error)
            } else {
                // isSharing is only read here; while it is true a toast is shown and no second
                // request is sent.
                if (isSharing) {
                    ToastUtils.show(
                        InsuranceApplication.application.getString(
                            R.string.br_m_insurance_getting_share_url
                        )
                    )
                    return
                }
                InsuranceApi.queryAskShare(actId, actTp, GsAskPresenterCallback4(entity, this))
            }
        }
    }

    /**
     * 分享活动卡片
     */
    fun shareActivity(entity: ActivityItem) {
        if (entity.activityDetail != null) {
            view?.showShareInfo(entity)
        } else {
            if (isSharing) {
                ToastUtils.show(
                    InsuranceApplication.application.getString(
                        R.string.br_m_insurance_getting_share_url
                    )
                )
                return
            }
            // The request body is a JSON object with the single key actId.
            val body = Gson().toJson(mapOf("actId" to entity.activityId))
            InsuranceApi.queryActShare(body, GsAskPresenterCallback3(entity, this))
        }
    }

    /**
     * 上报活动分享到的媒体
     */
    fun shareToMedia(activity: ActivityItem?, name: SocializeMedia?) {
        // Nothing is reported when the activity or its id is null; a null media value is passed
        // through as is.
        activity
            ?.activityId
            ?.let { InsuranceApi.addActShare(it, name, 2) }
    }

    /**
     * 刷新问题列表
     */
    fun refreshSuggestionList() {
        // Needs categories and a suggestion list, even an empty one; either being null ends the
        // method silently.
        val data = suggestionData ?: return
        val categories = data.categoryList ?: return
        val suggestions = this.suggestions ?: return

        view?.dismissNetError()
        // 构建答案缓存
        for (category in categories) {
            val statQuestions = category.statisticsQuestionList
            if (!statQuestions.isNullOrEmpty()) {
                // A category's statistics questions count as its first page, so the next
                // loadAnswer for it asks for page 2. Example: category 3 with [q1, q2] gives
                // answerCache[3] = [q1, q2] and pageNumbers[3] = 2; a category with an empty list
                // is skipped.
                val key = category.category ?: Int.MIN_VALUE
                answerCache[key] = statQuestions
                pageNumbers[key] = 2
            }
        }
        // 构建列表数据
        val listData = mutableListOf<BaseListItem>()
        val ttsTexts = StringBuilder()

        // The list order is one item holding all categories, then each suggestion, each followed
        // by a quote item when it has questions.
        if (categories.isNotEmpty()) {
            listData.add(SuggestionListItem(categories))
        }
        if (suggestions.isNotEmpty()) {
            for (suggestion in suggestions) {
                // Only titled suggestions of type 1 are read aloud, joined by a tab and a newline
                // and spoken in one call.
                if (suggestion.type != null
                    && suggestion.type == 1
                    && !suggestion.title.isNullOrEmpty()
                ) {
                    ttsTexts.append(suggestion.title)
                    ttsTexts.append("\t\n")
                }
                listData.add(suggestion)
                val qItems = suggestion.questionList
                if (!qItems.isNullOrEmpty()) {
                    listData.add(CustomerServiceQuoteItem(qItems))
                }
            }
        }
        view?.showArticleList(listData)
        if (ttsTexts.isNotEmpty()) {
            TtsUtil.speakOnce(
                InsuranceApplication.application,
                ttsTexts.toString()
            )
        }
        // Polling is started on every rebuild with suggestions, and each call launches its own
        // loop. Loops that overlap are kept from sending parallel requests only by
        // isLoadingFeedback.
        if (suggestions.isNotEmpty()) {
            startQueryFeedbackCancel()
        }
    }

    /**
     * 已有缓存的问题时直接展示，否则先加载
     */
    fun showAnswerFor(askType: Int, entity: BaseListItem) {
        val answers = answerCache[askType]
        // A missing or empty cache entry triggers a network load; the view is shown from the cache
        // otherwise.
        if (answers.isNullOrEmpty()) {
            loadAnswer(askType, entity)
        } else {
            view?.showArticle(entity)
        }
    }

    /**
     * 分页加载分类下的问题
     */
    internal fun loadAnswer(askType: Int, entity: BaseListItem) {
        // Only one page request runs at a time, across all categories; a call made meanwhile is
        // dropped.
        if (isLoadingAnswer) return
        isLoadingAnswer = true

        val suggestionItem = entity as? SuggestionListItem
        val pageNum = pageNumbers.getOrPut(askType) { 1 }
        InsuranceApi.queryQuestionConfigPage(
            askType,
            pageNum,
            5,
            2,
            object : ApiCallback<ApiResponse<GsAskSkillListResponse>>() {
                override fun onSuccess(response: ApiResponse<GsAskSkillListResponse>?) {
                    isLoadingAnswer = false
                    if (response != null && response.isSuccess && response.result != null) {
                        suggestionItem?.expanded = false
                        val result = response.result
                        val list = result?.questionList ?: ArrayList()
                        // The next page is 1 plus the returned page index, or plus the requested
                        // page when the index is null, and only when more pages exist. Example:
                        // page 2 with more pages gives 3; the last page gives 1, so the next load
                        // starts over.
                        var nextPage = 1
                        if (result?.haveNextPage == true) {
                            nextPage += result.pageIndex ?: pageNum
                        }
                        pageNumbers[askType] = nextPage
                        answerCache[askType] = list
                        view?.showArticle(entity)
                    } else {
                        onError(0, response?.message)
                    }
                }

                // On failure the item is left expanded and shown again. A toast appears only for
                // code 200, which carries a server message; failures routed here from onSuccess
                // use code 0 and show none.
                override fun onError(code: Int, message: String?) {
                    isLoadingAnswer = false
                    suggestionItem?.expanded = true
                    view?.showArticle(entity)
                    if (code == 200) {
                        ToastUtils.show(message)
                    }
                }
            }
        )
    }

    /**
     * 提交反馈
     */
    fun submitFeedback(feedbackEntity: AnswerFeedbackItem) {
        val text = feedbackEntity.feedbackText ?: return
        // Null or empty text, or a submission already running, ends the call without a request.
        if (isSubmittingFeedback || text.isEmpty()) return
        isSubmittingFeedback = true
        askId = System.currentTimeMillis()
        val feedbackItem = QuestionItem(System.currentTimeMillis(), "反馈问题", false)

        // The feedback question item is shown before the upload starts, and any speech is stopped.
        view?.showArticleList(listOf(feedbackItem))

        TtsUtil.stop()
        view?.hideLoading()
        InsuranceApi.uploadFeedbackQuestion(
            text,
            feedbackId,
            object : ApiCallback<ApiResponse<FeedbackUploadData>>() {
                override fun onSuccess(response: ApiResponse<FeedbackUploadData>?) {
                    val result = response?.result
                    if (response != null && response.isSuccess && result != null) {
                        isSubmittingFeedback = false
                        feedbackId = result.feedbackId ?: feedbackId
                        feedbackEntity.feedbackText = null
                        setAskId(null)
                        view?.hideLoading()
                        val replyText = "感谢您的反馈，客服已经收到您的问题，会尽快给您回复的。"
                        view?.showArticleList(listOf(GsAskNormalAnswer(1, null, replyText)))
                        TtsUtil.speakOnce(
                            InsuranceApplication.application,
                            replyText
                        )
                        // The secondary status counts successful feedback submissions, with a null
                        // value treated as 0.
                        ShareStatusHolder
                            .secondaryStatus
                            .let {
                                it.value = (it.value ?: 0) + 1
                            }
                    } else {
                        onError(0, response?.message)
                    }
                }

                // Both a network failure and a rejected response end here; the in-flight flag and
                // askId are reset so a new submission is possible.
                override fun onError(code: Int, message: String?) {
                    isSubmittingFeedback = false
                    ToastUtils.showNetworkError()
                    setAskId(null)
                    view?.hideLoading()
                }
            }
        )
    }

    fun onVoiceResult(
        sendTime: Long,
        content: String = "",
        isOK: Boolean,
        isNeedFeedback: Boolean = true,
        quesType: Int = 1
    ) {
        val requestId = pendingInputId
        // Results for any send time other than the pending one are ignored. A failed result keeps
        // the pending id, so a later result for the same send time still matches.
        if (requestId != null && requestId == sendTime) {
            if (isNeedFeedback) {
                view?.showError(sendTime, content, isOK)
            }
            if (isOK) {
                pendingInputId = null
                if (content.isNotEmpty()) {
                    // Maps the question type to an input label for the tracking event; an unknown
                    // type is labelled as voice input.
                    val s = when (quesType) {
                        1 -> "语音输入"
                        2 -> "手动输入"
                        3 -> "猜你想问"
                        4 -> "全部问法"
                        else -> "语音输入"
                    }
                    showMessageAt("AssistantInput", mapOf("input_type" to s))
                    sendVoiceQuestion(sendTime, content, quesType)
                }
            }
        }
    }

    /**
     * voicePackUrl receives the question text that onVoiceResult passes in.
     */
    private fun sendVoiceQuestion(sendTime: Long, voicePackUrl: String, quesType: Int) {
        askId = sendTime
        view?.setRefreshing(true)
        view?.hideLoading()
        TtsUtil.stop()
        InsuranceApi.queryAsk(voicePackUrl, quesType, 1,
            object : ApiCallback<ApiResponse<GsAskResponseEntity>>() {
                override fun onSuccess(response: ApiResponse<GsAskResponseEntity>?) {
                    val entity = response?.result
                    val success = response != null && response.isSuccess
                    if (success && entity != null) {
                        val vs = view?.lifecycleScope
                        // The result is handled in the view's lifecycle scope, so handling stops
                        // if that scope is cancelled.
                        vs?.launch {
                            voiceSendOnSuccess(entity, voicePackUrl)
                        }
                    } else {
                        onError(0, response?.message)
                    }
                }

                // The refresh indicator is turned off here; askId is cleared so the question no
                // longer counts as pending.
                override fun onError(code: Int, message: String?) {
                    ToastUtils.show(
                        InsuranceApplication.application.getString(R.string.br_voice_search_network_exception)
                    )
                    setAskId(null)
                    view?.setRefreshing(false)
                    view?.hideLoading()
                }
            }
        )
    }

    /**
     * 上报对答案的评价
     */
    internal fun trackEvent(
        isLike: Boolean,
        isRightAnswer: Boolean,
        userId: String?,
        keyword: String?,
        answerId: Int?,
        sendTime: Long?
    ) {
        InsuranceApi.submitAskLike(
            isLike,
            isRightAnswer,
            userId,
            keyword,
            answerId,
            sendTime
        )
    }

    /**
     * 查询反馈的回复
     */
    internal fun requestAnswer(isClearCache: Boolean = false) {
        // With isClearCache set, the isLoading guard and the loading indicator are both skipped,
        // and the flag is neither checked nor set.
        if (!isClearCache) {
            if (isLoading) return
            isLoading = true
            view?.showLoading()
        }
        // The callback receives the flag and this presenter, which it uses to report results back.
        InsuranceApi.getFeedbackAnswers(GsAskFeedbackAnswerCallback(isClearCache, this))
    }

    /**
     * 查询已取消的回答并从列表移除
     */
    internal fun loadFeedbackIds() {
        // Only one cancelled-answer query runs at a time. Errors are not reported to the user;
        // they only release the guard.
        if (isLoadingFeedback) return
        isLoadingFeedback = true
        InsuranceApi.queryFeedbackCancel(
            object : ApiCallback<ApiResponse<GsAskFeedbackCancelIdsEntity>>() {
                override fun onSuccess(response: ApiResponse<GsAskFeedbackCancelIdsEntity>?) {
                    isLoadingFeedback = false
                    val ids = response?.result?.answers
                    // Removes only the returned answer ids, and only when the list is non-empty.
                    if (!ids.isNullOrEmpty()) {
                        view?.removeItems(ids)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    isLoadingFeedback = false
                }
            }
        )
    }

    internal fun setInputId(sendTime: Long?) {
        pendingInputId = sendTime
    }

    fun getAskId(): Long? = askId

    /**
     * Returns null for a null type and for a category with no cached entry.
     */
    fun getAnswerList(askType: Int?): List<String>? {
        if (askType == null) {
            return null
        }
        return answerCache[askType]
    }

    fun setAskId(id: Long?) {
        askId = id
    }

    override fun onLoaded(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun getFeedbackHelper(): GsAskMessageFeedbackHelper {
        return feedbackHelper
    }

    /**
     * 20 分钟内按配置的间隔轮询已取消的回答
     */
    fun startQueryFeedbackCancel() {
        val vs = view?.lifecycleScope
        // Runs in the view's lifecycle scope. Each round queries cancelled answers, then waits for
        // the configured interval, for at most 20 minutes (1,200,000 ms) after feedbackStartTime.
        vs?.launchWhenCreated {
            while (System.currentTimeMillis() - feedbackStartTime < 20 * 60 * 1000L) {
                // Polling also stops when the view is gone or isEmpty2 reports anything but true.
                if (view?.isEmpty2() != true) {
                    break
                }
                loadFeedbackIds()
                // The config value is in seconds, so 30 gives a 30,000 ms pause. A value of 0
                // or less stops the polling.
                val interval = InsuranceConfigHelper.gsAskFeedbackCancelInterval * 1000L
                if (interval <= 0L) {
                    break
                }
                delay(interval)
            }
        }
    }

}
