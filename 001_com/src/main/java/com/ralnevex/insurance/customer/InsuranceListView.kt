/*
 * Extends the progress view with callbacks that show a loaded body result or an empty state.
 */
package com.ralnevex.insurance.customer

interface InsuranceListView :ProgressView {
    fun showResult(bodyInfo: BodyInfo)
    fun showEmptyView()
}
