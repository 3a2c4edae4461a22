/*
 * Adds status, empty and error callbacks to a progress view.
 */
package com.ralnevex.insurance.customer

interface ExpertRadioView : ProgressView {
    fun showStatus(status: Int)
    fun showNoData()
    fun showError(message: String?)
}
