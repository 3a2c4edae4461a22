/*
 * Decides whether to show the increase-user dialog by querying the customer panel. Only when the
 * reply carries a non-empty customer list is that result cached and the check passed.
 * checkCondition must run before showView, since showView reads the cached result and adds the
 * dialog fragment only when one is present.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.fragment.IncreaseUserDialogFragment

import java.io.IOException

object IncreaseUserTask : ViewTask() {

    override fun getPriority(): Int
        = 504
    override fun getTargetActivities(): List<Class<out GuideHost>>
        = listOf(DependencyTask::class.java)

    private var cachedUser: IncreaseUserResult? = null

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        val response = try {
            HealthApiClient.instance.queryCustomerPanel()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        return (if (response != null) {
            if (response.isSuccessful()) {
                val result = response.body()?.result
                if (result == null) {
                    false
                } else {
                    val customerList = response.body()?.result?.customerList
                    if (customerList.isNullOrEmpty()) {
                        false
                    } else {
                        // The result is stored only on success, so a failed check leaves any
                        // earlier cached value in place.
                        cachedUser = response.body()?.result
                        true
                    }
                }
            } else false
        } else false).toCheckResult()
    }


    override fun showView(
        taskContainer: TaskContainer,
        viewDismissCallback: () -> Unit
    ) {
        taskContainer.findFragmentManager()?.beginTransaction()?.apply {
            // Nothing is added when no result has been cached. The blue variant is chosen only
            // when the container is a DependencyTask whose displayMode is 2.
            cachedUser?.let { user ->
                add(
                    IncreaseUserDialogFragment.newInstance(
                        panelInfoEntity = user,
                        showBlueVersion = (taskContainer as? DependencyTask)?.displayMode == 2
                    ), "tag_iudf"
                )
                    ?.addToBackStack(null)
                    ?.commitAllowingStateLoss()
            }
        }
    }
}
