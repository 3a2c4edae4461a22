package com.ralnevex.voice.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralnevex.voice.service.AppDownloadReportService

/**
 * 应用安装/卸载广播: a package change is the moment a queued app report can go out, so the
 * reports kept by [AppDownloadReportService] are retried.
 */
class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_PACKAGE_ADDED == intent.action || Intent.ACTION_PACKAGE_REMOVED == intent.action) {
            AppDownloadReportService.retryUpload(context)
        }
    }
}
