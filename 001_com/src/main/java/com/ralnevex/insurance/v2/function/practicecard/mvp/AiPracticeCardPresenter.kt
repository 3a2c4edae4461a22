/*
 * Loads practice cards for a progress view and keeps an in-memory list, the view's row
 * notifications and a local database copy in step. queryPracticeCard replaces the list, taking
 * unread cards from the database when any exist and otherwise going to the network.
 * fetchPracticeCards appends network results to the list. Each change to the list first waits
 * until the view reports isMultiSelect true, then sends a removal and/or change notification whose
 * positions match the list. The isLoading, pendingRefresh and refresh-time fields decide whether a
 * fetch is skipped or forced.
 */
package com.ralnevex.insurance.v2.function.practicecard.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.google.gson.Gson
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BmrProgressView
import com.ralnevex.insurance.customer.CardData
import com.util.DateFormatUtils
import com.shared.PracticeCard
import com.ralnevex.insurance.customer.PracticeCardEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.toJson2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiPracticeCardPresenter(view: BmrProgressView) :
        BasePresenter<Any, BmrProgressView>(view) {

    // 比较器：按 sortId 升序（小的在前），null 视为相等
    val sortComparator =
            Comparator<PracticeCard> { a, b ->
                val aId = a.sortId
                val bId = b.sortId
                // A null sortId on either side compares as equal to anything, so sortWith leaves
                // such cards where they are relative to their neighbours.
                if (aId == null || bId == null) 0 else aId.compareTo(bId)
            }

    /**
     * Mirrors the rows the view is told about, so indexes passed to
     * onSelectionRemoved/onSelectionChanged refer to this list. Elements are nullable because
     * stored entries whose JSON is empty or cannot be parsed come back as null and still take a
     * position.
     */
    val practiceCards: MutableList<CardData?> = mutableListOf()

    override fun onModelBound(model: Any?) {
    }

    // 上次刷新时间
    private var lastRefreshTime: Long? = null
    /**
     * lastCheckTime is written only by refreshIfStale; lastRefreshTime only by markRefreshTime,
     * and it is reset to null by clearRefreshTime.
     */
    private var lastCheckTime: Long? = null

    // 加载状态标记
    private var isLoading = false

    /**
     * Runs inside the view's lifecycle scope, so nothing happens if the view or its scope is null.
     * With isQuiet true the loading indicator, empty state, net-error dismissal and error toasts
     * are all skipped.
     */
    fun queryPracticeCard(isQuiet: Boolean = false) {
        view?.lifecycleScope?.launch {
            isLoading = true
            if (!isQuiet) {
                view?.showLoading()
            }
            // Cached unread cards were shown, so the network call is skipped here and the next
            // fetchPracticeCards is made to force a refresh.
            if (onlyShowLocalData()) {
                pendingRefresh = true
            } else {
                // With no refresh time, isCacheExpired reports false until markRefreshTime runs
                // again.
                clearRefreshTime()
                ApiClient.queryCardList(
                        true,
                        object : ApiCallback<ApiResponse<PracticeCardEntity>>() {
                            override fun onSuccess(response: ApiResponse<PracticeCardEntity>?) {
                                isLoading = false

                                // A bad response goes through this callback's own onError, which
                                // resets isLoading and, unless quiet, hides loading and shows the
                                // message.
                                if (response == null ||
                                                !response.isSuccess ||
                                                response.result == null
                                ) {
                                    onError(
                                            0,
                                            response?.message
                                    )
                                    return
                                }
                                if (response.result?.dataList
                                                ?.isNotEmpty() == true
                                ) { // 有数据结果需要更新本地
                                    view?.lifecycleScope?.launch {
                                        // Polls every 100 ms with no timeout until the view
                                        // reports isMultiSelect true; the list is not touched
                                        // before that.
                                        while (view?.isMultiSelect() != true) {
                                            delay(100) // 等待目标状态
                                        }
                                        // The old size is read before clearing so the removal
                                        // covers exactly the previous rows, e.g. 5 old rows and 3
                                        // new ones give onSelectionRemoved(0, 5) then
                                        // onSelectionChanged(0, 3).
                                        val startPosition =
                                                practiceCards.size
                                        practiceCards.clear()
                                        view?.onSelectionRemoved(
                                                0,
                                                startPosition
                                        )
                                        practiceCards.addAll(
                                                response.result
                                                        ?.dataList!!
                                        )
                                        view?.onSelectionChanged(0, practiceCards.size)
                                        if (!isQuiet) {
                                            view?.dismissNetError()
                                        }
                                        // Persisting happens after the view update. The list keeps
                                        // every card, while the database copy leaves out
                                        // contentType 1.
                                        saveDataToDb(response)
                                    }
                                } else {
                                    // An empty but successful result leaves the current list
                                    // unchanged.
                                    if (!isQuiet) {
                                        view?.showEmpty()
                                    }
                                }
                            }

                            override fun onError(code: Int, message: String?) {
                                isLoading = false
                                if (!isQuiet) {
                                    view?.hideLoading()
                                    ToastUtil.show(message)
                                }
                            }
                        }
                )
            }
        }
    }

    /*
     * 保存最新数据到本地
     */
    private suspend fun saveDataToDb(response: ApiResponse<PracticeCardEntity>) {
        withContext(Dispatchers.IO) {
            // Today's date, formatted with the shared date pattern, goes to deleteBefore before
            // reading, so sortIdBase is computed only from the records that remain.
            AnswerDatabase.instance
                    .deleteBefore(
                            DateFormatUtils.formatMillis(
                                    System.currentTimeMillis(),
                                    DateFormatUtils.date.get()
                            )
                    )
            val existingCards = AnswerDatabase.instance.loadAll(
                    PracticeCard::class.java
            )
            // Starts new sortIds after the largest remaining one, or after 0 when none remain:
            // stored ids 3 and 7 give a base of 7.
            val sortIdBase =
                    if (existingCards.isEmpty()) 0L
                    else {
                        existingCards.sortWith(sortComparator)
                        existingCards.last().sortId!!
                    }
            // Filtering happens before mapIndexed, so indexes count only the kept cards. With base
            // 7 and four results where the second is contentType 1, three records are saved with
            // sortIds 8, 9 and 10.
            AnswerDatabase.instance
                    .saveAll(
                            response.result?.dataList
                                    ?.filter { cardData ->
                                            cardData.contentInfo?.contentType != 1
                                    }
                                    ?.mapIndexed { index, cardData ->
                                            PracticeCard().apply {
                                                searchId = cardData.contentInfo?.id
                                                // The whole CardData is stored as JSON, which
                                                // getUnReadData parses back into CardData.
                                                content = cardData.toJson2()
                                                // Stamped with today's formatted date, the same form
                                                // passed to deleteBefore.
                                                timestamp =
                                                        DateFormatUtils.formatMillis(
                                                                System.currentTimeMillis(),
                                                                DateFormatUtils.date.get()
                                                        )
                                                sortId = sortIdBase + index + 1 // 数字连续递增
                                            }
                                    }.orEmpty()
                    )
        }
    }

    /**
     * Left empty; network failures are handled by each request callback's own onError.
     */
    override fun onError(code: Int, message: String?) {
    }

    override fun onResume() {
        // Every resume runs a non-quiet query, so cached cards are shown again when the database
        // still holds any.
        queryPracticeCard(false)
    }

    /**
     * The check time is stamped before the comparison, so isCacheExpired measures from the moment
     * of this call.
     */
    fun refreshIfStale() {
        lastCheckTime = System.currentTimeMillis()
        if (isCacheExpired()) {
            queryPracticeCard(true)
        }
    }

    /**
     * Reports false when no refresh time is recorded. With an interval of 60000, a refresh at 1000
     * and a check at 70000, the difference is 69000, which is greater, so the result is true. A
     * missing check time counts as a difference of 0.
     */
    private fun isCacheExpired(): Boolean {
        val lastCheckTime = lastCheckTime
        val lastRefreshTime = lastRefreshTime
        if (lastRefreshTime == null) return false
        val timeDiff = if (lastCheckTime != null) lastCheckTime - lastRefreshTime else 0L
        return timeDiff > InsuranceConfigHelper.practiceCardQueryInterval
    }

    fun clearRefreshTime() {
        lastRefreshTime = null
    }

    fun markRefreshTime() {
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * Only the database is cleared; practiceCards and the view keep their rows.
     */
    fun clearLocalCache() {
        AnswerDatabase.instance.clearAll()
    }

    /**
     * Set when cached cards are displayed; fetchPracticeCards consumes it and forces its next
     * request.
     */
    var pendingRefresh = false // 待重试刷新标记

    /**
     * Returns false without touching the view when the database has no cards. Otherwise it
     * replaces the list and notifies the view, using the same removal-then-change order as the
     * network path, and ends loading.
     */
    private suspend fun onlyShowLocalData(): Boolean {
        val cards = getUnReadData().toList()
        if (cards.isEmpty()) return false
        while (view?.isMultiSelect() != true) {
            delay(100) // 等待目标状态
        }
        view?.dismissNetError()
        val startPosition = practiceCards.size
        practiceCards.clear()
        view?.onSelectionRemoved(0, startPosition)
        practiceCards.addAll(cards)
        view?.onSelectionChanged(0, practiceCards.size)
        isLoading = false
        return true
    }

    /**
     * Returns one entry per stored card in sortId order. Content that is empty or "{}", or that
     * fails to parse, yields null rather than being dropped.
     */
    private suspend fun getUnReadData() = withContext(Dispatchers.IO) {
        AnswerDatabase.instance
            .deleteBefore(
                DateFormatUtils.formatMillis(
                    System.currentTimeMillis(),
                    DateFormatUtils.date.get()
                )
            )
        val cards = AnswerDatabase.instance.loadAll(
            PracticeCard::class.java
        )
        cards.sortWith(sortComparator)
        cards.map {
            val json = it.content
            if (!json.isNullOrEmpty() && "{}" != json) {
                try {
                    Gson().fromJson(json, CardData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * @param isQuiet true：安静操作，不影响ui，false:影响ui
     */
    fun fetchPracticeCards(isQuiet: Boolean = false) {
        // Any load already running, from either method, makes this call do nothing.
        if (isLoading) return
        // 检查是否需要刷新
        var isForceRefresh = if (isCacheExpired()) {
            clearRefreshTime()
            true
        } else false
        // 处理待重试的刷新请求
        if (pendingRefresh) {
            isForceRefresh = true
            pendingRefresh = false
        }
        isLoading = true
        ApiClient.queryCardList(
            isForceRefresh, // 自动或强制刷新
            object : ApiCallback<ApiResponse<PracticeCardEntity>>() {
                override fun onSuccess(response: ApiResponse<PracticeCardEntity>?) {
                    isLoading = false
                    // Unlike queryPracticeCard, an empty dataList is treated as an error here and
                    // goes to onError.
                    if (response == null ||
                        !response.isSuccess ||
                        response.result == null ||
                        response.result?.dataList?.isNotEmpty() != true
                    ) {
                        onError(0, response?.message)
                        return
                    }
                    // 更新数据
                    view?.lifecycleScope?.launch {
                        // Saving comes before the wait for isMultiSelect, so the database is
                        // updated however long the view takes.
                        saveDataToDb(response)
                        while (view?.isMultiSelect() != true) {
                            delay(100) // 等待目标状态
                        }
                        // Results are appended rather than replacing the list, so only the new
                        // range is announced: 10 existing rows plus 5 results give
                        // onSelectionChanged(10, 5).
                        val startPosition = practiceCards.size
                        practiceCards.addAll(response.result?.dataList!!)
                        view?.onSelectionChanged(startPosition, response.result?.dataList?.size ?: 0)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // Quiet mode suppresses only the toast; this method never shows or hides a
                    // loading indicator.
                    isLoading = false
                    if (!isQuiet) {
                        ToastUtil.show(message)
                    }
                }
            }
        )
    }
}
