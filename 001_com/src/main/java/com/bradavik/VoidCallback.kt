/*
 * Accepts ApiResponse<Void> results and discards both outcomes; the error code and message are
 * dropped without logging.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiResponse

// Result of the request is ignored.
class VoidCallback : ResultCallback<ApiResponse<Void>>() {

    override fun showError(code: Int, message: String) {

    }

    override fun onSuccess(response: ApiResponse<Void>) {

    }
}
