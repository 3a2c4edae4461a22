/*
 * Article list view contract, in which hideRefresh and showNoMore just forward to inherited
 * refresh calls.
 */
package com.ralnevex.insurance.customer

interface ItemListView : BaseView<List<ArticleEntity>> {

    fun setTime(time: Long?)

    fun setCustomerUrl(url: String?)

    fun hideRefresh() = finishRefresh()

    fun showNoMore() = setNoMoreData(true)
}
