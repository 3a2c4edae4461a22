/*
 * Sets up push messaging when the application process starts. onCreate stores the instance, runs
 * PushHelper.preInit synchronously, then starts full SDK initialization on a background thread,
 * but only after the privacy policy has been accepted and only in the main process. The companion
 * object resolves the Router through AppJoint on first use, and other push code uses it to open
 * pages. initModule registers MyNotificationReceiver for the notification-open action through
 * registerReceiverFor. registerReceiverFor logs a failure instead of throwing it.
 */
package com.ralnevex.umpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.ComplianceHelper
import com.ralnevex.insurance.customer.AppJoint
import com.ralnevex.insurance.customer.Router
import kotlin.concurrent.thread

class UmpushApplication : BrBaseModuleApplication() {
    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: UmpushApplication

        /**
         * Resolved once, on the first getPushClient call, and then cached for the life of the
         * process.
         */
        private val pushClient = lazy {
            AppJoint.get(Router::class.java)
        }

        fun getPushClient(): Router {
            return pushClient.value
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        PushHelper.preInit(applicationContext)
        initPushSdk()

    }


    /**
     * 注册receiver 方便使用的方式
     */
    fun registerReceiverFor(
        context: Context,
        receiver: BroadcastReceiver,
        actions: Array<String>? = null,
        categories: Array<String>? = null,
        filter: (IntentFilter.() -> Unit)? = null
    ) {
        try {
            val intentFilter = IntentFilter()
            actions?.forEach {
                intentFilter.addAction(it)
            }
            categories?.forEach {
                intentFilter.addCategory(it)
            }
            // Runs after actions and categories are added, so the caller can add further entries
            // or adjust the filter.
            filter?.invoke(intentFilter)
            // From API 33 an app's own receiver is registered as not exported (the senders are
            // this app's notifications); without the flag Android 14 refuses the registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
        } catch (e: Exception) {
            Log.e("UmpushApplication", "registerReceiver failed", e)
        }
    }

    fun initPushSdk() {

        val privacy =
            ComplianceHelper.isPrivacyPolicyAccepted(applicationContext)
        if (!privacy) { //未同意隐私协议，不初始化sdk
            return
        }
        val isMainProcess = PushHelper.isMainProcess(applicationContext)
        if (!isMainProcess) {//非主进程，不初始化sdk
            return
        }
        // Runs on a new thread so that onCreate is not blocked; preInit has already completed on
        // the calling thread.
        thread {
            PushHelper.init(applicationContext)
        }
    }

    override fun initModule() {
        registerReceiverFor(
            BrBaseModuleApplication.getAppContext(),
            MyNotificationReceiver(),
            actions = arrayOf("com.ralnevex.action.open.push.notification")
        )


    }


}
