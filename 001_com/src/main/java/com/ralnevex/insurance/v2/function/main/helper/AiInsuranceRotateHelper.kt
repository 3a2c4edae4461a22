/*
 * Routes tool jumps and reads user tip data as JSON. getCachedJson passes cacheKey to the fetch,
 * then sets it to 0 on every path that returns, so only the first call sends 1.
 */
package com.ralnevex.insurance.v2.function.main.helper

import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.BaseFragment
import com.google.gson.Gson

object AiInsuranceRotateHelper {
    // 首次请求传 1，请求之后置为 0
    @JvmField
    var cacheKey = 1

    fun jumpToTool(view: Any?, toolType: Int?, dataJson: String?) {
        // The AI interview type is dropped here; every other type, null included, goes to
        // GsInsuranceFunctionsJumpHelper.jump.
        if (toolType != GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_INTERVIEW.value) {
            GsInsuranceFunctionsJumpHelper.jump(view, toolType, dataJson)
        }
    }

    fun getCachedJson(taskType: Int): String? {
        val result = ApiClient.fetchUserTipData(cacheKey, taskType)
        if (result != null && result.isSuccessful() && result.body() != null) {
            result.body()?.let { response ->
                cacheKey = 0
                if (response.isSuccess() && response.result != null) {
                    return Gson().toJson(response.result)
                }
            }
        }
        cacheKey = 0
        return null
    }
}
