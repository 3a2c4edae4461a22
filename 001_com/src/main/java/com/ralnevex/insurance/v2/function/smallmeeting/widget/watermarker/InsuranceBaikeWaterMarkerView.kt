/*
 * Shows a watermark whose date line is chosen from four server-time formats, using its own layout
 * on BaseWaterMarkerView. Its date and location views carry fixed label prefixes. setDateAndTime
 * writes the prefixed date to mTvDate but copies the bare date string, without the prefix, into
 * the entity's items of type 0 and 1.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.insurance.R
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity

/**
 * @fileName : InsuranceBaikeWaterMarkerView
 * @description : 保险百科
 */
class InsuranceBaikeWaterMarkerView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkerEntity: WaterMarkerEntity? = null
) : BaseWaterMarkerView(
    context,
    attrs,
    defStyleAttr,
    waterMarkerEntity,
    R.layout.br_m_insurance_view_insurance_baike_water_marker
){

    override fun setDateAndTime(dateFormat: Int) {
        val millis = ServerTimeHelper.getServerTimeMillis()
        val sb = StringBuilder()
        sb.apply {
            // Codes outside 0 to 3 append nothing, so the view shows only the prefix and the items
            // get empty text.
            when (dateFormat) {
                0 -> {
                    append(DateUtils2.formatMillis(millis, DateUtils2.dateTimeMinute.get()))
                }
                1 -> {
                    append(DateUtils2.formatMillis(millis, DateUtils2.date.get()))
                    append(" ${ServerTimeHelper.getWeekday()}")
                }
                2 -> {
                    append(ServerTimeHelper.getWeekday())
                }
                3 -> {
                    append(DateUtils2.formatMillis(millis, DateUtils2.hourMinutePadded.get()))
                }
            }
        }
        mTvDate?.text = "拍摄时间：$sb"

        // item types 0 and 1 carry the date text
        waterMarkerEntity?.items?.filter { it.type == 0 || it.type == 1 }
            ?.forEach { it.text = sb.toString() }
    }

    override fun setLocationText(location: String) {
        // The prefix is added only for display, and the location string itself is not stored here.
        mTvLocation?.text = "地点：$location"
    }
}
