/*
 * Turns a JSON push payload into a local notification: dispatchMessage keeps only channel 2, gates
 * some targets on balance, membership, a stored value and the timestamp unless force is set, then
 * picks the notification id and flag by user type. dispatchMessageAsync runs the same work through
 * TaskExecutor2.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.main.push.entity.CustomMessageEntity
import com.google.gson.Gson
import java.util.UUID

/**
 *推送消息
 */
object PushMessageDispatcher {

    fun dispatchMessage(message: String, force: Boolean) {
        LogHelper.info("push信息", message)
        try {
            val userType = InsuranceApplication.insuranceClient.userType
            val isType1 = userType == 1
            val isType2 = userType == 2
            // Gson yields null for empty input and throws on malformed JSON; the outer catch
            // absorbs the throw, so both cases end the call.
            var messageInfo = Gson().fromJson<CustomMessageEntity>(message, CustomMessageEntity::class.java)
            if (messageInfo == null || messageInfo.channel != 2) {
                return
            }
            if (!force) {
                val int = messageInfo.target
                // Targets 21 and 26 also need a positive balance, exactly 200 stored under this
                // key, and a timestamp no earlier than answerTimeLimit; a missing timestamp counts
                // as 0.
                if (int == 21 || int == 26) {
                    if (!ActivationChecker.hasPositiveBalance()) {
                        return
                    }
                    val configFileInfo = KeyValueStore.getDefault().getInt("sp_ai_insurance_to_ca", 0)
                    if (configFileInfo != 200) {
                        return
                    }
                    val extra = messageInfo.resource?.extra
                    if ((extra?.timestamp ?: 0L) < LocalStore.getInstance().answerTimeLimit) {
                        return
                    }
                    val timestamp = messageInfo?.resource?.extra?.timestamp ?: 0L
                    // 忽略时间戳超前当前时间一分钟以上的消息
                    if (timestamp - 60000  > System.currentTimeMillis()) {
                        return
                    }
                }

                // Per-target gates: 15 and 23 need a positive balance and an active membership,
                // while 24, 25 and 27 need only a positive balance; any other target, 21 and 26
                // included, passes unchecked here.
                when (int) {

                    15 -> {
                        if (!ActivationChecker.hasPositiveBalance()) {
                            return
                        }
                        if (!ActivationChecker.isMemberActive()) {
                            return
                        }
                    }

                    25 -> {
                        if (!ActivationChecker.hasPositiveBalance()) {
                            return
                        }
                    }

                    24 -> {
                        if (!ActivationChecker.hasPositiveBalance()) {
                            return
                        }
                    }

                    23 -> {
                        if (!ActivationChecker.hasPositiveBalance()) {
                            return
                        }

                        if (!ActivationChecker.isMemberActive()) {
                            return
                        }
                    }

                    27 -> {
                        if (!ActivationChecker.hasPositiveBalance()) {
                            return
                        }
                    }
                }
            }
            // Type 1 gets a fresh random id on each call and passes true; type 2 keeps the
            // message's uuid, or a random one if it is null, and passes false; other types show
            // nothing.
            if (isType1) {
                PushNotifier2.showNotification(
                    messageInfo, InsuranceApplication.application, UUID.randomUUID().toString(), true, force
                )
            } else if (isType2) {
                val application = InsuranceApplication.application
                var uuid = messageInfo.uuid
                if (uuid == null) {
                    uuid = UUID.randomUUID().toString()
                }
                PushNotifier2.showNotification(messageInfo, application, uuid, false, force)
            }
        } catch (e: Exception) {
            // A nested try keeps a failure while logging from escaping dispatchMessage.
            try {
                Logger.logMessage("推送异常:$e")
                LogHelper.error("push异常", e.message)
            } catch (ignored: Exception) {
            }
        }

    }



    fun routeIntent(context: Context, intent: Intent) {
        InsuranceMessageHandler.handleMessageIntent(context, intent)
    }

    fun dispatchMessageAsync(message: String, force: Boolean = false) {
        TaskExecutor2.getInstance().execute {
            dispatchMessage(message, force)
        }
    }




}
