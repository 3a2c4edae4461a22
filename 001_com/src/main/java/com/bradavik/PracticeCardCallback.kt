/*
 * Forwards PracticeCardEntity responses to a required listener and passes success and error
 * through unchanged; PracticeCardEntity has no import, so it comes from the com.bradavik package.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse

class PracticeCardCallback(val listener: ResultListener<ApiResponse<PracticeCardEntity>>) : ResultCallback<ApiResponse<PracticeCardEntity>>() {

    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<PracticeCardEntity>) {
        listener.onSuccess(response)
    }
}
