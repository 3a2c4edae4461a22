package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

/** Ignores both the error and the success result. */
class ObjectCallback108 : ApiCallback<ApiResponse<Any>>() {
    /**
     * Errors are swallowed, so a caller gets no signal if the request fails.
     */
    override fun showError(code: Int, message: String) {
    }

    override fun onSuccess(response: ApiResponse<Any>) {

    }
}
