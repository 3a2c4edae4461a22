package com.ralnevex.insurance.customer

/**
 * View of a paged history keyed by record ids (CustomerListPresenter2): the first page, the rows a
 * refresh brings (setTitle, put in front), the rows of a later page, and the count id.
 */
interface HealthOptionView<T> : LoadingView {
    /** The first page. */
    fun onItemSelected(data: T)

    /** A refresh: the newer rows. */
    fun setTitle(list: T?)

    /** A later page. */
    fun showItems(list: T?)

    /** A refresh failed. */
    fun clearSelection()

    fun setInfoId(id: Long)

    /** The first page came back empty. */
    fun show() = showEmptyView()

    /** A request failed with nothing shown. */
    fun hide() = showNetError()
}
