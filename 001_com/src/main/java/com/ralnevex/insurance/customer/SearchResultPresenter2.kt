package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication

/**
 * Presenter that loads pages of search results and updates a ListCallback view for first load,
 * refresh and load-more. Query parameters come from setSearchParams and the paging cursor from
 * startIdValue.
 */
class SearchResultPresenter2(view: ListCallback) : BasePresenter<Any, ListCallback>(view) {
    /**
     * The paging cursor sent as the start id in each query. After each successful response it
     * takes the searchId of the first returned card, or keeps its current value when the page is
     * empty or that id is null.
     */
    private var startIdValue: Long? = null

    /** Setting it seeds the cursor through setStartId. */
    var startId: Long?
        get() = startIdValue
        /**
         * JvmName renames the property setter so its JVM signature does not clash with the
         * explicit setStartId method below, which takes the same parameter type.
         */
        @JvmName("assignStartId") set(value) = setStartId(value)

    /**
     * Set true by setStartId and by a non-empty refresh. A failed refresh shows the network error
     * page only while this is false.
     */
    private var hasResults: Boolean = false  // 是否有过结果

    /**
     * Read only when a page comes back empty, to choose between the two toast messages; null
     * counts as false.
     */
    private var similarCardMode: Boolean? = null

    /**
     * If this is -1, or cursorId is -1, loadData sends the keyword query instead of the cursor
     * query.
     */
    private var searchType: Int? = null

    private var cursorId: Long? = null

    private var keyword: String? = null

    private var typeId: Int? = null

    private var anchorId: Long? = null

    private var pageSize: Int? = null

    /**
     * True while a request is in flight, so loadMore does not start a second load before a
     * callback clears it.
     */
    private var loading: Boolean = false



    /**
     * Only stores values for loadData. Before it is called all of them are null, and null differs
     * from -1, so the cursor query is chosen.
     */
    fun setSearchParams(searchType: Int?,
                        cursorId: Long?,
                        keyword: String?,
                        similarCardMode: Boolean,
                        typeId: Int?,
                        anchorId: Long?,
                        pageSize: Int?) {
        this.similarCardMode = similarCardMode
        this.searchType = searchType
        this.cursorId = cursorId
        this.keyword = keyword
        this.typeId = typeId
        this.anchorId = anchorId
        this.pageSize = pageSize
    }


    public override fun onStart() {

    }

    /**
     * These presenter hooks do nothing; responses are handled by the callback built in loadData.
     */
    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, errorMsg: String?) {
    }

    /**
     * With no network it only updates the view for the mode and sends nothing. Otherwise it sets
     * loading, builds a callback that applies the response to the view by mode, and chooses one of
     * two query forms.
     */
    fun loadData(mode: RequestMode) {
        if (NetworkUtils.isNetworkConnected(InsuranceApplication.application)) {
            loading = true
            when (mode) {
                RequestMode.FIRST -> view?.showLoading() // 第一次加载就显示loading界面
                else -> {}
            }

            val callback = object : ApiCallback<ApiResponse<PracticeCardEntity>>() {
                override fun onSuccess(response: ApiResponse<PracticeCardEntity>?) {
                    loading = false
                    if (response != null && response.isSuccess && response.result != null) {
                        val pracTicedata = response.result
                        val card = pracTicedata?.dataList ?: emptyList()
                        // For example, if the first card has searchId 57, the next load-more sends
                        // 57; an empty page keeps the previous cursor.
                        val id = card.firstOrNull()?.searchId ?: startId
                        startIdValue = id
                        when (mode) {
                            RequestMode.LOAD_MORE -> {
                                view?.setData(card, false)
                                view?.finishLoadMore()
                            }

                            // Unlike REFRESH, this does not reset hasResults or re-enable
                            // load-more.
                            RequestMode.FIRST -> {
                                view?.setData(card, true)
                                view?.finishLoadMore()
                                if (card.isEmpty()) {
                                    view?.showEmpty()
                                } else {
                                    view?.dismissNetError()
                                }
                            }

                            RequestMode.REFRESH -> {
                                hasResults = card.isNotEmpty()
                                // Load-more is switched on after every successful refresh.
                                view?.setLoadMoreEnabled(true)
                                view?.setData(card, true)

                                if (hasResults) {
                                    view?.dismissNetError()
                                } else {
                                    view?.showEmpty()
                                }

                                view?.finishRefresh()
                            }

                            else -> {}
                        }
                        // Runs for every mode, so an empty first page shows both the empty view
                        // and a toast.
                        if (card.isEmpty()) {
                            if (similarCardMode != null && similarCardMode!!) {
                                ToastUtil.show("\u5df2\u6ca1\u6709\u540c\u7c7b\u5361\u7247")
                            } else {
                                ToastUtil.show("\u5df2\u6ca1\u6709\u641c\u7d22\u76f8\u5173\u5185\u5bb9")
                            }
                        }
                    } else {
                        // This calls the anonymous callback's onError, not the presenter's empty
                        // one. Code 0 gets the same view handling as a failed request but no
                        // toast.
                        onError(0, response?.message)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    loading = false
                    // Only code 200 shows errorMsg as a toast; any other code shows nothing.
                    if (errorCode == 200) {
                        ToastUtil.show(errorMsg)
                    }

                    when (mode) {
                        RequestMode.LOAD_MORE -> view?.finishLoadMore(false)

                        RequestMode.FIRST -> view?.showNetError()

                        RequestMode.REFRESH -> {
                            view?.finishRefresh(false)
                            // When results were shown before, a failed refresh keeps the current
                            // list instead of replacing it with the error page.
                            if (!hasResults) {
                                view?.showNetError()
                            }
                        }

                        else -> {}
                    }
                }
            }

            // cursorId 或 searchType 为 -1 时按关键字搜索
            if (cursorId != -1L && searchType != -1) {
                // The cursor branch sends no keyword or pageSize. The keyword branch below sends
                // no cursorId, typeId or anchorId.
                // The same-card query: id = cursorId (kid), dataType = searchType, searchId =
                // anchorId (kcid), source = typeId, cardId = startId (the cursor, sent when positive).
                ApiClient.queryCards(
                    null, searchType, cursorId, anchorId, typeId, startId, null, callback
                )
            } else {
                // The card query: queryParam = keyword, searchId = startId, type = pageSize (kst).
                ApiClient.queryCards(
                    keyword, null, null, startId, null, null, pageSize, callback
                )
            }
        } else {
            // Offline, load-more and refresh stop their indicators as failed and hide any toast,
            // while a first load shows the network error page.
            when (mode) {
                RequestMode.LOAD_MORE -> {
                    view?.finishLoadMore(false)
                    ToastUtil.hide()
                }

                RequestMode.FIRST -> view?.showNetError()

                RequestMode.REFRESH -> {
                    view?.finishRefresh(false)
                    ToastUtil.hide()
                }

                else -> {}
            }
        }
    }



    /**
     * Sets hasResults even for a null id, so a later failed refresh keeps the current list.
     */
    fun setStartId(startId: Long?) {
        hasResults = true
        startIdValue = startId
    }

    fun loadMore() {
        // The offline branch never sets loading, so repeated calls without a network are not
        // blocked.
        if (!loading) {
            loadData(RequestMode.LOAD_MORE)
        }
    }
}
