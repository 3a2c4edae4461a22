/*
 * Loads pages of plan cards for a view and tracks paging between requests. The current
 * PlanCardTab, set through updateCardState, is read for three request parameter objects, and each
 * non-null one drives its own loader. updateCardState must run before onStart or loadData, since a
 * null tab makes them load nothing. On a non-empty successful page, each loader advances that
 * parameter's page index and batch number, copies haveNextPage into the tab and hands the cards to
 * the view. refreshIfReady uses the shared loading flag and haveNextPage to fetch follow-on pages.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class TourCardPresenter(view: PlanCardListView) : BasePresenter<Any, PlanCardListView>(view) {
    /**
     * Null until updateCardState runs. Its request params are changed in place as pages arrive, so
     * the tab carries paging state from one call to the next.
     */
    private var cardState: PlanCardTab? = null
    /**
     * One flag for all three loaders. It is set when a request starts and cleared on a usable page
     * or on error.
     */
    private var loading = false

    // Loads the next page only while more pages exist and no request is running
    fun refreshIfReady() {
        // haveNextPage must be exactly true; null or false stops paging.
        if (cardState?.haveNextPage == true && !loading) {
            cardState?.practiceRequestParam?.let { loadShortPlans(it) }
            cardState?.bubbleRequestParam?.let { loadPlanCards(it) }
            cardState?.planRequestParam?.let { loadCardPage(it) }
        }
    }

    /**
     * Unlike refreshIfReady, this checks neither loading nor haveNextPage, so it requests the
     * current page of every non-null param.
     */
    override fun loadData() {
        cardState?.practiceRequestParam?.let { loadShortPlans(it) }
        cardState?.bubbleRequestParam?.let { loadPlanCards(it) }
        cardState?.planRequestParam?.let { loadCardPage(it) }
    }

    /**
     * Replaces the tab without resetting loading or sending a request; the next loadData or
     * refreshIfReady uses it.
     */
    fun updateCardState(state: PlanCardTab?) {
        cardState = state
    }

    override fun onData(data: Any?) {
    }

    override fun onStart() {
        loadData()
    }

    override fun onError(code: Int, message: String?) {
    }

    fun loadPlanCards(requestParam: BubbleRequestParam) {
        loading = true
        ApiClient.querySuperviseTypeCards(
            requestParam.batchNum,
            if (requestParam.pageIndex == 1) {
                requestParam.cardId
            } else {
                null
            },
            requestParam.superviseType,
            requestParam.pageIndex,
            object : ApiCallback<ApiResponse<QueryPlanCardResult>>() {
                override fun onSuccess(response: ApiResponse<QueryPlanCardResult>?) {
                    val result = response?.result
                    val plans = result?.cardInfoList
                    if (response?.isSuccess == true && plans != null && plans.isNotEmpty()) {
                        loading = false
                        // A null pageIndex stays null, because ?.plus skips the addition.
                        requestParam.pageIndex = requestParam.pageIndex?.plus(1)
                        // The server's batch number replaces the local one and is sent with the
                        // next page request.
                        requestParam.batchNum = result.batchNum
                        cardState?.haveNextPage = result.haveNextPage
                        // A null haveNextPage is passed to the view as false.
                        view?.showPlanCards(plans!!, result.haveNextPage == true)
                    } else {
                        // Inside the callback object, this unqualified call reaches the callback's
                        // own onError below, not the presenter's empty one. So a failed response,
                        // or a missing or empty card list, clears loading and hides the view's
                        // loading state.
                        onError(200, "数据有误")
                    }
                }

                override fun onError(code: Int, message: String?) {
                    loading = false
                    view?.hideLoading()
                }
            }
        )
    }

    /**
     * Same flow as loadPlanCards, keyed by plan item type and ids, with no page-1 special case.
     */
    fun loadShortPlans(requestParam: PracticeRequestParam) {
        loading = true
        ApiClient.queryPracticeCards(
            requestParam.batchNum,
            requestParam.planItemType,
            requestParam.pageIndex,
            requestParam.planItemIds,
            object : ApiCallback<ApiResponse<QueryPlanCardResult>>() {
                override fun onSuccess(response: ApiResponse<QueryPlanCardResult>?) {
                    val result = response?.result
                    val plans = result?.cardInfoList
                    if (response?.isSuccess == true && plans != null && plans.isNotEmpty()) {
                        loading = false
                        requestParam.pageIndex = requestParam.pageIndex?.plus(1)
                        requestParam.batchNum = result.batchNum
                        cardState?.haveNextPage = result.haveNextPage
                        view?.showPlanCards(plans!!, result.haveNextPage == true)
                    } else {
                        onError(200, "数据有误")
                    }
                }

                override fun onError(code: Int, message: String?) {
                    loading = false
                    view?.hideLoading()
                }
            }
        )
    }

    fun loadCardPage(requestParam: PlanRequestParam) {
        loading = true
        // requestType 1 switches to queryExtCards keyed by extData; any other value, null
        // included, queries by plan id, item id and source type.
        if (requestParam.requestType != 1) {
            ApiClient.queryPlanCards(
                requestParam.planId,
                requestParam.planItemId,
                requestParam.sourceType,
                requestParam.pageIndex,
                requestParam.batchNum,
                object : ApiCallback<ApiResponse<QueryPlanCardResult>>() {
                    override fun onSuccess(response: ApiResponse<QueryPlanCardResult>?) {
                        val result = response?.result
                        val plans = result?.cardInfoList
                        if (response?.isSuccess == true && plans != null && plans.isNotEmpty()) {
                            loading = false
                            requestParam.pageIndex = requestParam.pageIndex?.plus(1)
                            requestParam.batchNum = result.batchNum
                            cardState?.haveNextPage = result.haveNextPage
                            view?.showPlanCards(plans!!, result.haveNextPage == true)
                        } else {
                            onError(200, "数据有误")
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        loading = false
                        view?.hideLoading()
                    }
                }
            )
        } else {
            ApiClient.queryExtCards(
                requestParam.extData,
                requestParam.pageIndex,
                requestParam.batchNum,
                object : ApiCallback<ApiResponse<MetaEntity>>() {
                    override fun onSuccess(response: ApiResponse<MetaEntity>?) {
                        val result = response?.result
                        val plans = result?.cardInfoList
                        if (response?.isSuccess == true && plans != null && plans.isNotEmpty()) {
                            loading = false
                            requestParam.pageIndex = requestParam.pageIndex?.plus(1)
                            requestParam.batchNum = result.batchNum
                            cardState?.haveNextPage = result.haveNextPage
                            view?.showPlanCards(plans!!, result.haveNextPage == true)
                        } else {
                            // As in the other loaders, this reaches the callback's onError, so
                            // loading is cleared here too.
                            onError(200, "数据有误")
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        loading = false
                        view?.hideLoading()
                    }
                }
            )
        }
    }
}
