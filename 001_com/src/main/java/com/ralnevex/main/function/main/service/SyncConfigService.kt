/*
 * Fetches configuration and sync data in the background, chosen by the intent action. Each
 * companion start method checks the network and then starts the service with one of four actions.
 * onHandleIntent routes these to fetchConfig, queryBasic, queryTimely or queryAll, and each of
 * those checks the network again, because the intent may be handled later. Basic config is
 * requested only when expired, and its outcome is reported through EventDispatcher as
 * FlagHolder(1) or FlagHolder(2). queryAll issues three config requests that share configCallback,
 * runs the user sync and forces a scene-2 user config request.
 */
package com.ralnevex.main.function.main.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.AppConfig
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.DeviceInfo2
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.FlagHolder
import com.ralnevex.insurance.customer.HealthApiClient
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ScalesUserSyncer
import com.ralnevex.insurance.customer.UserConfigDataEntity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.common.helper.ConfigHelper

/**
 * 取得配置服务
 */
class SyncConfigService: IntentService("SyncConfigService") {
    companion object {

        @Synchronized
        fun startQueryUser(context: Context, appScene: Int) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                val intent = Intent(context, SyncConfigService::class.java)
                intent.action = "com.ralnevex.main.function.main.service.action.query_user"
                // Read back in onHandleIntent, where 1 is used if the extra is missing.
                intent.putExtra("app_scene", appScene)
                try {
                    context.startService(intent)
                } catch (e: Exception) { }
            }
        }

        @Synchronized
        fun startQueryBasic(context: Context) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                val intent = Intent(context, SyncConfigService::class.java)
                intent.action = "com.ralnevex.main.function.main.service.action.query_basic"
                try {
                    context.startService(intent)
                } catch (e: Exception) { }
            }
        }

        @Synchronized
        fun startQueryTimely(context: Context) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                val intent = Intent(context, SyncConfigService::class.java)
                intent.action = "com.ralnevex.main.function.main.service.action.query_timely"
                try {
                    context.startService(intent)
                } catch (e: Exception) { }
            }
        }

        @Synchronized
        fun startQueryAll(context: Context) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                val intent = Intent(context, SyncConfigService::class.java)
                intent.action = "com.ralnevex.main.function.main.service.action.query_all"
                try {
                    context.startService(intent)
                } catch (e: Exception) { }
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or an unknown action does nothing.
        intent?.apply {
            when (action) {
                "com.ralnevex.main.function.main.service.action.query_user" ->
                    fetchConfig(intent.getIntExtra("app_scene", 1))
                "com.ralnevex.main.function.main.service.action.query_basic" -> queryBasic()
                "com.ralnevex.main.function.main.service.action.query_timely" -> queryTimely()
                "com.ralnevex.main.function.main.service.action.query_all" -> queryAll()
            }
        }
    }

    /**
     * 按场景取得用户数据的配置
     *
     * @param isFirstLoad 是否忽略配置过期检查
     */
    private fun fetchConfig(appScene: Int, isFirstLoad: Boolean = false) {
        // For example, scene 1 is requested whenever the network is up and canRequestUserConfig()
        // is true. Scene 2 with isFirstLoad false is requested only when isUserConfigExpired is
        // true. queryAll passes true, so scene 2 skips the expiry test.
        val isNetworkAvailable = NetworkUtils2.isNetworkAvailable(MainApplication.application)
        if (isNetworkAvailable
            && ConfigHelper.canRequestUserConfig()
            && (isFirstLoad
                    || appScene != 2
                    || ConfigHelper.isUserConfigExpired)) {
            // 场景 2 只有用户配置过期时才需要更新
            HealthApiClient.queryUserDataByScene(appScene,
                object : ApiCallback<BaseEntity3<UserConfigDataEntity>>(){
                override fun onSuccess(response: BaseEntity3<UserConfigDataEntity>?) {
                    // isSuccess is not checked here; any non-null result is passed to
                    // ConfigHelper.handleUserConfig, and a null response or result is ignored.
                    response?.result?.also {
                        ConfigHelper.handleUserConfig(it)
                    }
                }

                override fun onError(code: Int, message: String?) {
                }
            })
        }
    }

    /**
     * 取得基础版本数据
     */
    private fun queryBasic() {
        val isNetworkAvailable = NetworkUtils2.isNetworkAvailable(MainApplication.application)
        // Nothing is requested while the stored basic config is still current, so no FlagHolder
        // event is posted either.
        if (isNetworkAvailable
            && ConfigHelper.isBasicConfigExpired) {
            val brand = DeviceInfo2.getBrand()
            val model = DeviceInfo2.getModel()
            val versionCode = ConfigHelper.basicVersion
            // Brand and model must be non-null; the !! operator throws NullPointerException on the
            // worker thread otherwise.
            HealthApiClient.fetchStartupConfig(versionCode, brand!!, model!!,
                object : ApiCallback<BaseEntity3<AppConfig>>(){
                override fun onSuccess(response: BaseEntity3<AppConfig>?) {
                    if (response != null && response.isSuccess) {
                        // Listeners receive 1 only after the asynchronous save succeeds; a failed
                        // save, an unsuccessful response and a network error all post 2.
                        ConfigHelper.saveConfigAsync(response.result, object : ConfigHelper.Callback {
                            override fun onSuccess() {
                                EventDispatcher.post(FlagHolder(1))
                            }

                            override fun onFailure() {
                                EventDispatcher.post(FlagHolder(2))
                            }
                        })
                    } else {
                        EventDispatcher.post(FlagHolder(2))
                    }
                }

                override fun onError(code: Int, message: String?) {
                    EventDispatcher.post(FlagHolder(2))
                }
            })
        }
    }

    /**
     * 立即执行同步
     */
    private fun queryTimely() {
        // Runs the ScalesUserSyncer sync directly, with no network or expiry check of its own.
        ScalesUserSyncer.syncNow()
    }

    /**
     * Shared by the three requests in queryAll: each successful result is saved asynchronously
     * without a completion callback, and unsuccessful responses and errors are dropped.
     */
    val configCallback = object : ApiCallback<BaseEntity3<AppConfig>>(){
        override fun onSuccess(response: BaseEntity3<AppConfig>?) {
            response?.let {
                if (it.isSuccess) {
                    ConfigHelper.saveConfigAsync(it.result)
                }
            }
        }

        override fun onError(code: Int, message: String?) {
        }
    }

    /**
     * Unlike queryBasic, this sends every request regardless of expiry.
     */
    private fun queryAll() {
        val isNetworkAvailable = NetworkUtils2.isNetworkAvailable(MainApplication.application)
        if (isNetworkAvailable) {
            // 获取基本配置
            val brand = DeviceInfo2.getBrand()
            val model = DeviceInfo2.getModel()
            // The var is reused so each request carries its own stored version: basic, then
            // department label, then health.
            var versionCode = ConfigHelper.basicVersion
            HealthApiClient.fetchStartupConfig(versionCode, brand!!, model!!, configCallback)
            // 获取科室
            versionCode = ConfigHelper.departmentLabelVersion
            // After the !! checks above, brand and model are smart-cast to non-null, so no further
            // !! is needed.
            HealthApiClient.fetchConfigType3(versionCode, brand, model, configCallback)
            // 获取常规健康Banner
            versionCode = ConfigHelper.healthVersion
            HealthApiClient.fetchBannerConfig(versionCode, brand, model, configCallback)

            // The sync and the scene-2 config fetch are started after all three config requests
            // have been issued.
            queryTimely()

            // The true argument bypasses the isUserConfigExpired check for scene 2.
            fetchConfig(2, true)
        }
    }
}
