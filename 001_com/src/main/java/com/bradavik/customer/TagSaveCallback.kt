package com.bradavik.customer

/**
 * The callback may be null; then both results are silently dropped.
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
