package com.ralnevex.insurance.customer

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.ralnevex.main.R
import com.ralnevex.main.push.entity.CustomMessageEntity

/**
 * The insurance module's notifier (PushMessageDispatcher): a push that names an insurance notice
 * type becomes an insurance message (INSURANCE_MSG_ENTITY, the rows the messages screen lists) and
 * a notice whose tap carries it as InsuranceMessageHandler reads it ("message_is_insurance",
 * "message_insurance_entity"). The flags work as PushNotifier's: showNotification posts the
 * notice; onlyBroadcast sends the tap at once instead of keeping the message.
 */
object PushNotifier2 {

    fun showNotification(item: CustomMessageEntity?, context: Context, uuid: String, showNotification: Boolean, onlyBroadcast: Boolean) {
        val resource = item?.resource ?: return
        val extra = resource.extra ?: return
        val entity = Contact()
        entity.firstName = extra.insuranceNoticeType ?: return
        entity.displayName = resource.title
        entity.lastName = resource.summary
        entity.groupId = System.currentTimeMillis()
        entity.updatedAt = extra.uid
        entity.note = extra.url
        entity.address = extra.date
        entity.email = extra.phone
        entity.website = uuid

        val intent = Intent("com.ralnevex.action.open.push.notification")
        intent.putExtra("message_is_insurance", true)
        intent.putParcelableExtra("message_insurance_entity", entity)
        PushNotifier.markMessageSource(intent)
        if (showNotification) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            PushNotifier.createChannel(notificationManager)
            val id = entity.groupId!!.toInt()
            val contentIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(context, PushNotifier.channelId)
                .setSmallIcon(R.drawable.ic_notification_default)
                .setColor(0xFF5647)
                .setContentTitle(resource.title ?: resource.summary)
                .setContentText(resource.summary)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build()
            notificationManager.notify(id, notification)
        }
        if (onlyBroadcast) {
            context.sendBroadcast(intent)
        } else {
            LocalStore.getInstance().insert(entity)
            EventBus.post(SignTheBillPlaceholder())
        }
    }
}
