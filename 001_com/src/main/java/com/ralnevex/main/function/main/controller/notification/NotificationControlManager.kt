/*
 * Queues homework and exam scoring entries and shows them one at a time as HomeworkScoringDialog
 * over the current resumed activity. addScoringTops appends entries and starts a display only when
 * no dialog is referenced. showDialogNeverVisible turns the first entry into a dialog inside the
 * activity's lifecycleScope. onDialogDismiss clears the reference and, after 600 ms, shows the
 * next entry. The dialog field acts as the busy flag shared by all these paths.
 */
package com.ralnevex.main.function.main.controller.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.InsuranceHomeworkScoringDataEntity
import com.ralnevex.insurance.customer.ListUtils2
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.main.function.welcome.activity.WelcomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationControlManager {

    companion object {
        @Volatile
        private var instance: NotificationControlManager? = null

        fun getInstance(): NotificationControlManager {
            if (instance == null) {
                synchronized(NotificationControlManager::class.java) {
                    if (instance == null) {
                        instance = NotificationControlManager()
                    }
                }
            }
            return instance!!
        }
    }

    private var dialog: HomeworkScoringDialog? = null

    // 作业批改，考试批改顶部待展示列表
    private val scoringTops: MutableList<InsuranceHomeworkScoringDataEntity> = mutableListOf()

    private var showJob: Job? = null

    private var dismissJob: Job? = null

    fun addScoringTops(scoringTops: List<InsuranceHomeworkScoringDataEntity>) {
        this.scoringTops.addAll(scoringTops)

        val activity = getCurrentActivity()
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            if (dialog == null) {
                showDialogNeverVisible()
            }
        }
    }

    /**
     * force only forgets the current dialog reference; every early-return check below still
     * applies.
     */
    fun showDialogNeverVisible(force: Boolean = false) {
        if (force) {
            dialog = null
        }

        val currentActivity = BrAppInitHelper.getCurrentActivity() ?: return
        if (currentActivity is WelcomeActivity || currentActivity is OperateActivity) {
            return
        }
        val activity = getCurrentActivity()
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true) {
            return
        }
        val firstOrNull = ListUtils2.getFirstOrNull(scoringTops)
        if (firstOrNull == null) {
            return
        }
        showJob?.cancel()
        val scoringDialog = HomeworkScoringDialog(currentActivity, firstOrNull)
        this.dialog = scoringDialog
        showJob = getCurrentActivity()?.lifecycleScope?.launch {
            withContext(Dispatchers.Main) {
                scoringDialog.showAutoDismiss()
                // The entry is removed only after showAutoDismiss returns, so a job cancelled
                // before that point leaves it at the head of the queue to be shown again.
                scoringTops.remove(firstOrNull)
                setDismissListener(scoringDialog, null)
            }
        }
        Logger.withTag("homeworkScoringDialog").logMessage("show dialog $firstOrNull")
    }

    fun onDialogDismiss() {
        // Cancelling the pending job means several dismissals in quick succession schedule only
        // one follow-up show.
        dismissJob?.cancel()
        dialog = null
        dismissJob = getCurrentActivity()?.lifecycleScope?.launch {
            delay(600)
            Logger.withTag("homeworkScoringDialog").logMessage("onDialogDismiss after delay")
            withContext(Dispatchers.Main) {
                // If a dialog was created during the 600 ms wait, this check fails, so no second
                // dialog is stacked on top of it.
                if (dialog == null) {
                    val activity = getCurrentActivity()
                    if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                        showDialogNeverVisible()
                    }
                }
            }
        }
    }

    fun dismissDialogIfShowing() {
        val localDialog = dialog
        if (localDialog?.isShowing == true) {
            localDialog.dismiss()
            // A dialog that exists but is not showing keeps its reference, which still blocks
            // addScoringTops from showing a new one.
            dialog = null
        }
    }

    private fun setDismissListener(
        dialog: HomeworkScoringDialog?,
        l: DismissCallback?
    ) {
        if (l == null) return
        dialog?.setListener(object : HomeworkScoringDialog.Listener {
        })
    }

    /**
     * A non-ComponentActivity yields null, so the launches above are skipped and the job fields
     * become null.
     */
    private fun getCurrentActivity(): ComponentActivity? {
        return BrAppInitHelper.getCurrentActivity() as? ComponentActivity
    }

    interface DismissCallback {

    }
}
