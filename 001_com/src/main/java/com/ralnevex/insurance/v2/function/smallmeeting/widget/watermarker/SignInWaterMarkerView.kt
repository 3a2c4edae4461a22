/*
 * Shows a watermark with the server date and weekday in one view and the formatted time in
 * another, using its own layout on BaseWaterMarkerView. The dateFormat argument is not read. Items
 * of type 0 receive the time followed by the date text.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.insurance.R
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity

class SignInWaterMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkerEntity: WaterMarkerEntity? = null
) : BaseWaterMarkerView(context, attrs, defStyleAttr, waterMarkerEntity, R.layout.br_m_insurance_view_signin_water_marker) {

    override fun setDateAndTime(dateFormat: Int) {
        val millis = ServerTimeHelper.getServerTimeMillis()
        val sb = StringBuilder()
        sb.apply {
            append(DateUtils2.formatMillis(millis, DateUtils2.date.get()))
            // The weekday follows the date directly with no separator, unlike the newline used by
            // the two-line views.
            append(ServerTimeHelper.getWeekday())
        }
        mTvDate?.text = sb.toString()

        val timeStr = ServerTimeHelper.formatTime()
        mTvTime?.text = timeStr

        waterMarkerEntity?.items?.filter { it.type == 0 }
            ?.forEach {
                it.text = "$timeStr $sb"
            }
    }
}
