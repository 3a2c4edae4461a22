/*
 * Shows a reward reminder dialog on the main fragment while the pushed message's end time is still
 * in the future. checkCondition gates the task by comparing that end timestamp with the current
 * time. showView then builds the dialog from a layout, fills in the summary, and wires the button.
 * For extraType 4 the button dials the service phone; otherwise it opens the ranking page. Every
 * close path dismisses the dialog, and its dismiss listener reports back through the callback.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.push.entity.CustomMessageEntity
import com.ralnevex.insurance.customer.MessageDialog as Dialog

/**
 * 奖励提醒弹窗，extraType 为 4 时按钮拨打客服电话，否则打开小简排行页面
 */
class JaneAwardTask(private val entity: CustomMessageEntity) : ViewTask() {

    override suspend fun checkCondition(container: TaskContainer): ViewTaskCheckResult {
        // A missing resource, extra or endDateTime becomes 0, which never passes the check below.
        var endTime: Long = entity.resource?.extra?.endDateTime?.toLong() ?: 0L


        // An end time 1,000 ms after now gives true, so the task shows; an end time equal to now
        // does not.
        return toCheckResult(endTime > System.currentTimeMillis())
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // Leaves without showing anything if the container is not a MainFragment or has no
        // context.
        val fragment = taskContainer as? MainFragment ?: return
        val context = fragment.context ?: return
        val contentView = View.inflate(context, R.layout.dialog_jane_award, null)
        val dialog: Dialog = Dialog.Builder(context)
            .setCustomView(contentView)
            .create()
        val contentTv = contentView.findViewById<TextView>(R.id.tv_content)
        val callServiceTv = contentView.findViewById<TextView>(R.id.tv_call_service)
        if (entity.resource?.summary!=null) {
            contentTv.text = entity.resource?.summary
        }
        if (entity.resource?.extra?.extraType==4) {
            if (entity.resource?.extra?.servicePhone!=null) {
                // Puts the phone number into the call_service string; without a phone the layout's
                // own text stays.
                callServiceTv.text = MainApplication.getApplication().getString(R.string.call_service, entity.resource?.extra?.servicePhone)
            }
            //绑定点击事件
            callServiceTv.setOnClickListener {
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                intent.data = Uri.parse("tel:" + entity.resource?.extra?.servicePhone)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                fragment.startActivity(intent)
                //关闭dialog
                dialog.dismiss()
            }
        }else {
            // The label changes only when a phone is present, even though this button opens the
            // ranking page.
            if (entity.resource?.extra!=null && entity.resource?.extra?.servicePhone!=null) {
                callServiceTv.text = MainApplication.getApplication().getString(R.string.look_be)
            }
            callServiceTv.setOnClickListener {
                OperateActivity.openPage(context = context, page = "小简排行")
                dialog.dismiss()
            }
        }
        // Each dismiss, whether from a button or the close icon, reports back through
        // viewDismissCallback.
        dialog.setDismissListener{
            viewDismissCallback.invoke()
        }
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
        //设置弹出和消失动画
        val window = dialog.window
        window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        dialog.show()
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        // Matches the MainFragment cast in showView.
        return listOf(MainFragment::class.java)
    }
}
