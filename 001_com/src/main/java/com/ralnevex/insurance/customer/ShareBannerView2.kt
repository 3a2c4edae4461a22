package com.ralnevex.insurance.customer

interface ShareBannerView2 : LoadingView {

    fun showLoading()

    /**
     * A generic failure state, separate from the empty state below.
     */
    fun showError()

    fun showEmpty()

    fun hideLoading()
}
