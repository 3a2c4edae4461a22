/*
 * Connects an ApiCallback for an AccountCoin payload to a listener. showError is turned into
 * onError with the same arguments, and each response is passed to onSuccess without change.
 */
package com.bradavik

import com.ralnevex.insurance.customer.AccountCoin
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener

class Callback185(private val callback: ResponseListener<ApiResponse<AccountCoin>>):ApiCallback<ApiResponse<AccountCoin>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<AccountCoin>) {
        callback.onSuccess(entity)
    }

}
