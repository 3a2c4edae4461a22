/*
 * Checks a behavior level and, while the app is active, reports it through FeedbackApi. A
 * successful reply whose result status is 1 starts AwardService on the application.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.service.AwardService

object AwardTrigger {

    // 当前支持的行为等级
    val supportedTypes: List<Int> = listOf(1, 2, 3)

    /**
     * Every request shares this one callback. Errors do nothing, and a reply that is not a success
     * with status 1 starts nothing.
     */
    private val callback = object : ApiCallback<ApiResponse<BehaviorResultEntity?>>() {
        override fun onSuccess(response: ApiResponse<BehaviorResultEntity?>?) {
            if (response?.isSuccess == true) {
                if (response.result?.status == 1) {
                    val current = MainApplication.application
                    AwardService.start(current)
                }
            }
        }

        override fun onError(errCode: Int, errMsg: String?) {
        }
    }

    /**
     * 按等级触发奖励
     */
    fun awardForLevel(level: Int) {
        // Levels outside 1 to 3, such as 4, never reach the API.
        if (supportedTypes.contains(level) && isAppActive(MainApplication.application)) {
            FeedbackApi.instance.triggerBehavior(level, callback)
        }
    }
}
