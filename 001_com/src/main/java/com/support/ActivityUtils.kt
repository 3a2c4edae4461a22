package com.support

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context

/**
 * Activity stack look-ups.
 */
object ActivityUtils {

    /**
     * The activity on top of this app's front task, or null when the app has no task.
     */
    @JvmStatic
    fun getTopComponent(context: Context): ComponentName? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return manager.appTasks.firstOrNull()?.taskInfo?.topActivity
    }
}
