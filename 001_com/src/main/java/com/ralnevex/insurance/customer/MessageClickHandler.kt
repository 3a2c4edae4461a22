/*
 * Routes a tapped message notification to the screen its record names. handleMessageIntent first
 * checks a boolean scale flag. Otherwise it reads a ParcelableRecord from "message_entity" and
 * switches on its pageCount code, forwarding the "message_source" string as "source" in many
 * branches. Several branches first call dismissMessageAsync, which runs dismissMessage on a
 * background executor. That method finds the stored record by uuid, deletes it, cancels its
 * notification and posts change events.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.evtelin.EventTracker
// The "pfpi" bundle reader of IntentExtrasKt; under its own name Intent's member getParcelableExtra shadows it.
import com.ralnevex.insurance.customer.getParcelableExtra as getParcelableRecord
import com.ralnevex.insurance.common.helper.VersionSwitchHelper
import androidx.core.app.NotificationManagerCompat
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.dao.MessageEntityDao
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity
import com.ralnevex.main.function.health.huofar.fragment.TodayCateringCardFragment
import com.ralnevex.main.function.health.solarterms.activity.SolarTermsActivity
import com.ralnevex.main.function.health.solarterms.fragment.SolarTermMaintenanceCardFragment
import com.ralnevex.main.function.main.activity.MainActivity

object MessageClickHandler {
    /**
     * 消息点击处理
     * @param context 打开目标页面的上下文环境
     * @param intent 包含消息实体的Intent
     */
    fun handleMessageIntent(context: Context, intent: Intent) {
        // Scale messages carry no entity record, so they are handled before the record is read,
        // and the method returns early.
        if (intent.getBooleanExtra("message_is_lejane_scale", false)) {
            val i = MainActivity.factory.createFragmentIntent(context, 44, null)
            // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity;
            // CLEAR_TOP reuses an existing instance on the stack.
            i.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(i)
            return
        }
        // A missing or unreadable record ends the call with no navigation.
        val extra = intent.getParcelableRecord<ParcelableRecord>("message_entity") ?: return
        // A missing source becomes an empty string, so each branch can pass it on without a null
        // check.
        val messageSource = intent.getStringExtra("message_source") ?: ""
        // Codes with no branch here, such as 10003, 10010 or 10014, fall through and do nothing.
        when (extra.pageCount) {
        // 打开网页
            10001 -> {
                // The record's summary serves as the uuid key; the deletion is queued off this
                // thread and is not awaited before the page starts.
                dismissMessageAsync(extra.summary, extra.updatedTime)
                val intent = OperateActivity.factory.buildProgressIntent(context, extra.label.appendQuery("enter_source=11"))
                intent.putExtra("source", messageSource)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
        // 节气养生卡片
            10002 -> {
                // If the activation check fails, the tap does nothing. This branch neither
                // dismisses the message nor sets task flags; summary and updatedTime go into the
                // fragment arguments instead.
                if (ActivationChecker.checkActivation()) {
                    context.startActivity(MainActivity.factory.createFragmentIntent(context, 31, SolarTermMaintenanceCardFragment.createArguments(extra.summary, extra.updatedTime, messageSource)))
                }
            }
        // 节气养生
            10004 -> {
                // Unlike the web branches, this branch does not dismiss the message; summary and
                // updatedTime are handed to the target intent along with the record's limit.
                val i = SolarTermsActivity.factory.createIntent(context, 0, extra.limit, extra.label.appendQuery("enter_source=11"), 2, extra.summary, extra.updatedTime)
                i.putExtra("source", messageSource)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(i)
            }
        // 今日配餐
            10005 -> {
                // The tap is tracked under event 100119 with its source before the card fragment
                // opens.
                EventTracker.trackEventMap(100119, hashMapOf("source" to messageSource))
                context.startActivity(MainActivity.factory.createFragmentIntent(context, 32, TodayCateringCardFragment.createArguments(extra.summary, extra.updatedTime)).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
            }
        // 我的健康卡片
            10006 -> {
                val i = MyHealthCardActivity.newMessageIntent(context, extra.summary, extra.updatedTime)
                i.putExtra("source", messageSource)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(i)
            }
            // Codes 10007, 10008, 10009 and 10012 repeat the 10001 web-page path exactly: dismiss,
            // append enter_source=11, then open with source and flags.
            10007 -> {
                dismissMessageAsync(extra.summary, extra.updatedTime)
                val intent = OperateActivity.factory.buildProgressIntent(context, extra.label.appendQuery("enter_source=11"))
                intent.putExtra("source", messageSource)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
            10008, 10009 -> {
                dismissMessageAsync(extra.summary, extra.updatedTime)
                val intent = OperateActivity.factory.buildProgressIntent(context, extra.label.appendQuery("enter_source=11"))
                intent.putExtra("source", messageSource)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
            10011 -> {
                dismissMessageAsync(extra.summary, extra.updatedTime)
                // The label is copied to a local so the null check smart-casts it. A null or empty
                // label skips navigation, but the message is still dismissed.
                val nlpLabel = extra.label
                if (!nlpLabel.isNullOrEmpty()) {
                    context.startActivity(MainActivity.factory.createNlpTextIntent(context, nlpLabel))
                }
            }
            10012 -> {
                dismissMessageAsync(extra.summary, extra.updatedTime)
                val intent = OperateActivity.factory.buildProgressIntent(context, extra.label.appendQuery("enter_source=11"))
                intent.putExtra("source", messageSource)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
            10013 -> {
                dismissMessageAsync(extra.summary, extra.updatedTime)
                val url = extra.label
                // As with 10011, an empty url opens nothing after the dismissal; the record's note
                // is passed along with the url.
                if (!url.isNullOrEmpty()) {
                    context.startActivity(MainActivity.factory.createOpenActivityIntent(context, url, extra.note))
                }
            }
        // 打开主页
            10015 -> {
                // The home switch of ModuleBridge2.openHome, which takes the receiver's plain Context too.
                VersionSwitchHelper.goInsuranceFromWelcome(context, UserManager.getAiUserInfo())
            }
        }
    }

    /**
     * Runs database work synchronously, so callers on the main thread should use
     * dismissMessageAsync.
     */
    fun dismissMessage(uuid: String, updatedTime: Long) {
        val exitMessage = MessageEntityDao.Properties.Uuid.columnName
        val def = AnswerDatabase.getSession().queryFirst(ParcelableRecord::class.java, "where $exitMessage =? ", uuid)
        // If no row matches the uuid, nothing happens: no notification is cancelled and no events
        // are sent.
        def?.let {
            it.enabled = false
            AnswerDatabase.getSession().delete(it)
            val app = MainApplication.getApplication()
            val manager = NotificationManagerCompat.from(app)
            // The Long is truncated to its low 32 bits to form the notification id; for example,
            // 4294967297 becomes 1.
            manager.cancel(updatedTime.toInt())
            // The change events are sent only after the row is deleted and the notification
            // cancelled.
            EventDispatcher.post(ShareOption(null, uuid))
            EventDispatcher.dispatch(CustomerContactStub())
        }
    }

    fun dismissMessageAsync(uuid: String, updatedTime: Long) {
        // An empty uuid skips the task entirely, since no row could match it.
        if (!TextUtils.isEmpty(uuid)) {
            TaskExecutor2.getInstance().execute {
                dismissMessage(uuid, updatedTime)
            }
        }
    }

}
