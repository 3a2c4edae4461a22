/*
 * Decides whether a homework panel dialog should appear and then shows it, at most once per
 * time-of-day slot. The framework calls checkCondition first; it skips if the current slot was
 * already used, otherwise it fetches the panel data off the main thread and caches it in
 * homeworkInfo. showView then reads that cached response, builds the dialog with its list and
 * buttons, and records the slot. Because both steps share state in this singleton object, showView
 * has nothing to display unless an earlier checkCondition succeeded.
 */
package com.ralnevex.main.function.main.controller.task

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CollectionUtils2
import com.ralnevex.insurance.customer.DependencyTask
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.InsuranceHomeworkPanelHomeDataEntity
import com.ralnevex.insurance.customer.InsuranceHomeworkPanelResponse
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.main.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InsuranceHomeworkDialogTask : ViewTask() {

    /**
     * Set only by a successful checkCondition; showView returns early if it is still null.
     */
    private var homeworkInfo: InsuranceHomeworkPanelResponse? = null

    // Time slot in which the dialog was last shown; it is shown at most once per slot.
    private var lastShowSlot = -1

    /**
     * Returns SKIP without any network call when the dialog was already shown in the current slot.
     */
    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        if (lastShowSlot == getTimeSlot()) {
            return ViewTaskCheckResult.SKIP
        }
        val entity = withContext(Dispatchers.IO) {
            // Any exception from the request or parsing is caught, and getOrNull turns it into
            // null, which leads to SKIP.
            runCatching { FeedbackApi.instance.queryHomeworkPanel().execute().body() }.getOrNull()
        }
        // Both a success flag and a non-null result are needed before the response is cached.
        if (entity?.isSuccess() == true && entity.result != null) {
            homeworkInfo = entity.result
            return ViewTaskCheckResult.SHOW
        }
        return ViewTaskCheckResult.SKIP
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // Without an activity or cached data, nothing is inflated or shown.
        val activity = taskContainer.findActivity() ?: return
        val info = homeworkInfo ?: return
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_insurance_homework_panel, null)
        val dialog = AppDialog.Builder(activity)
            .setCustomView(contentView)
            .create()
        val topImage = contentView.findViewById<ImageView>(R.id.topImage)
        val title = contentView.findViewById<TextView>(R.id.title)
        val content = contentView.findViewById<TextView>(R.id.content)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        val look = contentView.findViewById<TextView>(R.id.look)
        val close = contentView.findViewById<ImageView>(R.id.close)
        topImage.loadImagePlaceholder(info.bgImg, R.mipmap.ic_insurance_homework_panel_dialog_top)
        title.text = info.title
        content.text = info.content
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // A null dataList is replaced with an empty list, so the dialog shows no rows.
        recyclerView.adapter = object : BaseListAdapter2<InsuranceHomeworkPanelHomeDataEntity, BaseViewHolder2>(
            R.layout.item_insurance_homework_dialog,
            info.dataList ?: arrayListOf()
        ) {
            override fun convert(holder: BaseViewHolder2?, item: InsuranceHomeworkPanelHomeDataEntity?) {
                val icon = holder?.getView<ImageView>(R.id.title)
                // A missing icon becomes an empty string, which hides the image view on the next
                // line.
                val iconData = item?.icon ?: ""
                icon?.loadImagePlaceholder(iconData, R.drawable.br_bg_transparent)
                icon?.visibility = if (iconData.isNotEmpty()) View.VISIBLE else View.GONE
                holder?.getView<TextView>(R.id.content)?.text = item?.title
            }
        }
        // An empty or null jumpUrl shows a toast and leaves the dialog open; otherwise the web
        // page opens and the dialog closes.
        look.setOnClickListener {
            // The tap only acts when ClickGuard.allowClick returns true.
            if (ClickGuard.allowClick()) {
                val jumpUrl = info.jumpUrl
                if (jumpUrl.isNullOrEmpty()) {
                    ToastUtil2.show(activity, R.string.data_error)
                } else {
                    OperateActivity.startWebPage(activity, jumpUrl)
                    dialog.dismiss()
                }
            }
        }
        close.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dialog.dismiss()
            }
        }
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        // Forwards dismissal to the caller through viewDismissCallback.
        dialog.setDismissListener {
            viewDismissCallback.invoke()
        }
        dialog.show()
        // Recorded after show(), so later checkCondition calls in the same slot return SKIP.
        lastShowSlot = getTimeSlot()
    }

    override fun getTargetActivities(): MutableList<Class<out TaskContainer>> {
        // Limits this task to the DependencyTask container.
        return CollectionUtils2.singletonList(DependencyTask::class.java)
    }

    override fun getPriority(): Int {
        return 1100
    }

    // 1 = morning, 2 = afternoon, 3 = evening, -1 = none.
    fun getTimeSlot(): Int {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Branches are tested in order, so overlapping bounds go to the earlier slot: hour 12
        // gives 1, hour 18 gives 2, hour 15 gives 2, and hour 23 gives 3.
        return when (hour) {
            in 0..12 -> 1
            in 12..18 -> 2
            in 18..24 -> 3
            else -> -1
        }
    }
}
