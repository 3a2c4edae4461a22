/*
 * Forwards TouchAgentWarning responses, imported under the alias ProfileEntity, from an
 * ApiCallback to the wrapped Callback, and showError becomes onError with the same code and
 * message.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.TouchAgentWarning as ProfileEntity

class CallbackForwarder93(private val callback: Callback<ApiResponse<ProfileEntity>>) : ApiCallback<ApiResponse<ProfileEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<ProfileEntity>) {
        callback.onSuccess(response)
    }
}
