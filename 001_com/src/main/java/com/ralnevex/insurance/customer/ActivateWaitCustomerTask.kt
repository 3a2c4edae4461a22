/*
 * Queries the cloud for customers waiting to be activated and, when there are any, opens a dialog
 * for them inside a DependencyTask. checkCondition must run before showView: it saves the panel
 * info in the shared pendingCustomer field, which showView later reads. An IOException from the
 * query is printed and treated as SKIP, as is a null, failed or bodiless response. showView
 * returns without showing anything if the fragment manager, the transaction or the saved info is
 * null.
 */
package com.ralnevex.insurance.customer

import retrofit2.Response
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.fragment.ActivateWaitCustomerDialogFragment
import java.io.IOException

/**
 * 激活等待客户弹窗 Task（优先级 505）
 * 仅在已登录且接口返回的客户列表非空时显示
 */
object ActivateWaitCustomerTask : ViewTask() {

    @JvmField
    var pendingCustomer: NewCustomersChoosePanelInfo? = null

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        if (!AccountSession.getCurrentUser().isLoggedIn) return ViewTaskCheckResult.SKIP

        val call: Response<ApiResponse<NewCustomersChoosePanelResponseEntity>>?
        try {
            call = FeedbackApi.queryCloudWaitCustomers()
        } catch (e: IOException) {
            e.printStackTrace()
            return ViewTaskCheckResult.SKIP
        }

        val info = call?.body()?.result?.panelInfo
        return if (call != null && call.isSuccessful() && info != null
            && !info.userInfoList.isNullOrEmpty()
        ) {
            pendingCustomer = info
            ViewTaskCheckResult.SHOW
        } else {
            ViewTaskCheckResult.SKIP
        }
    }

    override fun showView(
        taskContainer: TaskContainer,
        viewDismissCallback: () -> Unit
    ) {
        val fragmentManager = taskContainer.findFragmentManager() ?: return
        val transaction = fragmentManager.beginTransaction() ?: return
        val customer = pendingCustomer ?: return

        // Only a DependencyTask container whose getStatus() returns 2 sets the flag; any other
        // status or container type passes false.
        val isInternational = (taskContainer as? DependencyTask)?.getStatus() == 2

        val dialog = ActivateWaitCustomerDialogFragment.newInstance(customer, isInternational)
        transaction.add(dialog, "tag_activate_wait_customer")?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return CollectionUtils2.singletonList(DependencyTask::class.java)
    }

    override fun getPriority(): Int = 505
}
