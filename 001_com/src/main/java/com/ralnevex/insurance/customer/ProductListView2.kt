package com.ralnevex.insurance.customer

/**
 * The learning list screen of ProductListPresenter: the top articles and the paged article list.
 */
interface ProductListView2 : BaseView<List<LearnListArticleEntity>> {

    override fun setItems(data: List<LearnListArticleEntity>, isRefresh: Boolean)

    override fun setData(data: List<LearnListArticleEntity>, isRefresh: Boolean) = setItems(data, isRefresh)

    fun showArticles(articles: List<LearnTopArticleEntity>)

    /** Nothing could be loaded: the error page. */
    fun show() = showNetError()

    /** A first load starts: the error page goes. */
    fun hide() = dismissNetError()
}
