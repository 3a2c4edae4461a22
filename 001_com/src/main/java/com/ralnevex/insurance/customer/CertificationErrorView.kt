/*
 * View contract that adds an error callback to the loading view's methods.
 */
package com.ralnevex.insurance.customer

interface CertificationErrorView : LoadingView {

    fun showError()

}
