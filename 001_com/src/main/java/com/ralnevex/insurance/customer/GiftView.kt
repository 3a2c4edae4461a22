package com.ralnevex.insurance.customer

/**
 * Gift loading and error states have their own methods alongside LoadingView's.
 */
interface GiftView : LoadingView {
    fun showGiftLoading()

    fun hideGiftLoading()

    fun showGiftError()

    fun showGifts()

    fun showExchangeResult()

    fun showEmptyState()

    fun onRefresh()

    fun dismissDialog()
}
