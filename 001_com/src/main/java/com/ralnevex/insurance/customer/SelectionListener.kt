/*
 * Callback contract for item selection, loading-state changes and refresh, extending LoadingView.
 */
package com.ralnevex.insurance.customer

interface SelectionListener : LoadingView {

    fun onItemSelected(item: PageResult?, position: Boolean)
    fun onLoadingChanged(isLoading: Boolean)
    fun onRefresh3()
}
