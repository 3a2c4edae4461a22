package com.ralnevex.voice.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ralnevex.insurance.customer.NotificationUtil

/**
 * The voice assistant's download notification was cancelled: its notification (tagged with the
 * package name in the "id" extra) is removed.
 */
class XiaoJianAppDownloadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == context.packageName + ".voice_assistant.NOTIFICATION_CANCEL") {
            val id = intent.extras?.getString("id")
            if (!TextUtils.isEmpty(id)) {
                NotificationUtil.cancelNotification(id)
            }
        }
    }
}
