/*
 * Callable wrapper that, when invoked, tells the given AIInsuranceActivity to hide its loading
 * indicator.
 */
package com.ralnevex.insurance.function.main.activity

class AIInsuranceActivityInitView2(private val activity: AIInsuranceActivity) : () -> Unit {
    
    override fun invoke() {
        performAction()
    }

    fun performAction() {
        activity.dismissLoading()
    }
}
