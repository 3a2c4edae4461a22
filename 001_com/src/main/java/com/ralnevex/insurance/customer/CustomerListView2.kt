package com.ralnevex.insurance.customer

/**
 * View of the clue customer list (CardListPresenter): one page of customers with the id of the
 * customer to mark; a failed later page ends the pull states through showEmpty().
 */
interface CustomerListView2 : LoadingView {
    fun showCustomers(data: ClueCustomerListEntity, currentCustomerId: String?)

    /** The first page failed. */
    fun showError() = showNetError()
}
