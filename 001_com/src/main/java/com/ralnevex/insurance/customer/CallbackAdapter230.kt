package com.ralnevex.insurance.customer

/**
 * SimpleCallback 转换为 ApiCallback<ApiResponse<AskAnswerElement>>。
 */
internal class CallbackAdapter230(private val delegate: ApiCallback<ApiResponse<AskAnswerElement>>) : SimpleCallback<ApiResponse<AskAnswerElement>>() {
    /**
     * This forwards to the delegate, unlike CallbackAdapter23, which ignores the same response
     * type.
     */
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<AskAnswerElement>) = delegate.onSuccess(response)
}
