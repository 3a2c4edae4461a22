package com.ralnevex.insurance.customer

/**
 * The message list screen of MessageListPresenter.
 */
interface MessageListView : LoadingView {

    fun showProgress() = showLoading()

    fun showMessages(list: List<ParcelableRecord>)
}
