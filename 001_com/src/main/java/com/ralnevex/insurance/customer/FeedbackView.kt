/*
 * View contract that adds an exchange-success callback to the loading states from LoadingView.
 */
package com.ralnevex.insurance.customer

interface FeedbackView : LoadingView {
    fun onExchangeSuccess()
}
