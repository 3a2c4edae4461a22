/*
 * Routes the text decoded from a default QR scan to the right screen and keeps the host's scanner
 * state in step with the outcome. onScanResult first compares the text against three configured
 * URL prefixes, then against generic http links. Otherwise it decodes the text through
 * SecurityUtil and parses it as JSON, which leads to a Hou activity lookup, the code tools view or
 * an agent business-card lookup. Each branch closes, pauses, stops or restarts scanning on the
 * host obtained from category. handleHouScan calls FeedbackApi, caches the returned keyword info
 * and passes the URL to handleScanUrl, which opens it and settles the scan state.
 */
package com.ralnevex.main.function.main.fragment

import android.os.Handler
import android.os.Looper
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.common.web.activity.WebActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CategoryItem
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.FeedbackApi
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.KeywordInfo
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.ScanHostActivity
import com.ralnevex.insurance.customer.ScanKeywordInfo
import com.shared.ScanReportHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.main.activity.StatisticsScanLoginActivity
import com.ralnevex.main.function.main.helper.HouActionHelper
import com.ralnevex.utils.security.SecurityUtil
import com.google.gson.Gson
import java.net.MalformedURLException
import java.net.URL

/**
 * 默认扫一扫Stub
 */
class NormalScanStub(
    host: ScanHostActivity,
    private val fragment: ScanFragment
) : CategoryItem(host, "") {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Opens url in an in-app page and then sets the scan state; a null url means the Hou lookup
     * failed. For example, a url containing kpsc=1 is opened and scanning pauses, a url without it
     * is opened and the host closes, and null restarts scanning.
     */
    private fun handleScanUrl (url: String?) {
        val activity = this.category ?: return
        val context = activity.hostContext ?: return
        // Without a network nothing is opened, and scanning restarts so the user can retry.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNetworkError()
            activity.restartScan()
            return
        }
        url?.also {
            // Links on the service host go to OperateActivity with enter_source=1 appended, and
            // all other links go to WebActivity. If createIntent returns null the method returns
            // at once, so the scan-state step below is skipped.
            if (isServiceUrl(it)) {
                context.startActivity(
                    OperateActivity.buildProgressIntent(
                        context,
                        it.appendQuery("enter_source=1")
                    )
                )
            } else {
                context.startActivity(
                    WebActivity.createIntent(
                        context,
                        null,
                        it,
                        null
                    ) ?: return
                )
            }
        }
        if (url != null && !url.contains("kpsc=1")) {
            activity.close()
        } else if (url == null) {
            activity.restartScan()
        } else {
            activity.pauseScan()
        }
    }

    /**
     * True only when the URL's host ends with ".service.example", ignoring case. Any parse failure
     * yields false instead of propagating.
     */
    private fun isServiceUrl(url: String): Boolean {
        return try {
            URL(url).host?.endsWith(".service.example", true) == true
        } catch (e: Exception) {
            false
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onScanResult(newtitle: String?) {
        val host = this.category ?: return
        val context = host.hostContext ?: return
        // A null or empty result shows the no-code tip and restarts scanning.
        if (newtitle.isNullOrEmpty()) {
            ToastUtil.showToast(R.string.site_activity_scan_error_tip_no_code)
            host.restartScan()
            return
        }
        val configHelper = ConfigHelper
        val statisticsUrl = configHelper.scanLoginStatisticsUrl
        val aiMeetingSignUrl = configHelper.aiMeetingSignUrl
        val starConferenceSignUrl = configHelper.starConferenceSignCodeUrl
        // Each configured prefix is skipped when unset or empty, so an empty setting cannot match
        // every string.
        if (!statisticsUrl.isNullOrEmpty() && newtitle.startsWith(statisticsUrl,
                true
            )
        ) {
            host.close()
            StatisticsScanLoginActivity.start(context, newtitle)
        } else if (!aiMeetingSignUrl.isNullOrEmpty() && newtitle.startsWith(aiMeetingSignUrl,
                true
            )
        ) {
            // Scanning stops while the location is fetched; checkLocationThenSign restarts it only
            // when the location lookup returns nothing.
            host.stopScan(true)
            checkLocationThenSign(newtitle)
        } else if (
            !starConferenceSignUrl.isNullOrEmpty() && newtitle.startsWith(starConferenceSignUrl,
                true
            )
        ) {
            // Star conference codes go to the host's tool matching, which is left to manage the
            // scan state.
            host.findMatchingTool(12, newtitle, true)
        } else if (newtitle.startsWith("http", false)) {
            host.stopScan(true)
            // A string that starts with http but is not a valid URL shows the unsupported-code
            // toast and restarts scanning.
            val uri = try {
                URL(newtitle)
            } catch (e: MalformedURLException) {
                ToastUtil2.showToast(this, "暂不支持识别这种类型的二维码哦～")
                host.restartScan()
                return
            }
            val host2 = uri.host
            // Unlike handleScanUrl, this path appends enter_source=5 and sets the scan state
            // before launching the page.
            if (host2.endsWith(".service.example", true)) {
                if (!newtitle.contains("kpsc=1")) {
                    host.close()
                } else {
                    host.pauseScan()
                }
                context.startActivity(
                    OperateActivity.buildProgressIntent(
                        context,
                        newtitle.appendQuery("enter_source=5")
                    )
                )
            } else {
                host.close()
                context.startActivity(
                    WebActivity.createIntent(
                        context,
                        null,
                        newtitle,
                        null
                    ) ?: return
                )
            }
        } else {
            // Text that is not a URL is decoded and parsed as JSON. Any exception from decoding,
            // from parsing or from reading a missing key with jsonObject[...] lands in the catch
            // block below.
            try {
                host.stopScan(true)
                val code = String(SecurityUtil.qrCodeDecode(newtitle))
                val jsonObject = Gson().fromJson<JsonObject>(code, JsonObject::class.java)
                // A code that carries both act and url goes to the Hou flow, with act read as a
                // Long award id.
                if (jsonObject != null && jsonObject.has("act") && jsonObject.has("url")) {
                    handleHouScan(jsonObject.get("act").asLong, jsonObject.get("url").asString)
                } else {
                    val user = AccountSession.currentUser
                    // For a logged-in user the host shows its tools for the raw scanned text.
                    if (user.isLoggedIn) {//登录后扫描逻辑
                        host.showToolsForCode(newtitle)
                    } else {//未登录后扫描逻辑
                        //客户扫AIME二维码--走下面判断被扫的是否为代理人
                        if (jsonObject != null && !jsonObject["cid"].asString.isNullOrEmpty() && !jsonObject["ctimemills"].asString.isNullOrEmpty()
                            ) {
                            // Throwing sends control into the catch block, which decodes the text
                            // again and runs the agent lookup. This is how a logged-out customer's
                            // AIME code is handled.
                            throw  IllegalArgumentException("客户扫AIME二维码--走下面判断被扫的是否为代理人")

                        } else {
                            ToastUtil2.showToast(this, "暂不支持识别这种类型的二维码哦～")
                            host.restartScan()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    // Second attempt: when cid and ctimemills are both present, the host is asked
                    // whether cid belongs to an agent.
                    val _aime = String(SecurityUtil.qrCodeDecode(newtitle))

                    val jsonObject = Gson().fromJson<JsonObject>(_aime, JsonObject::class.java)
                    if (!jsonObject["cid"].asString.isNullOrEmpty() && !jsonObject["ctimemills"].asString.isNullOrEmpty()
                    ) {
                        host.queryScanResult(jsonObject["cid"].asString) {
                            // If the flag is true, the business card page opens with uid=cid and
                            // the host closes. If it is false or null, the unsupported-code toast
                            // shows and scanning restarts.
                            if (it.agentFlag==true){
                                val _agentBusinessCardIrl =
                                    ConfigHelper.agentBusinessCardIrl!!


                                OperateActivity.startWebPage(
                                    context,
                                    _agentBusinessCardIrl.appendQuery("uid=${jsonObject["cid"].asString}"
                                    )
                                )
                                host.close()
                            }else{
                                ToastUtil2.showToast(
                                    this,
                                    "暂不支持识别这种类型的二维码哦～"
                                )
                                host.restartScan()
                            }

                        }

                    } else {
                        ToastUtil2.showToast(this, "暂不支持识别这种类型的二维码哦～")
                        host.restartScan()
                    }

                } catch (e: Exception) {
                    // Any failure in the second attempt ends the same way as an unsupported code.
                    ToastUtil2.showToast(this, "暂不支持识别这种类型的二维码哦～")
                    host.restartScan()
                }

            }
        }
    }

    /**
     * Gets the device location and then passes the sign code and location to the host. If the app
     * is not active it shows the network error and returns, with scanning left stopped.
     */
    private fun checkLocationThenSign(signCode: String) {
        if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.application)) {
            ToastUtil.showNetworkError()
            return
        }
        val activity = this.category ?: return
        val context = activity.hostContext ?: return
        // One callback serves both the granted and the already-permitted paths. A null location
        // shows a toast and restarts scanning, and a valid one is shown together with the sign
        // code.
        val locationCallback = object : LocationHelper.LocationCallback {
            override fun onResult(info: LocationInfo?) {
                if (info == null) {
                    ToastUtil2.showToast(this, "获取位置失败，请稍候再试。")
                    activity.restartScan()
                } else {
                    activity.showScanResult(signCode, info)
                }
            }
        }
        val permissions = arrayOf(
            PermissionConstants.LOCATION
        )
        val LOCATION = permissions[0]
        // With the permission already held, a loading message shows and locating starts at once.
        // Otherwise AndPermission asks for it, and a denial only shows the location tips dialog
        // without restarting scanning.
        if (AndPermission.hasPermissions(context, *permissions)) {
            activity.showLoading(
                message = context.getString(com.ralnevex.common.R.string.br_location)
            )
            LocationHelper.startLocation(context, locationCallback)
        } else {
            AndPermission.with(context)
                .runtime()
                .permission(LOCATION)
                .onGranted {
                    activity.showLoading(
                        message = context.getString(com.ralnevex.common.R.string.br_location)
                    )
                    LocationHelper.startLocation(context, locationCallback)
                }.onDenied {
                    LocationDialogHelper.showLocationTips(
                        activity.hostContext,
                        activity.hostContext?.getString(R.string.br_scan_code_sign_in_location_fail_tips)
                    )
                }
                .start()
        }
    }

    /**
     * awardId comes from the code's act field and scanCode from its url field.
     */
    private fun handleHouScan(awardId: Long, scanCode: String) {
        if (NetworkUtils.isNetworkAvailable(MainApplication.application)) {
            FeedbackApi
                .sceneHouScan(
                    awardId,
                    object : ApiCallback<ApiResponse<ScanKeywordInfo>>() {
                        override fun onSuccess(result: ApiResponse<ScanKeywordInfo>?) {
                            // On success with a result, the keyword info is cached with its flag
                            // set to true, the scan is reported, and then scanCode is opened.
                            if (result?.isSuccess == true && result.result != null) {
                                result.result?.also {
                                    //缓存
                                    HouActionHelper.saveKeyword(
                                        KeywordInfo(
                                            it.activityId,
                                            it.activityTip,
                                            it.keywordTip,
                                            it.keywordImg,
                                            true,
                                            it.keywordList
                                        )
                                    )
                                    //扫码上报
                                    ScanReportHelper.report(
                                        it.activityId,
                                        it.name + it.subTitle,
                                        it.startTime,
                                        it.endTime,
                                        scanCode,
                                        it.icon
                                    )
                                }
                                handleScanUrl(scanCode)
                            } else {
                                val code = result?.code
                                // These three codes also report a failure for awardId. Every
                                // failed response shows the server message, refreshes the keyword
                                // cache and restarts scanning through handleScanUrl(null).
                                if (code == 1100220 || code == 1100221 || code == 1100222) {
                                    ScanReportHelper.reportFailure(awardId)
                                }
                                ToastUtil.showToast(result?.message)
                                HouActionHelper.updateKeywordCache(awardId)
                                handleScanUrl(null)
                            }
                        }

                        // A transport error is handled like a failed response but without the
                        // failure report.
                        override fun onError(code: Int, message: String?) {
                            ToastUtil.showToast(message)
                            handleScanUrl(null)
                            HouActionHelper.updateKeywordCache(awardId)
                        }
                    })
        } else {
            // Without a network no request is sent, and scanning restarts.
            ToastUtil.showNetworkError()
            category?.restartScan()
        }
    }

    /**
     * refresh starts the camera scan again, and reset below only pauses it.
     */
    override fun refresh() {
        category?.startScan()
    }

    override fun reset() {
        category?.also {
            it.pauseScan()
        }
    }
}
