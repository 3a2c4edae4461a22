/*
 * Posts a local notification about visit records when the current user has at least one stored
 * answer. It creates a channel on Android O and later, then builds a big-text notification whose
 * tap sends a broadcast carrying a ParcelableRecord. It also reports the posted notification to
 * the analytics push helper.
 */
package com.ralnevex.insurance.customer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

object NotificationHelper3 {
    fun notifyVisitRecord(context: Context) {
        if (AnswerDatabase.getInstance().countByUserId(AccountSession.instance.currentUser.userId) > 0) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = MainApplication.application.getString(R.string.br_notification_name)
                val channelDescription = MainApplication.application.getString(R.string.br_notification_description)

                // This channel id must match the one given to the builder below for the
                // notification to land in this channel.
                val channel = NotificationChannel(MainApplication.application.packageName+"_normal", channelName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.description = channelDescription

                notificationManager.createNotificationChannel(channel)
            }

            val messageEntity = ParcelableRecord().apply {
                pageCount = 10015
            }
            val notifyIntent = Intent("com.ralnevex.action.open.push.notification")
            notifyIntent.putParcelableExtra("message_entity", messageEntity)

            // FLAG_IMMUTABLE stops any holder of the PendingIntent from filling in or changing the
            // attached extras.
            val pendingIntent1 = PendingIntent.getBroadcast(context, 1, notifyIntent, PendingIntent.FLAG_IMMUTABLE)

            val notificationBuilder = NotificationCompat.Builder(context,MainApplication.application.packageName+"_normal")
            val notificationStyle = NotificationCompat.BigTextStyle()
            notificationStyle.bigText(context.getString(R.string.local_phone_visit_record_notification_content))
            notificationBuilder.setSmallIcon(R.drawable.br_ic_local_phone_visit_record_notification)
                .setColor(0x3DD2FC)
                .setContentIntent(pendingIntent1)
                .setAutoCancel(true)
                .setStyle(notificationStyle)

            val notification = notificationBuilder.build()
            // The fixed id 1 means each call replaces any earlier visit-record notification
            // instead of adding another; the same id goes to the analytics helper.
            notificationManager.notify(1, notification)
            PushAutoTrackHelper.onNotify(notificationManager, 1, notification)
        }
    }
}
