/*
 * Adds a refresh-indicator toggle to the loading view contract.
 */
package com.ralnevex.insurance.customer

interface SearchResultView : LoadingView {
    fun setRefreshing(refreshing: Boolean)
}
