/*
 * Forwards NutritionSummary results to an optional RequestCallback; when the callback is null,
 * neither the error nor the response is delivered.
 */
package com.ralnevex.insurance.customer

class NutritionSummaryCallback (private val callback: RequestCallback<ApiResponse<NutritionSummary>>?) : ApiCallback<ApiResponse<NutritionSummary>>(){
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<NutritionSummary>) {
        callback?.onSuccess(response)
    }
}
