package com.ralnevex.insurance.function.main.tasks

import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.main.fragment.GotCoinsDialogFragment
import com.ralnevex.insurance.customer.CoinsPanelEntity as CoinsInfo
import com.ralnevex.insurance.customer.GuideHost
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.ViewTask

/**
 * 获得金币弹窗任务。
 * 当 checkCoins 为 true 时查询金币信息，标题或描述不为空时显示弹窗。
 *
 * @param act 用于显示弹窗的 FragmentActivity
 * @param checkCoins 是否执行检查
 */
class GotCoinsDialogTask(
    private val act: FragmentActivity,
    private val checkCoins: Boolean
) : ViewTask() {

    /**
     * Set only when checkCondition returns SHOW; showView returns without showing while it is
     * null.
     */
    private var coinsInfo: CoinsInfo? = null

    /**
     * 返回任务优先级。
     */
    override fun getPriority(): Int {
        return 999
    }

    /**
     * 返回该任务注册绑定的界面列表。
     * 仅在 AIInsuranceActivity 中执行。
     */
    override fun getTargetActivities(): List<Class<out GuideHost>> {
        return listOf(AIInsuranceActivity::class.java)
    }

    /**
     * 检查是否需要显示弹窗。
     * 接口返回成功且数据的标题或描述不为空时显示。
     */
    override suspend fun checkCondition(taskContainer: GuideHost): ViewTaskCheckResult {
        // With checkCoins false, no request is made at all.
        if (!checkCoins) {
            return ViewTaskCheckResult.SKIP
        }
        // Any exception from the request or its parsing ends in SKIP instead of propagating.
        try {
            val response = InsuranceApi.getPlanPanelInfo()
            if (response != null && response.isSuccessful && response.body() != null) {
                val baseEntity = response.body()
                if (baseEntity != null && baseEntity.isSuccess) {
                    // A non-empty content is enough; a null or empty one skips.
                    val hasDisplayInfo = (baseEntity.result?.content?.isNotEmpty() == true)
                    if (hasDisplayInfo) {
                        coinsInfo = baseEntity.result
                        return ViewTaskCheckResult.SHOW
                    }
                }
            }
        } catch (e: Exception) {
            // handle exception silently
        }
        return ViewTaskCheckResult.SKIP
    }

    /**
     * 显示获得金币弹窗。
     * 通过 GotCoinsDialogFragment 展示。
     */
    override fun showView(
        taskContainer: GuideHost,
        viewDismissCallback: () -> Unit
    ) {
        val info = coinsInfo ?: return
        // Shown on the constructor's act, not on taskContainer, so no activity type check applies
        // here.
        GotCoinsDialogFragment.show(act, info) {
            viewDismissCallback.invoke()
        }
    }
}
