/*
 * Drives the QR-code and customer-touch screens through a view that implements QrCodeView.
 * refreshQrCode checks connectivity, asks FeedbackApi for the store's QR info and passes the
 * outcome to showQrCode or showQrError. Its show flag decides whether the loading and dismiss
 * calls are made. queryCsOrderState runs a coroutine tied to the view's lifecycle: it asks for
 * location permission, then posts the last known location to ApiClient.queryTouchSync and opens a
 * touch-customer activity depending on the reply. The server's timer data decides whether that
 * request repeats and how long it waits between passes.
 */
package com.ralnevex.insurance.function.main.mvp

import android.app.Activity
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.touch.activity.TouchCustomerActivity
import com.ralnevex.insurance.function.touch.activity.TouchCustomerCheckActivity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.StoreQrInfo
import com.ralnevex.insurance.customer.QrCodeView as MyQrCodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MyQrCodePresenter(baseViewMy: MyQrCodeView) : BasePresenter<Void?, MyQrCodeView>(baseViewMy) {
    /*****************
     * 获取二维码
     */
    fun refreshQrCode(show: Boolean, enableCache: Boolean = true){
        // show only controls the visible loading state; every branch below checks it again before
        // dismissNetError, so a silent refresh makes none of those calls.
        if (show)
            baseView?.showLoading()
        if (NetworkUtils.isNetworkAvailable(context)) {
            FeedbackApi.queryAppActivate(null, null, null, null, object : ApiCallback<ApiResponse<StoreQrInfo>>() {
                /**
                 * 成功
                 *
                 * @param data 成功的数据
                 */
                override fun onSuccess(data: ApiResponse<StoreQrInfo>?) {
                    if (data != null && data.isSuccess()) {
                        val storeQrInfo: StoreQrInfo? = data.result
                        if (enableCache) {
                            // With caching on, a successful reply without a saleCode counts as a
                            // soft failure: showQrError(false) is used instead of the default
                            // call, and showQrCode is never reached. With enableCache false this
                            // check is skipped.
                            if (storeQrInfo?.saleCode.isNullOrEmpty()) {
                                if (show) baseView?.dismissNetError()
                                baseView?.showQrError(false)
                                return
                            }
                        }
                        baseView?.apply {
                            // A null result returns from onSuccess without showing anything, so
                            // the view keeps whatever it showed before.
                            storeQrInfo?: return
                            showQrCode(storeQrInfo, show)
                        }
                    } else {
                        // Unsuccessful or null replies go to this callback's own onError, with
                        // code 0 when none came back.
                        onError(data?.code ?: 0, data?.message)
                    }
                }

                /**
                 * 获取数据失败
                 *
                 * @param statusCode 错误码
                 * @param message    错误信息
                 */
                override fun onError(statusCode: Int, message: String?) {
                    if (show) baseView?.dismissNetError()
                    baseView?.showQrError()
                }
            })
        } else {
            // Without a network the request is never sent and the QR error is shown at once.
            if (show) baseView?.dismissNetError()
            baseView?.showQrError()
        }
    }

    /**
     * The presenter's own BasePresenter callbacks do nothing; QR results are handled by the
     * anonymous callback in refreshQrCode.
     */
    override fun onDestroy() {

    }

    override fun onSuccess(data: Void?) {

    }

    override fun onError(statusCode: Int, message: String?) {

    }

    /**销售扫客接口触客*/
    fun queryCsOrderState() {
        // launchWhenResumed suspends the loop whenever the view's lifecycle drops below resumed
        // and continues it on resume.
        baseView?.lifecycleScope?.launchWhenResumed {
            var locationInfo: LocationInfo?
            var delay:Long = 3000 //如果获取不到延迟时间则三秒后再次请求
            // pollingDelay stays false unless the server sends timerStatus 1, so by default only
            // one request is made; requestSuccess ends the loop once it is set false.
            var pollingDelay = false
            var requestSuccess = true // 失败终止轮询
            (baseView?.hostContext as? Activity)?.apply {
                // 权限申请
                with(AndPermission.with(this)
                    .runtime()
                    .permission(PermissionConstants.Group.LOCATION)) {
                    // start() fires the permission request without waiting for the answer, so the
                    // first pass may run with no location.
                    start()
                }
            }
            do {
                val lastLocation = LocationHelper.lastLocation
                // A null lastLocation sends a null LocationInfo rather than skipping the request.
                locationInfo = if (lastLocation != null)
                    LocationInfo(
                        lastLocation.province, lastLocation.city,
                        lastLocation.district, lastLocation.street,
                        lastLocation.streetNum, lastLocation.longitude,
                        lastLocation.latitude
                    ) else null
                val response = withContext(Dispatchers.IO) {
                    ApiClient.queryTouchSync(locationInfo)
                } // 子线程请求
                val data = response?.body()
                val result = data?.result
                val timerData = result?.timerData
                // When timerData is absent, pollingDelay and delay keep their previous values.
                // Example: timerIntervalSecond 5 gives delay 5 * 1000 = 5000 ms.
                if (timerData != null) {
                    pollingDelay = timerData.timerStatus == 1
                    timerData.timerIntervalSecond?.let { delay = it.toInt() * 1000L }
                }
                if (data?.isSuccess() != true || result == null || result.customerQueryData == null) {
                    val count = data?.code
                    // Codes 90102, 90105 and 90103 each stop polling; any other failure keeps
                    // polling only if both the response and its body exist.
                    if (count == 90102) {
                        baseView?.apply {
                            // The location dialog is shown only while the view's activity is not
                            // finishing.
                            if (!(this as Activity).isFinishing) {
                                LocationDialogHelper.showLocationTips(
                                    InsuranceApplication.application,
                                    InsuranceApplication.application.getString(R.string.br_m_insurance_location_receive_failure_gps)
                                )
                            }
                        }
                        requestSuccess = false
                    } else if (count == 90105) {
                        TouchCustomerActivity.start(InsuranceApplication.application, true, null)
                        requestSuccess = false
                    } else if (count == 90103) {
                        TouchCustomerActivity.start(InsuranceApplication.application, true, null)
                        requestSuccess = false
                    } else {
                        requestSuccess = response != null && data != null
                    }
                } else {
                    // A full reply opens the check activity when verifyFlag is true, otherwise
                    // TouchCustomerActivity with the result; polling then goes on if timerStatus
                    // was 1.
                    if (result.customerQueryData.verifyFlag == true) {
                        TouchCustomerCheckActivity.start(InsuranceApplication.application, result)
                    } else {
                        TouchCustomerActivity.start(InsuranceApplication.application, false, result)
                    }
                }
                // The wait runs on every pass, including the last, before the loop condition is
                // checked.
                delay(delay)
            } while (pollingDelay && requestSuccess)
        }
    }

}
