/*
 * Downloads the newer APK described by the update info that CheckUpdateService cached, and shows a
 * notification built here while it downloads. Nothing is downloaded unless the cached version code
 * is higher than the installed one and the URL is not empty. Each progress step is posted as a
 * DownloadProgressEvent and also persisted to SharedPrefs. When the download finishes,
 * AppUpgradeActivity.startDownload receives the success flag. The running flag is true only
 * between onCreate and onDestroy, and startIfNotRunning and CheckUpdateService read it to avoid
 * starting a second download.
 */
package com.ralnevex.main.function.upgrade.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.upgrade.activity.AppUpgradeActivity
import com.ralnevex.insurance.customer.ApkDownloader
import com.ralnevex.insurance.customer.ApkUtils
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.DownloadProgressEvent
import com.ralnevex.insurance.customer.EventBus2
import com.ralnevex.insurance.customer.SharedPrefs
import java.io.File

/**
 * Description:下载App的
 *
 */
class DownAppService : IntentService(DownAppService::class.simpleName) {
    companion object {
        private const val APP_UPDATE_DOWNLOAD_PROGRESS = "app_update_download_progress"
        var running = false

        /**
         * Keeping the last percentage in SharedPrefs lets other code read it after this service
         * has stopped. CheckUpdateService writes 0 here before it starts a new download flow.
         */
        fun saveDownloadProgress(progress: Int) {
            SharedPrefs.getDefault().putInt(APP_UPDATE_DOWNLOAD_PROGRESS, progress)
        }

        fun getDownloadProgress(): Int {
            return SharedPrefs.getDefault().getInt(APP_UPDATE_DOWNLOAD_PROGRESS, 0)
        }


        val isRunning: Boolean
            get() = running

        @Synchronized
        fun startIfNotRunning(context: Context) {
            if (!isRunning) {
                try {
                    context.startService(Intent(context, DownAppService::class.java))
                } catch (ignore: Exception) {
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        running = true
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
    }

    override fun onHandleIntent(intent: Intent?) {

        val notification = buildNotification()
        notification.setTicker(getString(R.string.download_new_app))
        notification.setContentTitle(getString(R.string.download_new_app))
        notification.setContentText(getString(R.string.getting_the_download_url))

        val updateInfo = CheckUpdateService.getCachedUpdateInfo()
        val locApkInfo = ApkUtils.getLocalApkInfo(applicationContext)
        if (updateInfo == null) return
        // Returns early when the installed version code is equal or higher, for example 12
        // installed against 12 cached, or when the URL is empty.
        if (locApkInfo!!.versionCode >= updateInfo.lastApk.versionCode || TextUtils.isEmpty(updateInfo.lastApk.url)) return
        val downUrl = updateInfo.lastApk.url ?: return
        // The URL is known from this point, so the "getting the download URL" text is cleared
        // before the builder goes to the downloader.
        notification.setContentText(null)
        val apkfile = File(AppDirectories.gsjkApkPath)


        // The callback is set on the instance from getInstance before download is called on it
        // below, so progress and completion reach this service.
        ApkDownloader.getInstance(this)
            .setCallback(object : ApkDownloader.DownloadCallback {
                override fun onDownloadProgress(progress: Int) {
                    EventBus2.getDefault().post(
                        DownloadProgressEvent(
                            packageName,
                            downUrl,
                            progress
                        )
                    )
                    // Progress is persisted as well as posted, so getDownloadProgress returns the
                    // latest value even to code that did not receive the event.
                    saveDownloadProgress(progress)
                }

                override fun onDownloadDone(
                    packageName: String,
                    url: String,
                    filePath: String,
                    success: Boolean,
                    progress: Int,
                    apkfile: File?
                ) {
                    // Inside the anonymous callback a plain this would mean the callback object,
                    // so the service must be named explicitly as the Context.
                    AppUpgradeActivity.startDownload(this@DownAppService, success)
                }
            })
        ApkDownloader.getInstance(this)
            .download(
                packageName, downUrl, apkfile, notification
            )
    }


    /**
     * 创建通知
     *
     * @return NotificationCompat.Builder
     */
    fun buildNotification(): NotificationCompat.Builder {
        // Builds on the application context with both ongoing and auto-cancel set. The large icon
        // is decoded from whatever resource id BrAppInitHelper.getAppState() returns.
        val builder = NotificationCompat.Builder(MainApplication.getApplication())
        builder.setWhen(System.currentTimeMillis())
            .setOngoing(true).setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification_down)
            .setColor(Color.parseColor("#20a6fb"))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    BrAppInitHelper.getAppState()
                )
            )
        return builder
    }


}
