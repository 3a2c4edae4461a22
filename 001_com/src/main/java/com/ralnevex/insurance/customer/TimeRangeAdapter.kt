/*
 * Binds a list of question entities into rows that share one date header. The start and end dates
 * are worked out once from the first and last entities when the adapter is built. Only the first
 * row shows the header, as a single date or as a start-end range. Each row shows a per-item
 * month/day stamp only when there is a range.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R

/**
 * 时间区间适配器
 */
class TimeRangeAdapter(
    data: List<AskCustomerServiceQuestionEntity>,
    private val itemClickListener: (AskCustomerServiceQuestionEntity) -> Unit
) : BaseListAdapter2<AskCustomerServiceQuestionEntity, BaseViewHolder2>(
    R.layout.br_m_insurance_item_gs_ask_quote_list,
    data
) {
    /**
     * Uses 0L when the list is empty. It is computed from the list given to the constructor, so
     * later changes to the data do not update it.
     */
    private val startTime: String = DateFormatUtils.formatMillis(
        data.firstOrNull()?.questionTime ?: 0L,
        DateFormatUtils.shortDate.get()
    )
    private val endTime: String = DateFormatUtils.formatMillis(
        data.lastOrNull()?.questionTime ?: 0L,
        DateFormatUtils.shortDate.get()
    )
    /**
     * Is true only for more than one item whose first and last times format to different non-empty
     * dates. For example, two questions on the same day give equal strings, so the header shows
     * just startTime.
     */
    private val hasRange =
        data.size > 1 && startTime != endTime && startTime.isNotEmpty() && endTime.isNotEmpty()

    /**
     * This is left empty because binding needs the position and is done in the positioned convert.
     */
    override fun convert(helper: BaseViewHolder2, item: AskCustomerServiceQuestionEntity) {
    }

    /**
     * Sets every view on every bind, because rows are recycled and a reused holder keeps the
     * visibility it had before.
     */
    override fun convert(
        helper: BaseViewHolder2,
        item: AskCustomerServiceQuestionEntity,
        position: Int
    ) {
        val contentView = helper.getView<TextView>(R.id.content)
        val topDivider = helper.getView<View>(R.id.topDivider)
        val timeRange = helper.getView<TextView>(R.id.timeRange)
        val currentTime = helper.getView<TextView>(R.id.currentTime)
        contentView.text = item.content
        topDivider.visibility = if (position == 0) View.VISIBLE else View.GONE
        timeRange.visibility = if (position == 0) View.VISIBLE else View.GONE
        if (position == 0) {
            // For example, "startTime-endTime" when hasRange is true, otherwise only startTime.
            timeRange.text = if (hasRange) "$startTime-$endTime" else startTime
        }
        // The text is still set below while the view is hidden, with 0L used for a null time.
        currentTime.visibility = if (hasRange && (item.questionTime != null)) View.VISIBLE else View.GONE
        currentTime.text =
            DateFormatUtils.formatMillis(item.questionTime ?: 0L, DateFormatUtils.monthDaySlash.get())
        // Replaces the listener on each bind, and calls the callback only when
        // ClickGuard.allowClick() returns true.
        helper.itemView.setOnClickListener {
            if (ClickGuard.allowClick()) {
                itemClickListener(item)
            }
        }
    }
}
