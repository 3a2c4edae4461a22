/*
 * Runs periodic app upkeep off the minute tick: onReceive hands each ACTION_TIME_TICK to
 * BackgroundExecutor, where handleTimeTick posts a TimeTickEvent and decides what else to do. At
 * 00:00 in GMT+8 it clears deleted answers and posts a CustomerContactStub. In the foreground it
 * refreshes the goods marquee and skin list, reports device info at most once per day-of-month
 * value, and clears the WebView cache once more than seven days have passed. In the background it
 * starts FloatViewService.
 */
package com.ralnevex.main.function.main.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ComplianceHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.service.FloatViewService
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.BackgroundExecutor
import com.ralnevex.insurance.customer.CustomerContactStub
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DeviceIdHelper
import com.ralnevex.insurance.customer.DeviceInfo2 as DeviceInfo
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.ForegroundTracker
import com.ralnevex.insurance.customer.GoodsMarqueeManager
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PreferenceStore
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.SkinManager
import com.shared.TimeTickEvent
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import java.util.Calendar
import java.util.TimeZone

class TimeReceiver : BroadcastReceiver() {

    /**
     * Clears the cache three ways: through a temporary WebView, by deleting the two named
     * databases, and through QbSdk. It builds a WebView, which is why clearStaleWebViewCache posts
     * it to the main handler.
     */
    fun clearWebViewCache(){
        WebView(MainApplication.application).clearCache(true)
        MainApplication.application.deleteDatabase("webview.db")
        MainApplication.application.deleteDatabase("webviewCache.db")
        QbSdk.clearAllWebViewCache(MainApplication.application, true)

    }


    @SuppressLint("ShowToast")
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        val action = intent.action
        if (action != null && action == Intent.ACTION_TIME_TICK) {
            // Everything after the action check runs on the executor thread, so onReceive returns
            // at once; this receiver is passed in because handleTimeTick is a companion function.
            BackgroundExecutor.getInstance().execute { handleTimeTick(this)}
        }
    }

    fun clearStaleWebViewCache() {
        try {
            // The stored value is the millisecond time of the last clear, with -1 meaning none;
            // the first run only records the current time.
            val currentDate = PreferenceStore.getDefault().getLong("webView_day_of_month", -1L)
            if (currentDate == -1L) {
                PreferenceStore.getDefault().putLong("webView_day_of_month", System.currentTimeMillis())
                return
            }else{
                val key = System.currentTimeMillis() - currentDate!!
                // The limit is 1000*60*60*24*7 = 604,800,000 ms, seven days; a stored time later
                // than now, as after the clock is set back, also forces a clear and resets it.
                if(key>1000*60*60*24*7||currentDate>System.currentTimeMillis()){
                    // The time is saved before deleting, so the next clear waits another seven
                    // days even if this one fails.
                    PreferenceStore.getDefault().putLong("webView_day_of_month", System.currentTimeMillis())
                    //删除缓存
                    FileUtil.deleteRecursive(AppDirs.webCacheDir)
                    MainApplication.mainHandler.post { clearWebViewCache() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun reportDeviceInfo() { //上报设备信息
        if (ComplianceHelper.isPrivacyPolicyAccepted(MainApplication.application) && NetworkUtils.isNetworkAvailable(MainApplication.application)) { //如果我们隐私协议没弹出同意协议（则不上报所有信息）
            val devDayOfMonth = PreferenceStore.getDefault().getString("dev_day_of_month", "")
            // The day string is written only after a successful report, so a failed or skipped
            // report is tried again on each later foreground tick until it succeeds.
            if (TextUtils.isEmpty(devDayOfMonth) || devDayOfMonth != DateFormatUtils.getDayOfMonthString()) {
                val imei = DeviceIdHelper.getImei(MainApplication.application) //权限
                val serial = DeviceInfo.getSerialNumber()
                val mac = DeviceInfo.getMacAddress(MainApplication.application)
                val device = DeviceInfo.getDevice()
                val model = DeviceInfo.getModel()
                val appVersion = BrAppInitHelper.getVersionName()
                var resolution: String
                // The shorter side comes first, so a 1080 by 2400 screen gives "1080*2400" in
                // either orientation.
                resolution = if (ScreenUtils.getScreenWidth(MainApplication.application) > ScreenUtils.getScreenHeight(MainApplication.application)) {
                    ScreenUtils.getScreenHeight(MainApplication.application).toString() + "*" + ScreenUtils.getScreenWidth(MainApplication.application)
                } else {
                    ScreenUtils.getScreenWidth(MainApplication.application).toString() + "*" + ScreenUtils.getScreenHeight(MainApplication.application)
                }
                val osVersion = DeviceInfo.getOsRelease()
                val response = FeedbackApi.saveDeviceInfo(
                    imei, serial, mac, device,
                    model, appVersion, resolution, osVersion)
                // Success needs a response, a non-null body, isSuccessful and the body's isSuccess
                // flag; anything less leaves the day unrecorded.
                if (response != null && response.body() != null && response.isSuccessful) {
                    val body = response.body()
                    if (body!=null && body.isSuccess) {
                        PreferenceStore.getDefault().putString("dev_day_of_month", DateFormatUtils.getDayOfMonthString())
                        Logger.withTag("TimeReceiver").logMessage("上报设备信息完成")
                    }
                }

            }
        }
    }


    companion object {
        fun handleTimeTick(timeReceiver: TimeReceiver) {
            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getTimeZone("GMT+8:00") //获取东八区时间
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            EventBus.post(TimeTickEvent())

            //通知每天零点刷新页面数据，发送一个空通知
            if (hour == 0 && minute == 0) {
                AnswerDatabase.getInstance().clearDeleted()
                EventBus.post(CustomerContactStub())
            }
            // Each tick takes only one branch: the foreground work or starting the float view
            // service.
            if (ForegroundTracker.isInForeground()) { //在前台
                GoodsMarqueeManager.requestIfDue()
                //刷新皮肤列表(按分钟轮询)
                val currentActivity = BrAppInitHelper.getCurrentActivity()
                if (currentActivity != null) {
                    SkinManager.fetchSkinListIfNeeded(currentActivity, null, null)
                }

                //1.上报设备信息
                timeReceiver.reportDeviceInfo()
                //2.清理过期WebView缓存
                timeReceiver.clearStaleWebViewCache()
            } else {
                FloatViewService.startIfNotRunning()
            }
        }
    }
}
