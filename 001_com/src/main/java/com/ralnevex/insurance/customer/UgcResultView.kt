/*
 * View contract that adds delivery of a CustomerReminder list to LoadingView.
 */
package com.ralnevex.insurance.customer

interface UgcResultView : LoadingView {

    fun showUgcList(list: List<CustomerReminder>)
}
