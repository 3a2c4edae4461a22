/*
 * Accepts results for responses with a Void payload and ignores both errors and successes.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

class VoidCallback : ApiCallback<ApiResponse<Void>>() {

    override fun showError(code: Int, message: String) {
    }

    override fun onSuccess(response: ApiResponse<Void>) {
    }
}
