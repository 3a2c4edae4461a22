package com.shared

import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.ralnevex.insurance.customer.LoadingView

/**
 * The filtered customer list (CustomerFilterActivity): one page of customers for the chosen
 * customer types, worth types and coin range.
 */
interface CustomerFilterView : LoadingView {

    /** A page arrived for [operate] (FIRST, DOWN = refresh, UP = next page); [timestamp] is the server time. */
    fun onDataLoaded(customerListResultEntity: CustomerListResultEntity?, operate: String, timestamp: String?)

    /** The request ended without a page: both indicators stop and no further page is asked for. */
    fun finishLoading()
}
