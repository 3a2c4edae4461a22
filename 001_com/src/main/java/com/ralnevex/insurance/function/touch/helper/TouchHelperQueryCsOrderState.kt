/*
 * Polls the service for an order's state, sending the last known location each time, and acts on
 * the reply. A successful reply with customer query data opens either the check screen or the
 * customer screen, chosen by verifyFlag. Codes 90102, 90103 and 90105 clear TouchHelper.polling.
 * 90102 also asks for location permission. Timer data in each reply rewrites the caller's interval
 * and status refs. The loop repeats only while the timer is on and polling stays set.
 */
package com.ralnevex.insurance.function.touch.helper

import android.app.Activity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.touch.activity.TouchCustomerActivity
import com.ralnevex.insurance.function.touch.activity.TouchCustomerCheckActivity
import retrofit2.Response
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CsTouchOrderEntity
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 查询保险订单状态
 */
internal suspend fun queryCsOrderStateLoop(
    activity: Activity,
    timerIntervalSecond: Ref.LongRef,
    timerStatus: Ref.BooleanRef
) {
    // A null result leaves apiResponse null, which the else branch turns into polling = false.
    var apiCall = fetch()

    while (true) {
        val apiResponse = apiCall?.body()
        val csTouchOrderEntity = apiResponse?.result

        // Timer data is applied before the success check, so error replies can change it too; for
        // example, timerIntervalSecond 5 becomes 5000 ms for the delay below.
        csTouchOrderEntity?.timerData?.let {
            timerStatus.element = it.timerStatus == 1
            it.timerIntervalSecond?.let { intervalSeconds ->
                timerIntervalSecond.element = intervalSeconds.toInt() * 1000L // 间隔
            }
        }

        // 查询成功
        if (apiResponse?.isSuccess() == true && csTouchOrderEntity != null
            && csTouchOrderEntity.customerQueryData != null
        ) {
            // Only an explicit true counts, so a null verifyFlag goes to TouchCustomerActivity.
            val isCustomerOrder =
                csTouchOrderEntity.customerQueryData.verifyFlag == true

            if (isCustomerOrder) {
                // Screens start from the application context, not the activity. This branch leaves
                // polling as it was, so the loop continues if the timer is still on.
                TouchCustomerCheckActivity.start(
                    InsuranceApplication.application,
                    csTouchOrderEntity
                )

            } else {
                TouchCustomerActivity.start(
                    InsuranceApplication.application,
                    false,
                    csTouchOrderEntity
                )

            }

        } else {
            when (apiResponse?.code) {
                90102 -> { // 定位异常 请开启定位信息
                    // When the activity is finishing, no permission request is made, but polling
                    // is still cleared below.
                    if (!activity.isFinishing) {

                        AndPermission.with(activity)
                            .runtime()
                            .permission(Permission.Group.LOCATION)
                            .onGranted { locGrantedPermissions ->
                                startLocating(activity, locGrantedPermissions)
                            }
                            .onDenied { locDeniedPermissions ->
                                showLocationError(activity, locDeniedPermissions)
                            }
                            .start()

                    }

                    TouchHelper.polling = false

                }

                // Codes 90105 and 90103 take the same path: the customer screen with true and no
                // entity.
                90105 -> {
                    TouchCustomerActivity.start(InsuranceApplication.application, true, null)
                    TouchHelper.polling = false

                }

                90103 -> {
                    TouchCustomerActivity.start(InsuranceApplication.application, true, null)
                    TouchHelper.polling = false
                }

                else -> {
                    // 正常轮询下去
                    TouchHelper.polling = apiCall != null && apiResponse != null

                }
            }
        }

        delay(timerIntervalSecond.element)

        // Both flags are checked after the delay, so a stop ends the loop only after one more
        // wait.
        if (timerStatus.element && TouchHelper.polling) {// 轮询功能已开启 按指定的间隔轮询
            apiCall = fetch()

        } else {
            break // 跳出轮询
        }
    }

}

private suspend fun fetch(): Response<ApiResponse<CsTouchOrderEntity>>? {
    // The location is read on the calling thread, before the switch to IO.
    val lastLocation = LocationHelper.lastLocation
    val lastLocationInfo = if (lastLocation != null) {
        LocationInfo(
            province = lastLocation.province,
            city = lastLocation.city,
            county = lastLocation.district,
            street = lastLocation.street,
            number = lastLocation.streetNum,
            longitude = lastLocation.longitude,
            latitude = lastLocation.latitude
        )

    } else null

    return withContext(Dispatchers.IO) {
        csQueryOrderState(lastLocationInfo)
    }
}

private fun startLocating(activity: Activity, locGrantedPermissions: List<String>) {
    // Location results go to a CsOrderLocationCallback bound to this activity.
    LocationHelper.startLocation(activity, CsOrderLocationCallback(activity))
}

private fun showLocationError(activity: Activity, locDeniedPermissions: List<String>) {
    // Shows a location tip with the GPS failure message string.
    LocationDialogHelper.showLocationTips(
        activity,
        activity.getString(R.string.br_m_insurance_location_receive_failure_gps)
    )
}
