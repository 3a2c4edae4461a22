/*
 * View contract for showing a clue result response after loading.
 */
package com.ralnevex.insurance.customer

interface StepCountView :LoadingView {

    fun showCustomers(response: ClueResultResponseEntity)

    override fun hideLoading()

}
