/*
 * Takes push payloads, parses them off the calling thread, filters them by target code and account
 * state, and then shows a notification. postMessage queues handlePushMessage on a task executor.
 * That method decodes the JSON, keeps only channel 2, applies a gate for each target and picks the
 * notification id from the user type. Local messages skip the balance and membership checks. Any
 * exception during handling is logged and swallowed.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.MainApplication
import com.ralnevex.main.push.entity.CustomMessageEntity
import com.google.gson.Gson
import java.util.UUID
import android.content.Context
import android.content.Intent

object PushMessageHandler {
    /**
     * Passes the intent unchanged to MessageClickHandler, which handles taps on messages.
     */
    fun onReceive(context: Context, intent: Intent) {
        MessageClickHandler.handleMessageIntent(context, intent)
    }

    /**
     * 消息处理
     * @param message 消息
     * @param localMessage
     */
    fun postMessage(message: String, localMessage: Boolean = false) {
        // The caller returns before any parsing or gating happens, because the work runs on the
        // executor.
        TaskExecutor2.getInstance().execute { handlePushMessage(message, localMessage) }
    }

    /**
     * Returns early and shows nothing when a gate fails. Only messages that reach the end on
     * channel 2 with user type 1 or 2 produce a notification.
     */
    private fun handlePushMessage(message: String, localMessage: Boolean) {
        LogHelper.logInfo("push信息", message)
        try {
            val mainClient = MainApplication.getMainClient()
            val userType = mainClient.userType
            // User types other than 1 and 2 can pass every gate but still get no notification.
            val mainUser = userType == 1
            val customUser = userType == 2
            // Gson yields null for an empty payload, which is then dropped; malformed JSON throws
            // and ends in the catch block.
            val messageEntity: CustomMessageEntity? =
                Gson().fromJson(message, CustomMessageEntity::class.java)
            // Messages on any other channel, and null results, are dropped silently.
            if (messageEntity != null && messageEntity.channel == 2) {
                when (messageEntity.target) {
                    // For remote messages, targets 27, 24 and 25 need only a positive balance.
                    27 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                            } else {
                                return
                            }
                        }
                    }

                    // For remote messages, targets 15, 17 to 20 and 23 need both a positive
                    // balance and an active membership.
                    17 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                                if (!ActivationChecker.isMemberActive()) return
                            } else {
                                return
                            }
                        }
                    }

                    18 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                                if (!ActivationChecker.isMemberActive()) return
                            } else {
                                return
                            }
                        }
                    }

                    19 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                                if (!ActivationChecker.isMemberActive()) return
                            } else {
                                return
                            }
                        }
                    }

                    20 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                                if (!ActivationChecker.isMemberActive()) return
                            } else {
                                return
                            }
                        }
                    }

                    // For remote messages, targets 21 and 26 must pass a stored flag check and
                    // both timestamp bounds.
                    21, 26 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                                // The stored value must equal 200; a missing key reads as 0, so
                                // the message is dropped.
                                if (SpHelper.getDefault()
                                        .getInt(
                                            "sp_ai_insurance_to_ca",
                                            0
                                        ) != 200
                                ) return
                                // Messages stamped before the stored answer time limit are
                                // dropped. A missing timestamp counts as 0, so it fails whenever
                                // the limit is positive.
                                val localLimit =
                                    LocalStore.getInstance().answerTimeLimit
                                if ((messageEntity.resource?.extra?.timestamp
                                            ?: 0L) < localLimit
                                ) return
                                // Messages stamped more than a minute in the future are dropped
                                if ((messageEntity.resource?.extra?.timestamp
                                            ?: 0L) - 60000 > System.currentTimeMillis()
                                ) return
                            } else {
                                return
                            }
                        }
                    }

                    15 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                                if (!ActivationChecker.isMemberActive()) return
                            } else {
                                return
                            }
                        }
                    }

                    23 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                                if (!ActivationChecker.isMemberActive()) return
                            } else {
                                return
                            }
                        }
                    }

                    // A remote target 16 message never reaches the notification code; it is either
                    // posted as an event or ignored.
                    16 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                                // A missing end time becomes "0", which is never in the future. A
                                // non-numeric value throws NumberFormatException and ends in the
                                // catch block.
                                val it = messageEntity.resource?.extra?.endDateTime
                                    ?: "0"
                                if (it.toLong() > System.currentTimeMillis()) {
                                    MessageEvents.post(messageEntity)
                                }
                            }
                            // Returns whether or not the event was posted, so no notification
                            // follows.
                            return
                        }
                    }

                    24 -> {
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {

                            } else {
                                return
                            }
                        }
                    }

                    25 ->
                        if (!localMessage) {
                            if (ActivationChecker.hasPositiveBalance()) {
                            } else {
                                return
                            }
                        }

                    else -> {}
                }

                // Main users always get a new random id and the flag true; custom users reuse the
                // message's uuid when it is present, with false.
                if (mainUser) {
                    PushNotifier.showNotification(
                        messageEntity,
                        MainApplication.getApplication(),
                        UUID.randomUUID().toString(),
                        true,
                        localMessage
                    )
                } else if (customUser) {
                    PushNotifier.showNotification(
                        messageEntity, MainApplication.getApplication(),
                        messageEntity.uuid ?: UUID.randomUUID()
                            .toString(), false,
                        localMessage
                    )
                }
            }
        } catch (e: Exception) {
            // The logging calls are guarded too, so a failure while reporting cannot escape the
            // executor task.
            try {
                Logger.logMessage("推送异常:$e")
                LogHelper.logError("push异常", e.message)
            } catch (ignored: Exception) {
            }
        }
    }
}
