/*
 * Passes login results, as ApiResponse<LoginDataEntity>, and login errors straight to the wrapped
 * callback, without storing or inspecting any login data itself.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.LoginDataEntity

internal class LoginDataCallback(private val callback: ResultCallback<ApiResponse<LoginDataEntity>>)
    : ApiCallback<ApiResponse<LoginDataEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<LoginDataEntity>) {
        callback.onSuccess(response)
    }
}
