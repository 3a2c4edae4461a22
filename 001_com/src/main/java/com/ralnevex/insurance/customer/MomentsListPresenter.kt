/*
 * Pages a moments list of meetings for one of several list types and pushes each page to the view.
 * loadMore, refresh and reload all go through requestData. requestData sets the shared loading
 * flag, builds a query from the list type and the stored cursor, and clears the flag in either
 * callback so the next call can start. A first load or a refresh replaces the items, while a
 * load-more appends them. hasContent, kept from the last replacing load, decides how later refresh
 * failures look. toggleLike flips the like state locally before sending it.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.AiMeetingMomentsListType

class MomentsListPresenter(
    view: InsuranceBannerDetailView?,
    private val mType: AiMeetingMomentsListType,
    private val topicId: Long?
) : BasePresenter<Any, InsuranceBannerDetailView>(view) {
    /**
     * Set only when a request is actually sent. While it is true, loadMore, refresh and reload
     * return early, but a direct requestData call is not blocked.
     */
    private var loading: Boolean = false
    private var lastId: Long? = null
    private var hasContent: Boolean = false
    /**
     * Starts false and becomes true once a pop panel has been shown. It then turns off
     * popPanelFlag in later MOMENTS queries and stops the panel from showing again.
     */
    private var hasNextPage: Boolean = false

    fun loadMore() {
        if (loading) return
        requestData(RequestMode.LOAD_MORE)
    }

    override fun refresh() {
        if (loading) return
        requestData(RequestMode.REFRESH)
    }

    /**
     * Uses REFRESH mode like refresh, so a failure ends the refresh indicator instead of hiding a
     * first-load spinner.
     */
    override fun reload() {
        if (loading) return
        requestData(RequestMode.REFRESH)
    }

    /**
     * Defaults to FIRST, the only mode that shows the loading view. With no network nothing is
     * sent and loading stays false, so only the UI for the given mode is released.
     */
    fun requestData(requestMode: RequestMode = RequestMode.FIRST) {
        if (NetworkUtils.isConnected(InsuranceApplication.application)) {
            loading = true
            when (requestMode) {
                RequestMode.FIRST -> view?.showLoading()
                else -> Unit
            }
            // Example: for the MOMENTS type before any panel was shown, this is true. After a
            // panel is shown, or for any other type, it is false.
            val onlySquare = mType == AiMeetingMomentsListType.MOMENTS && !hasNextPage
            // The topic filter is sent only for the TOPIC type and is null for every other type.
            val queryTopicId = if (mType == AiMeetingMomentsListType.TOPIC) topicId else null
            // 1 = posted, 2 = posting
            val queryMeetingFilterType = when (mType) {
                AiMeetingMomentsListType.POSTED -> 1
                AiMeetingMomentsListType.POSTING -> 2
                else -> null
            }
            // The list type travels as topicId (TOPIC) and type (POSTED/POSTING).
            // The handler name is a guess (the tree names none).
            InsuranceApi.queryByMethod(
                method = "com.bradavik.handler.user.meeting.moments.list.query",
                lastMeetingId = if (requestMode == RequestMode.LOAD_MORE) lastId else null,
                pageSize = 20,
                popPanelFlag = onlySquare,
                topicId = queryTopicId,
                type = queryMeetingFilterType,
                callback = object : ApiCallback<ApiResponse<MeetingListResponse>>() {
                override fun onSuccess(t: ApiResponse<MeetingListResponse>?) {
                    loading = false
                    if (t != null && t.isSuccess() && t.result != null) {
                        val result = t.result
                        val meetingList = result?.meetingList
                        val popPanel = result?.popPanel
                        val sidebar = result?.sidebar
                        // The next load-more sends the last item's meetingId as its cursor. An
                        // empty or null list resets it to null, so the next load-more sends no
                        // cursor.
                        lastId = meetingList?.lastOrNull()?.meetingId
                        when (requestMode) {
                            RequestMode.FIRST,
                            RequestMode.REFRESH -> {
                                // Only replacing loads update hasContent, so a load-more that
                                // returns nothing leaves it unchanged.
                                hasContent = !meetingList.isNullOrEmpty()
                                // Reset first so a fresh list can page again. The haveNextPage
                                // check below sets it back to true when the server reports no next
                                // page.
                                view?.setNoMoreData(false)
                                view?.dismissNetError()
                                if (meetingList.isNullOrEmpty()) {
                                    view?.showEmpty()
                                } else {
                                    view?.setItems(meetingList, true)
                                }
                                view?.finishRefresh()
                            }

                            RequestMode.LOAD_MORE -> {
                                // A null list appends nothing, while an empty list is still passed
                                // to setItems.
                                if (meetingList != null) {
                                    view?.setItems(meetingList, false)
                                }
                                view?.finishLoadMore()
                            }
                            else -> {
                            }
                        }
                        // Only an explicit false ends paging. A null haveNextPage leaves the
                        // no-more-data state as it was set above.
                        when (result?.haveNextPage) {
                            false -> view?.setNoMoreData(true)
                            else -> Unit
                        }
                        sidebar?.let { view?.showBannerDetail(it) }
                        // The pop panel is shown only once
                        if (popPanel != null && !hasNextPage) {
                            view?.showBannerItem(popPanel)
                            hasNextPage = true
                        }
                    } else {
                        // An unsuccessful or empty response takes the same error path with code 0,
                        // so it shows no toast but still releases the indicators for its mode.
                        onError(errorCode = 0, errorMsg = t?.message)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    loading = false
                    // Only code 200 shows errorMsg as a toast; other codes just release the UI.
                    if (errorCode == 200) {
                        ToastUtils.show(errorMsg)
                    }
                    when (requestMode) {
                        RequestMode.FIRST -> view?.hideLoading()
                        RequestMode.REFRESH -> {
                            view?.finishRefresh(false)
                            // When nothing has been shown yet, the loading view is hidden too.
                            // Otherwise the existing items stay on screen.
                            if (!hasContent) {
                                view?.hideLoading()
                            }
                        }

                        RequestMode.LOAD_MORE -> view?.finishLoadMore(false)
                        else -> Unit
                    }
                }
            })
        } else {
            when (requestMode) {
                RequestMode.FIRST -> {
                    view?.hideLoading()
                }

                RequestMode.REFRESH -> {
                    view?.finishRefresh(false)
                    // When items are already shown the user gets a network toast; with none, the
                    // loading view is hidden instead.
                    if (hasContent) {
                        ToastUtils.showNetworkError()
                    } else {
                        view?.hideLoading()
                    }
                }

                RequestMode.LOAD_MORE -> {
                    view?.finishLoadMore(false)
                    ToastUtils.showNetworkError()
                }
                else -> {
                }

            }
        }
    }

    fun recordInteraction(agentUserId: Long) {
        InsuranceApi.addAgentVisit(agentUserId)
    }

    /**
     * Updates the entity and view before the request, then records a visit and sends the new
     * state: 1 when it was unliked, 2 when it was liked. Example: likeCount 3 with likeFlag true
     * becomes false with count 2. A null count on unlike goes to -1 and is clamped to 0.
     */
    fun toggleLike(entity: MeetingRecordEntity) {
        if (BrBaseModuleApplication.sApplication.isAppActive()) {
            val agentUserId = entity.meetingId
            if (agentUserId == null) {
                // A missing meetingId stops here, before any local change is made.
                ToastUtils2.show(this, R.string.br_m_insurance_data_error)
                return
            }
            val like = entity.likeFlag ?: false
            entity.likeFlag = !like
            var likeCount = entity.likeCount ?: 0
            entity.likeCount = if (entity.likeFlag == true) ++likeCount else --likeCount
            if ((entity.likeCount ?: 0) <= 0) {
                entity.likeCount = 0
            }
            view?.showBannerEntry(entity)
            recordInteraction(agentUserId = agentUserId)
            InsuranceApi.likeMeetingAgent(agentUserId, if (like) 2 else 1)
        } else {
            ToastUtils.showNetworkError()
        }
    }

    /**
     * Both of the presenter's own callbacks are empty. Results are handled by the callback object
     * built in requestData.
     */
    override fun onSuccess(event: Any?) {

    }

    override fun onError(errorCode: Int, msg: String?) {

    }

    companion object
}
