/*
 * Reacts to a sticky session-reset event on the main thread by logging out, posting a login-state
 * event and opening login from the last bound activity. bindActivity must run first, since it
 * registers this object with the bus.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.app.Activity
import com.ralnevex.common.base.init.BrAppInitHelper
import java.lang.ref.WeakReference
import com.ralnevex.insurance.customer.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object SigninEventHelper {

    /**
     * A weak reference lets the activity be collected while this singleton holds it.
     */
    @SuppressLint("StaticFieldLeak")
    private var activityRef: WeakReference<Activity>? = null

    fun bindActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSigninEvent(event: SessionResetEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        BrAppInitHelper.getCommonClient().logout()
        EventDispatcher.post(LoginStateEvent())
        val activity = activityRef?.get()
        // Login opens only for an activity that is still reachable and not finishing, but logout
        // happens either way.
        if (activity != null && !activity.isFinishing) {
            BrAppInitHelper.getCommonClient().startLogin(activity)
        }
    }

    fun unbind() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
