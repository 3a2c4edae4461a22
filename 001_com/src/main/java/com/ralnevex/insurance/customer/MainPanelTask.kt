/*
 * Opens a panel on MainFragment as a view task. checkCondition first downloads the panel image and
 * returns DELAY only if that fails and delayIfMissing is set; otherwise it returns SHOW. showView
 * then expands the slide panel and hands the dismiss callback to showPanel.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.fragment.MainFragment

class MainPanelTask(
    private val panelInfo: PanelInfo,
    private val cancelable: Boolean,
    private val delayIfMissing: Boolean = false
) :
    ViewTask() {
    override fun getTargetActivities(): List<Class<out GuideHost>>
        = listOf(MainFragment::class.java)

    override fun getPriority(): Int {
        return 99
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        val file = AvatarLoader.downloadFileSync(panelInfo.panelImg)
        if (file == null && delayIfMissing) {
            return ViewTaskCheckResult.DELAY
        }
        return ViewTaskCheckResult.SHOW
    }

    override fun showView(
        taskContainer: TaskContainer,
        viewDismissCallback: () -> Unit
    ) {
        // Any other container is ignored, and the dismiss callback is then not called.
        val fragment = (taskContainer as? MainFragment) ?: return
        fragment.slidePanel?.expand()
        fragment.showPanel(panelInfo, cancelable, viewDismissCallback)
    }


}
