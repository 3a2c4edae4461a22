/*
 * Keeps insurance configuration in sync by running the fetch that matches each intent action and
 * passing any usable result to InsuranceConfigHelper for storage. The common action runs two
 * fetches in sequence, and each is skipped when the helper reports it is already current for
 * today. The insurance action has no such check and fetches every time. Callers start the work
 * through the companion starters, which only send an intent when the network is available. Failed
 * requests are ignored, so whatever config was saved earlier stays in use.
 */
package com.ralnevex.insurance.function.main.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.DislikeOptionsEntity
import com.ralnevex.insurance.customer.InsuranceConfigEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareCardConfig

/**
 * 拉取数据的服务
 */
class SyncConfigService : IntentService("SyncConfigService") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            when (intent.action) {
                // Base config is queried before card config, and each does its own day check, so
                // either can run without the other.
                ACTION_QUERY_INSURANCE_COMMON -> {
                    queryCommonConfig()
                    queryCommonConfigIfNeeded()
                }

                ACTION_QUERY_INSURANCE -> queryInsuranceConfig()
            }
        }
    }
    /**
     * 拉取付费险的基准配置
     */
    fun queryCommonConfig() {
        // The same-day test is done inside the helper, and this method depends only on its boolean
        // answer.
        if (InsuranceConfigHelper.isAiCommonConfigUpToday()) {
            return
        }
        // Sends the stored common config version with the request.
        ApiClient.fetchVersionConfig(InsuranceConfigHelper.getCommonConfigVersion(), object : ApiCallback<BaseEntity3<DislikeOptionsEntity>>() {
            override fun onSuccess(response: BaseEntity3<DislikeOptionsEntity>?) {
                // A reply that failed or has a null result saves nothing and leaves the previous
                // config as it was.
                if (response != null && response.isSuccess) {
                    val result = response.result
                    if (result != null) {
                        InsuranceConfigHelper.saveCommonConfig(result)
                    }
                }
            }

            // Errors are dropped without a retry here; another start intent is needed to try
            // again.
            override fun onError(code: Int, message: String) {
            }
        })
    }

    /**
     * 同步付费险的卡片配置
     */
    fun queryCommonConfigIfNeeded() {
        if (InsuranceConfigHelper.isAiCardConfigUpToday()) {
            return
        }
        ApiClient.fetchCardConfig(object : ApiCallback<BaseEntity3<ShareCardConfig>>() {
            override fun onSuccess(response: BaseEntity3<ShareCardConfig>?) {
                if (response != null && response.isSuccess) {
                    val result = response.result
                    if (result != null) {
                        InsuranceConfigHelper.saveCardConfig(result)
                    }
                }
            }

            override fun onError(code: Int, message: String) {
            }
        })
    }

    /**
     * 同步权益险的配置文件
     */
    fun queryInsuranceConfig() {
        // There is no same-day guard here, unlike the two methods above, so every insurance intent
        // leads to a request.
        ApiClient.fetchInsuranceConfig(InsuranceConfigHelper.getConfigVersion(), object : ApiCallback<BaseEntity3<InsuranceConfigEntity>>() {
            override fun onSuccess(response: BaseEntity3<InsuranceConfigEntity>?) {
                if (response != null && response.isSuccess) {
                    val result = response.result
                    if (result != null) {
                        InsuranceConfigHelper.saveConfig(result)
                    }
                }
            }

            override fun onError(code: Int, message: String) {
            }
        })
    }

    companion object {

        /**
         * Both actions are private, so the matching intents can only be built by the starters in
         * this companion.
         */
        private const val ACTION_QUERY_INSURANCE_COMMON = "com.ralnevex.insurance.function.main.service.action.query_insurance_common"
        private const val ACTION_QUERY_INSURANCE = "com.ralnevex.insurance.function.main.service.action.query_insurance"

        /**
         * 同步 付费险的配置文件
         */
        @Synchronized
        fun startQueryInsuranceCommon(context: Context) {
            // @Synchronized locks on the companion object, so the two starters never run at the
            // same time.
            startService(context, ACTION_QUERY_INSURANCE_COMMON)
        }

        fun startService(context: Context, action: String) {
            // With no network, no intent is sent and nothing is queued for later.
            if (NetworkUtils.isNetworkAvailable(context)) {
                val intent = Intent(context, SyncConfigService::class.java).apply {
                    this.action = action
                }
                try {
                    // startService can throw, for example when the platform refuses a background
                    // service start; the error is printed and this sync is skipped.
                    context.startService(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        /**
         * 同步 权益险的配置文件
         */
        @Synchronized
        fun startQueryInsurance(context: Context) {
            startService(context, ACTION_QUERY_INSURANCE)
        }
    }
}
