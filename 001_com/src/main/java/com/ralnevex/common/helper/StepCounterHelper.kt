/*
 * Manages step counting from two sources: a local TodayStepService that this object starts, binds
 * and calls over its remote interfaces, and a Huawei Health week query through HiHealthDataStore.
 * refreshStepService picks the source: when useHuaweiHealth is true the local service is stopped,
 * otherwise it runs only while isStepCounterSupported holds. Once bound, onServiceConnected stores
 * the interface and registers stepListener, which posts each new count to EventBus. Every service
 * call goes through getStepService, which hides a dead binder, so the wrappers then skip the call
 * or return false, null, an empty string or 0. queryStepData turns the health data into seven
 * oldest-first StepCountWeeklyEntity items, which getWeekDayLabels and getYAxisScale turn into
 * chart labels and axis ticks.
 */
package com.ralnevex.common.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils

import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.router.entity.StepCountWeeklyEntity
import com.ralnevex.step.lib.ISportStepInterface
import com.ralnevex.step.lib.IStepChangedListener
import com.ralnevex.step.lib.TodayStepService
import com.huawei.hihealthkit.HiHealthDataQuery
import com.huawei.hihealthkit.HiHealthDataQueryOption
import com.huawei.hihealthkit.auth.HiHealthAuth
import com.huawei.hihealthkit.data.HiHealthPointData
import com.huawei.hihealthkit.data.store.HiHealthDataStore
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.ActivationChecker
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.PreferenceStore
import com.ralnevex.insurance.customer.ApkUtils
import com.ralnevex.insurance.customer.StepCounter
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.ServiceUtils
import com.ralnevex.recognize.SpeechRecognizerManager as ServiceUtils2

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.ceil

/**
 * 计步功能帮助类
 */
object StepCounterHelper {
    
    /**
     * Called by the service on each step change. The count is posted only if
     * isStepCounterSupported passes at that moment, so turning the switch off or losing the
     * permission stops events without unregistering.
     */
    private val stepListener: IStepChangedListener.Stub = object : IStepChangedListener.Stub() {
        override fun onStepChanged(currentStep: Int) {
            if (isStepCounterSupported()) {
                EventBus.post(StepCounter(currentStep))
            }
        }
    }
    
    /**
     * Set in onServiceConnected and not cleared on disconnect. Callers read it through
     * getStepService, which returns null once the binder is dead.
     */
    private var stepService: ISportStepInterface? = null
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Binding is asynchronous, so this runs some time after bindService in startStepService.
        // Only from here on can getStepService return non-null and the listener receive counts.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            stepService = ISportStepInterface.Stub.asInterface(service)
            try {
                stepService?.registerListener(stepListener)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * 计步历史回调接口
     */
    interface StepCallback {
        fun onError()
        fun onComplete()
        fun onWeeklyData(weeklyData: List<StepCountWeeklyEntity>)
    }

    /**
     * 更新当前步数
     * @return 是否更新成功
     */
    fun setCurrentStepCount(steps: Int): Boolean {
        // Returns true only when a live service accepted the value. A missing service or a
        // RemoteException gives false.
        val service = getStepService()
        if (service != null) {
            try {
                service.changeCurrentStepCount(steps)
                return true
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 查询步数
     */
    @JvmStatic
    fun queryStepData(callback: StepCallback?, ignorePermission: Boolean) {
        // The window ends at the start of tomorrow and reaches back 604800000 ms, which is 7 × 24
        // × 60 × 60 × 1000, so it covers today and the six days before.
        val endTime = DateFormatUtils.getTomorrowStartMillis()
        val sTime = endTime - 604800000L
        val options = HiHealthDataQueryOption()
        val query = HiHealthDataQuery(40002, sTime, endTime, options)
        HiHealthDataStore.execQuery(
            BrAppInitHelper.getApplication(),
            query,
            0
        ) { errCode, data ->
            when (errCode) {
                // Codes 0 and 40002 go to data handling, 1001 asks for authorization, and 1, 4 and
                // 1003 report an error. Any other code gets no callback at all.
                0, 40002 -> {
                    if (data != null) {
                        if (data is ArrayList<*>) {
                            if (data.isNotEmpty()) {
                                val dataList = data as ArrayList<*>
                                // Drops only the first point. Eight points become seven, but a
                                // longer list still keeps its extras, which the loop below may
                                // leave unconsumed.
                                if (dataList.size > 7) {
                                    dataList.removeAt(0) // 超过7条时去掉最早的一条
                                }

                                // A non-empty list whose first element is not a HiHealthPointData
                                // gets no callback.
                                if (callback != null && dataList.get(0) is HiHealthPointData) {
                                    val stepCountList = ArrayList<StepCountWeeklyEntity>(7)

                                    // 获取今日开始时间
                                    var dayStartTimeMillis = DateFormatUtils.getTodayStartMillis()

                                    // Builds seven slots oldest first: index 7 is six days before
                                    // today and index 1 is today. Example: with today starting at
                                    // T, index 3 gives currentDayTimeMillis = T − 2 days, and the
                                    // slot accepts a point whose endTime lies in (T − 3 days, T −
                                    // 2 days].
                                    for (index in 7 downTo 1) {
                                        // 创建步数记录
                                        val stepCountEntity = StepCountWeeklyEntity()
                                        // 获取该天的时间戳
                                        val currentDayTimeMillis = dayStartTimeMillis - (index - 1) * 24 * 60 * 60 * 1000L
                                        val currentDayTime = currentDayTimeMillis.toString()

                                        // Only the head of the remaining list is tested, so points
                                        // must arrive in ascending endTime order. A matched point
                                        // is removed, so each point fills at most one slot, and a
                                        // slot whose head does not match keeps only its date.
                                        if (dataList.isNotEmpty()) {
                                            val weekData = dataList.get(0) as HiHealthPointData
                                            if (dayStartTimeMillis - index * 24 * 60 * 60 * 1000L < weekData.endTime && currentDayTimeMillis >= weekData.endTime) {
                                                stepCountEntity.date = weekData.endTime.toString()
                                                stepCountEntity.value = weekData.value
                                                dataList.removeAt(0)
                                            } else if (dayStartTimeMillis - index * 24 * 60 * 60 * 1000L <= weekData.endTime && currentDayTimeMillis > weekData.endTime) {
                                                stepCountEntity.date = (weekData.endTime + 24 * 60 * 60 * 1000L).toString()
                                                stepCountEntity.value = weekData.value
                                                dataList.removeAt(0)
                                            } else {
                                                // 未返回该日的数据时，只设置日期
                                                stepCountEntity.date = currentDayTime
                                            }
                                        } else {
                                            stepCountEntity.date = currentDayTime
                                        }

                                        stepCountList.add(stepCountEntity)
                                    }
                                    callback.onWeeklyData(stepCountList)
                                }
                            } else {
                                // An empty list still reports success, with no entries.
                                callback?.onWeeklyData(emptyList())
                            }
                        } else if (data is String) {
                            if (ignorePermission) {
                                ToastUtils.show(data)
                            }
                            callback?.onError()
                        }
                    }

                    // A null result with code 0 is handled as missing authorization. onComplete is
                    // called right away, before the authorization callback, which may later call
                    // onError.
                    if (data == null && errCode == 0) {
                        if (ignorePermission) {
                            HiHealthAuth.requestAuthorization(
                                BrAppInitHelper.getApplication(),
                                intArrayOf(),
                                intArrayOf(40002)
                            ) { i, obj -> handleAuthError(callback, i, obj) }
                        }

                        callback?.onComplete()
                    }
                }
                // The authorization request is asynchronous, so onComplete fires first and
                // handleAuthResult may follow with onError.
                1001 -> {
                    if (ignorePermission) {
                        HiHealthAuth.requestAuthorization(
                            BrAppInitHelper.getApplication(),
                            intArrayOf(),
                            intArrayOf(40002)
                        ) { i, obj -> handleAuthResult(errCode, callback, i, obj) }
                    }

                    callback?.onComplete()
                }
                // The tip is shown only when ignorePermission is true, but onError is sent in
                // every case.
                1, 4, 1003 -> {
                    if (ignorePermission) {
                        ToastUtils.show(R.string.br_tips_huawei_health_not_open)
                    }
                    callback?.onError()
                }
            }
        }
    }

    /**
     * Only authorization results 4 and 1003 are acted on. The tip is shown whatever
     * ignorePermission was and onError is sent; any other result does nothing, so the earlier
     * onComplete stands.
     */
    private fun handleAuthResult(errCode: Int, callback: StepCallback?, res: Int, authRes: Any?) {
        if (res == 4 || res == 1003) {
            ToastUtils.show(R.string.br_tips_huawei_health_not_open)
            if (callback != null) {
                callback.onError()
            }
        }
    }

    /**
     * Same handling as handleAuthResult, used for the null-data case with code 0.
     */
    private fun handleAuthError(callback: StepCallback?, res: Int, authRes: Any?) {
        if (res == 4 || res == 1003) {
            ToastUtils.show(R.string.br_tips_huawei_health_not_open)
            if (callback != null) {
                callback.onError()
            }
        }
    }

    /**
     * 重新计步服务
     */
    fun refreshStepService() {
        // The local service runs only when Huawei Health is not used and counting is supported.
        // Every other case stops it.
        if (!useHuaweiHealth()) {
            if (isStepCounterSupported()) {
                startStepService()
            } else {
                stopStepService()
            }
        } else { // 使用华为健康时，无需启动计步服务
            stopStepService()
        }
    }


    /**
     * Caches whether the device has a step-counter sensor. It is filled on the first
     * isStepCounterSupported call and reused after that.
     */
    private var hasStepSensor: Boolean? = null

    /**
     * 是否支持计步
     */
    fun isStepCounterSupported(): Boolean {
        if (hasStepSensor == null) {
            val sensorManager = BrAppInitHelper.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            hasStepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null
        }
        // The stored switch defaults to the sensor's presence, so a device with a sensor counts
        // until the switch is turned off. Both branches require
        // ActivationChecker.hasPositiveBalance(). When ToastUtil2.isSupported() is true, the
        // ACTIVITY_RECOGNITION permission is needed as well.
        return if (ToastUtil2.isSupported()) {
            ActivationChecker.hasPositiveBalance() && PreferenceStore.getDefault().getBoolean("switch_stepcount_status", hasStepSensor!!) &&
                    AndPermission.hasPermissions(
                        BrAppInitHelper.getApplication(),
                        "android.permission.ACTIVITY_RECOGNITION"
                    )
        } else {
            ActivationChecker.hasPositiveBalance() && PreferenceStore.getDefault().getBoolean("switch_stepcount_status", hasStepSensor!!)
        }
    }

    /**
     * 启动并绑定计步服务
     */
    fun startStepService() {
        val currentPackage = UiDispatcher.getCurrentPackage()
        // Acts only while the app's own package is the current one and counting is supported. It
        // starts the service and then binds it, so the service keeps running after an unbind. An
        // exception leaves isBound unchanged.
        if (!TextUtils.isEmpty(currentPackage) && currentPackage == BrBaseModuleApplication.getInstance().getPackageName() && isStepCounterSupported()) {
            // Skipped when the service is running and a live binder is already held, so repeated
            // calls do not bind twice.
            if (!isStepServiceRunning() || getStepService() == null) {
                try {
                    val intent = Intent(
                        BrAppInitHelper.getApplication(),
                        TodayStepService::class.java
                    )
                    BrAppInitHelper.getApplication().startService(intent)
                    isBound = BrAppInitHelper.getApplication().bindService(
                        intent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    // 关闭计步服务时使用
    private var isBound: Boolean = false

    /**
     * 解绑并停止计步服务
     */
    fun stopStepService() {
        // Does nothing unless the service is reported running. It unbinds first, but only if this
        // object bound it, and then stops the service.
        if (this.isStepServiceRunning()) {
            if (isBound) {
                BrAppInitHelper.getApplication().unbindService(serviceConnection)
                isBound = false
            }
            BrAppInitHelper.getApplication().stopService(Intent(BrAppInitHelper.getApplication(), TodayStepService::class.java))
        }
    }

    /**
     * 注销步数变化监听
     */
    fun unregisterStepListener() {
        val service = getStepService()
        if (service != null) {
            try {
                service.unregisterListener(stepListener)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 判断华为健康是否安装
     */
    fun isHealthAppInstalled(): Boolean {
        return ApkUtils.getPackageInfo(BrAppInitHelper.getApplication(), "com.huawei.health") != null
    }

    private const val MIN_HEALTH_VERSION = "9.0.8.511" // 华为健康最低版本号

    /**
     * 判断华为健康服务是否安装并且可用
     */
    fun isHealthAppVersionSupported(): Boolean {
        var result = false
        val healthAppInfo = ApkUtils.getPackageInfo(BrAppInitHelper.getApplication(), "com.huawei.health")
        if (healthAppInfo != null) {
            // compareVersions gets the minimum first and the installed versionName second. A
            // result of zero or less counts as supported, and a missing package gives false.
            result = ApkUtils.compareVersions(MIN_HEALTH_VERSION, healthAppInfo.versionName) <= 0
        }
        return result
    }

    /**
     * 判断服务是否存活
     */
    fun isStepServiceRunning(): Boolean {
        // Looks up the service by the package name and simple class name of TodayStepService.
        return ServiceUtils2.isServiceRunning(
            BrAppInitHelper.getApplication(),
            TodayStepService::class.java.`package`?.name,
            TodayStepService::class.java.simpleName
        )
    }


    /**
     * 是否使用华为健康
     */
    fun useHuaweiHealth(): Boolean {
        // The checks run in order and stop at the first false, so the version lookup happens only
        // on a Huawei device with the package installed.
        return ServiceUtils.isHuaweiDevice() &&
                ApkUtils.isInstalled(BrAppInitHelper.getApplication(), "com.huawei.health") &&
                isHealthAppVersionSupported()
    }

    /**
     * 清空统计
     */
    fun clearAllData() {
        val service = getStepService()
        if (service != null) {
            try {
                service.clearAllData()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 开启或关闭计步功能
     * @param isEnable true表示打开计步 false表示关闭计步
     */
    fun setStepCounterEnabled(isEnable: Boolean) {
        // Stores the switch that isStepCounterSupported reads, then applies it.
        PreferenceStore.getDefault().putBoolean("switch_stepcount_status", isEnable)
        applyStepCounterEnabled(isEnable)
    }

    /**
     * Applies the setting without saving it. Because binding from startStepService is
     * asynchronous, the setStepCounterEnable call reaches only a service whose connection already
     * exists.
     */
    fun applyStepCounterEnabled(isEnable: Boolean) {
        if (isEnable) {
            startStepService()
        } else {
            stopStepService()
        }
        getStepService()?.apply {
            try {
                this.setStepCounterEnable(isEnable)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    fun isSensorMissing(): Boolean {
        // Queries the sensor on every call instead of using the cached hasStepSensor.
        val sensorManager = BrAppInitHelper.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null
    }


    /**
     * 获取日历控件列表
     */
    fun getRecentSevenDayLabels(): Array<String?> {
        // Entries are newest first: 0 is today, 1 is yesterday, and 2 to 6 hold the month/day of
        // now minus that many days. An entry stays null when the formatter is null or an exception
        // stops the loop.
        val result = arrayOfNulls<String>(7)
        try {
            val c = Calendar.getInstance()
            c.timeZone = TimeZone.getTimeZone("GMT+8:00")
            c.time = Date(System.currentTimeMillis())
            for (days in 0..6) {
                val millis = System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L
                val format = DateFormatUtils.monthDaySlash.get()
                when (days) {
                    0 -> result[days] = BrAppInitHelper.getApplication().getString(R.string.br_today)
                    1 -> result[days] = BrAppInitHelper.getApplication().getString(R.string.br_yesterday)
                    else -> result[days] = format?.format(millis)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 从服务里获取未上传的数据
     */
    @JvmStatic
    fun getUnUploadedData(): String? {
        // Returns null when no live service is connected or the remote call fails.
        val service = getStepService()
        if (service != null) {
            try {
                return service.unUploadData
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 从服务里获取今日的计步数据
     */
    fun getTodayStepArray(): String {
        // Falls back to an empty string when no live service is connected or the call fails.
        val service = getStepService()
        if (service != null) {
            try {
                return service.todaySportStepArray
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * 清空未上传的数据
     */
    @JvmStatic
    fun clearUnUploadedData() {
        val service = getStepService()
        if (service != null) {
            try {
                service.clearUnUploadData()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 获取服务当前的步数
     */
    @JvmStatic
    fun getCurrentTimeSteps(): Int {
        // Returns 0 when no live service is connected or the call fails, which callers cannot tell
        // apart from a real count of zero.
        val service = getStepService()
        if (service != null) {
            try {
                return service.currentTimeSportStep
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        return 0
    }

    /**
     * 仅在服务的 Binder 存活时返回计步服务
     */
    fun getStepService(): ISportStepInterface? {
        // Returns null when the service never connected or its binder has died, even though
        // stepService itself is kept.
        return stepService.takeIf { it?.asBinder()?.isBinderAlive == true }
    }

    /**
     * 获取折线图y轴刻度
     */
    fun getYAxisScale(trendEntityList: List<StepCountWeeklyEntity>?): IntArray {
        // Null or empty input gives the smallest scale.
        if (!trendEntityList.isNullOrEmpty()) {
            var count: Int
            var num = 0
            var max = 0
            for (entity in trendEntityList) {
                // Each value is rounded up before it is compared.
                count = ceil(entity.value.toDouble()).toInt()
                if (max < count) {
                    max = count
                }
                if (num < count) {
                    num = count
                }
            }

            // Picks the first tier whose top is at least the maximum. For example, a maximum of
            // 2500 gives 1000, 2000, 3000, and anything above 18000 gives 12000, 24000, 36000.
            return if (max <= 1500) {
                intArrayOf(500, 1000, 1500)
            } else if (max <= 3000) {
                intArrayOf(1000, 2000, 3000)
            } else if (max <= 6000) {
                intArrayOf(2000, 4000, 6000)
            } else if (max <= 12000) {
                intArrayOf(4000, 8000, 12000)
            } else if (max <= 18000) {
                intArrayOf(6000, 12000, 18000)
            } else {
                intArrayOf(12000, 24000, 36000)
            }
        }
        return intArrayOf(500, 1000, 1500)
    }

    /**
     * 获取7天的x轴标签
     */
    fun getWeekDayLabels(stepCountList: List<StepCountWeeklyEntity>): Array<String?> {
        // Walks the list from its last entry to its first and writes entry i to position 6 − i, so
        // with seven oldest-first entries position 0 is the newest. Index 6 gets the today label
        // and index 5 the yesterday label, and the rest format their date as epoch milliseconds.
        // With three entries, positions 4 to 6 are filled and 0 to 3 stay null, and positions stay
        // in range only with at most seven entries.
        val weekLabels = arrayOfNulls<String>(7)
        val format = DateFormatUtils.monthDaySlash.get()
        var weekIndex = stepCountList.size - 1
        if (weekIndex >= 0) {
            while (true) {
                val nextIndex = weekIndex - 1
                if (5 == weekIndex) {
                    weekLabels[6 - weekIndex] = BrAppInitHelper.getApplication().getString(R.string.br_yesterday)
                } else if (6 == weekIndex) {
                    weekLabels[6 - weekIndex] = BrAppInitHelper.getApplication().getString(R.string.br_today)
                } else {
                    val stepEntity: StepCountWeeklyEntity = stepCountList[weekIndex]
                    if (format != null) {
                        // A null date or a null formatter leaves the position null.
                        weekLabels[6 - weekIndex] = stepEntity.date?.let { format.format(it.toLong()) }
                    }
                }

                if (nextIndex < 0) {
                    break
                }
                weekIndex = nextIndex
            }
        }
        return weekLabels
    }
}
