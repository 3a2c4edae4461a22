package com.ralnevex.insurance.customer

/**
 * Adapter for call sites using a nullable ApiCallback<ApiResponse<BaseResponse?>>; calls are skipped when it is null.
 */
internal class CallbackAdapter223(private val delegate: ApiCallback<ApiResponse<BaseResponse?>>?) : SimpleCallback<ApiResponse<BaseResponse?>>() {
    /**
     * A null delegate swallows errors and results, and the inner BaseResponse may be null.
     */
    override fun showError(code: Int, message: String) { delegate?.onError(code, message) }
    override fun onSuccess(response: ApiResponse<BaseResponse?>) { delegate?.onSuccess(response) }
}
