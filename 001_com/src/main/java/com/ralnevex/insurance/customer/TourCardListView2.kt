/*
 * Declares how a tip list screen receives items and reports loading.
 */
package com.ralnevex.insurance.customer

interface TourCardListView2 :LoadingView  {
    fun showItems(tipData: List<TipData>)
    fun isLoading():Boolean
}
