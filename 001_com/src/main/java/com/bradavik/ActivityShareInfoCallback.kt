/*
 * Accepts ActivityShareInfo responses and drops both outcomes, so a caller that needs the result
 * or the error must use another callback.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ActivityShareInfo
import com.ralnevex.insurance.customer.ApiResponse

// Result of the request is ignored.
class ActivityShareInfoCallback : ResultCallback<ApiResponse<ActivityShareInfo>>() {
    override fun showError(code: Int, message: String) {

    }

    override fun onSuccess(response: ApiResponse<ActivityShareInfo>) {

    }
}
