/*
 * Gathers stored instant-notification rows from several message slots into queued reminder
 * entries, then shows them all in one dialog. checkCondition reads each slot from AnswerDatabase
 * and deletes its rows. For every row it cancels the system notification, adds the row's flags to
 * a count and collects names from the row's JSON title. It then appends an InstantMsgEntity
 * holding a display text, a speech text and a type code from 1 to 4. showView should follow a
 * check that returned SHOW: it takes a snapshot of pendingItems, clears the list and passes the
 * snapshot to an InstantReminderView inside a MessageDialog.
 */
package com.ralnevex.insurance.customer

import androidx.core.app.NotificationManagerCompat
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.widget.InstantReminderView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object InstantReminderTask : ViewTask() {

    /**
     * 即时推送消息
     */
    private val pendingItems: MutableList<Any> = arrayListOf()

    /**
     * Returns a one-element list naming the DependencyTask class.
     */
    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return CollectionUtils2.asList(DependencyTask::class.java)
    }

    /**
     * Handles the slots in a fixed order: share, activation, like, then customer. An exception at
     * any point ends in SKIP, but entries already queued stay in pendingItems and rows already
     * deleted are not restored.
     */
    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        try {
            //分享提醒
            val instantShareItems = AnswerDatabase.getInstance().queryMessageByType(Contact.SLOT_12)
            // The slot's rows are deleted before they are processed. A failed delete is only
            // logged, so the same rows can be read and shown again on a later check.
            if (instantShareItems != null && instantShareItems.isNotEmpty()) {
                try {
                    AnswerDatabase.getInstance().deleteMessageByType(Contact.SLOT_12)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var sendToCount = 0
                val faceList = arrayListOf<String>()
                for (i in instantShareItems.indices) {
                    val manger = NotificationManagerCompat.from(MainApplication.Companion.application)
                    // A row with a null groupId throws here, which skips every later slot and
                    // returns SKIP.
                    manger.cancel(instantShareItems[i].groupId!!.toInt())
                    // The count is the sum of flags over all rows, not the number of rows; for
                    // example, flags 2 and 3 give sendToCount 5.
                    sendToCount = sendToCount + instantShareItems[i].flags!!
                    val setType = object : TypeToken<ArrayList<String>>() {}.type
                    // Each title is read as a JSON array of strings, and names from all rows are
                    // concatenated in row order. A malformed title throws to the outer catch.
                    val faceArray = Gson().fromJson<ArrayList<String>>(instantShareItems[i].title, setType)
                    if (faceArray != null && faceArray.isNotEmpty()) {
                        faceList.addAll(faceArray)
                    }
                }
                // For a count above 1 the hint shows at most the first two names, joined with "、",
                // plus the formatted count. For example, names [A, B, C] with count 5 give "A、B"
                // and formatCount(5). With no names the text still gets an empty name part.
                if (sendToCount > 1) {
                    val sb = StringBuffer()
                    if (faceList.size > 1) {
                        sb.append(faceList[0]).append("、").append(faceList[1])
                    } else if (faceList.size == 1) {
                        sb.append(faceList[0])
                    }
                    pendingItems.add(
                        InstantMsgEntity(
                            String.format(
                                MainApplication.Companion.application.resources.getString(R.string.gs_message_instant_share_hint2),
                                sb.toString(),
                                formatCount(sendToCount)
                            ),
                            String.format(
                                MainApplication.Companion.application.resources.getString(
                                    R.string.gs_message_instant_share_tts
                                ),
                                formatCount(sendToCount)
                            ),
                            1
                        )
                    )
                } else {
                    // For a count of 1 or less, the entry needs at least one name. Otherwise
                    // nothing is queued for this slot, although its rows are already deleted and
                    // their notifications cancelled.
                    if (faceList.size > 0) {
                        pendingItems.add(
                            InstantMsgEntity(
                                String.format(
                                    MainApplication.Companion.application.resources.getString(R.string.gs_message_instant_share_hint1),
                                    faceList[0]
                                ),
                                String.format(
                                    MainApplication.Companion.application.resources.getString(
                                        R.string.gs_message_instant_share_tts
                                    ),
                                    formatCount(sendToCount)
                                ),
                                1
                            )
                        )
                    }
                }
            }
            //激活提醒
            val groupsMessageItems = AnswerDatabase.getInstance().queryMessageByType(Contact.SLOT_1)
            if (groupsMessageItems != null && groupsMessageItems.isNotEmpty()) {
                try {
                    AnswerDatabase.getInstance().deleteMessageByType(Contact.SLOT_1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Activation rows carry no names. An entry of type 2 is queued whenever rows
                // exist, even if the flags sum to 0.
                var waitCount = 0
                for (i in groupsMessageItems.indices) {
                    val manger = NotificationManagerCompat.from(MainApplication.Companion.application)
                    manger.cancel(groupsMessageItems[i].groupId!!.toInt())
                    waitCount = waitCount + groupsMessageItems[i].flags!!
                }
                pendingItems.add(
                    InstantMsgEntity(
                        String.format(
                            MainApplication.Companion.application.resources.getString(R.string.gs_message_instant_activation_hint1),
                            formatCount(waitCount)
                        ),
                        String.format(
                            MainApplication.Companion.application.resources.getString(
                                R.string.gs_message_instant_activation_tts
                            ),
                            formatCount(waitCount)
                        ),
                        2
                    )
                )
            }
            //点赞提醒
            val share2QQItems = AnswerDatabase.getInstance().queryMessageByType(Contact.SLOT_14)
            val siteItems = AnswerDatabase.getInstance().queryMessageByType(Contact.SLOT_15)
            // Rows from two slots are merged into one list and reported as a single like reminder
            // of type 3.
            val taskItems = arrayListOf<Contact>()
            if (share2QQItems != null && share2QQItems.isNotEmpty()) {
                taskItems.addAll(share2QQItems)
                // These deletes are not wrapped in their own try. A failure here goes to the outer
                // catch and returns SKIP, skipping the customer slot.
                AnswerDatabase.getInstance().deleteMessageByType(Contact.SLOT_14)
            }
            if (siteItems != null && siteItems.isNotEmpty()) {
                taskItems.addAll(siteItems)
                AnswerDatabase.getInstance().deleteMessageByType(Contact.SLOT_15)
            }
            if (taskItems.size > 0) {
                var likeCount = 0
                val faceList = arrayListOf<String>()
                for (i in taskItems.indices) {
                    val manger = NotificationManagerCompat.from(MainApplication.Companion.application)
                    manger.cancel(taskItems[i].groupId!!.toInt())
                    likeCount = likeCount + taskItems[i].flags!!
                    val setType = object : TypeToken<ArrayList<String>>() {}.type
                    val faceArray = Gson().fromJson<ArrayList<String>>(taskItems[i].title, setType)
                    if (faceArray != null && faceArray.isNotEmpty()) {
                        faceList.addAll(faceArray)
                    }
                }
                // Uses the same naming rule as the share reminder: at most two names when the
                // count is above 1, and one required name otherwise.
                if (likeCount > 1) {
                    val sb = StringBuilder()
                    if (faceList.size > 1) {
                        sb.append(faceList[0]).append("、").append(faceList[1])
                    } else if (faceList.size == 1) {
                        sb.append(faceList[0])
                    }
                    pendingItems.add(
                        InstantMsgEntity(
                            String.format(
                                MainApplication.Companion.application.resources.getString(R.string.gs_message_instant_like_hint2),
                                sb.toString(),
                                formatCount(likeCount)
                            ),
                            String.format(
                                MainApplication.Companion.application.resources.getString(
                                    R.string.gs_message_instant_like_tts
                                ),
                                formatCount(likeCount)
                            ),
                            3
                        )
                    )
                } else {
                    if (faceList.size > 0) {
                        pendingItems.add(
                            InstantMsgEntity(
                                String.format(
                                    MainApplication.Companion.application.resources.getString(R.string.gs_message_instant_like_hint1),
                                    faceList[0]
                                ),
                                String.format(
                                    MainApplication.Companion.application.resources.getString(
                                        R.string.gs_message_instant_like_tts
                                    ),
                                    formatCount(likeCount)
                                ),
                                3
                            )
                        )
                    }
                }
            }
            //客户提醒
            val likeItems = AnswerDatabase.getInstance().queryMessageByType(Contact.SLOT_13)
            // The customer slot follows the share pattern, but its entries carry type code 4 and
            // the customer strings.
            if (likeItems != null && likeItems.isNotEmpty()) {
                try {
                    AnswerDatabase.getInstance().deleteMessageByType(Contact.SLOT_13)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var likeCount = 0
                val faceList = arrayListOf<String>()
                for (i in likeItems.indices) {
                    val manger = NotificationManagerCompat.from(MainApplication.Companion.application)
                    manger.cancel(likeItems[i].groupId!!.toInt())
                    likeCount = likeCount + likeItems[i].flags!!
                    val setType = object : TypeToken<ArrayList<String>>() {}.type
                    val faceArray = Gson().fromJson<ArrayList<String>>(likeItems[i].title, setType)
                    if (faceArray != null && faceArray.isNotEmpty()) {
                        faceList.addAll(faceArray)
                    }
                }
                if (likeCount > 1) {
                    val sb = StringBuilder()
                    if (faceList.size > 1) {
                        sb.append(faceList[0]).append("、").append(faceList[1])
                    } else if (faceList.size == 1) {
                        sb.append(faceList[0])
                    }
                    pendingItems.add(
                        InstantMsgEntity(
                            String.format(
                                MainApplication.Companion.application.resources.getString(R.string.gs_message_instant_customer_hint2),
                                sb.toString(),
                                formatCount(likeCount)
                            ),
                            String.format(
                                MainApplication.Companion.application.resources.getString(
                                    R.string.gs_message_instant_customer_tts
                                ),
                                formatCount(likeCount)
                            ),
                            4
                        )
                    )
                } else {
                    if (faceList.size > 0) {
                        pendingItems.add(
                            InstantMsgEntity(
                                String.format(
                                    MainApplication.Companion.application.resources.getString(R.string.gs_message_instant_customer_hint1),
                                    faceList[0]
                                ),
                                String.format(
                                    MainApplication.Companion.application.resources.getString(
                                        R.string.gs_message_instant_customer_tts
                                    ),
                                    formatCount(likeCount)
                                ),
                                4
                            )
                        )
                    }
                }
            }
            // Checks the whole pendingItems list, so entries left from an earlier check also
            // produce SHOW even if this pass added nothing.
            return if (pendingItems.size > 0) {
                ViewTaskCheckResult.SHOW
            } else {
                ViewTaskCheckResult.SKIP
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception in the block above.
        return ViewTaskCheckResult.SKIP
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // With no activity the method returns without calling viewDismissCallback and without
        // clearing pendingItems.
        val activity = taskContainer.findActivity() ?: return

        // Tells the view whether its container is a MainFragment.
        val onMainScene = taskContainer is MainFragment

        val hostView = InstantReminderView(activity)
        hostView.setShowInMainFragment(onMainScene)

        val dialog = MessageDialog.Builder(activity)
            .setCustomView(hostView)
            .create()

        // The view gets a snapshot taken before the clear, so entries queued by a later
        // checkCondition do not change the list already on screen.
        val tempPendingItems = arrayListOf<Any>()
        tempPendingItems.addAll(pendingItems)

        pendingItems.clear()

        hostView.setData(tempPendingItems)
        // Closing from the view dismisses the dialog, which in turn fires the dismiss listener
        // below.
        hostView.setCloseCallback(object : InstantReminderView.OnCloseCallback {
            override fun invoke() {
                dialog.dismiss()
            }
        })

        dialog?.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        // viewDismissCallback runs only on dialog dismissal, so the caller is notified whether the
        // view's close action or another path ends the dialog.
        dialog.setDismissListener {
            viewDismissCallback.invoke()
        }
        dialog.show()
    }
}
