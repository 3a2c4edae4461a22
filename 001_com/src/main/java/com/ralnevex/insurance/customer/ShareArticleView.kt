/*
 * View contract for an article sharing screen: list display, refresh and loading state, errors,
 * single articles, item removal and share info.
 */
package com.ralnevex.insurance.customer

interface ShareArticleView : ProgressView{

    fun isEmpty2(): Boolean

    fun isLoading(): Boolean

    fun showArticleList(itemList: List<BaseListItem>)


    fun setRefreshing(visible: Boolean)

    fun showError(cause: Long, message: String, clickable: Boolean)

    fun showArticle(data: BaseListItem)

    fun removeItems(ids: List<Long>)

    fun showShareInfo(shareSource: ShareSource)

    override fun hideLoading()
}
