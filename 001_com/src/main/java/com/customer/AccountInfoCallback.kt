/*
 * Relays the outcome of an account-info call to a wrapped callback: failures go to its onError
 * with code and message intact, and successes pass the ApiResponse through unchanged.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.AccountInfoEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

internal class AccountInfoCallback(
    private val callback: ResultCallback<ApiResponse<AccountInfoEntity>>
) : ApiCallback<ApiResponse<AccountInfoEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AccountInfoEntity>) {
        callback.onSuccess(response)
    }
}
