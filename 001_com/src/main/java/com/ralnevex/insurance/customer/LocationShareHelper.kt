/*
 * Reports the device's last known location and a step count to the server, gated by a sharing flag
 * and a cooldown kept in shared preferences. reportLocation turns sharing on and uploads unless
 * the cooldown set by stopLocationSharing is still running. uploadLocation checks the flag, login,
 * network and location, then gets a step count and hands it to uploadLocationWithSteps. The result
 * of the upload is only logged.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.router.entity.StepCountWeeklyEntity
import com.ralnevex.insurance.customer.KeyValueStore as PrefsStore

object LocationShareHelper {
    fun reportLocation() {
        Logger.logInfo("位置上报：开启")
        // The flag is set before the cooldown check, so even a skipped call leaves sharing on for
        // later uploadLocation calls.
        PrefsStore.getDefault().putBoolean("is_location_sharing", true)
        val now = DateFormatUtils.currentMillis()
        val shareTime = PrefsStore.getDefault().getLong("position_share_time", 0L)
        // Example: stopping at 10,000 ms stores 16,000, so a call at 13,000 skips, and a call at
        // 16,000 or later uploads.
        if (now < shareTime) {
            Logger.logInfo("位置上报:未到6秒，不执行上报")
        } else {
            uploadLocation()
        }
    }

    /**
     * Synchronized on the object, so concurrent callers run these checks and start their step
     * lookups one at a time.
     */
    @Synchronized
    fun uploadLocation() {
        if (!isLocationSharing()) {
            Logger.logInfo("位置上报:未开启")
            return
        }
        if (AccountSession.instance.getCurrentUser().userId <= 0) {
            Logger.logInfo("位置上报:当前用户未登录")
            return
        }
        if (!NetworkUtils.isConnected(MainApplication.application)) {
            Logger.logInfo("位置上报:网络已关闭，取消本次上报")
            return
        }
        // With no last location, nothing is uploaded and nothing is logged.
        val lastLocation = LocationHelper.lastLocation
        if (lastLocation != null) {
            val latitude = lastLocation.latitude
            val longitude = lastLocation.longitude
            // On this path the steps come from queryStepData's callbacks. The last weekly entry is
            // used when there is one; an error, completion, an empty list or a null entry falls
            // back to getCurrentTimeSteps().
            if (StepCounterHelper.useHuaweiHealth()) {
                StepCounterHelper.queryStepData(object : StepCounterHelper.StepCallback {
                    override fun onWeeklyData(data: List<StepCountWeeklyEntity>) {
                        val steps: Int
                        if (data != null && !data.isEmpty()) {
                            val entity = data.last()
                            if (entity != null) {
                                steps = entity.steps
                            } else {
                                steps = StepCounterHelper.getCurrentTimeSteps()
                            }
                        } else {
                            steps = StepCounterHelper.getCurrentTimeSteps()
                        }
                        uploadLocationWithSteps(latitude, longitude, steps)
                    }

                    override fun onComplete() {
                        uploadLocationWithSteps(latitude, longitude, StepCounterHelper.getCurrentTimeSteps())
                    }

                    override fun onError() {
                        uploadLocationWithSteps(latitude, longitude, StepCounterHelper.getCurrentTimeSteps())
                    }
                }, false)
            } else {
                uploadLocationWithSteps(latitude, longitude, StepCounterHelper.getCurrentTimeSteps())
            }
        }
    }

    fun uploadLocationWithSteps(lat: Double, lng: Double, steps: Int) {
        FeedbackApi.uploadLocationSteps(lat, lng, steps, object : ApiCallback<ApiResponse<Boolean>>() {
            override fun onSuccess(response: ApiResponse<Boolean>?) {
                if (response != null && response.isSuccess) {
                    Logger.logInfo("位置上报：上报成功")
                } else {
                    Logger.logInfo("位置上报：" + response?.message)
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                Logger.logInfo("位置上报：网络请求失败")
            }
        })
    }

    fun stopLocationSharing() {
        Logger.logInfo("位置上报：关闭")
        // Sets the cooldown end 6000 ms ahead, and reportLocation compares the current time
        // against it.
        val endTime = DateFormatUtils.currentMillis() + 6000
        PrefsStore.getDefault().putLong("position_share_time", endTime)
        PrefsStore.getDefault().putBoolean("is_location_sharing", false)
    }

    fun isLocationSharing(): Boolean {
        // Defaults to true, so sharing counts as on until stopLocationSharing has stored false.
        return PrefsStore.getDefault().getBoolean("is_location_sharing", true)
    }
}
