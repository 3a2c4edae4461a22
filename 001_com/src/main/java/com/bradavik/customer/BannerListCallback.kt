/*
 * Relays BannerList responses from an ApiCallback to the wrapped Callback, sending errors to
 * onError and results to onSuccess.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BannerList
import com.ralnevex.insurance.customer.Callback

/**
 * 描述：对BannerList的回调方法的进一步的封装
 */
class BannerListCallback(private val callback: Callback<ApiResponse<BannerList>>) :
        ApiCallback<ApiResponse<BannerList>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The whole ApiResponse wrapper is handed on, not just its BannerList content.
     */
    override fun onSuccess(entity: ApiResponse<BannerList>) {
        callback.onSuccess(entity)
    }
}
