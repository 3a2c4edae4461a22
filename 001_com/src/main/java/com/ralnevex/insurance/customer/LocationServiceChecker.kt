/*
 * Reads the system LOCATION_MODE setting to tell whether location services are switched on.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.provider.Settings

/**
 * 定位服务检查
 */
object LocationServiceChecker {

    /**
     * 系统定位服务是否开启
     *
     * @return true，已经开启；false，没有开启
     */
    fun isLocationEnabled(context: Context?): Boolean {
        // A null context counts as enabled, so the caller is not blocked.
        if (context == null) {
            return true
        }
        val locationMode: Int = try {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            // A missing LOCATION_MODE setting counts as disabled.
            return false
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    }
}
