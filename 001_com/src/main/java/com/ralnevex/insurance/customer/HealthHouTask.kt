/*
 * Decides whether to show a pop-up panel in AIInsuranceActivity by asking the server for panel
 * data, then shows it by launching HealthHouPopActivity. checkCondition must run first. It keeps
 * the fetched result in pendingData for showView and saves the returned panel id under
 * sp_health_hou_flag, so the next check sends that id back.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.main.activity.HealthHouPopActivity
import com.ralnevex.insurance.function.main.entity.FromWhere
import com.ralnevex.insurance.customer.KeyValueStore as PrefsStore

class HealthHouTask : ViewTask() {

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // 1.如果无网，跳过
        if (!NetworkUtils.isConnected(InsuranceApplication.application)) {
            return ViewTaskCheckResult.SKIP
        }
        // 2.默认跳过
        val checkResult = ViewTaskCheckResult.SKIP
        // 3.取出panelId
        val localPanelId = PrefsStore.getDefault().getLong("sp_health_hou_flag", 0L)
        // Both branches end with the stored value, so the request carries 0 until a panel id has
        // been saved.
        val panelId = if (localPanelId == 0L) {
            0L
        } else {
            PrefsStore.getDefault().getLong("sp_health_hou_flag", 0L)
        }
        val res = ApiClient.getAgentPopPanel(panelId)
        if (res != null && res.isSuccessful) {
            val it = res.body()
            // SHOW needs every layer to be present: an HTTP success, a successful body, a result
            // and its panelInfo. If any layer is missing, the check falls through to SKIP.
            if (it != null && it.isSuccess && it.result != null) {
                val bean = it.result
                if (bean != null) {
                    val panelInfo = bean.panelInfo
                    if (panelInfo != null) {
                        val id = panelInfo.id
                        val localData = 0L
                        // A null panel id is saved as 0.
                        PrefsStore.getDefault().putLong("sp_health_hou_flag", id ?: localData)

                        pendingData = bean
                        return ViewTaskCheckResult.SHOW
                    }
                }
            }
        }
        // 4.如果此次数据获取失败了，则此次检查跳过
        return checkResult
    }

    // 显示时先执行 viewDismissCallback，然后再去启动 Activity
    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // If no earlier check returned SHOW, this returns without calling viewDismissCallback.
        val data = pendingData ?: return
        viewDismissCallback()
        // Only an AIInsuranceActivity container launches the pop-up; any other container just gets
        // the dismiss callback.
        val activity = taskContainer as? AIInsuranceActivity
        if (activity != null) {
            HealthHouPopActivity.start(activity, FromWhere.ANDROID.value, data)
        }
    }

    // 要执行的容器
    override fun getTargetActivities(): List<Class<out TaskContainer>> =
        CollectionUtils2.singletonList(AIInsuranceActivity::class.java)

    // 任务的优先级
    override fun getPriority() = 350

    // 用于保存检查成功后的数据，便于显示时使用
    private var pendingData: PanelInfo2? = null

}
