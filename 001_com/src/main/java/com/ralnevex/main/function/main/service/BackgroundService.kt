/*
 * Polls every five seconds on the main looper while this app's package owns the top task, calling
 * connectService on the recognizer each time. Once another package is on top, it releases the
 * recognizer and stops polling. start() sends the check action. onStartCommand clears any pending
 * check and schedules the first one a second later, so repeated starts restart the loop instead of
 * stacking it. onDestroy drops pending messages.
 */
package com.ralnevex.main.function.main.service

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 启动后每5秒检查一次：APP在前台时连接识别服务并继续检查，APP进入后台后释放并停止检查
 */
class BackgroundService : Service() {

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Only message code 1 drives the loop; other codes are ignored.
            if (msg.what == 1) {
                if (!isAppInBackground()) {
                    RecognizeManager.getInstance().connectService()
                    // Each pass reschedules itself, so one check message stays pending while the
                    // app is in front.
                    sendMessageDelayed(obtainMessage(1), 5000)
                } else {
                    RecognizeManager.getInstance().release()
                    // Clearing the queue ends the loop; it restarts only when onStartCommand
                    // receives the action again.
                    removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // Intents without ACTION, including a null intent, leave the loop as it is.
        if (ACTION == intent?.action) {
            handler.removeCallbacksAndMessages(null)
            handler.sendMessageDelayed(handler.obtainMessage(1), 1000)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Checks if app is in background
     * @return false if the top task belongs to this app, otherwise true
     */
    fun isAppInBackground(): Boolean {
        // Starts as true, so an empty task list or any thrown exception counts as background.
        var isBackground = true
        try {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Only the topmost task is requested, and only its top activity's package is compared.
            val taskList = am.getRunningTasks(1)
            if (taskList.size != 0) {
                val componentInfo = taskList[0].topActivity
                /**栈顶Activity所在的包名*/
                val foregroundName = componentInfo?.packageName
                // packageName here is the service's own package.
                if (packageName == foregroundName) {
                    isBackground = false
                }
            }
        } catch (e: Exception) {
        }
        return isBackground
    }

    companion object {
        const val ACTION = "com.ralnevex.gsjk.check_background"

        /**
         * 启动自身
         */
        fun start(context: Context) {
            val starter = Intent(context, BackgroundService::class.java)
            starter.action = ACTION
            try {
                context.startService(starter)
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
