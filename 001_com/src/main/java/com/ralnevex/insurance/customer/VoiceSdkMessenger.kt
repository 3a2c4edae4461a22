/*
 * Wraps command values in android.os.Message objects and posts them on the app event bus as a
 * MessageEvent. Before posting, it starts VoiceSdkService if that service is not found running.
 * The convenience overloads fill in zero args and all funnel through sendMessage into
 * handleServiceMessage.
 */
package com.ralnevex.insurance.customer

import android.content.Intent
import android.os.Bundle
import android.os.Message
import com.ralnevex.main.MainApplication
import com.ralnevex.voice.service.VoiceSdkService

object VoiceSdkMessenger {
    /**
     * 公开方法 发送命令给service
     * @param what 命令标识
     * @param arg1 附加参数1
     * @param arg2 附加参数2
     * @param data 传递比较复杂的数据（存放Bundle）
     * @param msg 传递的对象
     */
    fun sendMessage(what: Int, arg1: Int, arg2: Int, data: Bundle?, msg: Any?) {
        // Message.obtain takes an instance from the platform's message pool. The target is null
        // because the message travels over the event bus, not a Handler.
        val message = Message.obtain(null, what)
        message.arg1 = arg1
        message.arg2 = arg2
        // data and obj are assigned only when non-null, so omitted values keep the obtained
        // message's defaults.
        if (data != null) {
            message.data = data
        }
        if (msg != null) {
            message.obj = msg
        }
        handleServiceMessage(message)
    }
    fun sendMessageWithBundle(what:Int , data: Bundle?){
        // Both wrappers pass 0 for arg1 and arg2.
        sendMessage(what,0,0,data,null)
    }

    fun sendMessageWithObject(what:Int,data: Bundle?,obj:Any){
        sendMessage(what,0,0,data,obj)
    }

    /**
     * 确保VoiceSdkService在运行，然后通过事件总线分发消息
     * @param msg Message
     */
    fun handleServiceMessage(msg: Message) {
        // 服务被杀死时重新启动
        if(!NotificationHelper2.isServiceRunning(MainApplication.application,VoiceSdkService::class.java.`package`.name,
                        VoiceSdkService::class.java.simpleName)) {
            // A failed start is logged, and the message is still posted below.
            try {
                // The service is started only when the running check fails. Any exception from
                // startService is caught, so the caller never sees it.
                MainApplication.application.startService(Intent(MainApplication.application,VoiceSdkService::class.java))
            } catch (e: Exception) {
                Logger.withTag("VoiceSdk").logMessage("VoiceSdk--restart--failed " + e.toString())
            }
            Logger.withTag("VoiceSdk").logMessage("VoiceSdk--kill--restart")
        }


        // The message is handed to whatever subscribes to MessageEvent on AppEventBus.
        AppEventBus.post(MessageEvent(msg))
        // Logs the command code and the attached object after posting, so the log shows each
        // message that was sent.
        Logger.withTag("ServInComingHandler_send").logMessage(msg.what.toString() + "  " + msg.obj)
    }

}
