/*
 * Forwards conference sign-in outcomes to a non-null wrapped callback, which gets every error code
 * and message through onError and each ApiResponse<ConferenceSignInResponse> through onSuccess.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ConferenceSignInResponse

internal class ConferenceSignInCallback(
    private val callback: ResultCallback<ApiResponse<ConferenceSignInResponse>>
) : ApiCallback<ApiResponse<ConferenceSignInResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ConferenceSignInResponse>) {
        callback.onSuccess(response)
    }
}
