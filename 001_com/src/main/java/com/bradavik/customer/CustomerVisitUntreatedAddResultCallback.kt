package com.bradavik.customer

class CustomerVisitUntreatedAddResultCallback(private val callback: Callback<ApiResponse<CustomerVisitUntreatedAddResult>>):
        ApiCallback<ApiResponse<CustomerVisitUntreatedAddResult>>(){
    /**
     * Code and message reach the caller untouched; no fallback message is added.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<CustomerVisitUntreatedAddResult>) {
        callback.onSuccess(entity)
    }
}
