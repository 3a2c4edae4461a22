/*
 * Runs one coin-award query per start on the IntentService worker thread and passes the result to
 * the rest of the app. start() in the companion blocks launches when the award config is off or
 * when isAwarding is set. onHandleIntent sets that flag and onDestroy clears it. fetchAward sends
 * lastAwardTime to the server and stores the returned timeMillis back into it for the next query.
 * It then updates the coin count, posts a HealthCoinAward event and may open the goods screen.
 */
package com.ralnevex.main.function.main.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.main.activity.HealthGoodsActivity
import com.ralnevex.insurance.customer.CountFormatter2
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.HealthApiClient
import com.ralnevex.insurance.customer.HealthCoinAward
import com.ralnevex.insurance.customer.NetworkUtils2

class AwardService : IntentService("AwardService") {

    /**
     * A null intent clears the flag without querying, so the service ends with no request made.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            isAwarding = false
        } else {
            isAwarding = true
            fetchAward()
        }
    }

    fun fetchAward() {
        // The one-second sleep blocks only the worker queue, not the main thread.
        SystemClock.sleep(1000)
        if (!NetworkUtils2.isNetworkAvailable(MainApplication.application)) {
            return
        }

        // Sends the time stored from the last successful award, which is 0 until one has arrived
        // in this process.
        val response = HealthApiClient.queryCoinAward(lastAwardTime)

        // State changes only when the HTTP call succeeds, the body reports isSuccess and the
        // result is non-null; otherwise lastAwardTime is kept.
        if (response?.isSuccessful == true) {
            val awardBean = response.body()
            if (awardBean?.isSuccess == true) {
                awardBean.result?.let { awardEntity ->
                    lastAwardTime = awardEntity.timeMillis

                    // 更新金币数
                    CountFormatter2.updateCount(awardEntity.coin)

                    // 能量映射金币
                    if (!awardEntity.powerHealthCoinDataList.isNullOrEmpty()) {
                        // Power data takes precedence: only its first item is reported, and the
                        // step list is ignored.
                        val item = awardEntity.powerHealthCoinDataList.first()
                        EventBus.post(HealthCoinAward(awardEntity.coin, false,
                            item.amount, true, item.description))
                    } else {
                        // 步数映射金币
                        if (!awardEntity.healthCoinDataList.isNullOrEmpty()) {
                            // Step amounts are summed over all items; for example, amounts 10, 20
                            // and 5 post a count of 35. The animation flag comes from the first
                            // item only.
                            var count = 0
                            awardEntity.healthCoinDataList.forEach { count += it.amount }
                            EventBus.post(HealthCoinAward(awardEntity.coin,
                                awardEntity.healthCoinDataList.first().powerAnim,
                                count))
                        } else {
                            EventBus.post(HealthCoinAward(awardEntity.coin))
                        }
                    }

                    // 健康优选
                    if (!awardEntity.healthGoodsDataList.isNullOrEmpty()) {
                        // Only the first goods entry is shown, and it is dropped when there is no
                        // current activity to launch from.
                        BrAppInitHelper.getCurrentActivity()?.let { activity ->
                            HealthGoodsActivity.start(activity, awardEntity.healthGoodsDataList.first())
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag here lets start() launch the service again once its queue has drained.
        isAwarding = false
    }

    companion object {
        var lastAwardTime: Long = 0

        private var isAwarding = false

        fun start(context: Context) {
            // While isAwarding is true, further starts are skipped; starts made before the worker
            // picks up the first intent are queued by IntentService.
            if (!ConfigHelper.isHealthCoinAwardEnabled || isAwarding) {
                return
            }

            try {
                val starter = Intent(context, AwardService::class.java)
                // Start failures are swallowed, so a skipped award leaves no trace.
                context.startService(starter)
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
