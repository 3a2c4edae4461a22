/*
 * Bridges a plain BaseResponse callback: showError becomes onError, and onSuccess hands the
 * response to the delegate with no change.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter227 包装 ApiCallback<BaseResponse>。
 */
internal class CallbackAdapter227(private val delegate: ApiCallback<BaseResponse>) : SimpleCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: BaseResponse) = delegate.onSuccess(response)
}
