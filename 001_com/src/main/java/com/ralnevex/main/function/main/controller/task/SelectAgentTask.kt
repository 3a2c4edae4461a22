/*
 * Decides whether the main screen should offer a city choice for agents, based on the device
 * location. checkCondition checks a stored flag, then location permission, then the cached
 * location's ad code, and finally asks the server for agent info. When it must wait for the user
 * or for a location fix, it returns DELAY and later queues a fresh SelectAgentTask on the host.
 * showView reads selectedAdCode, which only a successful query in checkCondition sets on the same
 * instance.
 */
package com.ralnevex.main.function.main.controller.task

import com.ralnevex.insurance.customer.GuideHost
import com.ralnevex.insurance.customer.HealthApiClient
import com.ralnevex.insurance.customer.InterviewPanel
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo as LocationEntity
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.getInt
import com.ralnevex.insurance.customer.putInt
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.settings.fragment.ChangeAgentSelectCityDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class SelectAgentTask : ViewTask() {

    /**
     * Holds the ad code of the last location whose agent query succeeded; it stays empty until
     * then.
     */
    var selectedAdCode: String = ""

    override suspend fun checkCondition(taskContainer: GuideHost): ViewTaskCheckResult {
        val activity = taskContainer as? MainFragment ?: return ViewTaskCheckResult.SKIP
        // Read under the same key that putInt writes below; the value is 0 when nothing has been
        // stored yet.
        val flag = getInt("sp_select_agent_flag1", 0)
        if (flag == 2) { //已处理
            return ViewTaskCheckResult.SKIP
        }
        val context = activity.hostContext ?: return ViewTaskCheckResult.SKIP
        if (!AndPermission.hasPermissions(context, PermissionConstants.Location.PERMISSIONS)) {
            // Dialogs and the permission request run on the main thread. For example, a first pass
            // with no permission and flag 0 stores 1, shows the tips and delays. The next pass,
            // still without permission, finds 1, stores 2 and skips, so the tips appear at most
            // once.
            return withContext(Dispatchers.Main) {
                if (!AndPermission.hasAlwaysDeniedPermission(context, *PermissionConstants.Location.PERMISSIONS)) {
                    //上一次已经请求过一次权限了，不是第一次请求，就不再请了
                    if (flag == 1) { //用户已经否决一次定位权限的请求
                        putInt(2, "sp_select_agent_flag1")
                        return@withContext ViewTaskCheckResult.SKIP
                    }
                    putInt(1, "sp_select_agent_flag1")
                    LocationDialogHelper.showLocationTips(
                        activity.hostContext,
                        "打开\"定位服务\"确认您的位置, 可及时获取更多活动信息"
                    )
                    return@withContext ViewTaskCheckResult.DELAY
                }
                // Reached when hasAlwaysDeniedPermission reports true. A denial marks the task
                // handled, while a grant queues a new task so the check runs again with
                // permission.
                AndPermission.with(activity.hostContext)
                    .runtime()
                    .permission(PermissionConstants.Location.PERMISSIONS)
                    .rationale { _, _, executor ->
                        ToastUtil.showText("打开\"定位服务\"确认您的位置, 可及时获取更多活动信息")
                        executor.execute()
                    }
                    .onDenied { _: List<String> ->
                        //权限拒绝请求回调
                        putInt(2, "sp_select_agent_flag1")
                    }
                    .onGranted { _: List<String> ->
                        //权限通过后回调
                        activity.addTasks(arrayOf(SelectAgentTask()))
                    }.start()
                ViewTaskCheckResult.DELAY
            }
        }

        val location = LocationHelper.lastLocation?.adCode
        if (!location.isNullOrEmpty()) {
            // A network IOException gives a null response, which falls through to false below.
            val rs = try {
                HealthApiClient.instance.queryChooseAgentInfo(location)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            val agentInfo = rs?.body()?.result
            if (rs?.isSuccessful == true && agentInfo != null) {
                // Only a successful query stores the ad code for showView and marks the task
                // handled, even when nothing is shown.
                selectedAdCode = location
                putInt(2, "sp_select_agent_flag1")
                // The value given to toCheckResult is true only when the server reports an agent
                // exists but returns no agent info.
                return (agentInfo.agentInfo == null && agentInfo.haveAgent == true).toCheckResult()
            }
            return false.toCheckResult()
        }
        withContext(Dispatchers.Main) {
            // There is no cached ad code yet. Once the location attempt finishes, whether or not
            // it succeeds, a new task is queued to retry from the top.
            LocationHelper.startLocation(activity.appContext, object : LocationHelper.LocationCallback {
                override fun onResult(locationEntity: LocationEntity?) {
                    activity.addTasks(arrayOf(SelectAgentTask()))
                }
            })
        }
        return ViewTaskCheckResult.DELAY
    }

    override fun getPriority(): Int
        = 97

    override fun showView(taskContainer: GuideHost, viewDismissCallback: () -> Unit) {
        val fragment = taskContainer as? MainFragment ?: return
        val activity = fragment.activity ?: return
        ChangeAgentSelectCityDialogFragment.show(activity,selectedAdCode,true,false)
    }

    override fun getTargetActivities(): List<Class<out GuideHost>>
        = listOf(MainFragment::class.java)
}
