/*
 * Screen contract a presenter drives to show a paged VisitArticle list, an empty state, the end of
 * the data and loading.
 */
package com.ralnevex.insurance.customer

interface RecordListView2 : LoadingView {

    /**
     * 显示空视图.
     */
    override fun showEmpty()

    /**
     * 显示数据.
     */
    fun showData(data: List<VisitArticle>, refresh: Boolean)

    /**
     * 没有更多
     */
    fun noMoreData(noMore: Boolean = true)

    /**
     * 隐藏加载更多.
     */
    override fun hideLoading()

}
