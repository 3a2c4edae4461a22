/*
 * Reminder task for MainFragment that shows a SuperCardRemindView built from the VipService with
 * id 4 in VipServiceCache. checkCondition runs first: it skips when that service is missing, keeps
 * it in mVipService for showView, and shows the view only when its status is above the one saved
 * under "sp_super_card_status". Either button saves the current status there, so the same status
 * does not show again, then removes the view and calls viewDismissCallback.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.widget.SuperCardRemindView

object SuperCardRemindTask : ViewTask() {

    /**
     * Set by checkCondition; reading it in showView before a check has assigned it throws.
     */
    private lateinit var mVipService: VipService

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        mVipService = VipServiceCache.instance.getVipServiceById(4) ?: return ViewTaskCheckResult.SKIP
        // Show the reminder only when the card status is newer than the one already acknowledged
        val show =
            mVipService.status > KeyValueStore.getDefault().getInt("sp_super_card_status", 0)
        return toCheckResult(show)
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // Returns without showing anything or calling viewDismissCallback when the container is
        // not a MainFragment or has no context.
        val f = taskContainer as? MainFragment ?: return

        val context = f.context ?: return
        val view = SuperCardRemindView(context)
        view.setContent(mVipService.data.tip)
        view.setBg(mVipService.data.bg)
        view.setButton(mVipService.data.button)
        view.setButtonClickListener(object : SuperCardRemindView.ButtonClickListener {
            override fun onButtonClick(i: Int) {
                // 101 only dismisses the reminder, 102 also opens the card's link
                if (i == 101) {
                    KeyValueStore.getDefault().putInt(
                        "sp_super_card_status",
                        mVipService.status
                    )
                    f.removeRemindView(view)
                    viewDismissCallback.invoke()
                } else if (i == 102) {
                    KeyValueStore.getDefault().putInt(
                        "sp_super_card_status",
                        mVipService.status
                    )
                    mVipService.data.url?.let { f.openUrl(it) }
                    f.removeRemindView(view)
                    viewDismissCallback.invoke()
                }
            }
        })
        f.showRemindView(view)
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(MainFragment::class.java)
    }

    override fun getPriority(): Int {
        return 101
    }
}
