package com.ralnevex.insurance.customer

/**
 * View of the customer analysis (AskSearchPresenter).
 */
interface AskSearchView : LoadingView {
    fun showData(data: CustomerInterestResponse)
}
