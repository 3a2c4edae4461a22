/*
 * A loading view that can show an empty state and report its item count.
 */
package com.ralnevex.insurance.customer

interface ListPageView : LoadingView {

    fun showEmptyView()

    fun getItemCount(): Int
}
