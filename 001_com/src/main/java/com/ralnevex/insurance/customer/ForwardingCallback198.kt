/*
 * Hands each banner-info response to the callback it was built with, and passes any error code and
 * message to that callback's onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback198(private val callback: ApiCallback<BaseEntity3<BannerInfoEntity2>>) :
    ApiCallback<BaseEntity3<BannerInfoEntity2>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<BannerInfoEntity2>) {
        callback.onSuccess(response)
    }
}
