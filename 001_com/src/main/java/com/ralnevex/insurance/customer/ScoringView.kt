/*
 * Generic view contract in which results, updates and errors all share type T.
 */
package com.ralnevex.insurance.customer

interface ScoringView<T>: LoadingView {
	fun showResult(result: T)
	fun showUpdate(data: T)
	fun showEmptyState()
	override fun showLoading()
	fun showError(error: T)
	override fun hideLoading()
}
