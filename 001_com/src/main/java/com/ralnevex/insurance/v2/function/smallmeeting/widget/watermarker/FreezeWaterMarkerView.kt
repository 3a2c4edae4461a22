/*
 * Fills a watermark layout with a server-time date line and a quoted description, using its own
 * layout on BaseWaterMarkerView. setDateAndTime picks one of four date formats by code and shows
 * the result in mTvDate. It also copies the same string into the entity's items of type 0 and 1,
 * so the view and the data hold the same text. setDescText wraps the description in quote marks
 * and colors only those two marks.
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

class FreezeWaterMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkerEntity: WaterMarkerEntity? = null
) : BaseWaterMarkerView(
    context,
    attrs,
    defStyleAttr,
    waterMarkerEntity,
    R.layout.br_m_insurance_view_freeze_water_marker
) {

    override fun setDateAndTime(dateFormat: Int) {
        val millis = ServerTimeHelper.getServerTimeMillis()
        val sb = StringBuilder()
        sb.apply {
            // Codes 0 to 3 pick the format. Any other code leaves sb empty, so both the view and
            // the matching items are set to an empty string.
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
        mTvDate?.text = sb.toString()

        // item types 0 and 1 carry the date text
        waterMarkerEntity?.items?.filter { it.type == 0 || it.type == 1 }
            ?.forEach { it.text = sb.toString() }
    }

    override fun setDescText(desc: String) {
        // For desc "ab" this gives a six-character string, so the spans below cover index 0 and
        // index 5, which are the two quote marks. An empty desc still yields four characters, so
        // both ranges stay valid.
        val desStr = "“ $desc ”"
        val spannableString = SpannableString(desStr)
        val spanColor = R.color.br_color_f0c149.let {
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    it
                )
            )
        }
        spannableString.setSpan(spanColor, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A second span object is needed because passing the same span object to setSpan again
        // would move it rather than add another one.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.br_color_f0c149)),
            desStr.length - 1,
            desStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mTvDesc?.text = spannableString
    }
}
