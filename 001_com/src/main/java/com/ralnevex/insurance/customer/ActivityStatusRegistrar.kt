package com.ralnevex.insurance.customer

import android.app.Activity
import android.os.Build

/**
 * Device-status checks run for an activity: whether the app runs on an emulator and whether the
 * Xposed framework is loaded (the two cases DeviceErrorActivity explains). Each check reports its
 * name and whether it was found.
 */
object ActivityStatusRegistrar {

    fun register(activity: Activity, onStatus: (String, Boolean) -> Unit) {
        onStatus("emulator", isEmulator())
        onStatus("xposed", hasXposed(activity.classLoader))
    }

    private fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"

    private fun hasXposed(loader: ClassLoader?): Boolean =
        try {
            Class.forName("de.robv.android.xposed.XposedBridge", false, loader)
            true
        } catch (e: Throwable) {
            false
        }
}
