/*
 * Builds StarrySky notification objects in two styles, system and custom, and returns them as
 * MediaSessionCallback. Each style has one NotificationCreator in the companion object, and the
 * factory's methods only delegate to it, so every factory instance shares those two creators. A
 * null config selects the constructor that takes only a Context; any other config is handed to the
 * constructor that accepts it.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import com.lzx.starrysky.notification.CustomNotification
import com.lzx.starrysky.notification.NotificationConfig
import com.lzx.starrysky.notification.SystemNotification

class NotificationFactory {
    /**
     * One creator per style; create receives the config as given, null included.
     */
    interface NotificationCreator {
        fun create(context: Context, config: NotificationConfig?): MediaSessionCallback
    }

    /**
     * 创建系统通知栏样式
     */
    fun createSystemNotification(
        context: Context,
        config: NotificationConfig?
    ): MediaSessionCallback {
        return systemCreator.create(context, config)
    }

    /**
     * 创建自定义通知栏样式
     */
    fun createCustomNotification(
        context: Context,
        config: NotificationConfig?
    ): MediaSessionCallback {
        return customCreator.create(context, config)
    }

    companion object {
        @JvmField
        val systemCreator: NotificationCreator = object : NotificationCreator {
            override fun create(
                context: Context,
                config: NotificationConfig?
            ): MediaSessionCallback {
                return if (config == null) {
                    SystemNotification(context)
                } else {
                    SystemNotification(context, config)
                }
            }
        }
        @JvmField
        val customCreator: NotificationCreator = object : NotificationCreator {
            override fun create(
                context: Context,
                config: NotificationConfig?
            ): MediaSessionCallback {
                return if (config == null) {
                    CustomNotification(context)
                } else {
                    CustomNotification(context, config)
                }
            }
        }
    }
}
