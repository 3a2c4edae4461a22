package com.ralnevex.insurance.customer

/**
 * The today's visit customers screen of InsurancePresenter.
 */
interface InsuranceView : LoadingView {

    /** The customers and the server time of the response. */
    fun showCustomers(entity: ClueCustomerListEntity, timestamp: String?)

    /** A refresh ended without new data. */
    fun finishRefresh()
}
