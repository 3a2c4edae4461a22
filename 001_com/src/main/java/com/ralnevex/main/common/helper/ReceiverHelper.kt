/*
 * Registers broadcast receivers at runtime on a given Context. Every registration goes through
 * registerReceiver, which builds an IntentFilter from optional action and category arrays and an
 * optional configuration lambda, then logs and reports any exception instead of throwing it.
 * registerReceiverIfNeed registers the network, time-tick and two package-change receivers on
 * every API level, and registers the notification-cancel and calendar receivers only on Android 8
 * and above. Phone-state registration is kept separate in registerPhoneStateReceiver.
 */
package com.ralnevex.main.common.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.main.function.aicards.downloadapp.receiver.DownloadAppCancelReceiver
import com.ralnevex.main.function.aicards.downloadapp.receiver.MInstallReceiver
import com.ralnevex.main.function.main.receiver.BrPhoneStateReceiver
import com.ralnevex.main.function.main.receiver.CalendarReceiver
import com.ralnevex.main.function.main.receiver.NetworkStateReceiver
import com.ralnevex.main.function.main.receiver.TimeReceiver
import com.ralnevex.voice.receiver.AppInstallReceiver
import com.ralnevex.voice.receiver.XiaoJianAppDownloadReceiver
import com.tencent.bugly.crashreport.CrashReport

object ReceiverHelper {


    /**
     * 注册电话监听
     */
    fun registerPhoneStateReceiver(context:Context){
        registerReceiver(
            context, BrPhoneStateReceiver(),arrayOf(TelephonyManager.ACTION_PHONE_STATE_CHANGED, Intent.ACTION_NEW_OUTGOING_CALL))
    }

    fun registerReceiverIfNeed(context: Context){
        val tag = "ReceiverHelper"
        Logger.withTag(tag).logInfo("registerReceiverIfNeed")

        registerReceiver(
            context, NetworkStateReceiver(),arrayOf(ConnectivityManager.CONNECTIVITY_ACTION))

        //时间变化广播
        registerReceiver(
            context, TimeReceiver(),arrayOf(Intent.ACTION_TIME_TICK))

        // Package broadcasts carry a package: data URI, and a filter with no data scheme does not
        // match intents that carry data. So both package receivers add the "package" scheme.
        registerReceiver(
            context, MInstallReceiver(),arrayOf(Intent.ACTION_PACKAGE_ADDED,Intent.ACTION_PACKAGE_REMOVED,Intent.ACTION_PACKAGE_REPLACED)){
            it.addDataScheme("package")
        }

        registerReceiver(
            context, AppInstallReceiver(),arrayOf(Intent.ACTION_PACKAGE_ADDED,Intent.ACTION_PACKAGE_REMOVED)){
            it.addDataScheme("package")
        }

        //Android 8 以上
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ){
            return
        }

        // This receiver and the next one use the same package-prefixed action, so one broadcast of
        // that action reaches both.
        registerReceiver(
            context, XiaoJianAppDownloadReceiver(),arrayOf(context.packageName+".voice_assistant.NOTIFICATION_CANCEL"))

        registerReceiver(
            context, DownloadAppCancelReceiver(),arrayOf(context.packageName+".voice_assistant.NOTIFICATION_CANCEL"))


        registerReceiver(
            context, CalendarReceiver(),arrayOf("android.intent.action.EVENT_REMINDER")){
             // The reminder intent carries a content: URI, so the filter needs that scheme to
             // match it.
             it.addDataScheme("content")
        }


    }

    /**
     * Each call registers a new filter for the given receiver instance. A null array adds nothing,
     * and a filter with no actions matches no broadcasts.
     */
    fun registerReceiver(context: Context, receive:BroadcastReceiver,actions : Array<String>? = null,categorys : Array<String>? = null, intentConfigure: ((IntentFilter) -> Unit)? = null){

        try {
            val filter = IntentFilter()
            actions?.forEach {
                filter.addAction(it)
            }
            categorys?.forEach {
                filter.addCategory(it)
            }

            // The lambda runs after actions and categories are added and before registration,
            // which lets callers add data schemes.
            intentConfigure?.invoke(filter)

            context.registerReceiver(receive, filter)
        }catch (e:Exception){
            Logger.logError(e,"${receive.javaClass.simpleName} 注册失败")
            CrashReport.postCatchedException(e)

        }

    }



}
