/*
 * View contract that extends LoadingView with a callback for when the guide closes.
 */
package com.ralnevex.insurance.customer

interface ReferralGuideCallback: LoadingView {
    fun onGuideClosed()
}
