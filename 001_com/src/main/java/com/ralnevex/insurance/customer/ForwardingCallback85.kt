package com.ralnevex.insurance.customer

/**
 * Error code and message reach the wrapped callback as showError received them.
 */
class ForwardingCallback85(
    private val callback: ApiCallback<ApiResponse<ScanToolQueryResponseEntity>>
) : ResponseCallback<ApiResponse<ScanToolQueryResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ScanToolQueryResponseEntity>) {
        callback.onSuccess(response)
    }
}
