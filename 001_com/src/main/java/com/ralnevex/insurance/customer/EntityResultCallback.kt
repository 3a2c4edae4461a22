/*
 * Forwards errors and successful document config responses, unchanged, to the wrapped callback;
 * showError is relayed as that callback's onError.
 */
package com.ralnevex.insurance.customer

class EntityResultCallback(
	private val callback: ApiCallback<ApiResponse<DocumentConfigEntity>>
) : ApiCallback<ApiResponse<DocumentConfigEntity>>() {

	override fun showError(code: Int, message: String) {
		callback.onError(code, message)
	}

	override fun onSuccess(entity: ApiResponse<DocumentConfigEntity>) {
		callback.onSuccess(entity)
	}

}
