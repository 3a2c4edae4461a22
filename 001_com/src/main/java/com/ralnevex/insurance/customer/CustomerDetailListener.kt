/*
 * Loading view that is told when a customer record is loaded, updated, deleted or selected.
 */
package com.ralnevex.insurance.customer

interface CustomerDetailListener : LoadingView {
    fun onCustomerLoaded(customerEntity: DocumentPremiumInfoEntity)
    fun onCustomerUpdated(customerId: Long?)
    fun onCustomerDeleted(likeId: Long)
    fun onCustomerSelected(customerId: Long)
}
