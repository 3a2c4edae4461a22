/*
 * Handles a broadcast whose action is the app's package name plus
 * ".voice_assistant.NOTIFICATION_CANCEL". It reads a package name from the "id" extra, cancels
 * that download in DownloadAppService, then removes the matching notification. Intents with
 * another action, no extras or an empty id are ignored.
 */
package com.ralnevex.main.function.aicards.downloadapp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ralnevex.insurance.customer.NotificationUtil
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.aicards.downloadapp.service.DownloadAppService
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class DownloadAppCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (intent.action == context.packageName + ".voice_assistant.NOTIFICATION_CANCEL") {
            val bundle = intent.extras
            if (bundle != null) {
                val packageName = bundle.getString("id")
                if (!TextUtils.isEmpty(packageName)) {
                    // The elvis return cannot fire after the isEmpty check; it only narrows
                    // String? to String.
                    DownloadAppService.cancelDownload(packageName ?: return)
                    // Removal is posted to the main handler 500 ms later, so it runs after
                    // cancelDownload has been called.
                    MainApplication.mainHandler.postDelayed({ cancelNotification(packageName) }, 500)
                }
            }
        }
    }

    companion object {
        private fun cancelNotification(packageName: String) {
            NotificationUtil.cancelNotification(packageName)
        }
    }
}
