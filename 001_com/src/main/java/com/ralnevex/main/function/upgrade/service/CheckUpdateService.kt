/*
 * Decides when to offer an app upgrade, based on update info fetched from the server and cached as
 * JSON in SharedPrefs. The companion object starts the service and gives access to that cache and
 * to two timestamps. An intent with ACTION_UPDATE_IMMEDIATELY, or a null intent, runs
 * checkUpdateNow. That path reads only the cache, then either hands a verified local APK to
 * AppUpgradeActivity or starts DownAppService. Any other intent runs checkUpdatePeriodically. That
 * path queries the server at most once per CHECK_INTERVAL, then starts the download flow and posts
 * a VersionCheckResult.
 */
package com.ralnevex.main.function.upgrade.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.upgrade.activity.AppUpgradeActivity
import com.ralnevex.insurance.customer.ApkUtils
import com.ralnevex.insurance.customer.AppDirectories
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.FileMd5Util
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.SharedPrefs
import com.ralnevex.insurance.customer.DeviceIdHelper as TelephonyUtils
import com.ralnevex.insurance.customer.UpdateInfo
import com.ralnevex.insurance.customer.VersionCheckResult
import java.io.File

/**
 *  App更新版本检查
 *
 */

class CheckUpdateService : IntentService(CheckUpdateService::class.simpleName) {

    companion object {
        /**
         * Two days in milliseconds (2 * 24 * 3600 * 1000 = 172,800,000). It limits both how often
         * the server is asked and how often the download flow is offered automatically.
         */
        private const val CHECK_INTERVAL = 2L * 24 * 3600 * 1000

        private const val PREF_UPDATE_LEJIAN_CHECK_TIME = "update_lejian_check_time"

        private const val KEY_CACHED_UPDATE_INFO = "update_lejian_info"

        private const val KEY_LAST_DONNOT_UPDATE_TIME = "sp_last_donnot_update_time"

        private const val ACTION_UPDATE_IMMEDIATELY = "action_update_immediately"

        /**
         * This is true only while a service instance exists, because onCreate sets it and
         * onDestroy clears it. Both start methods read it so they don't start the service a second
         * time.
         */
        var isRunning = false//是否运行中

        /**
         * checkUpdateNow, checkUpdatePeriodically and DownAppService all read this cache back
         * through getCachedUpdateInfo instead of asking the server again.
         */
        fun saveUpdateInfo(info: UpdateInfo?) {
            SharedPrefs.getDefault().putString(KEY_CACHED_UPDATE_INFO, info?.toJson())
        }

        fun getCachedUpdateInfo(): UpdateInfo? {
            val json = SharedPrefs.getDefault().getString(KEY_CACHED_UPDATE_INFO, null)
            return UpdateInfo.fromJson(json)
        }

        /**
         * Reads as 0 when nothing is stored, so the first periodic run always queries the server,
         * because now - 0 exceeds CHECK_INTERVAL.
         */
        var lastCheckTime: Long
            get() = SharedPrefs.getDefault().getLong(PREF_UPDATE_LEJIAN_CHECK_TIME, 0)
            set(time) = SharedPrefs.getDefault().putLong(PREF_UPDATE_LEJIAN_CHECK_TIME, time)

        /**
         * This class only reads this value, in checkUpdatePeriodically. There it blocks the
         * automatic download flow until CHECK_INTERVAL has passed since the stored time.
         */
        var lastDonotUpdateTime: Long
            get() = SharedPrefs.getDefault().getLong(KEY_LAST_DONNOT_UPDATE_TIME, 0)
            set(time) {
                SharedPrefs.getDefault().putLong(KEY_LAST_DONNOT_UPDATE_TIME, time)
            }

        fun clearLastCheckTime() {
            SharedPrefs.getDefault().remove(PREF_UPDATE_LEJIAN_CHECK_TIME)
        }

        /**
         * With both keys removed, each timestamp falls back to 0. The next periodic run then both
         * queries the server and allows the automatic download flow.
         */
        fun clearCheckRecords() {
            clearLastCheckTime()
            SharedPrefs.getDefault().remove(KEY_LAST_DONNOT_UPDATE_TIME)
        }

        /**
         * The intent has no action, so onHandleIntent takes the periodic path. Nothing starts
         * without a network, and exceptions from startService are swallowed.
         */
        @Synchronized
        fun startCheckIfNetworkAvailable(context: Context) {
            if (!isRunning) {
                try {
                    if (NetworkUtils2.isNetworkAvailable(context)) {
                        context.startService(Intent(context, CheckUpdateService::class.java))
                    }
                } catch (ignore: Exception) {
                }
            } else {
                Logger.logInfo("检查更新已经启动")
            }
        }

        /**
         * Sets ACTION_UPDATE_IMMEDIATELY so that onHandleIntent runs checkUpdateNow. Unlike
         * startCheckIfNetworkAvailable, it does not check the network.
         */
        @Synchronized
        fun startCheckUpdate(context: Context) {
            if (!isRunning) {
                val i = Intent(context, CheckUpdateService::class.java)
                i.action = ACTION_UPDATE_IMMEDIATELY
                try {
                    context.startService(i)
                } catch (ignore: Exception) {
                }
            } else {
                Logger.logInfo("检查更新已经启动")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null || ACTION_UPDATE_IMMEDIATELY == intent.action) {
            checkUpdateNow()
        } else {
            checkUpdatePeriodically()
        }
    }

    /**
     * 立即检测更新
     */
    fun checkUpdateNow() {
        // Acts only when the installed version code is below the cached one, for example installed
        // 10 against cached 12, and never queries the server.
        val apkFile = File(AppDirectories.gsjkApkPath)
        val info = getCachedUpdateInfo()
        if (info != null) {
            val localApkInfo = ApkUtils.getLocalApkInfo(this)
            if (null != localApkInfo && localApkInfo.versionCode < info.lastApk.versionCode) {
                // If the file at gsjkApkPath verifies for this package and the target version
                // code, the upgrade screen opens with success = true. Otherwise DownAppService is
                // started to fetch the file.
                val isApkAvailable = ApkUtils.verifyApk(this, apkFile, packageName, info.lastApk.versionCode.toInt())
                if (!isApkAvailable) {
                    DownAppService.startIfNotRunning(this)
                } else {
                    AppUpgradeActivity.startDownload(this, true)
                }
            }
        }
    }

    fun checkUpdatePeriodically() {
        val now = DateUtils2.currentMillis()
        // The cache below is read whether or not a query ran, so a skipped or failed request still
        // evaluates the previously cached info.
        val timeCheck = now - CheckUpdateService.lastCheckTime > CHECK_INTERVAL
        if (timeCheck) {
            Logger.logInfo("乐简检查更新：超过2天，执行检查校验")
            requestUpdateInfo()
        } else {
            Logger.logInfo("乐简检查更新：2天周期未到")
        }

        val apkFile = File(AppDirectories.gsjkApkPath)
        val info = getCachedUpdateInfo()
        val needUpdate = info != null && info.isUpdateNeeded(this)
        if (needUpdate) {
            // The value hashed here is the download URL. A dot-prefixed .tmp file with that hash
            // as its name in apksDir means a download has already begun, so the flow resumes
            // without waiting for the two-day window.
            val md5 = info!!.lastApk.url
            val tmpFile = File(AppDirectories.apksDir, ".${FileMd5Util.md5(md5)}.tmp")
            if (tmpFile.exists()) {
                AppUpgradeActivity.startDownloadFlow(this)
            } else {
                // Starts automatically only when CHECK_INTERVAL has passed since
                // lastDonotUpdateTime and no DownAppService is running. The stored progress is
                // reset to 0 first, so the new download starts counting from zero.
                if (DateUtils2.currentMillis() - CheckUpdateService.lastDonotUpdateTime > CHECK_INTERVAL) {
                    if (!DownAppService.isRunning) {
                        DownAppService.saveDownloadProgress(0)
                        AppUpgradeActivity.startDownloadFlow(this)
                    }
                }
            }
        }
        // Posted in every case, including an empty cache, which gives needUpdate = false.
        EventDispatcher.post(VersionCheckResult(needUpdate))
        // 无需更新时删除本地安装包
        if (!needUpdate) {
            // This removes a leftover package once the cached info no longer asks for an update.
            if (apkFile.exists()) {
                apkFile.delete()
            }
        }
    }

    fun requestUpdateInfo() {
        val serviceApi = FeedbackApi.instance
        val localApkInfo = ApkUtils.getLocalApkInfo(this)
        val apiResult = serviceApi.uploadDeviceSpec(
            BrAppInitHelper.getOtaKey(),
            "0",
            localApkInfo.versionName,
            TelephonyUtils.getImei(MainApplication.getApplication()),
            localApkInfo.versionCode.toString()
        )
        // lastCheckTime changes only after a successful response that has a body. A failed request
        // keeps the old time, so the next periodic run tries again.
        if (apiResult != null && apiResult.isSuccessful && apiResult.body() != null) {
            // mark check time
            lastCheckTime = DateUtils2.currentMillis()
            val res = apiResult.body()
            val result = res?.result
            // The new value replaces the previous cache even when result is null.
            saveUpdateInfo(result)
        }
    }

}
