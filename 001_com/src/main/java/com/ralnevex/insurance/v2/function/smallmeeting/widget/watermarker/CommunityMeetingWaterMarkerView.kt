/*
 * Community meeting variant of the face-detect watermark view. It inherits the detection attach
 * and detach lifecycle from FaceDetectWaterMarkerView, uses its own layout by default, inflates
 * its own outer overlay view in init, and rebuilds the date label from server time.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.R
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity

class CommunityMeetingWaterMarkerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defaultStyle: Int = 0,
  waterMarkerEntity: WaterMarkerEntity? = null,
  layoutId: Int = R.layout.br_m_insurance_view_community_meeting_water_marker) : FaceDetectWaterMarkerView(context, attrs, defaultStyle, waterMarkerEntity, layoutId) {

  /**
   * The = null initializer runs after the superclass constructor, so any value set during
   * superclass init is cleared here and replaced by the inflation in init.
   */
  override var mOuterView: View? = null

  init {
    mOuterView = LayoutInflater.from(context).inflate(R.layout.br_m_insurance_out_view_face_detect_water_marker, null)
  }

  override fun setDateAndTime(dateFormat: Int) {
    val dataWhen = ServerTimeHelper.getServerTimeMillis()
    val content = StringBuilder()
    // The format code picks the text: 0 gives date with minutes, 1 gives date plus weekday, 2
    // gives weekday only, and 3 gives padded hour and minute. Any other code leaves the text
    // empty.
    when (dateFormat) {
      0 -> {
        content.append(DateFormatUtils.formatMillis(dataWhen, DateFormatUtils.dateTimeMinute.get()))
      }
      1 -> {
        content.append(DateFormatUtils.formatMillis(dataWhen, DateFormatUtils.date.get()))
        content.append(" ${ServerTimeHelper.getWeekday()}")
      }
      2 -> {
        content.append(ServerTimeHelper.getWeekday())
      }
      3 -> {
        content.append(DateFormatUtils.formatMillis(dataWhen, DateFormatUtils.hourMinutePadded.get()))
      }
    }
    // The same string is shown and copied into entity items of type 0 or 1, so the stored
    // watermark data matches the visible label.
    mTvDate?.text = content.toString()
    waterMarkerEntity?.items?.forEach {
      if (it.type == 0 || it.type == 1) {
        it.text = content.toString()
      }
    }
  }
}
