/*
 * Builds a single persistent notification with a custom layout: tapping it opens the given
 * activity, and the layout's close button sends a broadcast. Construction prepares everything
 * once, then show posts it and dismiss cancels it under a shared id. Every PendingIntent created
 * here is bracketed by PushAutoTrackHelper calls that take the same arguments.
 */
package com.ralnevex.insurance.customer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 通知辅助类，封装通知创建、发送和关闭逻辑
 */
class NotificationHelper(private val context: Context, targetClass: Class<*>) {

    /**
     * Set by createCloseIntent and read by buildNotification for the close button.
     */
    var closePendingIntent: PendingIntent? = null

    private val notificationManager: NotificationManager

    private val notification: Notification

    companion object {
        /**
         * Derived from the package name, so each app uses one fixed channel id.
         */
        val CHANNEL_ID = MainApplication.application.packageName + "_navi"
    }

    /**
     * Order matters: closePendingIntent must exist before buildNotification attaches it, and
     * notificationManager must be assigned before buildNotification creates the channel with it.
     */
    init {
        createCloseIntent()
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notification = buildNotification(context, targetClass)
    }

    fun buildNotification(context: Context, targetClass: Class<*>): Notification {
        val expandedView = RemoteViews(context.packageName, R.layout.view_notify_navi)
        expandedView.setOnClickPendingIntent(R.id.iv_notify_close, closePendingIntent)

        // 创建通知渠道 (需要适配Android O以上版本)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so rebuilding
            // is harmless.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, "导航", importance)
            channel.description = "导航功能的通知。"
            notificationManager.createNotificationChannel(channel)
        }

        // 点击通知返回应用
        val clickIntent = Intent(context, targetClass)
        PushAutoTrackHelper.hookIntentGetActivity(
            context, 0, clickIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent for an equal
        // intent is reused and its extras replaced.
        val clickPendingIntent = PendingIntent.getActivity(
            context, 0, clickIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            clickPendingIntent, context, 0, clickIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 构建通知
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setContentIntent(clickPendingIntent)
            .setSmallIcon(R.drawable.ic_notification_navi_small)

        // 设置为常驻通知
        builder.setAutoCancel(false) // 不自动取消
        builder.setOngoing(true) // 设置为ongoing，用户不能滑除
        builder.setPriority(NotificationCompat.PRIORITY_MAX) // 设置最高优先级

        // 根据Android版本设置自定义内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(expandedView)
        }

        val notification = builder.build()

        // Android N以下直接设置contentView
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            notification.contentView = expandedView
        }

        return notification
    }

    fun createCloseIntent() {
        // The intent carries only an action, so tapping close just sends this broadcast; removing
        // the notification is left to its receiver.
        val closeIntent = Intent("com.safude.navi.ACTION_CLOSE")
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE)
        closePendingIntent = PendingIntent.getBroadcast(
            context, 0, closeIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
            closePendingIntent, context, 0, closeIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * 显示通知
     */
    fun show() {
        // dismiss cancels by this same id, and posting again replaces the notification rather than
        // adding another.
        val id = 301
        notificationManager.notify(id, notification)
        PushAutoTrackHelper.onNotify(notificationManager, id, notification)
    }

    /**
     * 关闭通知
     */
    fun dismiss() {
        // Must match the id used in show.
        notificationManager.cancel(301)
    }
}
