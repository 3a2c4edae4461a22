/*
 * Relays UgcLinkResultEntity results to a required listener of the same ApiCallback type.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.UgcLinkResultEntity

class UgcLinkCallback(val listener: ResultListener<ApiResponse<UgcLinkResultEntity>>) :
    ResultCallback<ApiResponse<UgcLinkResultEntity>>() {

    /**
     * The listener receives failures through onError, not through its own showError.
     */
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    /**
     * The ApiResponse wrapper is handed over whole.
     */
    override fun onSuccess(response: ApiResponse<UgcLinkResultEntity>) {
        listener.onSuccess(response)
    }
}
