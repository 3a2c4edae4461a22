/*
 * Forwards store QR info results unchanged; errors arriving at showError are reported to the
 * wrapped callback's onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback199(private val callback: ApiCallback<BaseEntity3<StoreQrInfo>>) :
    ApiCallback<BaseEntity3<StoreQrInfo>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: BaseEntity3<StoreQrInfo>) {
        callback.onSuccess(entity)
    }
}
