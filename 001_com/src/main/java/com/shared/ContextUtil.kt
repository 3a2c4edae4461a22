package com.shared

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.app.Activity
import com.ralnevex.insurance.customer.NetworkUtils

/** Context helpers: the network check and starting a screen without crashing. */
object ContextUtil {

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = NetworkUtils.isNetworkAvailable(context)

    /** Starts the intent; says false when no app handles it. */
    @JvmStatic
    fun startActivitySafely(context: Context?, intent: Intent): Boolean {
        if (context == null) return false
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        }
    }
}
