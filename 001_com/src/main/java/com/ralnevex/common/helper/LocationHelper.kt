/*
 * Wraps the AMap location SDK with two clients: a one-shot client whose results go to registered
 * callbacks, and a repeating client that only posts location events. startLocation is the entry
 * point. It checks privacy acceptance, then location service and permission, and then picks the
 * single request or the coroutine loop that re-triggers the continuous client every two minutes.
 * Both listeners accept a fix only when errorCode is 0 and latitude and longitude are positive,
 * store it in lastLocation, and pass the result to deliverResult. deliverResult posts a
 * LocationEvent and, for one-shot results, drains the callback list. Callbacks are added and
 * drained through UiDispatcher when the caller is off the main looper.
 */
package com.ralnevex.common.helper

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.AppEventBus
import com.ralnevex.insurance.customer.Logger as AppLogger
import com.ralnevex.insurance.customer.LocationInfo as LocationEntity
import com.support.LocationEvent
import com.ralnevex.insurance.customer.LocationServiceChecker
import com.ralnevex.insurance.customer.PermissionConstants
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.UiDispatcher
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object LocationHelper {

    /**
     * Created lazily on the first single request and reused afterwards; if construction throws it
     * stays null, and each request then ends at once with a null result.
     */
    @SuppressLint("StaticFieldLeak")
    @Volatile
    var singleLocationClient: AMapLocationClient? = null

    /**
     * Created lazily like the single client, then stopped and restarted on every loop iteration.
     */
    @SuppressLint("StaticFieldLeak")
    @Volatile
    var continuousLocationClient: AMapLocationClient? = null

    // 持续定位 间隔 2 分钟
    private const val LOCATION_INTERNAL: Long = 60 * 2 * 1000
    /**
     * Last fix that passed validation in either listener; the continuous listener falls back to it
     * when a new fix is rejected, and it is null until the first valid fix.
     */
    var lastLocation: AMapLocation? = null
        private set

    /**
     * startLocation launches a new loop only when this is null, cancelled or no longer active, so
     * repeated calls do not stack loops.
     */
    var locationJob: Job? = null

    /**
     * Each registration receives exactly one call, with null when location is unavailable.
     */
    interface LocationCallback {
        fun onResult(location: LocationEntity? = null)
    }

    /**
     * isOnceLocation is true even for the continuous client, so each startLocation yields one fix
     * and the repetition comes from the coroutine loop.
     */
    private val mLocationClientOption by lazy {
        AMapLocationClientOption().apply {
            //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //可选，设置返回逆地址信息。默认是true
            isNeedAddress = true
            //可选，设置是否单次定位。默认是false
            isOnceLocation = true
            //可选，设置网络请求超时时间。在仅设备模式下无效
            httpTimeOut = 45000
            //可选，设置地址信息的语言，默认为中文
            geoLanguage = AMapLocationClientOption.GeoLanguage.ZH
        }
    }

    private val mSingleLocationClientOption by lazy {
        AMapLocationClientOption().apply {
            //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //可选，设置返回逆地址信息。默认是true
            isNeedAddress = true
            //可选，设置是否单次定位。默认是false
            isOnceLocation = true
            //可选，设置网络请求超时时间。在仅设备模式下无效
            httpTimeOut = 45000
            //可选，设置地址信息的语言，默认为中文
            geoLanguage = AMapLocationClientOption.GeoLanguage.ZH
        }
    }


    /**
     * One-shot callbacks waiting for the next single result; registerCallback skips duplicates.
     */
    private val callbacks = ArrayList<LocationCallback>()

    fun getCity(): String? {
        return lastLocation?.city
    }

    /**
     * Returns an empty object when no valid fix has been stored yet.
     */
    fun getLastLocationJson(): JSONObject {
        return locationToJson(lastLocation)
    }

    /**
     * 单次定位监听
     */
    private class SingleLocationListener() : AMapLocationListener {
        /**
         * Unlike the continuous listener, a rejected fix yields null rather than lastLocation, so
         * waiting callbacks never receive a stale position.
         */
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            var mapLocation: AMapLocation? = aMapLocation
            if (aMapLocation != null && aMapLocation.errorCode == 0) {
                // For example, latitude 31.2 with longitude 121.5 passes, while a latitude of 0 or
                // below is treated as failure.
                if (aMapLocation.latitude <= 0 || aMapLocation.longitude <= 0) {
                    // 定位失败时的处理
                    mapLocation = null
                } else {
                    lastLocation = aMapLocation
                }
            } else {
                mapLocation = null
            }
            if (mapLocation != null) {
                val location = LocationEntity(
                    mapLocation.province,
                    mapLocation.city,
                    mapLocation.district,
                    mapLocation.street,
                    mapLocation.streetNum,
                    mapLocation.longitude,
                    mapLocation.latitude
                )
                // isCallback is true, so waiting callbacks are drained as well as the event being
                // posted.
                deliverResult(location, true)
                AppLogger.withTag("LocationHelper")
                    .logMessage(this.toString() + "高德 位置获取成功" + location.toString())

            } else {
                AppLogger.withTag("LocationHelper")
                    .logMessage(this.toString() + "位置获取失败")
                deliverResult(null, true)
            }

        }
    }

    /**
     * 持续定位监听，定位无效时沿用上次的位置
     */
    private class ContinuousLocationListener() : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            // A rejected or errored fix resolves to lastLocation, which is still null before the
            // first valid fix, and then null is delivered.
            val mapLocation: AMapLocation? = if (aMapLocation != null && aMapLocation.errorCode == 0) {
                if (aMapLocation.latitude <= 0 || aMapLocation.longitude <= 0) {
                    // 定位失败时的处理
                    lastLocation
                } else {
                    lastLocation = aMapLocation
                    aMapLocation
                }
            } else {
                lastLocation
            }
            if (mapLocation != null) {
                val location = LocationEntity(
                    mapLocation.province,
                    mapLocation.city,
                    mapLocation.district,
                    mapLocation.street,
                    mapLocation.streetNum,
                    mapLocation.longitude,
                    mapLocation.latitude
                )
                // No isCallback flag, so the callback list is left untouched and only the event is
                // posted.
                deliverResult(location)
                AppLogger.withTag("LocationHelper")
                    .logMessage(this.toString() + "高德 位置获取成功" + location.toString())

            } else {
                AppLogger.withTag("LocationHelper")
                    .logMessage(this.toString() + "位置获取失败")
                deliverResult(null)
            }

        }
    }

    private fun notifyCallbacks(any: LocationEntity?) {
        // Waiting callbacks are taken out before any is called, so one registration receives
        // exactly one result. Later requests must register again.
        val pending = ArrayList(callbacks)
        // Clearing before the loop means a callback that registers again inside onResult waits for
        // the next result instead of joining this delivery.
        callbacks.clear()
        for (callback in pending) {
            callback.onResult(any)
        }
    }

    /**
     * 分发定位结果：需要时通知并清空回调，并发送定位事件
     */
    fun deliverResult(any: LocationEntity? = null, isCallback: Boolean = false) {
        if (isCallback) {
            AppLogger.withTag("LocationHelper").logMessage("高德 位置获取成功callback size ${callbacks.size}")
            // Draining is moved to the main looper, matching registerCallback, so the list is
            // changed from one thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                UiDispatcher.post {
                    notifyCallbacks(any)
                }
            } else {
                notifyCallbacks(any)
            }
        }
        // Posted on every delivery, including null failures, on the calling thread.
        AppEventBus.post(LocationEvent(any))
    }


    /**
     * Coordinates become integer millionths of a degree, truncated by toInt: 121.4737015 becomes
     * 121473701. Null address fields are omitted, streetNum goes under "number", and a null
     * location gives {}.
     */
    private fun locationToJson(aLocation: AMapLocation?): JSONObject {
        val json = JSONObject()
        try {
            aLocation?.let {
                json.put("longitude", (it.longitude * 1e6).toInt())
                json.put("latitude", (it.latitude * 1e6).toInt())
                if (it.province != null) {
                    json.put("province", it.province)
                }
                if (it.city != null) {
                    json.put("city", it.city)
                }
                if (it.district != null) {
                    json.put("district", it.district)
                }
                if (it.street != null) {
                    json.put("street", it.street)
                }
                if (it.streetNum != null) {
                    json.put("number", it.streetNum)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }


    // region Private Methods

    private fun registerCallback(callback: LocationCallback) {
        // Off the main looper the add is queued, so the callback only joins the list once that
        // post runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiDispatcher.post {
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
            }
        } else {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }

        }
    }

    private fun requestSingleLocation(callback: LocationCallback) {
        // Registered before starting, so a request made while another is pending shares the same
        // result.
        registerCallback(callback)
        if (singleLocationClient == null) {
            try {
                singleLocationClient =
                    AMapLocationClient(BrAppInitHelper.getApplication()).apply {
                        setLocationListener(SingleLocationListener())
                        setLocationOption(mSingleLocationClientOption)
                    }
            } catch (e: Exception) {
                AppLogger.withTag("LocationHelper").logMessage("locationClient 创建失败")
            }
        }
        // Without a client, null is delivered with isCallback set so the callback just registered
        // is still answered.
        singleLocationClient?.let {
            it.startLocation()
            AppLogger.withTag("LocationHelper").logInfo("发起单次定位")
        } ?: run {
            deliverResult(null, true)
        }

    }

    /**
     * Runs once per loop iteration; stopping before starting restarts the one-shot fix each time.
     */
    private fun startContinuousClient() {
        if (continuousLocationClient == null) {
            try {
                continuousLocationClient = AMapLocationClient(BrAppInitHelper.getApplication()).apply {
                    setLocationListener(ContinuousLocationListener())
                    setLocationOption(mLocationClientOption)
                }
            } catch (e: Exception) {
                AppLogger.withTag("LocationHelper").logMessage("locationClient 创建失败")
            }
        }
        continuousLocationClient?.let {
            it.stopLocation()
            it.startLocation()
            AppLogger.withTag("LocationHelper").logInfo("发起持续定位")
        } ?: run {
            // Only a null event is posted, since the continuous path has no callbacks.
            deliverResult(null)
        }
    }


    // endregion

    // region Public API

    fun startLocation(context: Context, callback: LocationCallback? = null) {
        callback?.let {
            AppLogger.withTag("LocationHelper").logMessage("调用单次定位 start")
        }
        // 1. 隐私合规性检查
        if (!ComplianceHelper.isPrivacyPolicyAccepted(context)) {
            // Here the callback is answered directly without being registered, and no event is
            // posted.
            CrashReport.postCatchedException(Exception("没初始化就调用了开始定位"))
            callback?.onResult()
            return
        }
        // 2. 定位服务与权限检查
        if (!LocationServiceChecker.isLocationEnabled(context)
            || !AndPermission.hasPermissions(context, PermissionConstants.Location.PERMISSIONS)
        ) {
            AppLogger.withTag("LocationHelper").logMessage("GPS未开启或定位权限被拒绝")
            // Registering first lets deliverResult drain it with null, alongside a null event.
            callback?.let { registerCallback(it) }
            deliverResult(null, callback!=null)
            return
        }

        // A callback selects a single request; no callback selects the repeating loop.
        if (callback!=null) {
            requestSingleLocation(callback)
        } else {
            if (locationJob == null || locationJob?.isCancelled == true || locationJob?.isActive == false) {
                // The first fix is requested immediately and then every 120000 ms; cancelling
                // makes delay throw, which ends the loop.
                locationJob = GlobalScope.launch {
                    do {
                        startContinuousClient()
                        delay(LOCATION_INTERNAL)
                    } while (this.isActive)
                }
            }
        }

    }

    /**
     * 公开方法：取消持续定位
     */
    fun stopLocation() {
        // The job stays referenced but cancelled, so a later startLocation launches a fresh loop.
        // The continuous client is not stopped here.
        locationJob?.cancel()
        AppLogger.withTag("LocationHelper").logMessage("停止定位")
    }

    /**
     * 开启持续定位
     */
    fun startContinuousLocation(context: Context) {
        AppLogger.withTag("LocationHelper").logMessage("调用持续定位 start")
        // A null callback sends this through the same checks into the continuous branch.
        startLocation(context, null)
    }
    // endregion
}
