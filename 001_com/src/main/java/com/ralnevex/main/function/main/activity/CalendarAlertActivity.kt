/*
 * Shows a queue of calendar reminders one dialog at a time and reads each one aloud with
 * text-to-speech. showAlerts launches the page with the list, initData filters duplicates into
 * pendingAlerts, and showNextAlert takes one entry, shows its dialog and starts speech. When
 * speech finishes or fails, the next entry is posted; a dialog click or cancel goes through
 * dismissCurrentDialog, which either continues or finishes. pendingAlerts, shownAlerts and dialogs
 * are shared by these steps, and dismissingAll silences dismiss callbacks during onNewIntent.
 * After onStop, a delayed message relaunches the page if alerts remain.
 */
package com.ralnevex.main.function.main.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.DeviceInfo2
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.CalendarAlertDialog
import com.ralnevex.insurance.customer.CalendarTipEntity
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.TtsCallback
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UiDispatcher
import java.util.Date

// 日程提醒弹窗承载页：负责展示提醒弹窗与语音播报
class CalendarAlertActivity : BaseActivity<DialogViewModel>() {

    companion object {
        // 最近一次展示的数据哈希，避免重复展示
        private var lastListHash = -1
        // 跳转到提醒弹窗页的入口方法
        fun showAlerts(context: Context, list: ArrayList<CalendarTipEntity>) {
            // A list whose hashCode equals the previous launch's is dropped. lastListHash lives in
            // the companion, so the check spans activity instances within the process.
            val hashCode = list.hashCode()
            if(hashCode == lastListHash) {
                return
            }

            lastListHash = hashCode

            val intent = Intent(context, CalendarAlertActivity::class.java).apply {
                putParcelableArrayListExtra("d",list)
                // Needed because context may not be an Activity, and Android requires NEW_TASK to
                // start an activity from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val layoutId: Int = R.layout.activity_calendar_alert

    // 待显示的提醒列表
    private val pendingAlerts = ArrayList<CalendarTipEntity>()
    // 已经展示过的提醒列表，防止重复弹出
    private val shownAlerts = ArrayList<CalendarTipEntity>()
    // 保存已弹出的Dialog集合
    private val dialogs = ArrayList<Dialog>()
    // 页面是否已经退到后台
    private var isStopped = false
    // 是否正在主动关闭全部弹窗
    private var dismissingAll = false

    // 退到后台后仍有待显示的提醒时，重新拉起提醒页
    private val handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Runs 200 ms after onStop. If the page is still stopped and alerts are left, it
            // relaunches this page with the remaining list, which still goes through the
            // lastListHash check.
            if(pendingAlerts.isNotEmpty() && isStopped && !isDestroyedOrFinishing()) {
                showAlerts(this@CalendarAlertActivity, pendingAlerts)
            }
        }
    }

    // 页面未销毁时继续显示下一条提醒
    private fun showNextAlertIfIdle() {
        if (!isDestroyedOrFinishing()) {
            showNextAlert()
        }
    }

    // 响应弹窗点击事件，处理后续的弹窗
    private fun onDialogClick(v: View) {
        dismissCurrentDialog()
    }

    // 弹窗取消消失时回调，继续处理后续提醒
    private fun onDialogDismiss(di: DialogInterface) {
        dismissCurrentDialog()
    }

    override fun onDestroy() {
        // Drops any queued relaunch so it cannot fire after destruction.
        handler.removeMessages(1)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the initData call below read the new extras instead of the old ones.
        setIntent(intent)
        pendingAlerts.clear()
        shownAlerts.clear()
        // While dismissingAll is true, dismissCurrentDialog returns at once, so callbacks that run
        // during this loop neither finish the page nor advance the queue.
        dismissingAll = true
        dialogs.forEach {
            if(it.isShowing) {
                it.dismiss()
            }
        }
        dismissingAll = false
        initData(null)
    }

    override fun onStart() {
        isStopped = false
        super.onStart()
    }

    override fun onStop() {
        isStopped = true
        handler.sendEmptyMessageDelayed(1,200)
        super.onStop()
    }

    // 语音播报提醒时间与内容，播报结束后继续处理下一条
    private fun showNotification(millis: Long, hint: String) {
        // Speech uses the short date-time pattern, while the dialog shows only hour and minute.
        val time = DateFormatUtils.formatDate(Date(millis), DateFormatUtils.shortDateTimeCn.get())
        val targetStr = time + ","
        val msg = resources.getString(R.string.calendar_alert) + hint
        TtsManager.speak(
            MainApplication.application,
            targetStr + msg,
            object : TtsCallback {
                override fun onSuccess() {
                    scheduleNext()
                }

                override fun onStart() {

                }

                override fun onStop() {

                }

                // Errors advance the queue just like success, so a failed utterance does not stall
                // it.
                override fun onError() {
                    scheduleNext()
                }
            })
    }

    // 播报结束后触发调度，继续处理待显示列表中的下一条
    private fun scheduleNext() {
        if(!pendingAlerts.isEmpty()){
            // Posted rather than called directly, so the next dialog is built outside the speech
            // callback.
            UiDispatcher.post {
                showNextAlertIfIdle()
            }
        }
    }

    // 弹出下一条提醒弹窗并播报对应内容
    private fun showNextAlert() {
        if(pendingAlerts.isEmpty()) {
            return
        }
        val entity = pendingAlerts.removeAt(0)
        val hint = entity.hint
        // milliseconds must parse as a Long. An entry whose value does not parse is skipped.
        val milliseconds = entity.milliseconds.toLongOrNull()
        if (milliseconds == null) {
            // An unparsable entry is skipped. If nothing is pending and no dialog is showing, the
            // page closes; otherwise the next entry is tried recursively. For example, pending
            // ["x", "y"] with no dialog skips both and then finishes.
            if (pendingAlerts.isEmpty() && !hasShowingDialog()) {
                finishActivity()
            } else {
                showNextAlert()
            }
            return
        }
        val content = hint
        // An empty hint finishes the page even if entries remain pending.
        if(!TextUtils.isEmpty(content)) {
            val time = DateFormatUtils.formatDate(Date(milliseconds), DateFormatUtils.hourMinute.get())
            val calendarDialog = CalendarAlertDialog.Builder(this)
                    .setTime(time)
                    .setMessage(content)
                    .setClickListener(this::onDialogClick)
                    .setCancelListener(this::onDialogDismiss)
                    .build()
            try {
                calendarDialog?.show()
                // The dialog is tracked only after show succeeds; a null dialog returns before any
                // speech starts.
                calendarDialog?.run{
                    dialogs.add(this)
                } ?: return
            } catch (e: WindowManager.BadTokenException) {
                // Reached when the dialog window cannot be added; the page closes and releases
                // audio focus.
                finishActivity()
                AudioFocusManager.abandonAudioFocus()
                return
            }

            content?.run {
                showNotification(milliseconds, this)
            }

        } else {
            finishActivity()
        }
        AudioFocusManager.abandonAudioFocus()
    }

    // 判断当前是否仍然至少有一个弹窗处于显示状态
    private fun hasShowingDialog(): Boolean {
        for (dialog in dialogs) {
            if (dialog.isShowing) {
                return true
            }
        }
        return false
    }

    // 关闭当前正在展示的提醒弹窗并处理后续逻辑
    private fun dismissCurrentDialog() {
        if (dismissingAll) {
            return
        }
        // There are three cases. Nothing tracked: finish. A single dialog with nothing pending:
        // clear the list, stop speech and finish. Otherwise: drop the last-added dialog regardless
        // of which one was clicked, stop speech and remove the oldest shownAlerts entry.
        if (dialogs.size <= 0) {
            finishActivity()
        } else if (dialogs.size == 1 && pendingAlerts.isEmpty()) {
            dialogs.clear()
            TtsManager.stop()
            finishActivity()
        } else {
            dialogs.removeAt(dialogs.size - 1)
            TtsManager.stop()
            if (!shownAlerts.isEmpty()) {
                shownAlerts.removeAt(0)
            }
            // After that, the page finishes if it is already finishing, shows the next pending
            // entry if there is one, or finishes once no tracked dialog is showing. For example,
            // with two dialogs and nothing pending, one click leaves one showing dialog, so the
            // page stays.
            if (isDestroyedOrFinishing()) {
                finishActivity()
            } else if (!pendingAlerts.isEmpty()) {
                showNextIfAllowed()
            } else if (!hasShowingDialog()) {
                finishActivity()
            }
        }
    }

    override fun initView() {

    }

    // 读取外部传入的提醒列表并开始展示流程
    override fun initData(bundle: Bundle?) {
        val parcelableArrayListExtra = intent.getParcelableArrayListExtra<CalendarTipEntity>("d")
        if (parcelableArrayListExtra != null && parcelableArrayListExtra.size > 0) {
            for (entity in parcelableArrayListExtra) {
                // id 相同且提醒时间非空并相同的日程视为重复，不再加入
                var containFlag = false;
                // An entry counts as a duplicate only when its id matches a shownAlerts entry and
                // both milliseconds values are non-empty and equal. For example, id 7 with "100"
                // against id 7 with "100" is skipped, but id 7 with "" is always added.
                for (i in 0 until shownAlerts.size) {
                    if (entity.id == shownAlerts[i].id) {
                        if (!TextUtils.isEmpty(entity.milliseconds)
                                && !TextUtils.isEmpty(shownAlerts[i].milliseconds)
                                && entity.milliseconds == shownAlerts[i].milliseconds
                        ) {
                            containFlag = true;
                            break;
                        }
                    }
                }
                if (!containFlag) {
                    pendingAlerts.add(entity)
                    shownAlerts.add(entity)
                }

            }
            // Called even if every entry was a duplicate; showNextAlert then returns on the empty
            // queue.
            showNextIfAllowed()
        }
    }

    // 根据门禁状态决定是否真正弹出下一条提醒
    private fun showNextIfAllowed() {
        // During a phone call, the page finishes and the pending entries are not shown.
        if (!DeviceInfo2.isPhoneInCall(this)) {
            showNextAlert()
        } else {
            finishActivity()
        }
    }

    override fun createPresenter(): DialogViewModel? {
        return null
    }

    override fun getLayoutId2(): Int {
        return layoutId
    }

    fun finishActivity(){
        finish()
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }
}
