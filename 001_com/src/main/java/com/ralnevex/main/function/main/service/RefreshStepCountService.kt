/*
 * Uploads step-count records that were stored locally but not yet sent. startRefresh starts the
 * service only when StepCounterHelper.useHuaweiHealth() is false. The service then reads the
 * pending records as a JSON string, turns each TodayStepData into an uploadDate/step map and sends
 * the list through HealthApiClient. The pending data is cleared only when the server reports
 * success, so any failure leaves every record in place for the next call.
 */
package com.ralnevex.main.function.main.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.HealthApiClient
import com.ralnevex.insurance.customer.NetworkUtils2
import com.google.gson.reflect.TypeToken
import com.ralnevex.step.lib.TodayStepData
import com.google.gson.Gson

/**
 * 上传计步数据服务
 */
class RefreshStepCountService: IntentService("RefreshStepCountService") {
    companion object {
        /**
         * 启动计步数据上传
         */
        fun startRefresh(context: Context) {
            // When useHuaweiHealth() returns true, no intent is sent and nothing is uploaded.
            if (!StepCounterHelper.useHuaweiHealth()) {
                val intent = Intent(context, RefreshStepCountService::class.java)
                intent.action = "com.safety.act.function.main.service.action.UploadStepCount"
                // Exceptions from startService are swallowed, so a refused start just means this
                // round is skipped.
                try {
                    context.startService(intent)
                } catch (e: Exception) { }
            }
        }
    }
    /**
     * Runs on the IntentService worker thread; the intent and its action are not read.
     */
    override fun onHandleIntent(intent: Intent?) {
        // Offline calls return without touching the pending data.
        if (NetworkUtils2.isNetworkAvailable(application)) {
            // 取得待上传的计步记录
            val unUploadedData = StepCounterHelper.getUnUploadedData()
            if (unUploadedData != null) {
                val listType = object : TypeToken<List<TodayStepData>>(){}.type
                // Gson yields null for an empty JSON string, so both null and an empty list are
                // filtered out below.
                val todayStepDatas = Gson().fromJson<List<TodayStepData>>(unUploadedData, listType)
                if (todayStepDatas != null
                    && todayStepDatas.isNotEmpty()) {

                    val requestData = mutableListOf<Map<String, Any>>()
                    val items = todayStepDatas
                    for (item in items) {
                        // The capacity of 2 matches the two keys put into each map.
                        val map = HashMap<String, Any>(2)
                        map["uploadDate"] = item.uploadDate
                        map["step"] = item.step
                        requestData.add(map)
                    }

                    // For example, two pending records produce a request of two maps, in the
                    // stored order.
                    HealthApiClient.uploadUserSteps(requestData, object :
                        ApiCallback<BaseEntity3<Any>>() {
                        override fun onSuccess(response: BaseEntity3<Any>?) {
                            // An unsuccessful response keeps the pending list, so the same records
                            // are sent again next time.
                            if (response != null
                                && response.isSuccess) {
                                // 报告已上传，清空待上传的列表
                                StepCounterHelper.clearUnUploadedData()
                            }
                        }

                        // Errors are ignored and the pending data stays as it is.
                        override fun onError(code: Int, message: String?) {
                        }
                    })
                }
            }
        }
    }
}
