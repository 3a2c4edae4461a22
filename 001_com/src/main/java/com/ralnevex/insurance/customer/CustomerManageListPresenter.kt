/*
 * Loads a customer's manage records in pages of 20 for a sectioned list, with three modes: first
 * load, refresh and load-more. Every entry point goes through request. It checks the network,
 * sends the query, groups the returned records under section headers and passes the result to the
 * view. The loading flag, the lastId cursor and the hasData flag are shared across calls. Loading
 * drops calls made while a query is pending, lastId feeds the next load-more, and hasData decides
 * what a failed refresh shows.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.customer.managerecord.entity.SectionCustomerManageItemEntity

class CustomerManageListPresenter(view: CustomerSectionProvider, private val customerId: Long) :
    BasePresenter<Any, CustomerSectionProvider>(view) {

    private var hasData = false
    /**
     * Set just before the query is sent and cleared at the start of either callback. While it is
     * true, the three public entry points return at once.
     */
    private var loading = false
    /**
     * Id of the last record received, sent as the cursor for load-more. It stays null until a
     * non-empty page arrives.
     */
    private var lastId: Long? = null
    override fun onDataLoaded(data: Any?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    fun loadFirstPage() {
        if (loading) return
        request(RequestMode.FIRST)
    }

    fun loadMore() {
        if (loading) return
        request(RequestMode.LOAD_MORE)
    }

    override fun refresh() {
        if (loading) return
        request(RequestMode.REFRESH)
    }

    private fun request(requestMode: RequestMode) {
        // With no network, no query is sent and loading stays false, so a later call can retry.
        // Each mode only closes its own UI state.
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.LOAD_MORE -> {
                    (view as BaseView<*>?)?.finishLoadMore(false)
                    ToastUtil.showNoNetwork()
                }
                RequestMode.REFRESH -> {
                    (view as BaseView<*>?)?.finishRefresh(false)
                    if (hasData) {
                        ToastUtil.showNoNetwork()
                    } else {
                        view?.showLoading()
                    }
                }
                RequestMode.FIRST -> {
                    view?.showLoading()
                }
            }
            return
        }
        // First load and refresh send "DOWN" with no cursor. Load-more sends "UP" with lastId.
        val opt = when (requestMode) {
            RequestMode.FIRST, RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }
        loading = true
        if (requestMode == RequestMode.FIRST) {
            view?.showLoading()
        }
        val id = if (requestMode == RequestMode.LOAD_MORE) lastId else null
        InsuranceApi.queryManageRecords(customerId, opt, id, 20, object : ApiCallback<BaseEntity3<CustomerManageRecordListResponse>>() {
            override fun onSuccess(response: BaseEntity3<CustomerManageRecordListResponse>?) {
                loading = false
                val body = response?.result
                // A missing reply, a failed status or a null result goes to this callback's own
                // onError with code 200. That path toasts the server message and shows the mode's
                // failure state.
                if (response == null || !response.isSuccess || body == null) {
                    onError(200, response?.message)
                    return
                }
                val list = body.manageRecordList ?: emptyList()
                // Takes the last item of the newest page. An empty page keeps the previous value.
                lastId = list.lastOrNull()?.id ?: lastId
                when (requestMode) {
                    RequestMode.FIRST -> {
                        hasData = list.isNotEmpty()
                        val items = buildSectionItems(list, response)
                        view?.setItems(items, true)
                        view?.hideLoading()
                        if (list.isEmpty()) view?.showEmpty() else (view as ProgressView?)?.dismissNetError()
                    }
                    RequestMode.LOAD_MORE -> {
                        // continue the section headers from the last item already shown
                        val lastHeader = view?.getSectionItem()
                        val lastTag = getRecentTag(body.time, (lastHeader?.t as CustomerManageItemEntity?)?.createTime!!)
                        // Passing lastTag means the first new record gets no header if its tag
                        // matches the section already shown.
                        val items = buildSectionItems(list, response, lastTag)
                        view?.setItems(items, false)
                        view?.hideLoading()
                        (view as BaseView<*>?)?.finishLoadMore(true)
                    }
                    RequestMode.REFRESH -> {
                        // hasData changes only on a successful first load or refresh, so a failed
                        // first load still counts as having no data.
                        hasData = list.isNotEmpty()
                        (view as BaseView<*>?)?.setLoadMoreEnabled(false)
                        val items = buildSectionItems(list, response)
                        view?.setItems(items, true)
                        if (hasData) (view as ProgressView?)?.dismissNetError() else view?.showEmpty()
                        view?.finishRefresh()
                    }
                }
                // An empty page in any mode marks the list as having no more data.
                if (list.isEmpty()) view?.setNoMoreData(true)
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // Only code 200, the code that onSuccess uses for an unsuccessful reply, shows the
                // message as a toast.
                if (code == 200) ToastUtil.show(message)
                when (requestMode) {
                    RequestMode.LOAD_MORE -> (view as BaseView<*>?)?.finishLoadMore(false)
                    RequestMode.REFRESH -> {
                        (view as BaseView<*>?)?.finishRefresh(false)
                        if (!hasData) view?.showLoading()
                    }
                    RequestMode.FIRST -> view?.showLoading()
                }
            }
        })
    }

    /**
     * Walks the records in order and adds a header whenever the tag from getRecentTag differs from
     * the previous one, starting from lastTag. For example, tags A, A, B with lastTag null give
     * header A, record, record, header B, record. With lastTag A, the first header is left out.
     */
    private fun buildSectionItems(list: List<CustomerManageItemEntity>, response: BaseEntity3<CustomerManageRecordListResponse>, lastTag: String? = null): ArrayList<SectionCustomerManageItemEntity> {
        val items = ArrayList<SectionCustomerManageItemEntity>()
        var current = lastTag
        list.forEach { item ->
            val tag = getRecentTag(response.result?.time, item.createTime!!)
            if (current == null || current != tag) {
                current = tag
                items.add(SectionCustomerManageItemEntity(true, tag))
            }
            items.add(SectionCustomerManageItemEntity(item))
        }
        return items
    }
}
