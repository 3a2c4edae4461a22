package com.shared

import com.ralnevex.insurance.customer.CustomerReferralRepository
import com.ralnevex.insurance.customer.CustomerReferralResponseEntity

/**
 * Holds the make-money reply back until the page's referral animation is over: adding a listener
 * starts the request, and its answer goes to that listener once the flag is set, whichever of the
 * two comes last. Each answer is delivered once; the flag is then cleared for the next load.
 */
object AnimFlagHelper {

    interface Callback : CustomerReferralRepository.Callback

    private var flag = false
    private var pending: (() -> Unit)? = null

    fun setFlag(done: Boolean) {
        flag = done
        deliver()
    }

    fun addListener(callback: Callback) {
        pending = null
        CustomerReferralRepository.requesting = true
        CustomerReferralRepository.request(object : CustomerReferralRepository.Callback {
            override fun onSuccess(entity: CustomerReferralResponseEntity) {
                pending = { callback.onSuccess(entity) }
                deliver()
            }

            override fun onError(code: Int, message: String?) {
                pending = { callback.onError(code, message) }
                deliver()
            }
        })
    }

    private fun deliver() {
        val answer = pending ?: return
        if (!flag) return
        pending = null
        flag = false
        answer()
    }
}
