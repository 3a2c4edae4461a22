/*
 * Hooks activity lifecycle events to NotificationControlManager. Pausing any activity dismisses a
 * showing dialog. Each newly created ComponentActivity calls showDialogNeverVisible(true) once it
 * first reaches RESUMED. The remaining callbacks do nothing.
 */
package com.ralnevex.main.function.main.controller.notification

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InnerNotificationLifecycleCallback : Application.ActivityLifecycleCallbacks {
    companion object {
        private const val TAG = "InnerNotificationLifecycleCallback"
    }

    override fun onActivityPaused(activity: Activity) {
        // Runs on every activity pause, so a showing dialog is dismissed whenever any activity
        // leaves the foreground.
        NotificationControlManager.getInstance().dismissDialogIfShowing()
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 等待 Activity 进入 RESUMED 后再显示通知，随后结束协程
        (activity as? ComponentActivity)?.apply {
            // Activities that are not a ComponentActivity fail the safe cast and never trigger the
            // show. Because the launch is tied to lifecycleScope, it is dropped if the activity is
            // destroyed before resuming.
            lifecycleScope.launch {
                withResumed {
                    NotificationControlManager.getInstance().showDialogNeverVisible(true)
                    cancel()
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
