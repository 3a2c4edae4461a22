package com.ralnevex.insurance.customer

/**
 * The view of a list loaded page by page (HealthNewsPresenter): the first page, newer items put
 * in front after a pull to refresh, the next page, and the end of the list.
 */
interface PagedListView<T> : LoadingView {

    /** The first page; null when the request failed while items are shown. */
    fun showData(list: ArrayList<T>?)

    /** The newer items of a refresh. */
    fun appendData(list: ArrayList<T>)

    /** The next page. */
    fun showRefreshData(list: ArrayList<T>)

    /** No further page. */
    fun showError()
}
