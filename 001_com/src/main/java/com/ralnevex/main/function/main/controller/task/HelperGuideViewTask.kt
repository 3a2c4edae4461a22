/*
 * Shows a spoken tooltip guide on the main fragment when the user-data check allows it. showView
 * hides the main voice control, plays one of two guide clips chosen by the account sync state, and
 * anchors a tooltip on the fragment's guide view. Dismissing the tooltip undoes those steps and
 * records the guide as shown.
 */
package com.ralnevex.main.function.main.controller.task

import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.TooltipHelper
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.ViewDismissCallback
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.MainFragment

class HelperGuideViewTask : ViewTask() {

    /**
     * Priority compared among ViewTasks; this task uses 1502, against 102 for
     * HotArticleDialogTask.
     */
    override fun getPriority(): Int {
        return 1502
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        return MainApplication.instance.queryUserData().toCheckResult()
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(MainFragment::class.java)
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        val fragment = taskContainer as? MainFragment ?: return
        val activity = fragment.activity?: return
        // Without a guide view there is nothing to anchor the tooltip to. The dismiss callback is
        // called at once, and the voice and audio state is left untouched.
        if (fragment.getGuideView() == null) {
            viewDismissCallback.invoke()
            return
        }
        (fragment.activity as? MainActivity)?.setMainVoiceVisible(false)
        // The clip depends only on the sync flag: the female clip when no sync is pending, the
        // male clip otherwise.
        if(!AccountSession.isSyncPending()){
            MPlayerHelper.instance.playAssets(activity, "login_guide_female.mp3")
        }else{
            MPlayerHelper.instance.playAssets(activity, "login_guide_male.mp3")
        }
        fragment.activity?.let {
            fragment.getGuideView()?.let { guideView ->
                TooltipHelper.showTooltip(it, guideView, object : ViewDismissCallback<Unit> {
                    // Runs on tooltip dismissal and undoes the earlier steps: the voice control is
                    // shown again and the clip stopped. The guide is then marked shown and the
                    // fragment is told it finished.
                    override fun invoke() {
                    // 显示完成后，调用回调函数
                    viewDismissCallback.invoke()
                    (fragment.activity as? MainActivity)?.setMainVoiceVisible(true)
                    MainApplication.instance.markGuideShown()
                    MPlayerHelper.instance.stop()
                    fragment.onGuideFinished()
                    }
                })
            }
        }
    }
}
