package com.ralnevex.insurance.customer

/**
 * Adapter for a nullable ApiCallback<ApiResponse<ClueResultResponseEntity>>; calls are skipped when it is null.
 */
internal class CallbackAdapter214(private val delegate: ApiCallback<ApiResponse<ClueResultResponseEntity>>?) : SimpleCallback<ApiResponse<ClueResultResponseEntity>>() {
    /**
     * With a null delegate, both errors and results are dropped without any signal.
     */
    override fun showError(code: Int, message: String) { delegate?.onError(code, message) }
    override fun onSuccess(response: ApiResponse<ClueResultResponseEntity>) { delegate?.onSuccess(response) }
}
