/*
 * Fetches the ad config for the device brand, model and current realtime version, then saves the
 * result through ConfigHelper. The first access to the object starts a sync from its initializer.
 * A syncing flag, set under the object's lock, makes any call during an in-flight sync return at
 * once. Save success, save failure, an unsuccessful response and an error each clear the flag, so
 * a later call can sync again.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.common.helper.ConfigHelper

/**
 * 按设备信息拉取配置并保存，同步进行中时不重复发起
 */
object ScalesUserSyncer {
    private var syncing = false

    init {
        performSync()
    }

    @Synchronized
    fun performSync() {
        // The flag is not cleared here; only the request and save callbacks reset it.
        if (syncing) {
            return
        }
        syncing = true
        val manufacturer = DeviceInfo2.getBrand()
        val model = DeviceInfo2.getModel()
        val realtimeVersion = ConfigHelper.realTimeVersion
        HealthApiClient.fetchAdConfig(realtimeVersion, manufacturer!!, model!!,
            object : ApiCallback<ApiResponse<AppConfig?>?>() {
                override fun onSuccess(response: ApiResponse<AppConfig?>?) {
                    if (response?.isSuccess == true) {
                        ConfigHelper.saveConfigAsync(
                            response.result,
                            object : ConfigHelper.Callback {
                                override fun onSuccess() {
                                    syncing = false
                                }

                                override fun onFailure() {
                                    syncing = false
                                }
                            })
                    } else {
                        syncing = false
                    }
                }

                override fun onError(code: Int, message: String?) {
                    syncing = false
                }
            })
    }

    /**
     * 触发立即同步
     */
    @JvmStatic
    fun syncNow() {
        performSync()
    }

    /**
     * 获取当前配置
     */
    fun getUserConfig(): UserConfig? {
        return ConfigHelper.lifeConfig
    }
}
