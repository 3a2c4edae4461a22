/*
 * Fills a time watermark from server time: setDateAndTime shows the formatted date and weekday in
 * mTvDate and the time string, with one character recolored, in mTvTime. It then rewrites the text
 * of each type-0 item in waterMarkerEntity to the time followed by the date, keeping the cached
 * watermark text in step with what is displayed. The layout is fixed to the time watermark layout.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.R
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity

class TimeWaterMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkerEntity: WaterMarkerEntity? = null
) : BaseWaterMarkerView(
    context,
    attrs,
    defStyleAttr,
    waterMarkerEntity,
    R.layout.br_m_insurance_view_time_water_marker
) {

    override fun setDateAndTime(dateFormat: Int) {
        val serverTimeHelper = ServerTimeHelper
        val timeMillis = serverTimeHelper.getServerTimeMillis()
        val dateBuilder = StringBuilder()
        dateBuilder.append(DateUtils2.formatMillis(timeMillis, DateUtils2.date.get()))
        dateBuilder.append(" ")
        dateBuilder.append(serverTimeHelper.getWeekday())
        mTvDate?.text = dateBuilder.toString()

        val timeBuilder = serverTimeHelper.formatTime()
        //局部设置颜色
        val timeSpan = SpannableString(timeBuilder)
        // The span covers exactly one character, index 2 up to but not including 3; a time string
        // shorter than three characters makes setSpan throw.
        timeSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.br_color_f0c149
                )
            ), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mTvTime?.text = timeSpan

        //获取水印展示的时间，进行修改文字缓存
        val items = waterMarkerEntity?.items
        items?.let {
            for (item in it) {
                when (item.type) {
                    // Other types are skipped, and nothing runs when the entity or its items are
                    // null.
                    0 -> {
                        // 带时间类型的，设置时间。展示的时间类型可以不一样。
                        item.text = timeBuilder + " " + dateBuilder
                    }
                }
            }
        }
    }
}
