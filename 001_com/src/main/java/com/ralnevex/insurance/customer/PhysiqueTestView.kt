/*
 * View contract that adds warning, toast and empty-state display to the loading show and hide
 * callbacks.
 */
package com.ralnevex.insurance.customer

interface PhysiqueTestView : LoadingView {
    override fun showLoading()
    fun showWarning(message: String?)
    fun showToast(message: String?)
    fun showEmptyView()
    override fun hideLoading()
}
