/*
 * Starts a customer lookup from the device's location and opens a screen based on the result.
 * startListening keeps the context weakly and registers a single ShakeDetector, built with this
 * object, on the accelerometer. requestPermissionAndLocate and locateIfPermitted both go through
 * LocationHelper.startLocation to handleLocation. handleLocation queries customers through
 * ApiClient, and the shared locationCallback picks an activity or a tip dialog. The isLocating
 * flag and weakCtx are shared by all these paths, and stopListening should pair with
 * startListening.
 */
package com.ralnevex.insurance.function.touch.helper

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CsTouchOrderEntity
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.ShakeDetector
import com.ralnevex.insurance.function.touch.activity.TouchCustomerActivity
import com.ralnevex.insurance.function.touch.activity.TouchCustomerCheckActivity
import java.lang.ref.WeakReference

/**
 * 触达摇一摇功能辅助类
 */
object ShakeHelper {
    /**
     * Fetched lazily from the application context, so no Activity is held by this singleton.
     */
    private val sensorManager by lazy {
        InsuranceApplication.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private val shakeListener by lazy {
        // One instance is kept, so the listener that stopListening unregisters is the same one
        // startListening registered.
        ShakeDetector(this)
    }

    /**
     * Held weakly so the singleton does not keep an Activity alive.
     */
    private var weakCtx: WeakReference<Context>? = null

    private var isLocating = false

    /**
     * 开始监听摇一摇
     */
    fun startListening(context: Context) {
        weakCtx = WeakReference(context)
        // 注册监听器
        sensorManager.registerListener(
            shakeListener,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * 请求定位权限并获取位置
     */
    fun requestPermissionAndLocate() {
        val context = weakCtx?.get()
        // AndPermission is only given an Activity here. With no live Activity, locating still goes
        // ahead without a prompt.
        if (context == null || context !is Activity) {
            locateDirectly()
            return
        }

        // Granted and denied both lead to locateDirectly, so the prompt never stops the location
        // attempt.
        AndPermission.with(context)
            .runtime()
            .permission(PermissionConstants.Group.LOCATION)
            .onGranted { locateDirectly() }
            .onDenied { locateDirectly() }
            .start()
    }


    /**
     * 停止监听摇一摇
     */
    fun stopListening() {
        // After this, weakCtx.get() returns null, so the 90102 tip is skipped and
        // requestPermissionAndLocate falls back to locateDirectly until startListening runs again.
        weakCtx?.clear()
        sensorManager.unregisterListener(shakeListener)
    }

    /**
     * 检查权限并定位
     */
    fun locateIfPermitted() {
        // Without the permission already held, this does nothing, unlike
        // requestPermissionAndLocate.
        if (AndPermission.hasPermissions(InsuranceApplication.application, PermissionConstants.Group.LOCATION)) {
            LocationHelper.startLocation(
                InsuranceApplication.application,
                object : LocationHelper.LocationCallback {
                    override fun onResult(locRes: LocationInfo?) {
                        handleLocation(locRes)
                    }
                }
            )
        }
    }

    /**
     * 直接定位，不检查权限
     */
    private fun locateDirectly() {
        LocationHelper.startLocation(InsuranceApplication.application, object : LocationHelper.LocationCallback {
            override fun onResult(locRes: LocationInfo?) {
                handleLocation(locRes)
            }
        })
    }

    // 根据位置查询触达客户，查询进行中时忽略
    private fun handleLocation(loc: LocationInfo?) {
        // Drops any location that arrives while a customer query is still running; the flag is
        // cleared on a complete success, on 90105, 90103 and 90102 and in onError.
        if (isLocating) return
        // With no positive balance, no query is sent and isLocating stays false, so a later
        // location can still trigger one.
        if (ActivationChecker.hasPositiveBalance()) {
            isLocating = true
            ApiClient.queryCustomerTouchV2(
                loc,
                locationCallback
            )
        }
    }

    /**
     * 上传参数
     */
    fun uploadParams(params: String) {
        // The null callback means the response is ignored.
        ApiClient.reportButtonClick(params, null)
    }

    private val locationCallback = object : ApiCallback<ApiResponse<CsTouchOrderEntity>>() {
        override fun onSuccess(data: ApiResponse<CsTouchOrderEntity>?) {
            val touchOrder = data?.result
            // Full success needs non-null data, isSuccess(), a result and its customerQueryData,
            // in that order of checks.
            if (data != null
                && data.isSuccess()
                && touchOrder != null
                && touchOrder.customerQueryData != null
            ) {
                isLocating = false
                // Comparing with true treats a null verifyFlag like false, so both go to
                // TouchCustomerActivity.
                if (touchOrder.customerQueryData.verifyFlag == true) {
                    TouchCustomerCheckActivity.start(
                        InsuranceApplication.application,
                        touchOrder
                    )
                } else {
                    TouchCustomerActivity.start(
                        InsuranceApplication.application,
                        false,
                        touchOrder
                    )
                }
            } else if (data?.code == 90105) {
                isLocating = false
                // Codes 90105 and 90103 behave the same: TouchCustomerActivity opens with true and
                // no order.
                TouchCustomerActivity.start(
                    InsuranceApplication.application,
                    true,
                    null
                )
            } else if (data?.code == 90103) {
                isLocating = false
                TouchCustomerActivity.start(
                    InsuranceApplication.application,
                    true,
                    null
                )
            } else if (data?.code == 90102) {
                isLocating = false
                val ctx = weakCtx?.get()
                // Shows the tip only while the stored context is a live Activity that is not finishing.
                if (ctx is Activity && !ctx.isFinishing) {
                    LocationDialogHelper.showLocationTips(
                        ctx,
                        ctx.getString(R.string.br_m_insurance_location_receive_failure_gps)
                    )
                }
            } else {
                // Every other case ends here with code 200, which only resets the flag. For
                // example, a successful response with a null result lands here, and so does null
                // data.
                onError(200, data?.message)
            }
        }

        override fun onError(code: Int, message: String?) {
            // Resetting lets the next location start a new query. Nothing is shown to the user.
            isLocating = false
        }

    }
}
