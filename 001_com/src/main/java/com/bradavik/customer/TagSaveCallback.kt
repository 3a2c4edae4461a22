/*
 * Relays TagSave responses from an ApiCallback to an optional Callback, forwarding errors and
 * nullable responses unchanged.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.TagSave

/**
 * When callback is null, both overrides do nothing and results are dropped.
 */
class TagSaveCallback(private val callback: Callback<ApiResponse<TagSave>>?) :
        ApiCallback<ApiResponse<TagSave>>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }


    override fun onSuccess(response: ApiResponse<TagSave>?) {
        callback?.onSuccess(response)
    }

}
