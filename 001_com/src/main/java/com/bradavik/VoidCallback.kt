package com.bradavik

// Result of the request is ignored.
class VoidCallback : ResultCallback<ApiResponse<Void>>() {

    /**
     * Empty body: failures are dropped and no caller is ever told.
     */
    override fun showError(code: Int, message: String) {

    }

    override fun onSuccess(response: ApiResponse<Void>) {

    }
}
