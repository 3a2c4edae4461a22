package com.core

/**
 * What the voice module reports with its statistics: app key, version key, channel, platform
 * type and the signed-in user's id (null when nobody is signed in).
 */
interface AnalyticsConfig {

    fun getAppKey(): String?

    fun getAppVersionKey(): String?

    fun getChannel(): String?

    fun getPlatformType(): Int

    fun getUserId(): String?
}
