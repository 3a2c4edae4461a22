package com.ralnevex.insurance.customer

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.ralnevex.recognize.SpeechRecognizerManager

/**
 * Notification and service checks of the reminder views (DailyReminderView, InstantReminderView)
 * and of VoiceSdkMessenger.
 */
object NotificationHelper2 {

    /** Whether the user allows this app's notifications; a null context counts as not allowed. */
    @JvmStatic
    fun isNotificationEnabled(context: Context?): Boolean =
        context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Whether the service packageName.className is running (the same check as SpeechRecognizerManager). */
    @JvmStatic
    fun isServiceRunning(context: Context, packageName: String?, className: String?): Boolean =
        SpeechRecognizerManager.isServiceRunning(context, packageName, className)
}
