/*
 * Handles a BaseResponse callback by doing nothing: both errors and successful responses are
 * discarded.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseResponse

internal class Callback186 : ApiCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) {}
    override fun onSuccess(response: BaseResponse) {}
}
