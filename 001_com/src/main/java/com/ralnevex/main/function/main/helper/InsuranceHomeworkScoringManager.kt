/*
 * Polls a scoring endpoint in an endless coroutine loop. Each pass runs only while the account has
 * a positive balance: it fetches the top scoring entries on the IO dispatcher and hands any
 * non-empty list to the notification manager on the main thread. The server's nextPullInterval can
 * lengthen the wait between passes but never shorten it below 30 seconds. Calling startLoop again
 * cancels the earlier job, so only one loop runs.
 */
package com.ralnevex.main.function.main.helper

import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.EmptyCoroutineScope
import com.ralnevex.insurance.customer.HealthApiClient
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.InsuranceHomeworkScoringResponse as ScoringTopResp
import com.ralnevex.main.function.main.controller.notification.NotificationControlManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InsuranceHomeworkScoringManager {

    // 初始间隔30秒
    private var scoringIntervalSeconds: Int = 30
    /**
     * Kept so that a later startLoop call can cancel the running loop.
     */
    private var scoringJob: Job? = null

    fun startLoop() {
        scoringJob?.cancel() // 取消已有协程，避免重复
        scoringJob = EmptyCoroutineScope.launch {
            while (true) {
                // Without a positive balance no request is sent, but the loop still waits and
                // checks again.
                if (ActivationChecker.hasPositiveBalance()) {
                    Logger.tag("homeworkScoringDialog").logInfo("start request")
                    var response: ScoringTopResp? = null
                    val apiResponse = withContext(Dispatchers.IO) {
                        // A failed call or unreadable body becomes null here, so one bad request
                        // does not end the loop.
                        runCatching { HealthApiClient.instance.queryHomeworkScoringTop().execute().body() }.getOrNull()
                    }
                    if (apiResponse != null && apiResponse.isSuccess) {
                        response = apiResponse.result
                    }

                    if (response != null) {
                        // For example, 10 gives 30, 120 gives 120, and null keeps the current
                        // interval.
                        scoringIntervalSeconds = maxOf(30, response.nextPullInterval ?: scoringIntervalSeconds)
                        val scoringList = response.scoringTops
                        if (!scoringList.isNullOrEmpty()) {
                            withContext(Dispatchers.Main) {
                                NotificationControlManager.getInstance().addScoringTops(scoringList)
                            }
                        }
                    }
                }
                // 延迟scoringIntervalSeconds秒再执行下一次
                Logger.tag("homeworkScoringDialog").logInfo("delay: $scoringIntervalSeconds")
                // The interval is kept between passes, so a value from the server stays in effect
                // until a later response changes it.
                delay(scoringIntervalSeconds * 1000L)
            }
        }
    }
}
