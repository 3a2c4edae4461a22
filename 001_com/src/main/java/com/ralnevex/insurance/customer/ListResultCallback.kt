/*
 * Adds a callback, on top of LoadingView, for a loaded list of method summary entities.
 */
package com.ralnevex.insurance.customer

interface ListResultCallback : LoadingView {
	fun onListLoaded(list: ArrayList<MethodSummaryEntity>)
}
