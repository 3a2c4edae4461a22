/*
 * Fills a trip watermark from server time: setDateAndTime builds one string whose shape depends on
 * dateFormat, shows it in mTvDate, and copies it into the text of each item of type 0 or 1 in
 * waterMarkerEntity. The layout can be passed in and defaults to the trip watermark layout.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.insurance.R
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity

class TripWaterMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkerEntity: WaterMarkerEntity? = null,
    layout: Int = R.layout.br_m_insurance_view_trip_water_marker
) : BaseWaterMarkerView(
    context,
    attrs,
    defStyleAttr,
    waterMarkerEntity,
    layout
) {

    override fun setDateAndTime(dateFormat: Int) {
        val serverTimeHelper = ServerTimeHelper
        val timeMillis = serverTimeHelper.getServerTimeMillis()
        val dateBuilder = StringBuilder()
        // Values 0 to 3 each pick a format; any other value leaves the builder empty, so mTvDate
        // and the matching items get an empty string.
        when (dateFormat) {
            // 日期带时分
            0 -> {
                dateBuilder.append(DateUtils2.formatMillis(timeMillis, DateUtils2.dateTimeMinute.get()))
            }
            // 日期带星期
            1 -> {
                dateBuilder.append(DateUtils2.formatMillis(timeMillis, DateUtils2.date.get()))
                dateBuilder.append(" ${serverTimeHelper.getWeekday()}")
            }
            // 星期
            2 -> {
                dateBuilder.append(serverTimeHelper.getWeekday())
            }
            // 时分
            3 -> {
                dateBuilder.append(DateUtils2.formatMillis(timeMillis, DateUtils2.hourMinutePadded.get()))
            }
        }
        mTvDate?.text = dateBuilder.toString()

        //获取水印展示的时间，进行修改文字缓存
        val items = waterMarkerEntity?.items
        items?.let {
            for (item in it) {
                when (item.type) {
                    // Types 0 and 1 both receive the same string, whatever dateFormat chose; a
                    // null entity or item list skips this loop.
                    0, 1 -> {
                        // 带时间类型的，设置时间。展示的时间类型可以不一样。
                        item.text = dateBuilder.toString()
                    }
                }
            }
        }
    }
}
