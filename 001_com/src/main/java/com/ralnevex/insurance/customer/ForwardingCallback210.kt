/*
 * Passes star conference opening responses to the wrapped callback unchanged; any error given to
 * showError is forwarded to its onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback210(private val callback: ApiCallback<BaseEntity3<StarConferenceOpeningResponseEntity>>) :
    ApiCallback<BaseEntity3<StarConferenceOpeningResponseEntity>>()
{
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: BaseEntity3<StarConferenceOpeningResponseEntity>) {
        callback.onSuccess(entity)
    }
}
