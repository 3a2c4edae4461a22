package com.ralnevex.insurance.customer

/**
 * Loads the agent's customer referral ("make money") data for the referral screens: the list of
 * customers to refer, or the bubble shown when there is none yet.
 */
object CustomerReferralRepository {

    interface Callback {
        fun onSuccess(entity: CustomerReferralResponseEntity)

        fun onError(code: Int, message: String?)
    }

    /** Set by the callers when they start a load; cleared when its answer arrives. */
    @Volatile
    var requesting = false

    fun request(callback: Callback) {
        InsuranceApi.queryMakeMoneyInfo(object : ApiCallback<BaseEntity3<CustomerReferralResponseEntity>>() {
            override fun onSuccess(response: BaseEntity3<CustomerReferralResponseEntity>?) {
                requesting = false
                val entity = response?.result
                if (response != null && response.isSuccess && entity != null) {
                    callback.onSuccess(entity)
                } else {
                    callback.onError(response?.code ?: 0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                requesting = false
                callback.onError(code, message)
            }
        })
    }
}
