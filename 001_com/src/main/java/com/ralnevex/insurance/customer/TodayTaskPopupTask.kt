/*
 * Defines a view task that runs only in AIInsuranceActivity and only while that container is
 * resumed. When shown, it calls the dismiss callback at once, records today's formatted date in
 * shared preferences, and then opens either the single-task page (type 1) or the all-tasks pager
 * (type 2). It shows no view of its own.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import androidx.lifecycle.Lifecycle
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.function.gsmessage.activity.TodayTaskPagerActivity
import com.ralnevex.insurance.function.gsmessage.activity.TodayTaskSingleActivity
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity

class TodayTaskPopupTask(
    val type: Int,//任务类型，1-单个任务，2-全部任务
    val sysTime: Long?,
    val singTaskType: Int?,
    val jsonStr: String?
) : ViewTask() {
    override fun showView(
        taskContainer: TaskContainer,
        viewDismissCallback: () -> Unit
    ) {
        // Without an activity, nothing happens, and the dismiss callback is not called either.
        val activity = taskContainer.findActivity() ?: return
        viewDismissCallback.invoke()
        // The date is written even when type is neither 1 nor 2, or when type 1 lacks its fields.
        SpHelper.getDefault().putString(SP_TODAY_TASK, DateUtils2.formatNow(DateUtils2.date.get()))
        if (type == 1) {
            //单个任务跳转
            if (sysTime != null && singTaskType != null) {
                TodayTaskSingleActivity.start(activity, 2, 0, singTaskType, sysTime, jsonStr)
            }
        } else if (type == 2) {
            //全部任务跳转
            TodayTaskPagerActivity.start(activity)
        }
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return ListUtils3.singletonList<Class<out TaskContainer>>(AIInsuranceActivity::class.java)
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // Only the RESUMED state passes; a container that is started but paused fails the check.
        val canShow = taskContainer.lifecycle.currentState == Lifecycle.State.RESUMED
        return toCheckResult(canShow)
    }

    companion object {
        private const val SP_TODAY_TASK = "sp_gs_message_today_task_hint_flag"
    }
}
