/*
 * Callable wrapper that, when invoked, tells the given AIInsuranceActivity to show its loading
 * indicator.
 */
package com.ralnevex.insurance.function.main.activity

import com.ralnevex.insurance.customer.LoadingView

class AIInsuranceActivityInitView1(private val activity: AIInsuranceActivity) : () -> Unit {
    
    override fun invoke() {
        performAction()
    }

    fun performAction() {
        activity.showLoading()
    }
}
