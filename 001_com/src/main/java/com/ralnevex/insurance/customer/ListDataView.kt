/*
 * A progress view that also receives a list of share banner items.
 */
package com.ralnevex.insurance.customer

interface ListDataView : ProgressView {
    fun showItems(items: List<ShareBannerItem?>?)
}
