/*
 * A loading view with an extra showError method; the other three methods override LoadingView's.
 */
package com.ralnevex.insurance.customer

interface ShareBannerView2 : LoadingView {

    override fun showLoading()

    fun showError()

    override fun showEmpty()

    override fun hideLoading()
}
