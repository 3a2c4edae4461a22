package com.ralnevex.insurance.customer

/**
 * View of the valuable customer list (AskAboutListPresenter): one page of customers with the
 * server time the list counts from.
 */
interface AskAboutListView : BaseView<CustomerListResultEntity> {

    fun showList(data: CustomerListResultEntity, isRefresh: Boolean, currentTime: String?)

    override fun setData(data: CustomerListResultEntity, isRefresh: Boolean) = showList(data, isRefresh, null)

    /** Called with false when a refresh has brought its page. */
    fun setLoading(loading: Boolean) {
        if (!loading) finishRefresh(true)
    }

    /** After a refresh the list starts from its first page again: more pages may be loaded. */
    fun setRefreshEnabled() = setNoMoreData(false)

    /** The last page has been loaded. */
    fun loadMoreEnd() = setNoMoreData(true)
}
