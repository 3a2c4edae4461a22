/*
 * Relays each ContactConfigEntity result from the ApiCallback to the listener unchanged. A
 * showError call becomes onError with the same code and message, and onSuccess hands over the
 * whole response.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener
import com.ralnevex.insurance.customer.ContactConfigEntity

class Callback176(private val callback:ResponseListener<ApiResponse<ContactConfigEntity>>):ApiCallback<ApiResponse<ContactConfigEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    override fun onSuccess(response: ApiResponse<ContactConfigEntity>) {
        callback.onSuccess(response)
    }
}
