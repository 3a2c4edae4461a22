/*
 * Counts started activities across the app, so any caller can ask whether a screen is visible. The
 * callbacks raise the shared count on start and lower it on stop, and isInForeground reads it
 * after register has run.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ForegroundTracker {
    // Number of activities currently started
    @JvmStatic
    var startedCount = 0

    fun register(application: Application) {
        // Removing the callbacks first means a repeated register does not add them twice and count
        // each start twice.
        application.unregisterActivityLifecycleCallbacks(ActivityCallbacks)
        application.registerActivityLifecycleCallbacks(ActivityCallbacks)
    }

    fun isInForeground(): Boolean {
        return startedCount > 0
    }

    object ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) {
            startedCount++
        }

        override fun onActivityResumed(activity: Activity) = Unit

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) {
            startedCount--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
