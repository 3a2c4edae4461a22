/*
 * Passes the outcome of a DocumentSaveResult call on to a listener. The ApiCallback's showError
 * becomes onError with its code and message, and the received response goes to onSuccess without
 * change.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener
import com.ralnevex.insurance.customer.DocumentSaveResult

class Callback18(private val callback: ResponseListener<ApiResponse<DocumentSaveResult>>) : ApiCallback<ApiResponse<DocumentSaveResult>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<DocumentSaveResult>) {
        callback.onSuccess(entity)
    }
}
