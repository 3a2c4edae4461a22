package com.ralnevex.umpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the app's own notification taps ("com.ralnevex.action.open.push.notification", sent
 * by PushNotifier) and hands the intent to the push client.
 */
class MyNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        UmpushApplication.getPushClient().startIntent(context, intent)
    }
}
