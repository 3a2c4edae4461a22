package com.ralnevex.umpush

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent

/**
 * Sets the UMeng push SDK going for this app.
 */
object PushHelper {

    // The same key and channel SigninApplication gives UMConfigure.
    private const val APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val CHANNEL = "Umeng"

    /** Lets the SDK read its settings; nothing is collected before init. */
    fun preInit(context: Context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL)
    }

    fun isMainProcess(context: Context): Boolean = UMUtils.isMainProgress(context)

    /** Starts the SDK and registers the device; notification clicks go to UmpushNotificationClickHandler. */
    fun init(context: Context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null)
        val agent = PushAgent.getInstance(context)
        agent.setNotificationClickHandler(UmpushNotificationClickHandler)
        agent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {}

            override fun onFailure(code: String, message: String) {}
        })
    }
}
