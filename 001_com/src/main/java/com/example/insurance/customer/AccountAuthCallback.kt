/*
 * Adapts the ApiCallback base to a plain Callback listener for an account-auth response, passing
 * each result through without inspecting or storing it.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.AccountAuthEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback

class AccountAuthCallback(
    private val callback: Callback<ApiResponse<AccountAuthEntity>>,
) : ApiCallback<ApiResponse<AccountAuthEntity>>() {

    /**
     * The code and message reach onError unchanged, so any handling of error codes belongs in the
     * listener.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AccountAuthEntity>) {
        callback.onSuccess(response)
    }
}
