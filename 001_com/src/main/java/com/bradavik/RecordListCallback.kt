/*
 * Relays RecordListResponseEntity responses to a caller-supplied ApiCallback; ResultCallback and
 * ResultListener are aliases of that one type, so this class both is a callback and holds one.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.RecordListResponseEntity

class RecordListCallback(val listener: ResultListener<ApiResponse<RecordListResponseEntity>>) : ResultCallback<ApiResponse<RecordListResponseEntity>>() {
    /**
     * Errors reach the listener through onError.
     */
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<RecordListResponseEntity>) {
        listener.onSuccess(response)
    }
}
