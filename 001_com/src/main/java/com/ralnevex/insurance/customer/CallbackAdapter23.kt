package com.ralnevex.insurance.customer

/**
 * No-op callback: ignores both result and error.
 */
internal class CallbackAdapter23 : SimpleCallback<ApiResponse<AskAnswerElement>>() {
    /**
     * Result and error are both ignored, so failures of this call stay silent.
     */
    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
    }
    override fun showError(code: Int, message: String) {
    }
}
