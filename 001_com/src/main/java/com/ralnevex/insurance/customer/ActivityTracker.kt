/*
 * Keeps the app's live activities in creation order and the one currently resumed, which is
 * cleared when it pauses. Destroying an activity drops it from the list and detaches it from the
 * music playback controller.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker: Application.ActivityLifecycleCallbacks {
    var activities = mutableListOf<Activity>()
    var stoppedActivities = mutableListOf<Activity>()
    var currentActivity: Activity? = null
    /**
     * New activities are appended, so the last entry is the newest one still alive.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * The controller's bound activity is reset to null on every destroy, whichever activity ended.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        MusicPlayerManager.getPlaybackController().removeListener(activity)
        MusicPlayerManager.getPlaybackController().bindActivity(null)
    }

    /**
     * Null when no tracked activity remains.
     */
    fun getTopActivity(): Activity? {
        return activities.getOrNull(activities.lastIndex)
    }


}
