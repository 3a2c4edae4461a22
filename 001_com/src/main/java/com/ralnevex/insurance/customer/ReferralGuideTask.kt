/*
 * Startup task with priority 1500 that shows a gesture guide on MainFragment. checkCondition
 * passes while the "sp_guide_china_life" preference is false or unset. showView adds the guide
 * view and sets that flag at once. After 4000 ms it calls viewDismissCallback and removes the
 * guide.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.widget.AgentGestureGuideView

object ReferralGuideTask : ViewTask() {
    override fun getPriority(): Int
        = 1500

    override fun getTargetActivities(): List<Class<out TaskContainer>>
        = listOf(MainFragment::class.java)

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        val shouldShowGuide = !SpUtils.getDefault().getBoolean("sp_guide_china_life", false)
        return toCheckResult(shouldShowGuide)
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // Returns without calling viewDismissCallback if the container is not a MainFragment or
        // has no context.
        val mainFragment = taskContainer as? MainFragment? ?: return

        val context = mainFragment.context ?: return
        val guideView  = AgentGestureGuideView(context)
        mainFragment.addView(guideView)

        // The flag is saved before the delayed removal, so checkCondition fails on later checks
        // even if the posted block never runs.
        SpUtils.getDefault().putBoolean("sp_guide_china_life", true)
        // The delay is 2000 * 2 = 4000 ms, and the callback runs before the view is removed.
        MainApplication.mainHandler.postDelayed({
            viewDismissCallback()
            mainFragment.removeView(guideView)//remove the guide
        }, 2000 * 2)
    }
}
