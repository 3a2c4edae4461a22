/*
 * Decides whether the AI insurance activities should show a homework popup, and then shows it.
 * checkCondition fetches the panel data, stores it in the shared homeworkPopEntity field and
 * answers SHOW or SKIP. showView relies on that stored entity and picks which fragment to show
 * from its status.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity

/**
 * 在 AI 保险页面上展示弹窗的任务
 *
 */
object InsuranceRotateTask : ViewTask() {

    /**
     * Only a successful checkCondition sets this field, and nothing here clears it. A later SKIP
     * leaves the previous entity in place.
     */
    private var homeworkPopEntity: HomeworkPopEntity? = null

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // 接口请求成功,且返回数据不为空
        val apiResponse = ApiClient.getHomeworkPopPanel()
        if (apiResponse != null && apiResponse.isSuccessful) {
            val dataResponse = apiResponse.body()
            // SHOW needs an HTTP success, a successful body and a non-null result. Any other case,
            // including a null response, falls through to SKIP.
            if (dataResponse != null && dataResponse.isSuccess() && dataResponse.result != null) {
                homeworkPopEntity = dataResponse.result
                return ViewTaskCheckResult.SHOW
            }
        }
        return ViewTaskCheckResult.SKIP
    }


    /**
     * Status 2 shows HomeworkPopFragment and status 1 shows HomeworkPopFragment2. Any other
     * status, a null entity or a missing activity shows nothing.
     */
    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // 根据接口状态决定view样式
        if (homeworkPopEntity?.status == 2){
            val activity: FragmentActivity = taskContainer.findActivity() ?: return
            // Copies the field into a local val so that a non-null value is passed to the
            // fragment.
            val homeworkPopEntity = this.homeworkPopEntity ?: return
            HomeworkPopFragment.show(activity, homeworkPopEntity)
        }else if (homeworkPopEntity?.status == 1){
            val activity: FragmentActivity = taskContainer.findActivity() ?: return
            val homeworkPopEntity = this.homeworkPopEntity ?: return
            HomeworkPopFragment2.show(activity, homeworkPopEntity)
        }
    }

    /**
     * The task runs only on these two activity classes.
     */
    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(
            AiInsuranceRotateActivity::class.java,
            AIInsuranceActivity::class.java
        )
    }


}
