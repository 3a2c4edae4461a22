/*
 * View contract that adds a customer tag display and a count to ProgressView.
 */
package com.ralnevex.insurance.customer

interface CustomerListView3 : ProgressView {
    fun showCustomers(customers: List<SelectableTag>)

    fun showCount(count: Int)
}
