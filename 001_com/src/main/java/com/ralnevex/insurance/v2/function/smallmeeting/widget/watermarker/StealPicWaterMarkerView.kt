/*
 * Shows a watermark with date and weekday on two lines and the time in its own view, using its own
 * layout on BaseWaterMarkerView. It also supplies an outer view and reports itself as editable.
 * The dateFormat argument is ignored, and items of type 0 receive the time followed by the date
 * text.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.R
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity

class StealPicWaterMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkerEntity: WaterMarkerEntity? = null
) : BaseWaterMarkerView(
    context,
    attrs,
    defStyleAttr,
    waterMarkerEntity,
    R.layout.br_m_insurance_view_steal_pic_water_marker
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
                it.text = "$timeStr $sb"
            }
    }

    /**
     * The outer view is inflated from a separate layout when the object is constructed, with no
     * parent. Because of that, the root element's layout parameters are not applied until the view
     * is added to a parent.
     */
    override var mOuterView: View? =
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_out_view_steal_pic_water_marker, null)

    override fun isEditable(): Boolean {
        return true
    }
}
