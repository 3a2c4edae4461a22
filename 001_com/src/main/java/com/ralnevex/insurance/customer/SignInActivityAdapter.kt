/*
 * Binds rows of a sign-in activity list. For each row, the three-argument convert sets the name, a
 * start–end time range, a status label and colour, and a participant count capped at 9999+ with a
 * greyed unit suffix. Status depends on the shared currentTime field, which the caller sets,
 * compared against each item's start time, end time and minutes. Tapping a row passes its
 * position, and whether it was classed as finished, to itemClick before the click is tracked. The
 * two-argument convert does nothing.
 */
package com.ralnevex.insurance.customer

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SignInActivityAdapter(
    list: MutableList<ActivityItemEntity>,
    val selectedIndex: Int,
    val itemClick: (Int, Boolean) -> Unit
) : BaseListAdapter2<ActivityItemEntity, BaseViewHolder2>(
    R.layout.item_select_sign_in_activities,
    list
) {

    /**
     * Reference time in milliseconds, compared with each item's times during binding; it stays 0
     * until the caller assigns it.
     */
    var currentTime: Long = 0

    /**
     * Fixes the view's width to the measured width of "9999+", so every count takes the same
     * width. Counts above 9999 become that text, then the unit character is appended and coloured
     * grey. countText must parse as an Int: "12000" becomes "9999+人" and "37" becomes "37人".
     */
    fun formatCountText(countText: String, view: TextView): SpannableStringBuilder {
        val textWidth = view.paint.measureText("9999+")
        view.layoutParams.width = textWidth.toInt()

        val builder = SpannableStringBuilder(countText)
        if (countText.toInt() > 9999) {
            builder.clear()
            builder.append("9999+")
        }
        builder.append("人")

        val span = ForegroundColorSpan(
            ContextCompat.getColor(
                MainApplication.application,
                com.ralnevex.common.R.color.br_color_646464
            )
        )
        val text = builder.toString()
        // The span runs from the unit character to the end, and SPAN_EXCLUSIVE_INCLUSIVE means
        // text appended later at the end also turns grey.
        builder.setSpan(
            span,
            text.indexOf("人"),
            builder.toString().length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return builder
    }

    override fun convert(holder: BaseViewHolder2?, item: ActivityItemEntity?, position: Int) {
        if (item != null) {
            // The click listener captures this flag, so it stays false when either time is 0 and
            // the status is not computed.
            var isFinished = false
            if (item.startTime != 0L && item.endTime != 0L) {
                holder?.setText(
                    R.id.tv_time,
                    String.format(
                        MainApplication.application.resources.getString(com.ralnevex.common.R.string.br_sign_in_activity_list_item_time),
                        DateFormatUtils.formatMillis(
                            item.startTime,
                            DateFormatUtils.monthDayTimeDash.get()
                        ),
                        DateFormatUtils.formatMillis(
                            item.endTime,
                            DateFormatUtils.monthDayTimeDash.get()
                        )
                    )
                )

                var statusStr = ""
                // Order matters here. With minutes 10 and startTime 1,000,000, a currentTime from
                // 400,000 to 1,000,000 counts as sign-in ongoing, and exactly at startTime this
                // branch wins over meeting ongoing.
                if (currentTime + item.minutes * 60 * 1000 - item.startTime >= 0 && currentTime - item.startTime <= 0) {
                    statusStr =
                        MainApplication.application.resources.getString(com.ralnevex.common.R.string.br_sign_in_list_tab_signin_ongoing)
                } else if (currentTime - item.startTime >= 0 && currentTime - item.endTime <= 0) {
                    statusStr =
                        MainApplication.application.resources.getString(com.ralnevex.common.R.string.br_sign_in_list_tab_meeting_ongoing)
                } else if (currentTime - item.startTime < 0) {
                    statusStr =
                        MainApplication.application.resources.getString(com.ralnevex.common.R.string.br_sign_in_list_tab_unstart)
                } else {
                    isFinished = true
                }
                // The selection marker stays hidden on finished rows even when position equals
                // selectedIndex.
                holder?.setVisible(R.id.correct, !isFinished && position == selectedIndex)
                holder?.setVisible(R.id.finished, isFinished)

                var statusTextColor: Int
                // Repeats the first two status tests so both ongoing states share one colour,
                // while not started and finished share grey.
                if (currentTime + item.minutes * 60 * 1000 - item.startTime >= 0 && currentTime - item.startTime <= 0) {
                    statusTextColor = ContextCompat.getColor(
                        MainApplication.application,
                        com.ralnevex.common.R.color.br_color_ff3838
                    )
                } else if (currentTime - item.startTime >= 0 && currentTime - item.endTime <= 0) {
                    statusTextColor = ContextCompat.getColor(
                        MainApplication.application,
                        com.ralnevex.common.R.color.br_color_ff3838
                    )
                } else {
                    statusTextColor = ContextCompat.getColor(
                        MainApplication.application,
                        com.ralnevex.common.R.color.br_color_646464
                    )
                }
                holder?.setText(R.id.tv_status, statusStr)
                holder?.setTextColor(R.id.tv_status, statusTextColor)
            }
            holder?.setText(R.id.tv_name, item.name)
            // A null signCount is shown as 0.
            holder?.setText(
                R.id.tv_num,
                formatCountText(
                    (item.signCount ?: 0).toString(),
                    holder.getView(R.id.tv_num)
                )
            )

            holder?.setOnClickListener(R.id.ll_container) { view ->
                itemClick(position, isFinished)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    override fun convert(holder: BaseViewHolder2?, item: ActivityItemEntity?) {}
}
