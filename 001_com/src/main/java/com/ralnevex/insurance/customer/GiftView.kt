package com.ralnevex.insurance.customer

/**
 * The gift screen's loading states are LoadingView's own; showError shows its error state.
 */
interface GiftView : LoadingView {
    override fun showLoading()

    override fun hideLoading()

    fun showError()

    fun showGifts()

    fun showExchangeResult()

    fun showEmptyState()

    fun onRefresh()

    fun dismissDialog()
}
