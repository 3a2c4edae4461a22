/*
 * Shows a watermark with the server date and weekday on two lines and the formatted time in a
 * separate view, using its own layout on BaseWaterMarkerView. setDateAndTime never reads its
 * dateFormat argument, so the output form is fixed.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.insurance.R
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity

class MeetingNoteWaterMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkerEntity: WaterMarkerEntity? = null
) : BaseWaterMarkerView(
    context, attrs, defStyleAttr, waterMarkerEntity, R.layout.br_m_insurance_view_meeting_note_water_marker
) {
    override fun setDateAndTime(dateFormat: Int) {
        val millis = ServerTimeHelper.getServerTimeMillis()
        val sb = StringBuilder()
        sb.apply {
            append(DateUtils2.formatMillis(millis, DateUtils2.date.get()))
            append("\n")
            append(ServerTimeHelper.getWeekday())
        }
        mTvDate?.text = sb.toString()

        val timeStr = ServerTimeHelper.formatTime()
        mTvTime?.text = timeStr

        waterMarkerEntity?.items?.filter { it.type == 0 }
            ?.forEach {
                // Items of type 0 get the time, a space, then the two-line date text, so the
                // newline is carried into the item text too.
                it.text = "$timeStr $sb"
            }
    }
}
