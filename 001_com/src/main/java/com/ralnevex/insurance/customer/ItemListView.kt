package com.ralnevex.insurance.customer

/**
 * View whose bound data is a list of ArticleEntity items.
 */
interface ItemListView : BaseView<List<ArticleEntity>> {

    fun setId(id: Long?)

    fun showTitle(title: String)
}
